/*
 * Fills the navigation drawer from two parallel resource arrays, titles and icons, read by the
 * same index, so their order must match. The title array alone sets the item count. A list of
 * titles marks which rows show a dot; addHiddenItem and removeHiddenItem edit it without notifying
 * the adapter, so callers must refresh the list for a change to appear. The bank-detail row is the
 * exception: when its title is in that list, the row is collapsed to zero size and hidden instead
 * of getting a dot.
 */
package com.jalnoria.eber.driver.adapter;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnoria.eber.driver.MainDrawerActivity;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.utils.PreferenceHelper;
import com.safari.provider.R;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TypedArray titles;
    private TypedArray icons;
    private PreferenceHelper preferenceHelper;
    private MainDrawerActivity activity;
    /**
     * Holds displayed title strings, not positions; a row whose title is in this list shows its
     * dot.
     */
    private ArrayList<String> hideDot = new ArrayList<>();

    public DrawerAdapter(MainDrawerActivity activity) {
        titles = activity.getResources().obtainTypedArray(R.array.drawer_menu_item);
        icons = activity.getResources().obtainTypedArray(R.array.drawer_menu_icons);
        this.activity = activity;
        preferenceHelper = PreferenceHelper.getInstance(activity);
    }

    //Delete dot
    public void removeHiddenItem(String item) {
        // Removes only one occurrence. Because addHiddenItem allows duplicates, a title added
        // twice keeps its dot after one removal.
        if (hideDot.contains(item)) {
            hideDot.remove(item);
        }
    }

    //Add dot
    public void addHiddenItem(String item) {
        hideDot.add(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_drawer, parent, false);
        return new DrawerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((DrawerViewHolder) holder).tvDrawerItemTitle.setText(titles.getString(position));
        ((DrawerViewHolder) holder).ivDrawerItemIcon
                .setImageResource(icons.getResourceId(position, 0));
        ((DrawerViewHolder) holder).ivDot.setVisibility(hideDot
                .contains(((DrawerViewHolder) holder).tvDrawerItemTitle.getText().toString())
                ? View.VISIBLE : View.GONE);

        ViewGroup.LayoutParams params;
        // Compares the bound title with the localized bank-detail string, so the match depends on
        // the drawer title array using that same text.
        if (TextUtils.equals(
                activity.getResources().getString(R.string.text_bank_detail),
                ((DrawerViewHolder) holder).tvDrawerItemTitle.getText().toString())
                && hideDot.
                        contains(((DrawerViewHolder) holder).tvDrawerItemTitle.getText().toString())) {

            // Zeroing the size as well as setting GONE makes the RecyclerView leave no gap where
            // the row was.
            params = ((DrawerViewHolder) holder).itemView.getLayoutParams();
            params.width = 0;
            params.height = 0;
            ((DrawerViewHolder) holder).itemView.setVisibility(View.GONE);
        } else {
            // Size and visibility are restored here because a recycled holder may last have held
            // the collapsed bank-detail row.
            params =
                    ((DrawerViewHolder) holder).itemView.getLayoutParams();
            params.width =
                    activity.getResources().getDimensionPixelOffset(R.dimen.menu_img_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((DrawerViewHolder) holder).itemView.setVisibility(View.VISIBLE);
        }
        ((DrawerViewHolder) holder).itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return titles.length();
    }


    protected class DrawerViewHolder extends RecyclerView.ViewHolder {
        MyFontTextView tvDrawerItemTitle;
        ImageView ivDrawerItemIcon, ivDot;


        public DrawerViewHolder(View itemView) {
            super(itemView);
            tvDrawerItemTitle = (MyFontTextView) itemView.findViewById(R.id.tvDrawerItemTitle);
            ivDrawerItemIcon = (ImageView) itemView.findViewById(R.id.ivDrawerItemIcon);
            ivDot = (ImageView) itemView.findViewById(R.id.ivDot);

        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
