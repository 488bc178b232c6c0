/*
 * Shows one tappable text tab per page of a ViewPager in a horizontally scrolling row and keeps
 * the row in step with the pager. setupWithViewPager links the two. Page changes recolor and
 * scroll the tabs, adapter swaps and data-set changes rebuild them through populate, and a tap on
 * a tab sets the pager's current item. populate ends by calling select, so the colors match the
 * current page after each rebuild.
 */
package cn.com.broadlink.uiwidget.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.uiwidget.R;

/** A row of tabs, one per page of a ViewPager (its page titles); the current page's tab is marked. */
public class BLTabLayout extends HorizontalScrollView {

    /**
     * Child index i is the tab for page i, and every child is a TextView; select relies on both.
     */
    private final LinearLayout mTabs;
    /**
     * Null until setupWithViewPager is called; while it is null, populate leaves the row empty.
     */
    private ViewPager mViewPager;
    /** Rebuilds the tabs when the pager's adapter changes its pages (as rooms load). */
    private final DataSetObserver mPagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public BLTabLayout(Context context) {
        this(context, null);
    }

    public BLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content width, so it can grow past this view's width and be scrolled.
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Each call adds both listeners to the given pager again.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // Moving the observer from the old adapter to the new one keeps
                // notifyDataSetChanged on the current adapter rebuilding the tabs.
                if (oldAdapter != null) oldAdapter.unregisterDataSetObserver(mPagesObserver);
                if (newAdapter != null) newAdapter.registerDataSetObserver(mPagesObserver);
                populate();
            }
        });
        // An adapter set before this call raises no adapter-change event, so it is registered here
        // directly.
        if (viewPager.getAdapter() != null) viewPager.getAdapter().registerDataSetObserver(mPagesObserver);
        populate();
    }

    private void populate() {
        mTabs.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // This is 12 dp in pixels; for example, a density of 2.0 gives 24 px of side padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A page without a title still gets a tab, with empty text.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When this changes the current item, the pager fires onPageSelected, which
                    // calls select for this tab.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(mViewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            // Every tab is recolored, so a position outside the range leaves all tabs in the
            // unselected color.
            tab.setTextColor(getResources().getColor(i == position ? R.color.indicator_selected : R.color.text_value));
        }
        if (position >= 0 && position < mTabs.getChildCount()) {
            View tab = mTabs.getChildAt(position);
            // This centres the tab: a tab at left 300, width 100, in a 400-wide view gives 300 -
            // (400 - 100) / 2 = 150. Negative results, as for the first tab, are clamped to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }
}
