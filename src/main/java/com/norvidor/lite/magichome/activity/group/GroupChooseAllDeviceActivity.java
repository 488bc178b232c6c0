/*
 * Lists the current family's devices and creates a device group from two or more of them that
 * share a product id (pid). loadDevices reads modules and rooms from the local database.
 * filterModules drops sub devices and unsupported devices and orders the rest by pid.
 * DeviceAdapter shows the rows, and its clicks update selectedModules through OnItemCheckListener.
 * After a first check, rows whose pid differs from the clicked row are disabled. The confirm
 * button runs CreateGroupTask on the app thread pool, which names and creates the group, reloads
 * family info, opens the group's detail page on success and finishes other activities except the
 * home page.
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

/**
 * We choose all devices that we want to create group.
 */
public class GroupChooseAllDeviceActivity extends TitleActivity {

    /**
     * Rows shown in the list. The adapter holds this same list object, so loadDevices and
     * filterModules change it in place and then call setItems to refresh the view.
     */
    private List<ChooseItem> chooseItems = new ArrayList<>();

    private RelativeLayout deviceListLayout;

    private LinearLayout emptyLayout;

    private ListView deviceListView;

    private Button sureButton;

    private DeviceAdapter adapter;

    /**
     * Family whose modules are listed, taken from MainApplication when the activity is created;
     * loadDevices and isNameTaken both query by its id.
     */
    private BLFamilyInfo familyInfo;

    /**
     * Checked modules in click order. CreateGroupTask takes its name, family, room and main device
     * from the first entry, and receives this list itself rather than a copy.
     */
    private List<BLModuleInfo> selectedModules = new ArrayList<>();

    /**
     * Used by CreateGroupTask to reload family info after a group is created.
     */
    private BLFamilyManagerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_choose_device_layout);
        showBlackBackButton();
        setTitle(R.string.str_chones_device_scene_add);
        familyInfo = MainApplication.currentFamilyInfo;

        presenter = new BLFamilyManagerPresenter(this, getHelper());
        // Order matters: initView must find the views before setListener and initAdapter use them,
        // and the adapter must exist before loadDevices calls setItems.
        initView();
        setListener();
        initAdapter();

        loadDevices();

    }

    private void initView() {
        deviceListLayout = (RelativeLayout) findViewById(R.id.device_list_layout);
        deviceListView = (ListView) findViewById(R.id.device_list);
        sureButton = (Button) findViewById(R.id.sure);
        emptyLayout = (LinearLayout) findViewById(R.id.ne_scene_device);
    }

    private void setListener() {
        sureButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // With fewer than two checked modules a toast is shown instead of starting the
                // task.
                if (selectedModules.size() > 1) {
                    new CreateGroupTask(GroupChooseAllDeviceActivity.this, selectedModules).executeOnExecutor(MainApplication.threadPool);
                } else {
                    ToastUtil.show(GroupChooseAllDeviceActivity.this, R.string.str_create_group_need_two_device);
                }
            }
        });
    }


    private void initAdapter() {
        // The listener keeps selectedModules in step with each row's checked flag, adding the
        // module on check and removing it on uncheck, then recomputes which rows stay enabled.
        adapter = new DeviceAdapter(this, chooseItems, new OnItemCheckListener() {

            @Override
            public void onItemCheck(int position, boolean isCheck) {
                if (isCheck) {
                    selectedModules.add(chooseItems.get(position).getModule());
                } else {
                    selectedModules.remove(chooseItems.get(position).getModule());
                }
                updateSelectionState(position);
            }

        });
        deviceListView.setAdapter(adapter);
    }

    /**
     * While anything is selected, disables every row whose pid differs from the pid of the row at
     * position. Rows are enabled again only when the selection becomes empty, which also disables
     * the button. Example: checking a pid A row greys all pid B rows, and unchecking it again
     * leaves nothing selected, so every row is enabled. The pid lookups rely on filterModules
     * having dropped rows without device info.
     */
    private void updateSelectionState(int position) {
        if (selectedModules.size() > 0) {
            sureButton.setEnabled(true);
            String mPID = DeviceManager.get(getApplicationContext()).getDeviceInfo(chooseItems.get(position).getModule()).getPid();
            for (int i = 0; i < chooseItems.size(); i++) {
                String pid = DeviceManager.get(getApplicationContext()).getDeviceInfo(chooseItems.get(i).getModule()).getPid();
                if (!pid.equals(mPID)) {
                    chooseItems.get(i).setEnabled(false);
                }
            }
            adapter.setItems(chooseItems);
        } else {
            sureButton.setEnabled(false);
            for (int j = 0; j < chooseItems.size(); j++) {
                chooseItems.get(j).setEnabled(true);
            }
            adapter.setItems(chooseItems);
        }

    }

    /**
     * Builds one unchecked ChooseItem per module of the family. It attaches the name of the room
     * whose id matches the module's room id; if several match, the last one wins. Null query
     * results become empty lists. An SQLException is only printed, and the adapter is then not
     * refreshed.
     */
    private void loadDevices() {
        chooseItems.clear();
        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            BLRoomInfoDao roomInfoDao = new BLRoomInfoDao(getHelper());

            List<BLModuleInfo> moduleInfos = moduleInfoDao.queryHomeModuleList(familyInfo.getFamilyId());
            List<BLRoomInfo> roomInfos = roomInfoDao.queryAllRoomList();

            if (null == moduleInfos) {
                moduleInfos = new ArrayList<BLModuleInfo>();
            }
            if (null == roomInfos) {
                roomInfos = new ArrayList<BLRoomInfo>();
            }

            for (int i = 0; i < moduleInfos.size(); i++) {
                ChooseItem item = new ChooseItem();
                item.setChecked(false);
                item.setModule(moduleInfos.get(i));
                for (int j = 0; j < roomInfos.size(); j++) {
                    if (moduleInfos.get(i).getRoomId().equals(roomInfos.get(j).getRoomId())) {
                        item.setRoomName(roomInfos.get(j).getName());
                    }
                }
                chooseItems.add(item);
            }
            if (chooseItems.size() > 0) {
                filterModules();
            }
            adapter.setItems(chooseItems);
            // The empty check runs after filtering, so a family whose modules were all filtered
            // out also shows the empty layout.
            if (chooseItems.size() == 0) {
                deviceListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first pass removes rows with a sub device id, rows without device info, rows whose
     * devicetypeflag is 2, and rows whose profile is missing, has a protocol containing "15" or
     * matches BLDevSrvConstans.isRM. After each remove, i-- keeps the index on the element that
     * shifted into slot i. Example: removing index 2 of [a,b,c,d] moves d to 2, and i-- followed
     * by i++ checks index 2 again.
     */
    private void filterModules() {
        // Drop sub devices, unknown devices and unsupported device types
        for (int i = 0; i < chooseItems.size(); i++) {
            if (!TextUtils.isEmpty(chooseItems.get(i).getModule().getSubDevId())) {
                chooseItems.remove(i);
                i--;
            } else {
                BLDeviceInfo deviceInfo = DeviceManager.get(this).getDeviceInfo(chooseItems.get(i).getModule());
                if (deviceInfo == null) {
                    chooseItems.remove(i);
                    i--;
                } else if (deviceInfo.getDevicetypeflag() == 2) {
                    chooseItems.remove(i);
                    i--;
                } else {
                    BLDevProfileInfo profileInfo = ProfileManager.getProfile(deviceInfo.getPid());
                    if (profileInfo == null || profileInfo.getProtocol().contains(
                            "15") || BLDevSrvConstans.isRM(profileInfo)) {
                        chooseItems.remove(i);
                        i--;
                    }
                }
            }
        }

        Logger.log("checkModuleInfos:" + JSON.toJSONString(chooseItems));
        // Group the remaining items by product id
        List<ChooseItem> checkInfos = new ArrayList<ChooseItem>();
        // Gathers rows by pid while keeping first-seen order. Example: [A1(P), B1(Q), A2(P)]
        // gives, at i=0, A1 and A2 (every later row with pid P). At i=1 it adds B1. At i=2 it
        // skips A2, whose did is already collected. The result is [A1, A2, B1].
        if (chooseItems.size() > 0) {
            for (int i = 0; i < chooseItems.size(); i++) {
                boolean isAdd = true;
                for (int j = 0; j < checkInfos.size(); j++) {
                    if (checkInfos.get(j).getModule().getDid().equals(chooseItems.get(i).getModule().getDid())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    BLDeviceInfo deviceInfo = DeviceManager.get(getApplicationContext()).getDeviceInfo(chooseItems.get(i).getModule());
                    if (deviceInfo != null) {
                        for (int k = i; k < chooseItems.size(); k++) {
                            BLDeviceInfo deviceInfo2 = DeviceManager.get(getApplicationContext()).getDeviceInfo(chooseItems.get(k).getModule());
                            if (deviceInfo2 != null) {
                                if (deviceInfo.getPid().equals(deviceInfo2.getPid())) {
                                    checkInfos.add(chooseItems.get(k));
                                }
                            }
                        }
                    }
                }

            }
        }

        // Replaces the content in place so the adapter's reference to this list stays valid.
        chooseItems.clear();
        chooseItems.addAll(checkInfos);
    }

    /**
     * Shows a loading dialog, builds and creates the group off the UI thread, then dismisses the
     * dialog and navigates on the UI thread.
     */
    private class CreateGroupTask extends AsyncTask<Void, Void, CreateGroupResult> {

        private Context context;
        private List<BLModuleInfo> modules;
        private LoadingDialog dialog;

        public CreateGroupTask(Context context, List<BLModuleInfo> modules) {
            this.context = context;
            this.modules = modules;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = LoadingDialog.create(context, R.string.str_creating_group);
            dialog.show();
        }

        @Override
        protected CreateGroupResult doInBackground(Void... params) {

            // Each selected module becomes a GroupDevInfo carrying its did and extend.
            List<GroupDevInfo> groupDevInfos = new ArrayList<GroupDevInfo>();
            for (int i = 0; i < modules.size(); i++) {
                GroupDevInfo groupDevInfo = new GroupDevInfo();
                groupDevInfo.setDid(modules.get(i).getDid());
                groupDevInfo.setExtend(modules.get(i)
                        .getExtend());
                groupDevInfos.add(groupDevInfo);
            }
            // The device of the first selected module is passed to GroupCreator as the main
            // device.
            BLDeviceInfo mainDeviceInfo = DeviceManager.get(getApplicationContext()).getDeviceInfo(
                    modules.get(0));
            BLModuleInfo groupModuleInfo = new BLModuleInfo();
            String name = modules.get(0).getName() + getResources().getString(R.string.str_group);
            // The name is the first module's name followed by the str_group text. If that is
            // taken, a counter in brackets is appended until isNameTaken returns false. Example:
            // if the base name and base(1) both exist, the group is named base(2). Each check
            // queries the database.
            if (isNameTaken(name)) {
                // Append a counter until the name is free
                String newName = name;
                int i = 0;
                while (isNameTaken(newName)) {
                    i++;
                    newName = name + "(" + i + ")";
                }
                name = newName;
            }
            groupModuleInfo.setName(name);
            groupModuleInfo.setFamilyId(modules.get(0)
                    .getFamilyId());
            groupModuleInfo.setIconPath("type_GroupDevice");
            groupModuleInfo.setType(3);
            groupModuleInfo.setExtend("type_GroupDevice");
            groupModuleInfo.setFlag(0);
            groupModuleInfo.setFollowDev(1);
            groupModuleInfo.setRoomId(modules.get(0).getRoomId());

            CreateGroupResult createGroupResult = GroupCreator.create(context, mainDeviceInfo, groupModuleInfo,
                    groupDevInfos);

            Logger.log("result = " + JSON.toJSONString(createGroupResult));

            // On status 0 the family info is reloaded. On error -2014 the family info is reloaded
            // and creation is retried exactly once with the same inputs, and the retry's result is
            // returned. Any other result is returned unchanged.
            if (createGroupResult != null && createGroupResult.getStatus() == 0) {
                presenter.loadFamilyInfo("\u9b54\u6cd5\u5bb6", true);
            } else if (createGroupResult != null && createGroupResult.getError() == -2014) {
                // Reload the family info and try once more
                presenter.loadFamilyInfo("\u9b54\u6cd5\u5bb6", true);

                createGroupResult = GroupCreator.create(context, mainDeviceInfo, groupModuleInfo, groupDevInfos);
                if (createGroupResult != null && createGroupResult.getStatus() == 0) {
                    presenter.loadFamilyInfo("\u9b54\u6cd5\u5bb6", true);
                }
            }


            return createGroupResult;
        }

        @Override
        protected void onPostExecute(CreateGroupResult createGroupResult) {
            super.onPostExecute(createGroupResult);

            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (createGroupResult != null && createGroupResult.getStatus() == 0) {
                try {
                    List<BLModuleInfo> moduleInfos = new BLModuleInfoDao(getHelper())
                            .queryModuleInfoByDeviceId(
                                    createGroupResult.getDid(),
                                    MainApplication.currentFamilyInfo.getFamilyId());

                    if (null == moduleInfos) {
                        moduleInfos = new ArrayList<BLModuleInfo>();
                    }

                    if (1 == moduleInfos.size()) {
                        AppState.groupChanged = true;
                        BLDeviceInfo device = DeviceManager.get(getApplicationContext())
                                .getDeviceInfo(moduleInfos.get(0));
                        openDeviceDetail(moduleInfos.get(0), device);
                    }

                } catch (SQLException e) {
                }

            } else {
                ToastUtil.show(GroupChooseAllDeviceActivity.this, R.string.str_create_group_fail);
            }

        }
    }

    /**
     * Finishes every activity in ActivityStack.activities except HomePageActivity instances.
     */
    private void finishOtherActivities() {
        for (Activity activity : ActivityStack.activities) {
            if (activity instanceof HomePageActivity) {
                continue;
            }
            activity.finish();
        }
    }

    /**
     * Passes the module, the device and INTENT_GROUP=true to DeviceH5Activity. It starts that
     * activity before finishing the others.
     */
    private void openDeviceDetail(BLModuleInfo moduleInfo, BLDeviceInfo device) {
        Intent intent = new Intent();
        intent.setClass(GroupChooseAllDeviceActivity.this, DeviceH5Activity.class);
        intent.putExtra("INTENT_MODEL", moduleInfo);
        intent.putExtra("INTENT_GROUP", true);
        intent.putExtra("INTENT_DEVICE", device);
        startActivity(intent);
        finishOtherActivities();
    }

    /**
     * Row state: checked drives the select icon, and enabled=false greys the row and makes clicks
     * show a toast instead of toggling.
     */
    private static class ChooseItem {

        private String roomName;
        private BLModuleInfo module;
        private boolean checked = false;
        private boolean enabled = true;

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomName() {
            return roomName;
        }

        public BLModuleInfo getModule() {
            return module;
        }

        public void setModule(BLModuleInfo module) {
            this.module = module;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

    }


    /**
     * Returns true when any module of the family has exactly this name (case-sensitive) and a
     * non-null did. A database error is printed and counted as not taken, which ends the naming
     * loop in CreateGroupTask.
     */
    private boolean isNameTaken(String name) {

        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            List<BLModuleInfo> moduleInfos = moduleInfoDao.queryHomeModuleList(familyInfo.getFamilyId());
            if (null == moduleInfos) {
                moduleInfos = new ArrayList<BLModuleInfo>();
            }
            for (BLModuleInfo scene : moduleInfos) {
                if (scene.getName()
                        .equals(name)
                        && scene.getDid() != null) {
                    return true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    private interface OnItemCheckListener {
        void onItemCheck(int position, boolean isCheck);
    }

    /**
     * getCount and getItem read from items instead of ArrayAdapter's own storage, so setItems
     * decides what the list shows. Clicks are handled on each row's info view, not through the
     * ListView.
     */
    private class DeviceAdapter extends ArrayAdapter {

        private Context context;
        private List<ChooseItem> items;
        private OnItemCheckListener listener;

        public DeviceAdapter(Context context, List<ChooseItem> chooseItems, OnItemCheckListener listener) {
            super(context, 0, 0, chooseItems);
            this.items = chooseItems;
            this.listener = listener;
            this.context = context;
        }

        /**
         * Calling this with the list it already holds still forces a redraw; updateSelectionState
         * relies on that after changing enabled flags.
         */
        public void setItems(List<ChooseItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView roomNameView;
            TextView deviceNameView;
            ImageView deviceIconView;
            ImageView selectIconView;
            LinearLayout deviceInfoView;
            FrameLayout notChooseView;
        }

        private void loadIcon(ViewHolder holder, BLModuleInfo module) {
            if (!TextUtils.isEmpty(module.getIconPath())) {
                String icon = module.getIconPath();
                // A result of 0 means the path is not a bundled resource, so Glide loads the path
                // string itself. With an empty path, the icon is cleared.
                int resId = IconResolver.resolve(icon);
                if (resId != 0) {
                    Glide.with(context).load(resId).into(holder.deviceIconView);
                } else {
                    Glide.with(context).load(icon).into(holder.deviceIconView);
                }
            } else {
                Glide.with(context).load((String) null).into(holder.deviceIconView);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public ChooseItem getChooseItem(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getChooseItem(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.choose_group_device_list_item, null);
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
            holder.roomNameView.setText(getChooseItem(position).getRoomName());
            BLModuleInfo module = getChooseItem(position).getModule();
            holder.deviceNameView.setText(module.getName());
            loadIcon(holder, module);
            if (getChooseItem(position).isChecked()) {
                holder.selectIconView.setImageResource(R.mipmap.icon_selected);
            } else {
                holder.selectIconView.setImageResource(R.mipmap.icon_selected_un);
            }
            if (!getChooseItem(position).isEnabled()) {
                holder.selectIconView.setAlpha(0.5f);
                holder.notChooseView.setVisibility(View.VISIBLE);
            } else {
                holder.selectIconView.setAlpha(1f);
                holder.notChooseView.setVisibility(View.GONE);
            }

            // Final copy so the click listener can update this row's icon without waiting for a
            // rebind.
            final ViewHolder rowHolder = holder;

            // A new listener is set on each bind, so it always refers to the position currently
            // shown. It updates the icon and the checked flag before notifying the listener, and
            // the listener may then disable other rows and refresh the list.
            holder.deviceInfoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!getChooseItem(position).isEnabled()) {
                        ToastUtil.show(context, R.string.str_choose_same_pid);
                    } else {
                        if (getChooseItem(position).isChecked()) {
                            rowHolder.selectIconView.setImageResource(R.mipmap.icon_selected_un);
                            getChooseItem(position).setChecked(false);
                        } else {
                            rowHolder.selectIconView.setImageResource(R.mipmap.icon_selected);
                            getChooseItem(position).setChecked(true);
                        }
                        listener.onItemCheck(position, getChooseItem(position).isChecked());
                    }

                }
            });
            return convertView;
        }

    }
}
