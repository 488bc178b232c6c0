/*
 * Lets the user pick devices from the current family to join into a group started from one module,
 * then creates the group in the background and opens the new group's page. onCreate reads the
 * starting device and module from the intent and builds the list from the database. It then
 * filters the list down to main devices of the starting device's category, and disables those with
 * a different pid. Row taps toggle each item's selected flag in the adapter, and a callback keeps
 * the activity's selectedModules list in step. The confirm button hands that list to
 * CreateGroupTask, which names and creates the group, retries once on one error code, and on
 * success looks up the new module and navigates to it.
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

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.Group.CreateGroupResult;
import com.norvidor.lite.magichome.http.data.Group.GroupDevInfo;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupChooseDeviceActivity extends TitleActivity {

    private RelativeLayout         deviceListLayout;
    private LinearLayout           sceneDeviceLayout;
    private Button                 sureButton;
    /**
     * Device passed in the intent. Its pid decides which same-category rows stay enabled, and it
     * is handed to GroupCreator.
     */
    private BLDeviceInfo           deviceInfo;
    /**
     * Module the group is started from. It is preselected, cannot be deselected, and supplies the
     * group's name, family and room.
     */
    private BLModuleInfo           moduleInfo;
    private BLFamilyInfo           familyInfo;
    private BLFamilyManagerPresenter familyPresenter;

    /**
     * The same list object is given to the adapter, so removals made by filterDevicesByCategory
     * also change what the adapter shows.
     */
    private List<GroupDeviceItem> deviceItems = new ArrayList<>();

    /**
     * Modules to put in the group, in selection order. The starting module is added first by
     * loadDevices.
     */
    private List<BLModuleInfo>     selectedModules     = new ArrayList<>();
    private ListView               deviceListView;
    private DeviceChooseAdapter    adapter;

    /**
     * Setup order matters: views must be found before listeners are set, and the adapter must
     * exist before loadDevices calls updateItems on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_choose_device_layout);
        showBlackBackButton();
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        Logger.debug("deviceInfo = "+ JSON.toJSONString(deviceInfo));
        setTitle(R.string.str_chones_device_scene_add);
        familyInfo = MainApplication.currentFamilyInfo;
        familyPresenter = new BLFamilyManagerPresenter(this, getHelper());

        findView();
        setListener();
        initAdapter();

        loadDevices();
    }

    private void findView() {
        deviceListLayout = (RelativeLayout) findViewById(R.id.device_list_layout);
        deviceListView = (ListView) findViewById(R.id.device_list);
        sureButton = (Button) findViewById(R.id.sure);
        sceneDeviceLayout = (LinearLayout) findViewById(R.id.ne_scene_device);
    }

    private void setListener() {
        sureButton.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {

                // The button is enabled once one module is selected, but a group needs at least
                // two. With only the preselected start module (size 1) this shows a toast; after
                // one more row is checked (size 2) the task runs.
                if (selectedModules.size() > 1) {
                    new CreateGroupTask(GroupChooseDeviceActivity.this, selectedModules)
                        .executeOnExecutor(MainApplication.threadPool);
                } else {
                    ToastUtil.show(GroupChooseDeviceActivity.this, R.string.str_create_group_need_two_device);
                }

            }
        });
    }

    private void initAdapter() {

        adapter = new DeviceChooseAdapter(this, deviceItems, moduleInfo, new OnItemCheckListener() {

            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // Add and remove work on the module object of the tapped row. Removal drops the
                // first element equal to it.
                if (isChecked) {
                    selectedModules.add(deviceItems.get(position).getModuleInfo());
                } else {
                    selectedModules.remove(deviceItems.get(position).getModuleInfo());
                }
                updateSureButtonState();
            }
        });

        deviceListView.setAdapter(adapter);

    }

    /**
     * Enables the button for any non-empty selection, so it is already enabled after loading
     * because of the preselected module.
     */
    private void updateSureButtonState() {
        if (selectedModules.size() > 0) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    private void loadDevices() {
        // Clearing first makes a second call rebuild the list instead of appending to it.
        deviceItems.clear();

        if (moduleInfo != null) {
            selectedModules.add(moduleInfo);
        }

        try {
            // Both DAO results may be null and are replaced with empty lists, so the loops below
            // run zero times instead of failing.
            List<BLModuleInfo> moduleInfolist = new BLModuleInfoDao(getHelper())
                    .queryHomeModuleList(familyInfo.getFamilyId());
            List<BLRoomInfo> arraylist = new BLRoomInfoDao(getHelper()).queryAllRoomList();
            if (moduleInfolist == null) {
                moduleInfolist = new ArrayList<BLModuleInfo>();
            }

            if (arraylist == null) {
                arraylist = new ArrayList<BLRoomInfo>();
            }

            for (int i = 0; i < moduleInfolist.size(); i++) {
                GroupDeviceItem item = new GroupDeviceItem();

                // Marks the starting module's row as selected, so its checked icon matches its
                // presence in selectedModules.
                if (moduleInfolist.get(i).getDid().equals(moduleInfo.getDid())){
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
                item.setModuleInfo(moduleInfolist.get(i));
                // The loop does not stop at the first match, so if several rooms share a roomId
                // the last one's name is shown.
                for (int j = 0; j < arraylist.size(); j++) {
                    if (moduleInfolist.get(i).getRoomId().equals(arraylist.get(j).getRoomId())) {
                        item.setRoomName(arraylist.get(j).getName());
                    }
                }

                deviceItems.add(item);
            }

            // Filtering runs only when there is something to filter. It removes items in place, so
            // the empty check below sees the filtered count.
            if (deviceItems.size() > 0) {
                filterDevicesByCategory();
            }

            adapter.updateItems(deviceItems);

            updateSureButtonState();
            // When the list ends up empty, whether from no modules or after filtering, the list
            // layout is swapped for the empty-state layout.
            if (deviceItems.size() == 0) {
                deviceListLayout.setVisibility(View.GONE);
                sceneDeviceLayout.setVisibility(View.VISIBLE);
            }

        } catch (SQLException e) {

            e.printStackTrace();
            // A database failure shows the same empty-state layout as an empty list.
            deviceListLayout.setVisibility(View.GONE);
            sceneDeviceLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Finishes every activity in ActivityStack.activities except HomePageActivity instances. This
     * is called right after the device page is started.
     */
    private void finishOtherActivities() {
        for (Activity activity : ActivityStack.activities) {
            if (!(activity instanceof HomePageActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Row model for the list. selected mirrors the checkbox, and enabled is cleared for
     * same-category devices whose pid differs from the starting device.
     */
    private static class GroupDeviceItem{
        private boolean       selected = false;
        private boolean       enabled = true;
        private String        roomName;

        private BLModuleInfo moduleInfo;

        public void setRoomName(String name) {
            this.roomName = name;
        }

        public String getRoomName() {
            return roomName;
        }

        public BLModuleInfo getModuleInfo() {
            return this.moduleInfo;
        }

        public void setModuleInfo(BLModuleInfo arg0) {
            this.moduleInfo = arg0;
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
     * Callback from the adapter to the activity, fired after a row's selected flag has been
     * toggled.
     */
    private interface OnItemCheckListener {
        public void onItemChecked(int position, boolean isChecked);
    }

    /**
     * Adapter over the activity's deviceItems list. getCount, getItem and getView all read the
     * items field instead of ArrayAdapter's own storage.
     */
    private class DeviceChooseAdapter extends ArrayAdapter {

        private List<GroupDeviceItem> items;
        private OnItemCheckListener listener;

        private BLModuleInfo currentModuleInfo;

        private Context context;

        public DeviceChooseAdapter(Context context, List<GroupDeviceItem> items, BLModuleInfo info ,
                OnItemCheckListener listener) {
            super(context, 0, 0, items);
            this.items = items;
            this.listener = listener;
            this.currentModuleInfo = info;
            this.context = context;
        }

        /**
         * Only swaps the reference and redraws. The activity passes the same list instance it
         * already shares.
         */
        public void updateItems(List<GroupDeviceItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * With an empty icon path the view is cleared.
         */
        private void bindIcon(ViewHolder holder, BLModuleInfo info) {
            if (!TextUtils.isEmpty(info.getIconPath())) {
                String arg0 = info.getIconPath();
                // Built-in icon names map to a local resource, anything else is loaded as a path
                int resId = IconResolver.getResId(arg0);
                if (resId != 0) {
                    Glide.with(context).load(resId).into(holder.deviceIconView);

                } else {
                    Glide.with(context).load(arg0).into(holder.deviceIconView);
                }
            } else {
                Glide.with(context).load((String) null).into(holder.deviceIconView);
            }
        }

        @Override
        public Object getItem(int arg0) {
            return getItemAt(arg0);
        }

        /**
         * Index is a list position from getView. Out-of-range values throw from List.get.
         */
        public GroupDeviceItem getItemAt(int index) {

            return items.get(index);
        }

        @Override
        public int getCount() {

            return items.size();
        }

        /**
         * Rows are recycled through the ViewHolder stored in the tag. Every bind therefore sets
         * text, icon, selection image, alpha and overlay in both branches, so no state leaks from
         * a previous row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = getLayoutInflater().inflate(
                        R.layout.choose_group_device_list_item, null);
                holder.roomNameView = (TextView) convertView.findViewById(R.id.room_name);

                holder.deviceNameView = (TextView) convertView.findViewById(R.id.device_name);

                holder.deviceIconView = (ImageView) convertView.findViewById(R.id.device_icon);

                holder.deviceInfoView = (LinearLayout) convertView.findViewById(R.id.device_info);
                holder.selectIconView = (ImageView) convertView.findViewById(R.id.select_icon);
                holder.notChooseView = (FrameLayout) convertView.findViewById(R.id.not_choose);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            holder.roomNameView.setText(getItemAt(position).getRoomName());

            BLModuleInfo moduleInfo = getItemAt(position).getModuleInfo();

            holder.deviceNameView.setText(moduleInfo.getName());

            bindIcon(holder, moduleInfo);

            // Selection is drawn from the item's flag, not from selectedModules. The two are kept
            // in step by the click handler and the callback.
            if (getItemAt(position).isSelected()) {
                holder.selectIconView.setImageResource(R.mipmap.icon_selected);
            } else {
                holder.selectIconView.setImageResource(R.mipmap.icon_selected_un);
            }

            // Disabled rows are dimmed and get the not-choose overlay, but they stay clickable so
            // the tap below can explain why they can't be picked.
            if (!getItemAt(position).isEnabled()){
                holder.selectIconView.setAlpha(0.5f);
                holder.notChooseView.setVisibility(View.VISIBLE);
            }else {
                holder.selectIconView.setAlpha(1.0f);
                holder.notChooseView.setVisibility(View.GONE);
            }

            final ViewHolder finalHolder = holder;
            // The listener is replaced on every bind, so it always captures the position currently
            // shown in this recycled view.
            holder.deviceInfoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The device the group is created from cannot be deselected
                    if(null!=currentModuleInfo && getItemAt(position).moduleInfo.getDid().equals(currentModuleInfo.getDid())){

                            ToastUtil.show(context, R.string.str_cannot_remove_choose);
                    }else if (!getItemAt(position).isEnabled()){

                        ToastUtil.show(context, R.string.str_choose_same_pid);

                    } else {

                        // The icon is flipped directly on the held views without
                        // notifyDataSetChanged, and only then is the activity told the new state.
                        if (getItemAt(position).isSelected()){

                            finalHolder.selectIconView.setImageResource(R.mipmap.icon_selected_un);
                            getItemAt(position).setSelected(false);
                        } else {
                            finalHolder.selectIconView.setImageResource(R.mipmap.icon_selected);
                            getItemAt(position).setSelected(true);
                        }


                        listener.onItemChecked(position, getItemAt(position).isSelected());
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {

            TextView            roomNameView;

            TextView            deviceNameView;

            ImageView           deviceIconView;

            ImageView           selectIconView;

            LinearLayout        deviceInfoView;

            FrameLayout         notChooseView;

        }

    }

    // Keeps only main devices of the same category; those with another pid stay listed but disabled
    private void filterDevicesByCategory() {
        // A sub-device is looked up by its subDevId, otherwise by its did. If no profile is found,
        // the method leaves the list unfiltered.
        BLDevProfileInfo info = ProfileManager.getProfileByDid(TextUtils.isEmpty(moduleInfo.getSubDevId()) ? moduleInfo.getDid() : moduleInfo.getSubDevId());
        String category = BLDevSrvConstans.getCategory(info);
        if (info != null) {
            // After each removal, i is decremented so the element shifted into slot i is checked
            // next. For example, with [subdevice A, same-category B, other-category C], A is
            // removed and B is checked at index 0 and kept, then C is removed at index 1, leaving
            // [B].
            for (int i = 0; i < deviceItems.size(); i++) {
                if (!TextUtils.isEmpty(deviceItems.get(i).getModuleInfo().getSubDevId())) {
                    deviceItems.remove(i);
                    i--;
                } else {
                    BLDeviceInfo deviceInfo = DeviceManager.getInstance(this)
                            .getDeviceInfo(deviceItems.get(i).getModuleInfo());
                    BLDevProfileInfo devProfileInfo = ProfileManager.getProfileByPid(deviceInfo.getPid());
                    String category_this = BLDevSrvConstans.getCategory(devProfileInfo);
                    // A null category for the starting device means no main device matches, so
                    // every row is removed.
                    if (category != null && category.equals(category_this)) {
                        if (!deviceInfo.getPid().equals(this.deviceInfo.getPid())) {
                            deviceItems.get(i).setEnabled(false);
                        }

                        // Same-category devices with devicetypeflag 2 are removed even though the
                        // disabled flag may already have been set above.
                        if (deviceInfo.getDevicetypeflag() == 2) {
                            deviceItems.remove(i);
                            i--;
                        }
                    } else {
                        deviceItems.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Runs group creation off the main thread: a loading dialog is shown in onPreExecute, the
     * network and database work runs in doInBackground, and the result is handled on the main
     * thread in onPostExecute.
     */
    private class CreateGroupTask extends AsyncTask<Void, Void, CreateGroupResult>{

        private Context context;
        private List<BLModuleInfo> modules;

        private LoadingDialog progressDialog;

        public CreateGroupTask(Context arg0, List<BLModuleInfo> arg1){
            this.context = arg0;
            this.modules = arg1;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = LoadingDialog.create(context, R.string.str_creating_group);

            progressDialog.show();
        }

        @Override
        protected CreateGroupResult doInBackground(Void... arg0) {
            List<GroupDevInfo>devInfos = new ArrayList<>();

            // Each selected module contributes its did and extend to the member list, in selection
            // order.
            for (int i = 0; i < modules.size(); i++) {
                GroupDevInfo devInfo = new GroupDevInfo();
                devInfo.setDid(modules.get(i).getDid());
                devInfo.setExtend(modules.get(i).getExtend());
                devInfos.add(devInfo);
            }

            BLModuleInfo moduleInfo = new BLModuleInfo();

            // The base name is the starting module's name followed by the localized group word.
            String groupName = GroupChooseDeviceActivity.this.moduleInfo.getName()
                + getResources().getString(R.string.str_group);
            // Append "(n)" until the name is not taken yet
            if(isGroupNameExists(groupName)) {
                int suffix = 0;
                String candidate;
                // The first pass tests the plain name. Each later pass increments suffix first, so
                // the first suffixed candidate is "(1)". If "…Group" and "…Group(1)" both exist,
                // suffix reaches 2 and "…Group(2)" is used. Each test queries the database again.
                for (candidate = groupName; isGroupNameExists(candidate); candidate = groupName + "("+suffix+")") {
                    suffix++;
                }
                groupName = candidate;
            }
            moduleInfo.setName(groupName);
            moduleInfo.setFamilyId(GroupChooseDeviceActivity.this.moduleInfo.getFamilyId());
            // Fixed values for the new group module: icon and extend "type_GroupDevice", type 3,
            // flag 0, followDev 1. Family and room are copied from the starting module.
            moduleInfo.setIconPath("type_GroupDevice");
            moduleInfo.setType(3);
            moduleInfo.setExtend("type_GroupDevice");
            moduleInfo.setFlag(0);
            moduleInfo.setFollowDev(1);
            moduleInfo.setRoomId(GroupChooseDeviceActivity.this.moduleInfo.getRoomId());

            CreateGroupResult result = GroupCreator.createGroup(context, deviceInfo, moduleInfo, devInfos);

            Logger.debug("result = "+JSON.toJSONString(result));

            // Status 0 is treated as success, and family info is reloaded. A null result or any
            // other status or error skips the reload and is returned as is.
            if (result != null && result.getStatus() == 0){
                familyPresenter.loadFamilyInfo("魔法家",true);
            } else if (result != null && result.getError() == -2014) {

                // Reload the family data and try once more
                familyPresenter.loadFamilyInfo("魔法家",true);
                // The retry uses the same name and member list. Its result replaces the first one,
                // whether it succeeds or not.
                result = GroupCreator.createGroup(context, deviceInfo, moduleInfo, devInfos);
                if (result != null && result.getStatus() == 0) {
                    familyPresenter.loadFamilyInfo("魔法家", true);
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(CreateGroupResult result) {
            super.onPostExecute(result);
            // The dialog is dismissed before branching, so it closes on success and on failure
            // alike.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null && result.getStatus() == 0) {

                try {
                    // The new group is found by the did in the result, limited to the current
                    // family.
                    List<BLModuleInfo>modules = new BLModuleInfoDao(
                        GroupChooseDeviceActivity.this.getHelper()).queryModuleInfoByDeviceId(
                        result.getDid(), MainApplication.currentFamilyInfo.getFamilyId());

                    if (modules == null){
                        modules = new ArrayList<BLModuleInfo>();
                    }

                    Logger.debug("list = "+JSON.toJSONString(modules));

                    // Navigation happens only for exactly one match. Otherwise the screen stays
                    // open with no message; on a query error the screen is closed.
                    if (modules.size() == 1){

                        // Set before navigating and also on the error path, so other screens can
                        // tell that the group list changed.
                        AppState.groupChanged = true;

                        BLDeviceInfo deviceInfo = DeviceManager.getInstance(
                            getApplicationContext()).getDeviceInfo(modules.get(0));

                        openDeviceH5Page(modules.get(0), deviceInfo);

                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    AppState.groupChanged = true;
                    finish();
                }
            } else {
                // Covers both a null result and a non-zero status.
                ToastUtil.show(GroupChooseDeviceActivity.this, R.string.str_create_group_fail);
            }

        }

    }

    /**
     * Reports a clash only for modules in the current family that have both the same name and a
     * non-null did. A database error counts as no clash, so the name in question is used.
     */
    private boolean isGroupNameExists (String name) {
        try {
        List<BLModuleInfo> infos = new BLModuleInfoDao(getHelper())
            .queryHomeModuleList(familyInfo.getFamilyId());

        if (infos == null ) {
            infos = new ArrayList<>();
        }
            for (BLModuleInfo moduleInfo : infos) {
                if (moduleInfo.getName().equals(name) && moduleInfo.getDid() != null) {
                return true;
            }
        }
        } catch (SQLException e) {
            e.printStackTrace();

        }

        return false;
    }

    /**
     * Opens the device page in group mode with the new module and its device.
     * finishOtherActivities then clears the other screens listed in ActivityStack, keeping
     * HomePageActivity.
     */
    private void openDeviceH5Page(BLModuleInfo moduleInfo, BLDeviceInfo deviceInfo){
        Intent mainIntent = new Intent();
        mainIntent.setClass(GroupChooseDeviceActivity.this, DeviceH5Activity.class);

        mainIntent.putExtra("INTENT_GROUP", true);

        mainIntent.putExtra("INTENT_MODEL", moduleInfo);
        mainIntent.putExtra("INTENT_DEVICE", deviceInfo);
        startActivity(mainIntent);
        finishOtherActivities();
    }
}
