/*
 * Backs a sectioned, searchable country list for GroupListView. A letter-to-rows map is filtered
 * by search or search_en into two parallel lists, titles and countries, indexed by group position.
 * Each row is a String array: element 0 is shown as the name and element 1 as a "+"-prefixed code.
 * Header and row views are built in code and reused. The constructor runs search(null), so every
 * non-empty group is listed until a search narrows it.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CountryAdapter extends GroupListView.GroupAdapter {

    /**
     * Source groups, never changed here; each search rebuilds titles and countries from it.
     */
    private HashMap<Character, ArrayList<String[]>> rawData;
    /**
     * titles.get(i) is the header for the rows in countries.get(i); each search replaces both
     * lists together.
     */
    private ArrayList<String> titles;
    private ArrayList<ArrayList<String[]>> countries;
    /**
     * Read when a row view is built and when it is bound; decides whether the row has a second
     * TextView for the code.
     */
    private boolean showNumCode = true;

    public CountryAdapter(Context context, GroupListView listView, HashMap<Character, ArrayList<String[]>> list) {
        super(listView);
        this.rawData = list;
        search(null);
    }

    /**
     * Keeps only rows whose element 0 contains the pattern once all spaces are removed. Groups
     * left empty are dropped, so group positions shift: if only one group matches, it becomes
     * group 0. Groups keep rawData's iteration order.
     */
    public void search(String pattern) {
        if (pattern != null) {
            pattern = pattern.replace(" ", "");
        }
        titles = new ArrayList<String>();
        countries = new ArrayList<ArrayList<String[]>>();
        Iterator<Map.Entry<Character, ArrayList<String[]>>> iter = rawData.entrySet().iterator();
        Map.Entry<Character, ArrayList<String[]>> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            ArrayList<String[]> group = entry.getValue();
            ArrayList<String[]> temp = new ArrayList<String[]>();
            for (String[] c : group) {
                // TextUtils.isEmpty is true for null and for "", so a null pattern or one of only
                // spaces keeps every row.
                if (!TextUtils.isEmpty(pattern) && !c[0].contains(pattern)) {
                    continue;
                }
                temp.add(c);
            }
            if (temp.size() > 0) {
                titles.add(String.valueOf(entry.getKey()));
                countries.add(temp);
            }
        }
    }

    /**
     * Like search, but a row also matches when the pattern occurs in an A–Z-lowercased copy of
     * element 0, so "fra" matches "France" here but not in search.
     */
    public void search_en(String pattern) {
        if (pattern != null) {
            pattern = pattern.replace(" ", "");
        }
        titles = new ArrayList<String>();
        countries = new ArrayList<ArrayList<String[]>>();
        Iterator<Map.Entry<Character, ArrayList<String[]>>> iter = rawData.entrySet().iterator();
        Map.Entry<Character, ArrayList<String[]>> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            ArrayList<String[]> group = entry.getValue();
            ArrayList<String[]> temp = new ArrayList<String[]>();
            for (String[] c : group) {
                // The lowercased copy is rebuilt for each row on every call.
                String pinyin = this.change(c[0]);
                if (!TextUtils.isEmpty(pattern) && !c[0].contains(pattern) && !pinyin.contains(pattern)) {
                    continue;
                }
                temp.add(c);
            }
            if (temp.size() > 0) {
                titles.add(String.valueOf(entry.getKey()));
                countries.add(temp);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return titles == null ? 0 : titles.size();
    }

    /**
     * Lowers only the chars A–Z by adding 32 to the char code, e.g. 'F' (70) becomes 'f' (102);
     * every other char is left as is.
     */
    private String change(String chinese) {
        char[] charA = chinese.toCharArray();
        for (int i = 0; i < charA.length; i++) {
            if (charA[i] >= 65 && charA[i] <= 90) {
                charA[i] += 32;
            }
        }
        return new String(charA);
    }

    @Override
    public int getCount(int groupPosition) {
        // Before any search has run there are no groups, so this counts 0.
        if (countries == null) {
            return 0;
        }
        ArrayList<String[]> group = countries.get(groupPosition);
        if (group == null) {
            return 0;
        }
        return group.size();
    }

    @Override
    public String getGroupTitle(int groupPosition) {
        // Null when the filter left no groups.
        if (titles.size() != 0) {
            return titles.get(groupPosition).toString();
        }
        return null;
    }

    @Override
    public String[] getItem(int groupPosition, int childPosition) {
        String[] country = null;
        // Null when the filter left no groups.
        if (countries.size() != 0) {
            try {
                country = countries.get(groupPosition).get(childPosition);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return country;
        }
        return null;
    }

    @Override
    public View getTitleView(int groupPosition, View convertView, ViewGroup parent) {
        LinearLayout llLayout;
        // The header is a vertical LinearLayout with the title TextView at child 0, then a 1px
        // line. The bind below and onGroupChange both find the title by that index.
        if (convertView == null) {
            llLayout = new LinearLayout(parent.getContext());
            convertView = llLayout;
            llLayout.setBackgroundColor(parent.getContext().getResources().getColor(R.color.main_background_color));
            llLayout.setOrientation(LinearLayout.VERTICAL);
            TextView tv = new TextView(parent.getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tv.setTextColor(parent.getContext().getResources().getColor(R.color.lv_title_color));
            // 6dp vertical and 15dp horizontal padding, converted to pixels for this screen.
            int paddingW = dipToPx(parent.getContext(), 6);
            int paddingH = dipToPx(parent.getContext(), 15);
            tv.setPadding(paddingH, paddingW, paddingH, paddingW);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(llParams);
            llLayout.addView(tv);

            View line = new View(parent.getContext());
            line.setBackgroundColor(parent.getContext().getResources().getColor(R.color.main_background_color));
            // The height of 1 is raw pixels, not dp.
            llLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        } else {
            llLayout = (LinearLayout) convertView;
        }

        String title = getGroupTitle(groupPosition);
        TextView tvTitle = (TextView) llLayout.getChildAt(0);
        tvTitle.setText(title);
        return convertView;
    }

    /**
     * titleView must be a header from getTitleView, since its first child is cast to TextView.
     */
    @Override
    public void onGroupChange(View titleView, String title) {
        TextView tv = (TextView) ((LinearLayout) titleView).getChildAt(0);
        tv.setText(title);
    }

    @Override
    public View getView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // A row is a horizontal LinearLayout: the name TextView at child 0 and, only if
        // showNumCode was true when the row was built, the code TextView at child 1.
        if (convertView == null) {
            LinearLayout llLayout = new LinearLayout(parent.getContext());
            convertView = llLayout;

            TextView tv = new TextView(parent.getContext());
            tv.setTextColor(parent.getContext().getResources().getColor(R.color.lv_tv_color));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int paddingW = dipToPx(parent.getContext(), 16);
            int paddingH = dipToPx(parent.getContext(), 15);
            tv.setPadding(paddingH, paddingW, paddingH, paddingW);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llLayout.addView(tv, llParams);

            if (showNumCode) {
                TextView tvCode = new TextView(parent.getContext());
                tvCode.setTextColor(parent.getContext().getResources().getColor(R.color.lv_title_color));
                tvCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // No left padding, so the code sits right after the name; right padding is twice
                // the vertical padding.
                tvCode.setPadding(0, paddingW, paddingW * 2, paddingW);
                llLayout.addView(tvCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        String[] country = getItem(groupPosition, childPosition);
        // A null item leaves the reused view's old text in place.
        if (country != null) {
            LinearLayout llLayout = (LinearLayout) convertView;
            TextView tv = (TextView) llLayout.getChildAt(0);
            tv.setText(country[0]);

            if (showNumCode) {
                TextView tvCode = (TextView) llLayout.getChildAt(1);
                tvCode.setText("+" + country[1]);
            }
        }
        return convertView;
    }

    /**
     * Set this before rows are built. Binding reads child 1 whenever the flag is true, but that
     * child exists only in rows built while it was true.
     */
    public void setShowNumCode(boolean showNumCode) {
        this.showNumCode = showNumCode;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 15dp at density 1.5 gives
     * 22.5 + 0.5 = 23px.
     */
    private int dipToPx(Context ctx, int dip) {
        return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

}
