/*
 * Shows the devices passed in by the launching Intent under "INTENT_ARRAY" and opens
 * AddDeviceCommonActivity for the tapped one. onCreate inflates the layout and then calls
 * findView, setListener and initData in that order. The click listener reads the devices field
 * that initData fills, which is fine because item taps can only come after onCreate has returned.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.adapter.DeviceListAdapter;
import com.norvidor.lite.magichome.view.ItemClickListener;

import java.util.List;

public class ConfigDevListActivity extends TitleActivity {

    private ListView         listView;
    private DeviceListAdapter adapter;
    private List<BLDNADevice> devices;

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_devlist_layout);
        setTitle(R.string.str_add_device_list);

        showBlackBackButton();
        // findView must run first, because the next two calls both use listView.
        findView();
        setListener();
        initData();
    }

    private void findView() {
        listView = (ListView) findViewById(R.id.lv_config_dev_list);
    }

    private void initData() {
        // The list arrives as a Serializable extra, so the sender must put a serializable List of
        // BLDNADevice under this key, and the same list backs the adapter.
        devices = (List<BLDNADevice>) getIntent().getSerializableExtra(
                "INTENT_ARRAY");

        adapter = new DeviceListAdapter(context, devices);
        listView.setAdapter(adapter);
    }

    private void setListener() {

        listView.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // position indexes devices directly because the adapter shows this same list, and
                // the chosen device is handed on under "INTENT_DEVICE".
                BLDNADevice device = devices.get(position);
                Intent intent = new Intent();
                intent.setClass(context, AddDeviceCommonActivity.class);
                intent.putExtra("INTENT_DEVICE", device);
                startActivity(intent);
            }
        });
    }

}
