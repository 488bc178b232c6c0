/*
 * Shows a device's MAC address and lists the sub-device modules attached to it. The device comes
 * from an intent extra. All of the current family's home modules are read from the database and
 * filtered to those with the same did and a non-empty sub-device id. A small ArrayAdapter then
 * shows each one's name and formatted sub-device id.
 */
package com.norvidor.lite.magichome.activity.device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主设备信息页面
 */
public class MasterinfoActivity extends TitleActivity {
    private BLDeviceInfo deviceInfo;
    private ListView clientList;
    private TextView masterDid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_info_layout);
        showBlackBackButton();
        setTitle(R.string.str_device_type);
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        // Must run before initView, which uses both views.
        findView();
        initView();
    }

    /**
     * 初始化并加载信息
     */
    private void initView() {
        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            List<BLModuleInfo> moduleInfoList = new ArrayList<>();
            // The family comes from MainApplication.currentFamilyInfo, not from the intent.
            List<BLModuleInfo> moduleInfos = moduleInfoDao.queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            for (int i = 0; i < moduleInfos.size(); i++) {
                // Only rows with a matching did and a non-empty sub-device id are kept, so the
                // device's own module is not listed.
                if (moduleInfos.get(i).getDid().equals(deviceInfo.getDid()) &&
                        !TextUtils.isEmpty(moduleInfos.get(i).getSubDevId())) {
                    Logger.info("moduleInfos.get(i) = " + JSON.toJSONString(moduleInfos.get(i)));
                    moduleInfoList.add(moduleInfos.get(i));
                }
            }
            // If nothing matches, the adapter gets an empty list and no rows show.
            ModuleAdapter adapter = new ModuleAdapter(this, moduleInfoList);
            clientList.setAdapter(adapter);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        masterDid.setText(deviceInfo.getMac());
    }

    private void findView() {
        clientList = (ListView) findViewById(R.id.client_list);
        masterDid = (TextView) findViewById(R.id.master_did);
    }

    /**
     * A static nested class, so it holds no reference to the activity; it gets its context through
     * the constructor.
     */
    private static class ModuleAdapter extends ArrayAdapter<BLModuleInfo> {
        private static class ViewHolder {
            TextView nameView;
            TextView didView;
        }

        private LayoutInflater inflater;

        public ModuleAdapter(Context context, List<BLModuleInfo> deviceList) {
            // The resource ids are 0 because getView inflates its own row layout and never uses
            // the default one.
            super(context, 0, 0, deviceList);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its views are stored in a ViewHolder tag; a recycled row
            // reuses the stored views and skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_master_info_item_layout, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.devicename);
                holder.didView = (TextView) convertView.findViewById(R.id.devicemac);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(getItem(position).getName());
            holder.didView.setText(CommonUtils.formatDeviceId(getItem(position).getSubDevId()));
            return convertView;
        }
    }
}
