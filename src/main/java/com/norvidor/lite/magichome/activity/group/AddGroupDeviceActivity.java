/*
 * Lets the user pick devices of the current family and add them to a group, then returns the
 * chosen dids to the caller. onCreate reads a pid, a list of dids to exclude and a code value from
 * the intent, builds the list adapter, then loads modules from the local database and filters
 * them. Tapping a row flips its SelectableDevice flag and, through OnItemCheckListener, adds or
 * removes its module in selectedModules, which also decides whether the confirm button is enabled.
 * The confirm button starts AddGroupDevicesTask, which sends the selected devices with the "add"
 * action and, on error code 0, finishes with RESULT_OK and their dids.
 */
package com.norvidor.lite.magichome.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.http.data.BaseResult;
import com.norvidor.lite.magichome.http.data.Group.GroupDevInfo;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddGroupDeviceActivity extends TitleActivity {
    private RelativeLayout            deviceListLayout;
    private ListView                  deviceListView;
    private LinearLayout              emptyLayout;
    private Button                    sureButton;
    private DeviceSelectAdapter       adapter;
    /**
     * Pid from INTENT_DEVICE; its profile category decides which modules are listed, and
     * same-category modules with a different pid are shown disabled.
     */
    private String                    deviceType;
    /**
     * Dids from INTENT_DATA to leave out of the list; null when the extra is absent, which
     * filterModules allows for.
     */
    private ArrayList<String>         excludedDids;
    /**
     * The adapter receives this same list instance, so getAllModule refills it in place and
     * listener positions index straight into it.
     */
    private List<SelectableDevice>    items             = new ArrayList<SelectableDevice>();
    private TextView                  titleView2;
    private BLFamilyInfo              familyInfo;
    /**
     * Modules currently checked, in the order they were checked; the task receives this same list,
     * and its order is the order sent to the server.
     */
    private List<BLModuleInfo>        selectedModules   = new ArrayList<BLModuleInfo>();
    /**
     * Read from INTENT_CODE_DATA and passed unchanged to every group request.
     */
    private String                    codeData;
    private BLFamilyManagerPresenter  familyPresenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_choose_device_layout);
        showBlackBackButton();
        
        deviceType = getIntent().getStringExtra("INTENT_DEVICE");
        excludedDids = getIntent().getStringArrayListExtra("INTENT_DATA");
        codeData = getIntent().getStringExtra("INTENT_CODE_DATA");
        setTitle(R.string.str_add_device);
        // Must be non-null here, since getAllModule calls getFamilyId on it and only catches
        // SQLException.
        familyInfo = MainApplication.currentFamilyInfo;
        familyPresenter = new BLFamilyManagerPresenter(this, getHelper());
        Logger.debug("devicedid = " + codeData);
        
        // findView must come first because setListener and setupAdapter use its views, and
        // setupAdapter must run before getAllModule, which calls adapter.updateItems.
        findView();
        setListener();
        setupAdapter();
        getAllModule();
    }
    
    private void findView() {
        deviceListLayout = (RelativeLayout)findViewById(R.id.device_list_layout);
        deviceListView = (ListView)findViewById(R.id.device_list);
        sureButton = (Button)findViewById(R.id.sure);
        emptyLayout = (LinearLayout)findViewById(R.id.ne_scene_device);
        titleView2 = (TextView)findViewById(R.id.title);
    }
    
    private void setListener() {
        sureButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View notDoubleClickView) {
                new AddGroupDevicesTask(AddGroupDeviceActivity.this, codeData, selectedModules).executeOnExecutor(MainApplication.threadPool);
            }
        });
    }
    
    /**
     * Rebuilds items from the family's modules, with each entry starting unselected and enabled,
     * then filters them and refreshes the list and the button. The empty layout is only switched
     * on here, never back off.
     */
    private void getAllModule() {
        items.clear();
        List<BLModuleInfo> modules;
        try {
            modules = new BLModuleInfoDao(getHelper()).queryHomeModuleList(familyInfo.getFamilyId());
            if (modules == null) {
                modules = new ArrayList<BLModuleInfo>();
            }
            
            // 过滤掉子设备
            for (int number = 0; number < modules.size(); number++) {
                if (!TextUtils.isEmpty(modules.get(number).getSubDevId())) {
                    modules.remove(number);
                    // Stepping back after a removal makes the element that shifted into this index
                    // get checked as well: removing index 1 from [a, b, c] moves c to index 1.
                    number--;
                }
            }
            
            for (BLModuleInfo module : modules) {
                SelectableDevice entry = new SelectableDevice();
                entry.setSelected(false);
                entry.setModule(module);
                items.add(entry);
            }
            
            // Filtering runs after every entry is built and before the adapter is notified, so
            // removed rows are never drawn.
            filterModules();
            
            adapter.updateItems(items);
            updateSureButton();
            
            // Checked after filtering, so a family whose modules all fail the filters still shows
            // the empty layout.
            if (items.size() == 0) {
                deviceListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (SQLException e) {
        }
    }
    
    /**
     * Runs two passes over items. The first, only when the pid has a profile, keeps modules of the
     * same category, disables those with a different pid and drops those whose devicetypeflag is
     * 0x02. The second drops any module whose did is in excludedDids. When no profile is found,
     * only the exclusion pass runs.
     */
    private void filterModules() {
        String category;
        BLDevProfileInfo devProfileInfo;
        
        devProfileInfo = ProfileManager.queryProfileByPid(deviceType);
        
        category = BLDevSrvConstans.getCategory(devProfileInfo);
        if (devProfileInfo != null) {
            for (int number = 0; number < items.size(); number++) {
                BLDevProfileInfo devSubProfile;
                String subCategory;
                // Looks up by subDevId when it is set, otherwise by did; since getAllModule
                // already removed modules with a subDevId, the did branch is the one reached from
                // there.
                devSubProfile = ProfileManager.queryProfileByDid(TextUtils.isEmpty(items.get(number).getModule().getSubDevId())
                        ? items.get(number).getModule().getDid()
                        : items.get(number).getModule().getSubDevId());
                subCategory = BLDevSrvConstans.getCategory(devSubProfile);
                
                // A null category fails this test for every item, so the else branch empties the
                // list.
                if (category != null && category.equals(subCategory)) {
                    BLDeviceInfo deviceInfo = DeviceManager.getInstance(getApplicationContext())
                            .getDeviceInfo(items.get(number).getModule());
                    // A disabled row can still be removed by the flag check below; the two tests
                    // are independent.
                    if (!deviceInfo.getPid().equals(deviceType)) {
                        items.get(number).setEnabled(false);
                    }
                    
                    if (deviceInfo.getDevicetypeflag() == 0x02) {
                        items.remove(number);
                        number--;
                        continue;
                    }
                } else {
                    items.remove(number);
                    number--;
                    continue;
                }
            }
        }
        
        // 过滤排除的设备
        if (excludedDids != null && excludedDids.size() > 0) {
            for (int number = 0; number < items.size(); number++) {
                for (int number2 = 0; number2 < excludedDids.size(); number2++) {
                    if (excludedDids.get(number2).equals(items.get(number).getModule().getDid())) {
                        items.remove(number);
                        number--;
                        // Breaking out after a removal means an item is removed once even if its
                        // did appears twice in excludedDids, and the outer step back rechecks the
                        // shifted element.
                        break;
                    }
                }
            }
        }
    }
    
    private void setupAdapter() {
        // Positions come from the same list the adapter draws, so items.get(position) is the
        // tapped row's entry; unchecking removes the module object that checking added.
        adapter = new DeviceSelectAdapter(this, items, new OnItemCheckListener() {
            @Override
            public void onItemChecked(int position, boolean on) {
                if (on) {
                    selectedModules.add(items.get(position).getModule());
                } else {
                    selectedModules.remove(items.get(position).getModule());
                }
                
                updateSureButton();
            }
        });
        deviceListView.setAdapter(adapter);
        
        sureButton.setText(R.string.str_common_sure);
        titleView2.setVisibility(View.GONE);
    }
    
    /**
     * Enabled exactly when at least one module is checked; because getAllModule calls this before
     * any tap, the button starts disabled.
     */
    private void updateSureButton() {
        if (selectedModules.size() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }
    
    private interface OnItemCheckListener {
        public void onItemChecked(int position, boolean on);
    }
    
    /**
     * Keeps its own items reference, and getCount and getItem read it rather than the list given
     * to the superclass.
     */
    private class DeviceSelectAdapter extends ArrayAdapter<SelectableDevice> {
        private OnItemCheckListener        listener;
        private List<SelectableDevice>     items;
        private Context                    context;
        
        public DeviceSelectAdapter(Context context, List<SelectableDevice> items, OnItemCheckListener listener) {
            super(context, 0, 0, items);
            this.items = items;
            this.listener = listener;
            this.context = context;
        }
        
        /**
         * Swaps the list reference and redraws; getAllModule passes the same list the adapter
         * already holds.
         */
        public void updateItems(List<SelectableDevice> list) {
            this.items = list;
            notifyDataSetChanged();
        }
        
        private void loadIcon(ViewHolder holder, BLModuleInfo device) {
            // With no icon path the icon is cleared, so a recycled row does not keep the image it
            // last showed.
            if (!TextUtils.isEmpty(device.getIconPath())) {
                String devIcoPath = device.getIconPath();
                int resId = 0;
                resId = IconResolver.getIconResId(devIcoPath);
                // A nonzero id means the path maps to a bundled resource, which is loaded by id;
                // otherwise the path string itself is handed to Glide.
                if (resId != 0) {
                    Glide.with(context).load(resId).into(holder.icon);
                } else {
                    Glide.with(context).load(devIcoPath).into(holder.icon);
                }
            } else {
                Glide.with(context).load((String) null).into(holder.icon);
            }
        }
        
        /**
         * Holds a row's child views and is stored as the row's tag, so a recycled row skips the
         * findViewById calls.
         */
        private class ViewHolder {
            TextView        roomName;
            TextView        deviceName;
            ImageView       icon;
            ImageView       selectIcon;
            LinearLayout    infoLayout;
            FrameLayout     notChooseLayout;
        }
        
        public SelectableDevice getEntry(int posotion) {
            return items.get(posotion);
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.choose_on_off_device_list_item, null);
                holder.roomName = (TextView)convertView.findViewById(R.id.room_name);
                holder.deviceName = (TextView)convertView.findViewById(R.id.device_name);
                holder.icon = (ImageView)convertView.findViewById(R.id.device_icon);
                holder.infoLayout = (LinearLayout)convertView.findViewById(R.id.device_info);
                holder.selectIcon = (ImageView)convertView.findViewById(R.id.select_icon);
                holder.notChooseLayout = (FrameLayout)convertView.findViewById(R.id.not_choose);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            
            // Final copy so the click listener below can change this row's select icon directly
            // without a full rebind.
            final ViewHolder selectedHolder = holder;
            
            // Hidden on every bind, recycled rows included; this list never shows a room name.
            holder.roomName.setVisibility(View.GONE);
            
            final BLModuleInfo device = getEntry(position).getModule();
            holder.deviceName.setText(device.getName());
            
            loadIcon(holder, device);
            
            if (getEntry(position).isSelected()) {
                holder.selectIcon.setImageResource(R.mipmap.icon_selected);
            } else {
                holder.selectIcon.setImageResource(R.mipmap.icon_selected_un);
            }
            
            // Both branches set alpha and overlay visibility, so a recycled row never keeps the
            // state of the position it showed before.
            if (!getEntry(position).isEnabled()) {
                holder.selectIcon.setAlpha(0.5f);
                holder.notChooseLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setAlpha(1.f);
                holder.notChooseLayout.setVisibility(View.GONE);
            }
            
            // A new listener is set on every bind, replacing the one bound to the row's earlier
            // position. It flips the entry and its icon in place; a disabled row only shows a
            // toast and reports nothing.
            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (getEntry(position).isEnabled()) {
                        if (getEntry(position).isSelected()) {
                            selectedHolder.selectIcon.setImageResource(R.mipmap.icon_selected_un);
                            getEntry(position).setSelected(false);
                        } else {
                            selectedHolder.selectIcon.setImageResource(R.mipmap.icon_selected);
                            getEntry(position).setSelected(true);
                        }
                        // Reported after setSelected, so the listener receives the new state and
                        // updates selectedModules to match.
                        listener.onItemChecked(position, getEntry(position).isSelected());
                    } else {
                        ToastUtil.showToast(context, R.string.str_choose_same_pid);
                    }
                    
                }
            });
            
            return convertView;
        }
        
        @Override
        public SelectableDevice getItem(int position) {
            return getEntry(position);
        }
        
    }
    
    /**
     * Per-row state wrapped around a module: selected starts false and enabled starts true, and
     * filterModules is the only caller that disables it.
     */
    private static class SelectableDevice {
        private BLModuleInfo module;
        private boolean      selected = false;
        private boolean      enabled  = true;
        
        public BLModuleInfo getModule() {
            return module;
        }
        
        public void setModule(BLModuleInfo module) {
            this.module = module;
        }
        
        public boolean isSelected() {
            return selected;
        }
        
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        
        public boolean isEnabled() {
            return enabled;
        }
        
    }
    
    /**
     * Runs on MainApplication.threadPool: onPreExecute shows a loading dialog, doInBackground
     * sends one did and extend pair per selected module, and onPostExecute closes the dialog and
     * either returns the dids or shows the error.
     */
    private class AddGroupDevicesTask extends AsyncTask<Void, Void, BaseResult> {
        private List<BLModuleInfo> modules;
        private String             codeData;
        private Context            context;
        private LoadingDialog      progressDialog;
        
        public AddGroupDevicesTask(Context context, String codeData, List<BLModuleInfo> modules) {
            this.context = context;
            this.codeData = codeData;
            this.modules = modules;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.createDialog(context, R.string.cube_ptr_refreshing);
            progressDialog.show();
        }
        
        @Override
        protected BaseResult doInBackground(Void... arg0) {
            List<GroupDevInfo> deviceIds = new ArrayList<GroupDevInfo>();
            for (int number = 0; number < modules.size(); number++) {
                GroupDevInfo devInfo = new GroupDevInfo();
                devInfo.setDid(modules.get(number).getDid());
                devInfo.setExtend(modules.get(number).getExtend());
                deviceIds.add(devInfo);
            }
            
            // Both this request and the retry send the same deviceIds list built above.
            BaseResult baseResult = GroupCreator.requestGroupDevice(context, "add", codeData, deviceIds);
            // on error -2014, reload the family data and retry once
            if (baseResult != null && baseResult.getError() == -2014) {
                familyPresenter.loadFamilyData(MainApplication.currentFamilyInfo.getFamilyId());
                // Only one retry is made; its result is returned whatever its error code.
                baseResult = GroupCreator.requestGroupDevice(context, "add", codeData, deviceIds);
            }
            return baseResult;
        }
        
        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            
            // Dismissed before the result is handled, so the dialog closes on success and on
            // failure alike.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            
            // Success needs a non-null result with error 0; the returned dids keep the same order
            // as the request.
            if (result != null && result.getError() == 0) {
                ArrayList<String> deviceDids = new ArrayList<String>();
                for (int number = 0; number < modules.size(); number++) {
                    deviceDids.add(modules.get(number).getDid());
                }
                
                Intent intent = new Intent();
                intent.putStringArrayListExtra("INTENT_DATA", deviceDids); // 返回选中的did
                setResult(Activity.RESULT_OK, intent);
                back();
            } else {
                
                // A null result closes the dialog without any message and leaves the activity open
                // with its selection intact.
                if (result != null) {
                    // The shown text comes from BLHttpErrCode, given both the error code and the
                    // server's message.
                    String errorMsg = BLHttpErrCode.getErrorMsg(AddGroupDeviceActivity.this, result.getError(),
                            result.getMsg());
                    CommonUtils.showToast(AddGroupDeviceActivity.this, errorMsg);
                }
            }
        }
    }
}
