/*
 * Shows one check box per language and writes each toggle straight into that Language object's
 * selected flag. The list handed to the constructor therefore doubles as the selection state the
 * caller reads back. Each bind restores the box from the flag, which keeps recycled rows
 * consistent while scrolling.
 */
package com.jalnoria.eber.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalnoria.eber.driver.provider.Language;
import com.safari.provider.R;

import java.util.ArrayList;

/**
 * Lists languages with a check box each; checking one marks it selected in the list itself.
 */
public class SpeakingLanguageAdapter extends RecyclerView.Adapter<SpeakingLanguageAdapter.LanguageViewHolder> {
    /**
     * The caller's own list; selection changes land in its elements.
     */
    private final ArrayList<Language> languages;
    private final LayoutInflater inflater;

    public SpeakingLanguageAdapter(Context context, ArrayList<Language> languages) {
        this.languages = languages;
        // Built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(inflater.inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        final Language language = languages.get(position);
        // The listener is cleared first, so setting a reused row's state does not change the
        // language the row showed before.
        holder.cbLanguage.setOnCheckedChangeListener(null);
        holder.cbLanguage.setText(language.getName());
        holder.cbLanguage.setChecked(language.isSelected());
        // The listener captures this position's language, so a toggle updates only the language
        // the row currently shows.
        holder.cbLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                language.setSelected(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbLanguage;

        LanguageViewHolder(View itemView) {
            super(itemView);
            cbLanguage = (CheckBox) itemView.findViewById(R.id.cbLanguage);
        }
    }
}
