/*
 * Adapts a list of SDK device objects to list rows that show each device's name. getView inflates
 * a row only when no recycled view is offered, caches its child views in a tagged holder, and on
 * every call writes the name of the device at that position. The list is read through the
 * reference given to the constructor.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.R;

import java.util.List;

public class DevListCommonAdapter extends BaseAdapter {

    private Context mContext;
    private List<BLDNADevice> mDeviceList;

    public DevListCommonAdapter(Context context, List<BLDNADevice> deviceList) {
        mContext = context;
        mDeviceList = deviceList;
    }

    @Override
    public int getCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return mDeviceList.size();
    }

    @Override
    public BLDNADevice getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dev_list_item_commom_layout, null);
            vh.deviceIcon = (ImageView) convertView.findViewById(R.id.dev_icon);
            vh.deviceName = (TextView) convertView.findViewById(R.id.dev_name);
            // Storing the holder as the tag lets recycled rows skip the view lookups.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Recycled rows are rebound here, so the old name never lingers.
        vh.deviceName.setText(getItem(position).getName());

        return convertView;
    }

    /**
     * Caches one row's child views for reuse.
     */
    private class ViewHolder {
        ImageView  deviceIcon;
        TextView   deviceName;
    }

}
