/*
 * Adapts a map of brand groups to DeviceBrandGroupListView and supports filtering by brand name.
 * search rebuilds two parallel lists from rawData: titles holds each group key, and countries
 * holds that group's matching brands at the same index. Only groups with at least one match are
 * kept. getGroupCount, getCount, getItem and the view builders all read these lists. The group
 * whose title equals the localized popular-brand string gets a white background. getHotView
 * renders a group as a grid through HotAdapter and forwards grid taps to oicListener. Group order
 * follows the HashMap iteration order of rawData.
 */
package cn.com.broadlink.unify.app.android_ir.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceBrandListAdapter extends DeviceBrandGroupListView.GroupAdapter {
    /**
     * Group titles, index-aligned with countries; search replaces both lists on every call.
     */
    public ArrayList<String>               titles;
    public ArrayList<ArrayList<IRBrandInfo>> countries;
    /**
     * Unfiltered source data from the constructor; search reads it but never modifies it.
     */
    public HashMap<String,ArrayList<IRBrandInfo>>        rawData;
    public DeviceBrandGroupListView.OnItemClickListener             oicListener;

    public DeviceBrandListAdapter(Context context,HashMap<String,ArrayList<IRBrandInfo>> datas,DeviceBrandGroupListView groupView){
        super(groupView);
        this.rawData=datas;
        // A null key fills titles and countries with every non-empty group, so the adapter has
        // data as soon as it is constructed.
        search(null);
    }

    private int dipToPx(Context context,int dip){
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, plus 0.5 gives 23.0, which
        // truncates to 23.
        return (int) (dip * scale + 0.5f);
    }

    @Override
    public int getCount(int groupPosition) {
        if (countries == null) return 0;
        ArrayList<IRBrandInfo> countrys = countries.get(groupPosition);
        if(countrys == null){
            return 0;
        }else{
            return countrys.size();
        }
    }

    @Override
    public int getGroupCount() {
        return titles==null?0:titles.size();
    }

    @Override
    public String getGroupTitle(int groupPosition) {
        if(titles.size() != 0){
            return titles.get(groupPosition).toString();
        }else{
            return null;
        }
    }


    @Override
    public View getHotView(int groupPosition, View convertView, ViewGroup parent) {

        // A fresh grid layout and HotAdapter are built on every call, and convertView is ignored.
        View hotGroupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_hot_brand_layout,null);

        HotAdapter hotAdapter=new HotAdapter(parent.getContext(),countries.get(groupPosition));
        GridView gridView= (GridView) hotGroupView.findViewById(R.id.grid_view);
        gridView.setAdapter(hotAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener receives group 0 and the grid index i as the child position,
                // whatever groupPosition was.
                if(null != oicListener) oicListener.onItemClick(view, 0, i);
            }
        });
        return hotGroupView;
    }

    @Override
    public View getTitleView(int groupPosition, View convertView, ViewGroup parent) {
        String title = getGroupTitle(groupPosition);

        // Title rows reuse the brand item layout, with the divider hidden and the text in the hint
        // colour.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_brand_item_view, null);
        TextView txt = (TextView) convertView.findViewById(R.id.txt_view);
        View divid = convertView.findViewById(R.id.divid_view);
        txt.setText(title);
        txt.setTextColor(parent.getResources().getColor(R.color.text_hint));
        divid.setVisibility(View.GONE);


        LinearLayout linearLayout= (LinearLayout) convertView;
        // The first child of the root LinearLayout is taken as the title text and is set again
        // below.
        TextView titleView = (TextView) linearLayout.getChildAt(0);

        // The match is against the localized string, so the popular group's key must equal that
        // resource text in the current language to get the white background.
        if (title.equals(parent.getContext().getString(R.string.common_ir_brand_popular))) {
            convertView.setBackgroundColor(parent.getResources().getColor(R.color.common_white));
            titleView.setText(parent.getContext().getString(R.string.common_ir_brand_popular));
        }else{
            convertView.setBackgroundColor(parent.getResources().getColor(R.color.page_common_bg));
            titleView.setText(title);
        }

        return convertView;
    }

    @Override
    public View getView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_brand_item_view, null);
        TextView txt = (TextView) convertView.findViewById(R.id.txt_view);

        // A null item leaves the row text empty.
        IRBrandInfo country = getItem(groupPosition, childPosition);
        if (country != null) {
            txt.setText(country.getName());
        }

        return convertView;
    }

    @Override
    public IRBrandInfo getItem(int groupPosition, int childPosition) {
        // After a search with no matches, countries is empty and every lookup returns null.
        if(countries.size()==0){
            return null;
        }else{
            IRBrandInfo country = null;
            try {
                country = countries.get(groupPosition).get(childPosition);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return country;
        }
    }


    /**
     * The group list view calls this to restyle its shared group header whenever the group
     * changes, using the same white-or-page background rule as getTitleView.
     */
    @Override
    public void onGroupChange(View groupView, String group, ViewGroup parent) {
        LinearLayout linearLayout= (LinearLayout) groupView;
        TextView titleView = (TextView) linearLayout.getChildAt(0);

        if (group.equals(groupView.getContext().getString(R.string.common_ir_brand_popular))) {
                groupView.setBackgroundColor(parent.getResources().getColor(R.color.common_white));
                titleView.setText(parent.getContext().getString(R.string.common_ir_brand_popular));
        }else{
                groupView.setBackgroundColor(parent.getResources().getColor(R.color.page_common_bg));
            titleView.setText(group);
        }
    }

    public void search(String key) {
        if(null != key){
            // Spaces are stripped, so the key "sam sung" searches as "samsung".
            key=key.replace(" ","");
        }
        titles=new ArrayList<>();
        countries=new ArrayList<>();
        for(Map.Entry<String,ArrayList<IRBrandInfo>> entry:rawData.entrySet()){
            ArrayList<IRBrandInfo> professionals=entry.getValue();
            ArrayList<IRBrandInfo> buff= new ArrayList<>();
            for(IRBrandInfo professional : professionals){
                // A brand matches when the key is null or empty, when its name contains the key
                // (case-sensitive), or when its pinyin contains the upper-cased key. For example,
                // the key "ge" matches a pinyin containing "GE".
                if(TextUtils.isEmpty(key)||professional.getName().contains(key)||professional.getPinyin().contains(key.toUpperCase())){
                    buff.add(professional);
                }
            }
            // Groups with no matches are dropped, so positions shift: the third group before
            // filtering can become group 0 after it.
            if(buff.size()>0){
                titles.add(String.valueOf(entry.getKey()));
                countries.add(buff);
            }
        }
    }

    public void setOnItemClickListener(DeviceBrandGroupListView.OnItemClickListener oicListener) {
        this.oicListener = oicListener;
    }

    public class HotAdapter extends ArrayAdapter<IRBrandInfo>{

        public HotAdapter(Context context, List<IRBrandInfo> objects) {
            // The ids are 0 because getView inflates its own cell layout.
            super(context, 0, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

			/* 仅当 ListView 第一次创建某一个 item view 时,为其inflate出一个 */
            ViewHodler viewHodler = null;
            if(convertView == null) {

                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.device_hot_brand_item_layout, null);
                viewHodler.hotView = (TextView) convertView.findViewById(R.id.ac_hot_textview);
                convertView.setTag(viewHodler);
            }else{
                viewHodler = (ViewHodler) convertView.getTag();
            }
            /* 否则, 取出缓存的 view 用于显示 */

            IRBrandInfo entityPay = getItem(position);
            // Each bind fixes the cell at full width and 40 dp high.
            LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLConvertUtils.dip2px(getContext(),40));
            viewHodler.hotView.setLayoutParams(lp);
            viewHodler.hotView.setText(getItem(position).getName());
            return convertView;
        }

        public class ViewHodler{
            public TextView hotView;
        }
    }
}
