/*
 * Builds the row layout in code once per row view: a 24 dp icon with the text 12 dp to its right.
 * The two views are kept in a ViewHolder tag, and getView hands that holder and the position to
 * bindView. getCount asks getDataCount, so a subclass supplies the count, getItem and the binding.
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

/**
 * Rows of the title bar's "more" list: an icon and a text each; a subclass gives the data and
 * fills each row in bindView.
 */
public abstract class TitleMoreAdapter extends BaseAdapter {

    /**
     * It is public so subclasses can set the icon and the text in bindView; it holds only these
     * two views.
     */
    public static class ViewHolder {
        public ImageView iconView;
        public TextView  textView;
    }

    protected final Context context;

    public TitleMoreAdapter(Context context) {
        this.context = context;
    }

    public abstract int getDataCount();

    public abstract void bindView(int position, ViewHolder holder);

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.iconView = new ImageView(context);
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            row.addView(holder.iconView, new LinearLayout.LayoutParams(size, size));
            holder.textView = new TextView(context);
            holder.textView.setPadding(padding, 0, 0, 0);
            row.addView(holder.textView);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs on every bind, for new and reused rows alike. bindView has to set both the
        // icon and the text each time, or a reused row keeps the old ones.
        bindView(position, holder);
        return convertView;
    }
}
