/*
 * Caches each view lookup by id in a sparse array, so findViewById runs once per id for each row.
 * Its setters return the holder, so calls can be chained.
 */
package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a BLBaseRecyclerAdapter; finds its views by id once and keeps them. */
public class BLBaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BLBaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The view of the row with the id. */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id) {
        // When the id is not found, null is stored, so the next call searches the row again.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // An unchecked cast: if the view is not the caller's expected type, a ClassCastException
        // is thrown at the call site.
        return (V) view;
    }

    public BLBaseViewHolder setText(int id, CharSequence text) {
        // The view with this id must be a TextView.
        TextView view = get(id);
        view.setText(text);
        return this;
    }

    public BLBaseViewHolder setTextColor(int id, int color) {
        TextView view = get(id);
        view.setTextColor(color);
        return this;
    }

    public BLBaseViewHolder setBackgroundColor(int id, int color) {
        get(id).setBackgroundColor(color);
        return this;
    }

    public BLBaseViewHolder setVisible(int id, boolean visible) {
        get(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BLBaseViewHolder setVisible(int id, int visibility) {
        get(id).setVisibility(visibility);
        return this;
    }
}
