/*
 * Flattens groups into one ListView, where each group takes a title row and then either its item
 * rows or a single hot row. GroupAdapter.locate maps every list position back to a {group, child}
 * pair, and view types, enabled state, items and clicks all go through it. A title view held in
 * the frame above the list is refreshed through onGroupChange each time the group of the first
 * visible row changes. setAdapter must be called before scrolling or clicks can reach the adapter.
 */
package cn.com.broadlink.unify.app.android_ir.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.com.broadlink.unify.app.R;

/**
 * A list in groups: each group is a title row and its items; the popular group is one row (its
 * grid, from getHotView). The title of the group at the top stays pinned over the list.
 */
public class DeviceBrandGroupListView extends FrameLayout {

    public ListView mListView;
    public View mPinnedView;
    public GroupAdapter mGroupAdapter;
    public OnItemClickListener mOnItemClickListener;
    private String mPinnedGroup;

    public DeviceBrandGroupListView(Context context) {
        this(context, null);
    }

    public DeviceBrandGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Title rows (-1) and the hot row (-2) are never passed to the listener. Only real items
        // reach it, by group and child index.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int[] at = mGroupAdapter.locate(position);
                if (at[1] >= 0 && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, at[0], at[1]);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This runs on every scroll callback, but pinGroupOf acts only when the top row's
                // group title differs from the pinned one.
                pinGroupOf(firstVisibleItem);
            }
        });
    }

    public void setAdapter(GroupAdapter adapter) {
        mGroupAdapter = adapter;
        mListView.setAdapter(adapter);
        if (mPinnedView != null) {
            // Any pinned view from an earlier adapter is dropped, so the frame never holds two
            // overlays.
            removeView(mPinnedView);
            mPinnedView = null;
        }
        // Clearing the pinned title makes the next pinGroupOf call onGroupChange even when the new
        // title equals the old one.
        mPinnedGroup = null;
        if (adapter.getGroupCount() > 0) {
            mPinnedView = adapter.getTitleView(0, null, this);
            // It is added after the ListView, so the FrameLayout draws it on top of the list.
            addView(mPinnedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pinGroupOf(0);
        }
    }

    private void pinGroupOf(int position) {
        // With no adapter, no pinned view (zero groups) or no rows, there is nothing to pin.
        if (mGroupAdapter == null || mPinnedView == null || mGroupAdapter.getCount() == 0) {
            return;
        }
        // A position past the last row still resolves to the last group, because locate falls back
        // to it.
        String group = mGroupAdapter.getGroupTitle(mGroupAdapter.locate(position)[0]);
        if (group != null && !group.equals(mPinnedGroup)) {
            mPinnedGroup = group;
            mGroupAdapter.onGroupChange(mPinnedView, group, this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int groupPosition, int childPosition);
    }

    /** Groups of rows; the popular group (by its title) shows as one hot view. */
    public abstract static class GroupAdapter extends BaseAdapter {

        /**
         * Its context supplies the localized "popular" title that isHot compares against, so it
         * must not be null.
         */
        public DeviceBrandGroupListView mGroupView;

        public GroupAdapter(DeviceBrandGroupListView groupView) {
            mGroupView = groupView;
        }

        public abstract int getCount(int groupPosition);

        public abstract int getGroupCount();

        public abstract String getGroupTitle(int groupPosition);

        public abstract View getHotView(int groupPosition, View convertView, ViewGroup parent);

        public abstract View getTitleView(int groupPosition, View convertView, ViewGroup parent);

        public abstract View getView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

        public abstract Object getItem(int groupPosition, int childPosition);

        public abstract void onGroupChange(View groupView, String group, ViewGroup parent);

        private boolean isHot(int groupPosition) {
            String title = getGroupTitle(groupPosition);
            // A group is hot only when its title equals the common_ir_brand_popular string of the
            // current locale.
            return title != null && title.equals(mGroupView.getContext().getString(R.string.common_ir_brand_popular));
        }

        private int rowsOf(int groupPosition) {
            // Each group takes one title row plus one hot row or one row per item. For example, a
            // hot group with five brands takes 2 rows, and a group "A" with 3 brands takes 4.
            return 1 + (isHot(groupPosition) ? 1 : getCount(groupPosition));
        }

        /** {group, child} of a list row; child -1 for a title row, -2 for the hot row. */
        public int[] locate(int position) {
            // This walks the groups, subtracting each group's rows until the position falls inside
            // one. With groups of 2 rows (hot) and 4 rows, position 4 becomes 2 inside the second
            // group, giving {1, 1}. Position 1 gives {0, -2}.
            int groups = getGroupCount();
            for (int g = 0; g < groups; g++) {
                int rows = rowsOf(g);
                if (position < rows) {
                    if (position == 0) {
                        return new int[]{g, -1};
                    }
                    return new int[]{g, isHot(g) ? -2 : position - 1};
                }
                position -= rows;
            }
            // A position beyond every row maps to the last group's title, and with no groups to
            // {0, -1}.
            return new int[]{Math.max(groups - 1, 0), -1};
        }

        @Override
        public int getCount() {
            // The total is recomputed on every call, in time linear in the group count.
            int count = 0;
            for (int g = 0; g < getGroupCount(); g++) {
                count += rowsOf(g);
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            int[] at = locate(position);
            // Title and hot rows yield the group title instead of an item.
            return at[1] >= 0 ? getItem(at[0], at[1]) : getGroupTitle(at[0]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // There are three layouts: title (0), hot (1) and item (2). The ListView hands each
            // getter only convertViews recycled from rows of the same type.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            int child = locate(position)[1];
            return child == -1 ? 0 : child == -2 ? 1 : 2;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only item rows can be selected or clicked, while title and hot rows stay inert.
            return locate(position)[1] >= 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] at = locate(position);
            if (at[1] == -1) {
                return getTitleView(at[0], convertView, parent);
            } else if (at[1] == -2) {
                return getHotView(at[0], convertView, parent);
            }
            return getView(at[0], at[1], convertView, parent);
        }
    }
}
