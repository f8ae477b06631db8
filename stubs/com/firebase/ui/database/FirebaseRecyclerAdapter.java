/*
 * Rows are children parsed by Gson and kept in the order their keys were first seen; unlike
 * FirebaseUI's adapter, this stub never removes or moves a row.
 */
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FirebaseUI's FirebaseRecyclerAdapter (Firebase is not served by the registry): while
 * listening, one row per child of the options' path, inserted when new, else changed.
 */
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements DatabaseReference.Listener {
    private static final Gson GSON = new Gson();
    private final FirebaseRecyclerOptions<T> options;
    private final List<String> keys = new ArrayList<>();
    private final List<T> items = new ArrayList<>();

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        options.query.addListener(this);
    }

    public void stopListening() {
        options.query.removeListener(this);
        keys.clear();
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onChild(String key, JsonElement value) {
        T item = GSON.fromJson(value, options.modelClass);
        int position = keys.indexOf(key);
        if (position < 0) {
            keys.add(key);
            items.add(item);
            notifyItemInserted(items.size() - 1);
        } else {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
