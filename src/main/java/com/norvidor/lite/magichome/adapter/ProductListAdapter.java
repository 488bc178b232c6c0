/*
 * Builds each product row in code once: a 40 dp icon beside a column of name and model. The three
 * views are kept in a Holder tag, so later binds only set the texts and start an image load. Glide
 * loads the icon from the url that CommonUtils.getIconUrl builds from the product's shortcut icon
 * path.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;

import java.util.List;

/**
 * Products of a brand: icon and name, the model below; the list is the caller's own.
 */
public class ProductListAdapter extends BaseAdapter {

    private final Context context;
    private final List<DNAKitProductInfo> products;

    public ProductListAdapter(Context context, List<DNAKitProductInfo> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public DNAKitProductInfo getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        ImageView icon;
        TextView name;
        TextView model;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // The row has 12 dp at the sides and 8 dp above and below; at density 3.0 that is 36
            // px and 24 px.
            row.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
            holder = new Holder();
            holder.icon = new ImageView(context);
            row.addView(holder.icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // Only the left padding is set, to keep 12 dp between the icon and the texts.
            texts.setPadding((int) (12 * density), 0, 0, 0);
            holder.name = new TextView(context);
            holder.model = new TextView(context);
            texts.addView(holder.name);
            texts.addView(holder.model);
            row.addView(texts);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        DNAKitProductInfo product = products.get(position);
        holder.name.setText(product.getName());
        holder.model.setText(product.getModel());
        // A load is started on every bind, even on a reused row, so the icon of the earlier
        // product is replaced rather than kept.
        if (product.getShortcuticon() != null) {
            Glide.with(context).load(CommonUtils.getIconUrl(product.getShortcuticon())).into(holder.icon);
        } else {
            // Loading null clears the ImageView and cancels any load still running on it. A
            // product without an icon therefore shows no picture left over from the product the
            // reused row held before.
            Glide.with(context).load((String) null).into(holder.icon);
        }
        return convertView;
    }
}
