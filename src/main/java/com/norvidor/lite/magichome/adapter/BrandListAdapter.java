/*
 * Draws each brand as a plain TextView built in code. The adapter holds the caller's list itself,
 * so after changing that list the caller has to call notifyDataSetChanged before the rows show the
 * change.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Brand names of a product category, one row each; the list is the caller's own.
 */
public class BrandListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> brands;

    public BrandListAdapter(Context context, List<String> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read here with no check.
        return brands.size();
    }

    @Override
    public String getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The padding is 14 dp turned into pixels and cut to an int, not rounded; at density 2.0
        // that is 28 px on each side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(brands.get(position));
        return row;
    }
}
