/*
 * Supplies payment gateway names to an AdapterView through BaseAdapter, one text row per gateway.
 * getView inflates a row only when no recycled view is given and stores a holder in the row's tag,
 * so later calls reuse the text view already looked up. getItem returns the gateway's name rather
 * than the GatewayItem.
 */
package com.jalnoria.eber.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnoria.eber.driver.components.MyFontTextView;
import com.jalnoria.eber.driver.provider.GatewayItem;
import com.safari.provider.R;

import java.util.ArrayList;

public class PaymentListAdapter extends BaseAdapter {
    private ArrayList<GatewayItem> payments;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it refers to the row being bound only during that call.
     */
    private PaymentViewHolder holder;

    public PaymentListAdapter(Context context, ArrayList<GatewayItem> payments) {
        this.payments = payments;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public  String getPaymentName(int position){
        return payments.get(position).getName();
    }
    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return getPaymentName(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_payment_list, parent, false);
            holder = new PaymentViewHolder();
            holder.tvPaymentName = (MyFontTextView) convertView.findViewById(R.id.tvPaymentName);
            convertView.setTag(holder);

        } else {
            // A recycled row already carries its holder in the tag, so no new lookup or inflation
            // is needed.
            holder = (PaymentViewHolder) convertView.getTag();
        }
        holder.tvPaymentName.setText(payments.get(position).getName());
        return convertView;
    }

    private class PaymentViewHolder {
        MyFontTextView tvPaymentName;
    }
}
