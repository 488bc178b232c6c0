/*
 * Shows each found device as one TextView row holding its name, two spaces and its MAC. A row view
 * is reused when the old view is a TextView, and otherwise built anew.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.util.List;

/**
 * Devices found on the local network after configuration: name and MAC.
 */
public class DeviceListAdapter extends BaseAdapter {

    private final Context context;
    private final List<BLDNADevice> devices;

    public DeviceListAdapter(Context context, List<BLDNADevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows. The list view asks getItem and
        // getView only for positions below this count, so those methods need no null check.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public BLDNADevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        BLDNADevice device = devices.get(position);
        row.setText(device.getName() + "  " + device.getMac());
        return row;
    }
}
