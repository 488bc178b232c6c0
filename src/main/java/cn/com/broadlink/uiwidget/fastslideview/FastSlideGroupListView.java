/*
 * Stacks a FastSlideListView under a vertical letter column on the right edge.
 * notifyDataSetChanged copies and sorts the map's keys into mGroups and rebuilds the letters. The
 * private GroupAdapter flattens the groups into rows, one header row per group followed by its
 * items, and maps any row back to a group and child index. Touching the column picks a group by
 * the touch's share of the column height and scrolls to that group's header. Clicks on item rows
 * are passed on with their group and child indexes. After the map changes, notifyDataSetChanged
 * must run, since the rows and letters are rebuilt only there.
 */
package cn.com.broadlink.uiwidget.fastslideview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.com.broadlink.uiwidget.R;

/**
 * A list of items grouped under letters (the map's keys, sorted), with a letter column on the
 * right (setShowScroll) that jumps to a group when touched.
 */
public class FastSlideGroupListView extends FrameLayout {

    private final FastSlideListView mListView;
    private final LinearLayout mLetterBar;

    /**
     * The sorted keys; an index into this list is the group position used by every method.
     */
    private final List<String> mGroups = new ArrayList<>();
    /**
     * Holds the caller's map itself, so changes to it show only after notifyDataSetChanged.
     */
    private HashMap<String, ? extends List<?>> mData = new HashMap<>();
    /**
     * Raw type, because the item type is fixed only by init's type parameter.
     */
    @SuppressWarnings("rawtypes")
    private OnFastSlideDataLister mLister;
    private FastSlideListView.OnItemClickListener mItemClickListener;
    private final GroupAdapter mAdapter = new GroupAdapter();
    private boolean mShowScroll = true;

    public FastSlideGroupListView(Context context) {
        this(context, null);
    }

    public FastSlideGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new FastSlideListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLetterBar = new LinearLayout(context);
        mLetterBar.setOrientation(LinearLayout.VERTICAL);
        mLetterBar.setGravity(Gravity.CENTER);
        addView(mLetterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        mLetterBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no groups there are no letter views, and getChildAt(0) would return null.
                if (mGroups.isEmpty()) {
                    return false;
                }
                int top = mLetterBar.getChildAt(0).getTop();
                int bottom = mLetterBar.getChildAt(mLetterBar.getChildCount() - 1).getBottom();
                // Example: letters spanning y 10 to 210, 4 groups and a touch at y 160 give 150 /
                // 200 * 4 = 3.0, which is group 3. Math.max(1, ...) avoids dividing by zero when
                // the column has no height.
                int index = (int) ((event.getY() - top) / Math.max(1, bottom - top) * mGroups.size());
                // Clamps a finger that is above or below the letters to the first or last group.
                index = Math.max(0, Math.min(mGroups.size() - 1, index));
                mListView.setSelection(mAdapter.headerRow(index));
                return true;
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows give child -1; they are not reported and isEnabled also turns them
                // off.
                int[] gc = mAdapter.groupChild(position);
                if (gc[1] >= 0 && mItemClickListener != null) {
                    // The group and child indexes are passed where a plain list would pass the
                    // position and id.
                    mItemClickListener.onItemClick(mListView, view, gc[0], gc[1]);
                }
            }
        });
    }

    /** Shows the items of each group, under the group's key; the lister names and marks them. */
    public <T> void init(Context context, HashMap<String, ? extends List<T>> data, OnFastSlideDataLister<T> lister) {
        // A null map becomes an empty one, so later reads of its keys never fail.
        mData = data == null ? new HashMap<String, List<T>>() : data;
        mLister = lister;
        notifyDataSetChanged();
    }

    public void setShowScroll(boolean show) {
        mShowScroll = show;
        mLetterBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(FastSlideListView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** The item at the position of the group, or null. */
    public Object getItem(int groupPosition, int childPosition) {
        // An index outside the groups, or outside the group's items, gives null.
        if (groupPosition < 0 || groupPosition >= mGroups.size()) {
            return null;
        }
        List<?> items = mData.get(mGroups.get(groupPosition));
        return items == null || childPosition < 0 || childPosition >= items.size() ? null : items.get(childPosition);
    }

    /** Shows the data again after it changed. */
    public void notifyDataSetChanged() {
        mGroups.clear();
        mGroups.addAll(mData.keySet());
        // Natural String order, which is case-sensitive: "B" sorts before "a".
        Collections.sort(mGroups);
        mLetterBar.removeAllViews();
        for (String group : mGroups) {
            TextView letter = new TextView(getContext());
            letter.setText(group);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            letter.setTextColor(getResources().getColor(R.color.text_value));
            letter.setGravity(Gravity.CENTER);
            // This padding is in raw pixels, not dp.
            letter.setPadding(8, 0, 8, 0);
            mLetterBar.addView(letter);
        }
        // Reapplies the setShowScroll choice after the rebuild.
        mLetterBar.setVisibility(mShowScroll ? VISIBLE : GONE);
        mAdapter.notifyDataSetChanged();
    }

    /** Names the items and says which to mark (in the mark colour). */
    public abstract static class OnFastSlideDataLister<T> {

        public abstract String itemText(T data);

        /** Whether the item is one the search text stands for. */
        public abstract boolean matchSearch(T data, String key);

        public boolean highLight(T data) {
            return false;
        }

        public int highLightColor() {
            return Color.BLACK;
        }
    }

    private final class GroupAdapter extends BaseAdapter {

        /** {group, child}; child -1 for the group's header row. */
        int[] groupChild(int row) {
            // Example: groups A (2 items), B (empty) and C (1 item) give rows A, A0, A1, B, C, C0.
            // For row 4: A's 3 rows leave r = 1, B's single row leaves r = 0, so the result is {2,
            // -1}, which is C's header.
            int r = row;
            for (int g = 0; g < mGroups.size(); g++) {
                List<?> items = mData.get(mGroups.get(g));
                int size = items == null ? 0 : items.size();
                if (r == 0) {
                    return new int[]{g, -1};
                }
                if (r <= size) {
                    return new int[]{g, r - 1};
                }
                r -= size + 1;
            }
            // A row past the end gives {-1, -1}.
            return new int[]{-1, -1};
        }

        /**
         * Adds 1 header row plus the item rows for each earlier group. In the example above, C's
         * header row is 3 + 1 = 4.
         */
        int headerRow(int group) {
            int row = 0;
            for (int g = 0; g < group; g++) {
                List<?> items = mData.get(mGroups.get(g));
                row += 1 + (items == null ? 0 : items.size());
            }
            return row;
        }

        @Override
        public int getCount() {
            // The header row of the group one past the last equals the total row count, which is 6
            // in the example.
            return headerRow(mGroups.size());
        }

        @Override
        public Object getItem(int position) {
            int[] gc = groupChild(position);
            // For a header row, the item is the group's key string.
            return gc[1] < 0 ? mGroups.get(gc[0]) : FastSlideGroupListView.this.getItem(gc[0], gc[1]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return groupChild(position)[1] < 0 ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            return groupChild(position)[1] >= 0;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Header and item rows both use a plain TextView, so a recycled view of either kind is
            // fully restyled below.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int[] gc = groupChild(position);
            // 16 dp in pixels, truncated rather than rounded.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            if (gc[1] < 0) {
                view.setText(mGroups.get(gc[0]));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.setTextColor(getResources().getColor(R.color.text_value));
                view.setPadding(pad, pad / 4, pad, pad / 4);
            } else {
                Object item = FastSlideGroupListView.this.getItem(gc[0], gc[1]);
                // Without a lister, the item's String.valueOf text is shown in the normal colour.
                view.setText(mLister == null ? String.valueOf(item) : mLister.itemText(item));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setTextColor(mLister != null && mLister.highLight(item) ? mLister.highLightColor()
                        : getResources().getColor(R.color.text_normal));
                view.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            }
            return view;
        }
    }
}
