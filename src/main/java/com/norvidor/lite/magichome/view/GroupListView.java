/*
 * Flattens groups into a single ListView row sequence: for each group in order, an optional title
 * row, then its entries. RowAdapter answers the ListView from the GroupAdapter through rowsOf and
 * locate, which map between flat row positions and (group, child) pairs. setSelection and the
 * click listener use the same mapping. setAdapter installs both adapters and has to come before
 * rows exist.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A list of groups, each a title row followed by its entries (the country list: letters and
 * countries). The group adapter gives groups and entries; this view lays them out as one list.
 * setSelection takes a group index.
 */
public class GroupListView extends ListView {

    public interface OnItemClickListener {
        /** childPosition is -1 for a group's title row. */
        void onItemClick(GroupListView parent, View view, int groupPosition, int childPosition);
    }

    /** Groups and their entries; filtering (search) rebuilds them. */
    public static abstract class GroupAdapter {

        protected final GroupListView listView;
        /**
         * When false, rowsOf counts no title rows, locate never yields -1, and the entries of
         * consecutive groups follow each other directly.
         */
        private boolean showGroupHeaders = true;

        public GroupAdapter(GroupListView listView) {
            this.listView = listView;
        }

        public abstract int getGroupCount();

        public abstract int getCount(int groupPosition);

        public abstract String getGroupTitle(int groupPosition);

        public abstract String[] getItem(int groupPosition, int childPosition);

        public abstract View getTitleView(int groupPosition, View convertView, ViewGroup parent);

        public abstract void onGroupChange(View titleView, String title);

        public abstract View getView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

        /** Keeps the entries whose name contains the pattern (all for null or empty). */
        public abstract void search(String pattern);

        /** The number of groups. */
        public int getCount() {
            // This counts groups, not rows; RowAdapter.getCount is the one that counts list rows.
            return getGroupCount();
        }

        public String getTitle(int groupPosition) {
            return getGroupTitle(groupPosition);
        }

        public String[] getEntry(int groupPosition, int childPosition) {
            return getItem(groupPosition, childPosition);
        }

        public void addFilter(String filter) {
            search(filter);
        }

        public void removeFilter(String filter) {
            // The argument plays no part here: any removal resets the search with search(null),
            // which keeps all entries.
            search(null);
        }

        public void setShowGroupHeaders(boolean showGroupHeaders) {
            this.showGroupHeaders = showGroupHeaders;
        }

        public boolean isShowGroupHeaders() {
            return showGroupHeaders;
        }

        /** Redraws the list after the groups changed. */
        public void refresh() {
            // Before setAdapter has created rows, refresh does nothing.
            if (listView != null && listView.rows != null) {
                listView.rows.notifyDataSetChanged();
            }
        }
    }

    private GroupAdapter groupAdapter;
    private RowAdapter rows;

    public GroupListView(Context context) {
        super(context);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GroupAdapter adapter) {
        this.groupAdapter = adapter;
        // A new RowAdapter is made on each call. GroupAdapter.refresh reaches it through
        // listView.rows, so the GroupAdapter must be built with this same view.
        this.rows = new RowAdapter();
        super.setAdapter(rows);
    }

    /** Scrolls to the title row of the group. */
    @Override
    public void setSelection(int groupPosition) {
        if (groupAdapter == null) {
            super.setSelection(groupPosition);
            return;
        }
        // Sums the rows of the groups before the target. With headers and groups of 3 and 2
        // entries, group 2 starts at row (1+3)+(1+2) = 7. An index past the last group stops at
        // the group count, which gives the total row count.
        int row = 0;
        for (int g = 0; g < groupPosition && g < groupAdapter.getGroupCount(); g++) {
            row += rowsOf(g);
        }
        super.setSelection(row);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // locate returns null for a position past the last row, and then no callback is
                // made.
                int[] at = locate(position);
                if (at != null && listener != null) {
                    listener.onItemClick(GroupListView.this, view, at[0], at[1]);
                }
            }
        });
    }

    private int rowsOf(int group) {
        // One row per entry, plus one for the title row when headers are shown.
        return groupAdapter.getCount(group) + (groupAdapter.isShowGroupHeaders() ? 1 : 0);
    }

    /** {group, child} of a list row; child -1 is the title row. */
    private int[] locate(int position) {
        for (int g = 0; g < groupAdapter.getGroupCount(); g++) {
            int rows = rowsOf(g);
            if (position < rows) {
                // With headers, the first row of a group is its title, hence child -1. For groups
                // of 3 and 2 entries, position 5 passes group 0's 4 rows and leaves 1 in group 1,
                // so the result is child 0.
                return groupAdapter.isShowGroupHeaders() ? new int[] {g, position - 1} : new int[] {g, position};
            }
            position -= rows;
        }
        return null;
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int count = 0;
            for (int g = 0; g < groupAdapter.getGroupCount(); g++) {
                count += rowsOf(g);
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            int[] at = locate(position);
            // Title rows and positions past the end give null; entry rows give the adapter's
            // String[].
            return at == null || at[1] < 0 ? null : groupAdapter.getItem(at[0], at[1]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep title and entry views in separate recycling pools, so
            // getTitleView is handed only recycled title views (type 0).
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] at = locate(position);
            return at != null && at[1] < 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] at = locate(position);
            // This relies on locate finding the position, since the ListView asks only for
            // positions below getCount.
            return at[1] < 0 ? groupAdapter.getTitleView(at[0], convertView, parent)
                    : groupAdapter.getView(at[0], at[1], convertView, parent);
        }
    }
}
