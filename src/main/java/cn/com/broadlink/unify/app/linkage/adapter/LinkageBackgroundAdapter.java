/*
 * Shows one rounded image per Integer item in mList, passing each item straight to Glide as the
 * load model. getView inflates a row only when no recycled view is given and caches its ImageView
 * in a ViewHolder tag. On every bind it loads the item with 4dp rounded corners into that
 * ImageView.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.app.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LinkageBackgroundAdapter extends BaseAdapter {

    public List<Integer> mList;

    public LinkageBackgroundAdapter(List<Integer> list){
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinkageBackgroundAdapter.ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new LinkageBackgroundAdapter.ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkage_background, parent, false);
            viewHolder.iv = convertView.findViewById(R.id.iv);
            convertView.setTag(viewHolder);

            // Size is set only when a row is inflated, so recycled rows keep it. Width is half of
            // BLSettings.P_WIDTH after 48dp is taken off. For example, 1080px at density 3 gives
            // (1080 - 144) / 2 = 468px wide and 468 × 0.4431487 ≈ 207px high after the int cast.
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            final int width = (BLSettings.P_WIDTH - BLConvertUtils.dip2px(parent.getContext(), 48))/2;
            layoutParams.height = (int) (width * 0.4431487f);
            layoutParams.width = width;

            convertView.setLayoutParams(layoutParams);
        }else{
            viewHolder = (LinkageBackgroundAdapter.ViewHolder) convertView.getTag();
        }

        // The load runs on every bind, fresh or recycled, so Glide replaces whatever the reused
        // ImageView showed before.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(BLConvertUtils.dip2px(parent.getContext(), 4)));

        GlideApp.with(parent.getContext()).load(getItem(position)).apply(requestOptions).into(viewHolder.iv);
        return convertView;
    }

    /**
     * Caches the row's ImageView in the view tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView iv;
    }
}
