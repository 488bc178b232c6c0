/*
 * Shows and edits the member devices of one device group in the current family. onCreate reads the
 * group's device and module from the intent and builds the adapter. loadGroupDevices then reads
 * the family's local modules, and GroupDeviceLoadTask keeps only those the server lists as members
 * before handing that list to the adapter. The add button passes the current member ids to
 * AddGroupDeviceActivity, and onActivityResult appends the devices it returns; each row's delete
 * icon asks for confirmation and runs DeleteTask. Both tasks retry once, after reloading family
 * data through the presenter, when the server answers with error -2014.
 */
package com.norvidor.lite.magichome.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.http.data.BaseResult;
import com.norvidor.lite.magichome.http.data.Group.GetGroupResult;
import com.norvidor.lite.magichome.http.data.Group.GroupDevInfo;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GroupSubDevActivity extends TitleActivity {
    /**
     * Taken from the "INTENT_DEVICE" extra; onCreate reads its pid straight away, so the extra
     * must be present, and its pid and did are forwarded to the add screen.
     */
    private BLDeviceInfo deviceInfo;
    private BLFamilyInfo familyInfo;

    private ListView           deviceList;
    /**
     * The group's own module: its did is the group id sent with every member query and delete, and
     * its family id is what the presenter reloads on error -2014.
     */
    private BLModuleInfo       moduleInfo;
    private DeviceAdapter      adapter;
    private String             devicePid;
    private BLFamilyManagerPresenter familyPresenter;
    /**
     * Set to false when the member query fails; from then on the add button does nothing for the
     * life of this screen.
     */
    private boolean                  canEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_device_layout);
        showBlackBackButton();

        this.deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        this.moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        this.familyPresenter = new BLFamilyManagerPresenter(this, getHelper());
        setTitle(R.string.str_manage_group_device);
        // The family id of this object selects which local modules loadGroupDevices and
        // onActivityResult read from the database.
        this.familyInfo = MainApplication.currentFamilyInfo;
        this.devicePid = deviceInfo.getPid();
        // 控件初始化
        findView();

        // 控件绑定监听器
        setListener();

        // This must run after findView, which finds the ListView, and before loadGroupDevices,
        // whose task writes into the adapter created here.
        initView();
        loadGroupDevices();
    }

    private void findView() {
        this.deviceList = (ListView) findViewById(R.id.device_list);
    }

    private void setListener() {
        //set right button
        setRightButtonIcon(R.mipmap.btn_add_black, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (canEdit) {
                    // Collects the did of every row now shown, so the add screen receives the
                    // current members as "INTENT_DATA" together with the device pid and the
                    // group's did; the result comes back under request code 1.
                    List<BLModuleInfo> adapterModules = adapter.getModules();
                    ArrayList<String> adapterModulesId = new ArrayList<>();
                    for (int i = 0; i < adapterModules.size(); i++) {
                        BLModuleInfo info = adapterModules.get(i);
                        adapterModulesId.add(info.getDid());
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("INTENT_DATA", adapterModulesId);
                    intent.putExtra("INTENT_DEVICE", devicePid);
                    intent.putExtra("INTENT_CODE_DATA", deviceInfo.getDid());
                    intent.setClass(GroupSubDevActivity.this, AddGroupDeviceActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that finishes with RESULT_OK is handled
        // here.
        if (resultCode == RESULT_OK) {
            ArrayList<String> dids = data.getStringArrayListExtra("INTENT_DATA");
            // With no id list the whole member list is rebuilt from the database and server;
            // otherwise the returned ids are appended to the rows already shown.
            if (dids == null) {
                loadGroupDevices();
            } else {
                try {
                    BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
                    List<BLModuleInfo> modules  = moduleInfoDao.queryHomeModuleList(familyInfo.getFamilyId());
                    if (modules == null) {
                        modules = new ArrayList<BLModuleInfo>();
                    }
                    // Each returned did is matched against family modules that have no sub-device
                    // id. For example, with dids [X, Y] where X has no sub-device id and Y has
                    // one, only X is added. A did listed twice is appended twice.
                    for (int i = 0; i < dids.size(); i++) {
                        for (int j = 0; j < modules.size(); j++) {
                            if (TextUtils.isEmpty(modules.get(j).getSubDevId())) {
                                if (dids.get(i).equals(modules.get(j).getDid())) {
                                    adapter.addModule(modules.get(j));
                                }
                            }
                        }
                    }
                } catch (SQLException e) {

                }
            }
        }
    }

    private void initView() {
        // Starts as an empty list, and a null query result is replaced by one, so getView always
        // has a list to loop over.
        List<BLRoomInfo> roomInfos = new ArrayList<BLRoomInfo>();
        try {
            BLRoomInfoDao roomInfoDao = new BLRoomInfoDao(getHelper());
            roomInfos = roomInfoDao.queryAllRoomList();
            if (roomInfos == null) {
                roomInfos = new ArrayList<BLRoomInfo>();
            }
        } catch (SQLException e) {
        }
        // The adapter begins with an empty list, and rows appear only after GroupDeviceLoadTask
        // replaces it. A row's delete icon calls this callback, which opens the confirm dialog;
        // only onConfirm starts the delete.
        adapter = new DeviceAdapter(this, new ArrayList<BLModuleInfo>(), roomInfos, new DeleteCallback() {
            @Override
            public void onDeleteRequest(final String subId) {
                ConfirmDialog.show(GroupSubDevActivity.this, getString(R.string.str_delete_device_from_group),
                        getString(R.string.str_delete), getString(R.string.str_not_delete), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The group's did goes in as the group id and the row's did as the
                                // device to remove.
                                new DeleteTask(GroupSubDevActivity.this, moduleInfo.getDid(), subId)
                                        .executeOnExecutor(MainApplication.threadPool);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        deviceList.setAdapter(adapter);
    }

    private void loadGroupDevices() {
        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            List<BLModuleInfo> modules = moduleInfoDao.queryHomeModuleList(familyInfo.getFamilyId());
            if (modules == null) {
                modules = new ArrayList<BLModuleInfo>();
            }
            // Drops modules that have a sub-device id. The i-- keeps the index on the element that
            // slid into the removed slot: with [A(sub), B(sub), C], A is removed at 0, i returns
            // to 0, and B is checked next.
            for (int i = 0; i < modules.size(); i++) {
                if (!TextUtils.isEmpty(modules.get(i).getSubDevId())) {
                    modules.remove(i);
                    i--;
                }
            }
            // This filtered list is handed to the task, which narrows it to server-confirmed
            // members and then makes it the adapter's list.
            new GroupDeviceLoadTask(this, modules, moduleInfo).executeOnExecutor(MainApplication.threadPool);
        } catch (SQLException e) {
        }
    }

    private interface DeleteCallback {
        void onDeleteRequest(String subId);
    }

    /**
     * getCount, getItem and getView all read the modules field, so the rows follow whatever list
     * replaceModules, addModule and removeModule leave there.
     */
    private class DeviceAdapter extends ArrayAdapter<BLModuleInfo> {

        private List<BLModuleInfo> modules;
        private DeleteCallback     deleteListener;
        private Context            context;
        private List<BLRoomInfo>   rooms;

        public DeviceAdapter(Context context, List<BLModuleInfo> modules, List<BLRoomInfo> rooms,
                             DeleteCallback deleteCallback) {
            super(context, 0, 0, modules);
            this.modules = modules;
            this.rooms = rooms;
            this.context = context;
            this.deleteListener = deleteCallback;
        }

        public void replaceModules(List<BLModuleInfo> modules) {
            this.modules = modules;
            this.notifyDataSetChanged();
        }

        public void addModule(BLModuleInfo module) {
            // Adds to the current list in place; after a load this is the same list object the
            // load task filtered.
            this.modules.add(module);
            this.notifyDataSetChanged();
        }

        public List<BLModuleInfo> getModules() {
            return this.modules;
        }

        /**
         * Removes only the first module with that did. notifyDataSetChanged runs even when nothing
         * matched.
         */
        public void removeModule(String did) {
            for (int i = 0; i < this.modules.size(); i++) {
                if (modules.get(i).getDid().equals(did)) {
                    this.modules.remove(i);
                    break;
                }
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return modules.size();
        }

        public BLModuleInfo getModule(int index) {
            return modules.get(index);
        }

        @Override
        public BLModuleInfo getItem(int position) {
            return getModule(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A new row is inflated only when no recycled view is offered. Its child views are
                // looked up once and kept in the holder, so recycled rows skip the lookups.
                convertView = getLayoutInflater().inflate(R.layout.activity_group_device_item, null);

                holder.stateText = (TextView) convertView.findViewById(R.id.dev_state);
                holder.nameText = (TextView) convertView.findViewById(R.id.dev_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.dev_icon);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.edit_delete_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BLModuleInfo module = getModule(position);
            // The state line shows the name of the module's room. If no room id matches, the text
            // is left empty.
            holder.stateText.setText("");
            for (int j = 0; j < rooms.size(); j++) {
                if (rooms.get(j).getRoomId().equals(module.getRoomId())) {
                    holder.stateText.setText(rooms.get(j).getName());
                    break;
                }
            }
            holder.nameText.setText(module.getName());
            bindIcon(holder, module);
            holder.deleteView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Deletion needs more than two rows, so a group always keeps at least two:
                    // with 3 rows the delete goes ahead and leaves 2, and with 2 rows only the
                    // toast is shown. The did is read by the position captured when the row was
                    // bound.
                    if (DeviceAdapter.this.getCount() > 2) {
                        if (deleteListener != null) {
                            deleteListener.onDeleteRequest(getModule(position).getDid());
                        }
                    } else {
                        ToastUtil.show(context, R.string.str_create_group_need_two_device);
                    }
                }
            });
            return convertView;
        }

        private void bindIcon(ViewHolder holder, BLModuleInfo module) {
            // With an empty icon path the icon view is cleared.
            if (!TextUtils.isEmpty(module.getIconPath())) {
                String iconPath = module.getIconPath();
                // A nonzero id means the path maps to a bundled resource, which Glide loads
                // instead of the path itself.
                int localId = IconResolver.getIconResId(iconPath);

                if (localId != 0) {
                    Glide.with(context).load(localId).into(holder.iconView);
                } else {
                    Glide.with(context).load(iconPath).into(holder.iconView);
                }
            } else {
                Glide.with(context).load((String) null).into(holder.iconView);
            }
        }

        /**
         * Caches one row's child views on the row through setTag, so getView can rebind a recycled
         * row without calling findViewById again.
         */
        private class ViewHolder {
            TextView  stateText;
            TextView  nameText;
            ImageView iconView;
            ImageView deleteView;
        }
    }

    /**
     * Removes one device from the group on the server, then removes its row from the adapter on
     * success.
     */
    private class DeleteTask extends AsyncTask<Void, Void, BaseResult> {

        private Context        context;
        private String         groupId;
        private String         devId;
        private LoadingDialog  progressDialog;

        public DeleteTask(Context context, String groupId, String devId) {
            this.context = context;
            this.groupId = groupId;
            this.devId = devId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog is created and shown on the UI thread before doInBackground
            // starts, and onPostExecute dismisses it.
            this.progressDialog = LoadingDialog.create(context, R.string.cube_ptr_refreshing);
            progressDialog.show();
        }

        @Override
        protected BaseResult doInBackground(Void... params) {
            // The edit call takes a list of devices, so the single device to remove is wrapped in
            // a one-element list with only its did set.
            List<GroupDevInfo> devs = new ArrayList<>();
            GroupDevInfo info = new GroupDevInfo();
            info.setDid(devId);
            devs.add(info);
            BaseResult result = GroupCreator.editGroupDevices(context, "del", groupId, devs);
            // On error -2014 the family data is reloaded through the presenter and the delete is
            // tried once more; the second result is returned whatever it is.
            if (result != null && result.getError() == -2014) {

                familyPresenter.loadFamilyData(moduleInfo.getFamilyId());
                result = GroupCreator.editGroupDevices(context, "del", groupId, devs);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            super.onPostExecute(result);
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Error 0 means success, and the row whose did matches devId is removed. A failure
            // shows the message from BLHttpErrCode, and a null result only closes the dialog.
            if (result != null && result.getError() == 0) {
                adapter.removeModule(devId);
            } else {
                if (result != null) {
                    String msg = BLHttpErrCode.getErrorMsg(GroupSubDevActivity.this, result.getError(), result.getMsg());
                    CommonUtils.showToast(GroupSubDevActivity.this, msg);
                }
            }
        }
    }

    /**
     * Fetches the group's member list from the server and reduces the locally read modules to
     * those members before showing them.
     */
    private class GroupDeviceLoadTask extends AsyncTask<Void, Void, GetGroupResult> {

        private List<BLModuleInfo> modules;
        private Context            context;
        private LoadingDialog      progressDialog;
        private BLModuleInfo moduleInfo;

        public GroupDeviceLoadTask(Context context, List<BLModuleInfo> modules, BLModuleInfo moduleInfo) {
            this.context = context;
            this.modules = modules;
            this.moduleInfo = moduleInfo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = LoadingDialog.create(context, R.string.cube_ptr_refreshing);
            progressDialog.show();
        }

        @Override
        protected GetGroupResult doInBackground(Void... params) {
            // Queries with the group's did. As in DeleteTask, an error of -2014 leads to one
            // reload of family data and one retry.
            GetGroupResult result = GroupCreator.queryGroupDevices(context, moduleInfo.getDid());
            if (result != null && result.getError() == -2014) {
                familyPresenter.loadFamilyData(moduleInfo.getFamilyId());
                result = GroupCreator.queryGroupDevices(context, moduleInfo.getDid());
            }
            return result;
        }

        @Override
        protected void onPostExecute(GetGroupResult result) {
            super.onPostExecute(result);
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            if (result != null && result.getError() == 0) {
                List<GroupDevInfo> devInfos = result.getRespbody().getGroupdevice();
                // An empty or missing member list clears every row. Otherwise each local module is
                // kept only if its did appears in the server list.
                if (devInfos == null || devInfos.size() == 0) {
                    this.modules.clear();
                } else {
                    // The result keeps local order. For example, local [A, B, C] against server
                    // [C, A, D] leaves [A, C]; D has no local module and is not shown. The i--
                    // stops the element after a removed one from being skipped.
                    for (int i = 0; i < modules.size(); i++) {
                        BLModuleInfo module = modules.get(i);
                        boolean has = false;
                        for (int j = 0; j < devInfos.size(); j++) {
                            GroupDevInfo devInfo = devInfos.get(j);
                            if (module.getDid().equals(devInfo.getDid())) {
                                has = true;
                                break;
                            }
                        }
                        if (!has) {
                            modules.remove(i);
                            i--;
                        }
                    }
                }

                // From here on the adapter holds this same list, so later adds and removes change
                // it in place.
                adapter.replaceModules(this.modules);
            } else {// show error
                // On failure the list shown stays as it was (empty after onCreate) and the add
                // button is switched off.
                canEdit = false;
                CommonUtils.showToast(GroupSubDevActivity.this, R.string.str_get_group_device_fail);
            }
        }
    }
}
