/*
 * Shows a list of SDK device objects in an adapter-backed list widget, one row per device in list
 * order, with each row showing the device's name. Rows are inflated once and then recycled.
 * getView stores the looked-up child views in a holder kept as the row's tag, so later binds only
 * reset the text. The adapter keeps the caller's list reference, so it reads that same list on
 * every call.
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

public class DevListCommomAdapter extends BaseAdapter {
    
    private Context               mContext;
    private List<BLDNADevice>     mDeviceList;
    
    public DevListCommomAdapter(Context context, List<BLDNADevice> deviceList) {
        mContext = context;
        mDeviceList = deviceList;
    }
    
    @Override
    public int getCount() {
        // The list must not be null, since it is dereferenced directly.
        return mDeviceList.size();
    }
    
    @Override
    public BLDNADevice getItem(int position) {
        return mDeviceList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id stays tied to a device only while the list
        // order is unchanged.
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
            // The holder is attached to the row so a recycled convertView can hand it back without
            // new findViewById calls.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        
        // Runs for both new and recycled rows, so the previous device's name is always replaced.
        vh.deviceName.setText(getItem(position).getName());
        
        return convertView;
    }
    
    private class ViewHolder {
        ImageView  deviceIcon;
        TextView   deviceName;
    }
    
}
