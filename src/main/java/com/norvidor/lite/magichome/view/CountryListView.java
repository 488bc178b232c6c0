/*
 * A searchable list with a fast-scroll strip: setData or setupViews stacks a GroupListView filling
 * the parent, a centred 80dp hint box and a right-edge column of index letters, with one letter
 * per adapter title. Touching the column maps the finger position to a letter, jumps the list to
 * that letter's index and shows the letter in the hint box until the finger lifts. addFilter and
 * removeFilter pass through to the CountryAdapter, refresh it, then rebuild the letter column so
 * it matches the filtered titles. setupViews must run before any other public method, because it
 * creates the list, adapter and views they use.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryListView extends RelativeLayout implements View.OnTouchListener {

    private LinearLayout scrollLayout;

    private GroupListView listView;

    private CountryAdapter adapter;

    private TextView hintView;

    public CountryListView(Context context) {
        super(context);
    }

    public CountryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always shows group headers; the data map is passed straight to the CountryAdapter.
     */
    public void setData(Context context, HashMap<Character, ArrayList<String[]>> data) {
        setupViews(context, true, data);

    }

    public void setupViews(Context context, boolean showGroupHeaders, HashMap<Character, ArrayList<String[]>> data) {
        listView = new GroupListView(context);
        listView.setDividerHeight(1);

        adapter = new CountryAdapter(context, listView, data);
        adapter.setShowGroupHeaders(showGroupHeaders);

        listView.setAdapter(adapter);

        // The list is added first, so the hint box and letter column added after it draw on top of
        // it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setPadding(0, 0, 0, 0);
        addView(listView, params);

        // hint布局
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundResource(R.drawable.country_group_scroll_down);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
        hintView.setTypeface(Typeface.DEFAULT);
        hintView.setVisibility(View.GONE);
        hintView.setGravity(Gravity.CENTER);

        // dpToPx rounds to the nearest pixel, so at density 1.5 the box is 80 * 1.5 + 0.5 = 120.5,
        // or 120px square.
        int size = dpToPx(context, 80);
        params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(hintView, params);

        scrollLayout = new LinearLayout(context);
        scrollLayout.setBackgroundResource(R.drawable.country_group_scroll_up);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        // Touches on the column go to onTouch, and selectAt then reads the column's children as
        // TextViews, so only TextViews may be added to scrollLayout.
        scrollLayout.setOnTouchListener(this);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = dpToPx(context, 8);
        addView(scrollLayout, params);
        refreshLetters(context);
    }

    /**
     * Rebuilds the column from scratch with one TextView per adapter title, in adapter order. This
     * keeps child i of scrollLayout matched to title i, which selectAt relies on. With a count of
     * zero the column is left empty.
     */
    private void refreshLetters(Context context) {
        scrollLayout.removeAllViews();

        int length = adapter.getCount();
        int padding = dpToPx(getContext(), 3);

        for (int i = 0; i < length; i++) {

            TextView textView = new TextView(context);
            textView.setText(adapter.getTitle(i));
            textView.setTextColor(getResources().getColor(R.color.gray_5d5c5a));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // There is no bottom padding on each letter, so the letters stack tightly; the
            // column's own padding at the end supplies the bottom gap.
            textView.setPadding(padding, padding, padding, 0);
            scrollLayout.addView(textView);
        }
        scrollLayout.setPadding(padding, padding, padding, padding);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on every event consumes the whole gesture, so MOVE and UP events keep
        // reaching this listener after the initial DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundResource(R.drawable.scroll_press_down);
                selectAt((ViewGroup) v, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt((ViewGroup) v, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is handled like UP, so the pressed background and the hint are cleared even
            // when a parent takes over the gesture.
            case MotionEvent.ACTION_UP:
                v.setBackgroundResource(R.drawable.country_group_scroll_up);
                hintView.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    /**
     * x and y are relative to the column, and each child's left, top, right and bottom are
     * relative to the column too, so the two can be compared directly. The first letter whose box
     * contains the point wins. A point in the padding or between letters matches nothing, so the
     * list stays put and the hint keeps its last state.
     */
    public void selectAt(ViewGroup layout, float x, float y) {
        int length = layout.getChildCount();
        for (int i = 0; i < length; i++) {
            TextView text = (TextView) layout.getChildAt(i);
            if (x >= text.getLeft() && x <= text.getRight() 
            		&& y >= text.getTop() && y <=  text.getBottom()) {
                listView.setSelection(i);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(text.getText());
                break;
            }
        }
    }

    public void addFilter(String filter) {
        adapter.addFilter(filter);
        adapter.refresh();
        // The column is hidden when the filter leaves no titles. It is still rebuilt below, which
        // then empties it.
        if (adapter.getCount() == 0) {
            scrollLayout.setVisibility(View.GONE);
        } else {
            scrollLayout.setVisibility(View.VISIBLE);
        }
        refreshLetters(getContext());
    }

    public void removeFilter(String filter) {
        adapter.removeFilter(filter);
        adapter.refresh();
        if (adapter.getCount() == 0) {
            scrollLayout.setVisibility(View.GONE);
        } else {
            scrollLayout.setVisibility(View.VISIBLE);
        }
        refreshLetters(getContext());
    }

    public void setOnItemClickListener(GroupListView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public String[] getEntry(int section, int index) {
        return adapter.getEntry(section, index);
    }

    /**
     * Rounds half up: 8dp at density 2.75 gives 22 + 0.5 = 22.5, truncated to 22px.
     */
    private int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
