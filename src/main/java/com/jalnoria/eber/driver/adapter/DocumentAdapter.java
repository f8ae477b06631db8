/*
 * Renders the driver's documents as rows, each with a thumbnail loaded by Glide from
 * AppConfig.BASE_URL plus the item's image path, a title, and optional expiry date, ID number and
 * option label. Each optional field is shown only when the item asks for it and is set to GONE
 * otherwise. Visibility is set on both branches, so a recycled row never carries over another
 * document's state. The expiry date is read with AppDataHelper's isoLocalFormat and shown with its
 * dateFormat, and the context passed in supplies the label strings and the Glide scope.
 */
package com.jalnoria.eber.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jalnoria.eber.driver.DocumentActivity;
import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.helper.AppDataHelper;
import com.jalnoria.eber.driver.provider.DocumentItem;
import com.jalnoria.eber.driver.utils.AppConfig;
import com.jalnoria.eber.driver.utils.LogUtils;
import com.safari.provider.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * this is adapter for show all document items
 */

public class DocumentAdapter extends RecyclerView.Adapter {
    private ArrayList<DocumentItem> documents;
    /**
     * Used both for resource strings and as the lifetime scope for Glide loads.
     */
    private Context context;

    public DocumentAdapter(Context context, ArrayList<DocumentItem> documents) {
        this.documents = documents;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createDocumentViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDocument((DocumentViewHolder) holder, position);
    }

    public DocumentViewHolder createDocumentViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false);
        return new DocumentViewHolder(view);
    }

    public void bindDocument(DocumentViewHolder holder, int position) {
        DocumentItem documentItem = documents.get(position);

        // The same drawable serves as placeholder and error image, so a failed load looks like one
        // still in progress. The image is decoded at 200 by 200 pixels.
        Glide.with(context)
                .load(AppConfig.BASE_URL + documentItem
                        .getImageUrl())
                .dontAnimate()
                .placeholder(R.drawable.uploading)
                .override(200, 200)
                .error(R.drawable.uploading)
                .into(holder.ivDocumentImage);
        if (documentItem.isExpiryDateRequired()) {
            holder.tvExpireDate.setVisibility(View.VISIBLE);
            // Starts as the bare label. The formatted date is appended after a space only when the
            // item has a non-empty date that parses.
            String date = context.getResources().getString(R.string.text_expire_date);
            try {
                if (!TextUtils.isEmpty(documentItem.getExpiryDate())) {
                    Date utcDate =
                            AppDataHelper.getInstance()
                                    .isoLocalFormat
                                    .parse(documentItem.getExpiryDate());
                    date =
                            date + " " + AppDataHelper.getInstance().dateFormat.format(utcDate);

                }
            } catch (ParseException e) {
                // On a parse failure the error is logged under the DocumentActivity tag and the
                // row shows the label alone.
                LogUtils.logError(DocumentActivity.class.getSimpleName(), e);
            }
            holder.tvExpireDate.setText(date);
        } else {
            holder.tvExpireDate.setVisibility(View.GONE);
        }
        if (documentItem.isIdNumberRequired()) {
            holder.tvIdNumber.setVisibility(View.VISIBLE);
            // The label and ID are joined with a single space.
            String text = context.getResources().getString(R.string.text_id_number) + " "
                    + documentItem.getIdNumber();
            holder.tvIdNumber.setText(text);
        } else {
            holder.tvIdNumber.setVisibility(View.GONE);
        }
        holder.tvDocumentTitle.setText(documentItem.getName());
        // Only an option value of 1 shows the option label; any other value hides it.
        if (documentItem.getOption() == 1) {
            holder.tvOption.setVisibility(View.VISIBLE);
        } else {
            holder.tvOption.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    protected class DocumentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDocumentImage;
        MyFontTextView tvDocumentTitle;
        LinearLayout llDocumentUpload;
        MyFontTextView tvIdNumber;
        MyFontTextView tvExpireDate;
        MyFontTextView tvOption;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            ivDocumentImage = (ImageView) itemView.findViewById(R.id.ivDocumentImage);
            tvDocumentTitle = (MyFontTextView) itemView.findViewById(R.id.tvDocumentTittle);
            llDocumentUpload = (LinearLayout) itemView.findViewById(R.id.llDocumentUpload);
            tvIdNumber = (MyFontTextView) itemView.findViewById(R.id.tvIdNumber);
            tvExpireDate = (MyFontTextView) itemView.findViewById(R.id.tvExpireDate);
            tvOption = (MyFontTextView) itemView.findViewById(R.id.tvOption);
        }
    }
}
