/*
 * Shows the settings screen for one device module. It reads a device and a module from the
 * launching intent, fills in the name, room and type rows, hides or shows the group and load rows,
 * and sends each row's tap to an editing or info screen. onCreate fixes the order initData,
 * findView, initView, setListener, because initView reads the fields initData sets and the views
 * findView looks up. Edit screens hand back an updated module through onActivityResult, which
 * reruns initView, and onNewIntent does the same with a new module. Deleting goes through the
 * presenter; on success it removes local records and opens the home page, while a background
 * product query decides whether the load row appears.
 */
package com.norvidor.lite.magichome.activity.device;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.firmware.DevFirmwareVersionActivity;
import com.norvidor.lite.magichome.activity.group.GroupChooseDeviceActivity;
import com.norvidor.lite.magichome.common.DeviceTypeUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备更多设置页面
 */
public class CommonModuleMoreActivity extends TitleActivity {

    //设备信息
    private BLDeviceInfo deviceInfo;

    //模块信息
    private BLModuleInfo moduleInfo;

    //按钮区域
    //设备修改名称
    private RelativeLayout nameLayout;
    //设备修改房间
    private RelativeLayout roomLayout;
    //固件版本
    private RelativeLayout firmwareLayout;
    //产品属性
    private RelativeLayout propertyLayout;
    //加载设置
    private RelativeLayout loadLayout;
    //设备类型
    private RelativeLayout typeLayout;
    //设备分组管理
    private RelativeLayout groupLayout;

    //字符显示区域
    private TextView nameText;
    private TextView roomText;
    //设备类型
    private TextView typeText;

    private TextView deleteText;

    //当前房间信息
    private BLRoomInfo roomInfo;

    //设备管理表现器
    private BLFamilyManagerPresenter presenter;

    /**
     * Starts true and is set false only in initView's sub-device branch, so any module not
     * recognised as a sub-device gets the master delete prompt.
     */
    private boolean isMaster = true;

    /**
     * Set only inside a delete success callback; both confirm handlers check it, so a second
     * confirmation after a successful delete does not call deleteModule again.
     */
    private boolean deleted = false;//已删除，防止重复删除

    //未关闭的加载框
    private final List<LoadingDialog> loadingDialogs = new ArrayList<>();

    /**
     * Takes the device and module from the intent before touching views, then builds the rows and
     * their listeners; the presenter needs getHelper, so it is created here rather than at field
     * declaration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_module_more_layout);
        showBlackBackButton();
        setTitle(R.string.str_common_device_property);
        presenter = new BLFamilyManagerPresenter(this, getHelper());
        initData();
        findView();
        initView();
        setListener();
    }

    /**
     * Only the module is replaced; deviceInfo keeps the value from the first launch. The click
     * listeners read the moduleInfo field at tap time, so they act on the new module without being
     * set again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BLModuleInfo info = (BLModuleInfo) intent.getSerializableExtra("INTENT_MODEL");
        if (info != null) {
            moduleInfo = info;
            initView();
        }
    }

    /**
     * Dismisses any loading dialog whose product query has not finished, so no dialog outlives the
     * activity window.
     */
    @Override
    protected void onDestroy() {
        for (LoadingDialog dialog : loadingDialogs) {
            dialog.dismiss();
        }
        loadingDialogs.clear();
        super.onDestroy();
    }

    /**
     * 视图初始化
     */
    private void findView() {
        // Must run before initView and setListener, which both use these views without null
        // checks.
        nameLayout = (RelativeLayout)findViewById(R.id.device_name_layout);
        roomLayout = (RelativeLayout)findViewById(R.id.device_room_layout);
        nameText = (TextView)findViewById(R.id.device_name);
        roomText = (TextView)findViewById(R.id.device_room);
        propertyLayout = (RelativeLayout)findViewById(R.id.device_property_layout);
        deleteText = (TextView)findViewById(R.id.delete_device);
        //设备固件
        firmwareLayout = (RelativeLayout)findViewById(R.id.fireware_layout);
        //设备分组
        groupLayout = (RelativeLayout)findViewById(R.id.device_group_layout);
        //设备子类型
        typeLayout = (RelativeLayout)findViewById(R.id.device_type_layout);
        //子设备类型
        typeText = (TextView)findViewById(R.id.str_device_type);

        loadLayout = (RelativeLayout)findViewById(R.id.device_load_layout);
    }

    /**
     * 读取传入的设备和模块信息
     */
    private void initData() {
        // Either extra may be missing; initView and setListener then treat a null module as
        // "nothing to show" and disable the rows.
        deviceInfo = (BLDeviceInfo)getIntent().getSerializableExtra("INTENT_DEVICE");
        moduleInfo = (BLModuleInfo)getIntent().getSerializableExtra("INTENT_MODEL");
    }

    /**
     * 限定条件下隐藏视图或显示
     */
    private void initView() {
        // With no module nothing is filled in. setListener then disables the rows.
        if (moduleInfo != null) {
            // A failed room lookup is only logged, so the room row keeps whatever text it had
            // before.
            nameText.setText(moduleInfo.getName());
            try {
                roomInfo = new BLRoomInfoDao(getHelper()).queryForId(moduleInfo.getRoomId());
                if (roomInfo != null) {
                    roomText.setText(roomInfo.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This looked-up device, not the intent's deviceInfo, decides the type row and group
            // row below; when no device matches, both rows are hidden.
            BLDeviceInfo info = DeviceManager.getInstance(this).queryDeviceByModule(moduleInfo);

            BLDevProfileInfo profileInfo = null;
            if (info == null) {
                typeLayout.setVisibility(View.GONE);
            } else {
                profileInfo = ProfileManager.queryProfileByPid(info.getPid());
                if (profileInfo == null) {
                    typeLayout.setVisibility(View.GONE);
                } else {
                    // A module counts as a gateway when its device has no parent id (pdid) and its
                    // did passes the gateway check, and as a sub-device when it has a pdid and a
                    // sub-device pid. Anything else hides the type row.
                    if (TextUtils.isEmpty(info.getPdid()) && DeviceTypeUtils.isGatewayDid(info.getDid())) {
                        typeLayout.setVisibility(View.VISIBLE);
                        isMaster = true;
                        typeText.setText(getResources().getString(R.string.str_getway));
                        // 如果网关没有子设备，则去掉图标
                        try {
                            // Scans every module of the current family for one that has a
                            // sub-device id and shares the gateway's did. With no current family
                            // the list stays empty, so sub stays false and the row's drawable is
                            // removed, making the row look non-navigable.
                            boolean sub = false;
                            List<BLModuleInfo> all = new ArrayList<>();
                            BLModuleInfoDao infoDao = new BLModuleInfoDao(getHelper());
                            if (MainApplication.currentFamilyInfo != null) {
                                all = infoDao.queryAllModuleListByFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
                            }
                            // The loop variable shadows the moduleInfo field; inside the loop it
                            // refers to each family module, not the one on this screen.
                            for (BLModuleInfo moduleInfo : all) {
                                if (TextUtils.isEmpty(moduleInfo.getSubDevId())) {
                                    continue;
                                }
                                if (moduleInfo.getDid().equals(info.getDid())) {
                                    sub = true;
                                    break;
                                }
                            }
                            if (!sub) {
                                typeText.setCompoundDrawables(null,null,null,null);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(info.getPdid()) && DeviceTypeUtils.isSubDevicePid(info.getPid())) {
                        typeLayout.setVisibility(View.VISIBLE);
                        isMaster = false;
                        typeText.setText(getResources().getString(R.string.str_subdevice));
                    } else {
                        typeLayout.setVisibility(View.GONE);
                    }
                }
            }
            // This block only ever hides the group row. Trace for a module with empty subDevId:
            // device flag 1, protocol "0x,1" without "15" and not RM, so the row keeps its current
            // visibility; the same module with a protocol containing "15", or a null protocol, is
            // hidden.
            if (TextUtils.isEmpty(moduleInfo.getSubDevId())) {
                if (info == null || info.getDevicetypeflag() == 2) {
                    groupLayout.setVisibility(View.GONE);
                }
                if (profileInfo != null && profileInfo.getProtocol() != null && !profileInfo.getProtocol().contains("15")) {
                    if (BLDevSrvConstans.isRM(profileInfo)) {//控制器
                        groupLayout.setVisibility(View.GONE);
                    }
                } else {
                    groupLayout.setVisibility(View.GONE);
                }
            } else {
                groupLayout.setVisibility(View.GONE);
            }
            // Runs the product query on every initView call, so each edit result that reruns
            // initView shows another loading dialog until the query returns.
            if (deviceInfo != null) {
                new QueryProductInfoTask(deviceInfo.getPid()).execute();
            }
        }
    }

    /**
     * 各个按钮的监听
     */
    private void setListener() {
        // Disables the group row when the module belongs to a family other than the current one;
        // the other rows stay enabled and show a no-permission toast instead.
        if (moduleInfo != null
                && MainApplication.currentFamilyInfo != null
                && MainApplication.currentFamilyInfo.getFamilyId() != null
                && !MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())) {
            groupLayout.setEnabled(false);
        }
        //修改模块名称
        nameLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // When there is no current family the check passes and the edit screen opens;
                // request code 11 is matched in onActivityResult to reload the module.
                if (MainApplication.currentFamilyInfo != null
                        && !MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())) {
                    ToastUtil.show(CommonModuleMoreActivity.this, R.string.no_permission);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(CommonModuleMoreActivity.this, EditModuleNameActivity.class);
                intent.putExtra("INTENT_MODEL", moduleInfo);
                intent.putExtra("INTENT_ROOM", roomInfo);
                // Request code 11 marks the name editor's result in onActivityResult.
                startActivityForResult(intent, 11);
            }
        });

        //修改模块房间
        roomLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Same family check as the name row; request code 12 marks the room editor's
                // result.
                if (MainApplication.currentFamilyInfo != null
                        && !MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())) {
                    ToastUtil.show(CommonModuleMoreActivity.this, R.string.no_permission);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_MODULE", moduleInfo);
                intent.putExtra("INTENT_ROOM", roomInfo);
                intent.setClass(CommonModuleMoreActivity.this, EditModuleRoomActivity.class);
                startActivityForResult(intent, 12);
            }
        });
        //模块固件版本
        firmwareLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The firmware screen is opened without waiting for a result, so changes made
                // there do not trigger initView.
                if (MainApplication.currentFamilyInfo != null
                        && !MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())) {
                    ToastUtil.show(CommonModuleMoreActivity.this, R.string.no_permission);
                    return;
                }
                Intent firmwareIntent = new Intent();
                firmwareIntent.setClass(CommonModuleMoreActivity.this, DevFirmwareVersionActivity.class);
                firmwareIntent.putExtra("INTENT_MODEL", moduleInfo);
                firmwareIntent.putExtra("INTENT_ROOM", roomInfo);
                firmwareIntent.putExtra("INTENT_DEVICE", deviceInfo);
                startActivity(firmwareIntent);
            }
        });

        //产品属性
        propertyLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // This row has no family check and stays enabled even for a module from another
                // family.
                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                intent.putExtra("INTENT_MODEL", moduleInfo);
                intent.setClass(CommonModuleMoreActivity.this, DeviceinfoActivity.class);
                startActivity(intent);
            }
        });

        //设备分组
        groupLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (MainApplication.currentFamilyInfo != null
                        && !MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())) {
                    ToastUtil.show(CommonModuleMoreActivity.this, R.string.no_permission);
                    return;
                }
                // Looks up the profile by sub-device id when the module has one, otherwise by its
                // did; without a profile the module cannot join a group and only a toast is shown.
                if (ProfileManager.queryProfileByDid(TextUtils.isEmpty(moduleInfo.getSubDevId())
                        ? moduleInfo.getDid() : moduleInfo.getSubDevId()) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_DEVICE", deviceInfo);
                    intent.putExtra("INTENT_MODEL", moduleInfo);
                    intent.setClass(CommonModuleMoreActivity.this, GroupChooseDeviceActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(CommonModuleMoreActivity.this, R.string.str_can_not_add_device_to_group);
                }
            }
        });

        //加载设置
        loadLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Request code 13 marks the load screen's result, which like 11 and 12 carries
                // back an updated module.
                if (MainApplication.currentFamilyInfo != null
                        && !MainApplication.currentFamilyInfo.getFamilyId().equals(moduleInfo.getFamilyId())) {
                    ToastUtil.show(CommonModuleMoreActivity.this, R.string.no_permission);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                intent.putExtra("INTENT_MODEL", moduleInfo);
                intent.setClass(CommonModuleMoreActivity.this, DeviceLoadActivity.class);
                startActivityForResult(intent, 13);
            }
        });

        //删除模块
        deleteText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Unlike the other rows, deletion requires a current family to exist and to match
                // the module's family; a null current family is refused here rather than allowed.
                if (moduleInfo != null
                        && MainApplication.currentFamilyInfo != null
                        && moduleInfo.getFamilyId().equals(MainApplication.currentFamilyInfo.getFamilyId())) {
                    // Both prompts lead to the same deleteModule call; they differ only in
                    // wording, with the master text warning about deleting a main device.
                    if (isMaster) {
                        ConfirmDialog.showDialog(CommonModuleMoreActivity.this,
                                null,
                                getResources().getString(R.string.str_master_dev_delete_hint),
                                getResources().getString(R.string.str_Yes),
                                getResources().getString(R.string.str_No),
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (!deleted) {
                                            deleteModule(moduleInfo);
                                        }
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    } else {
                        ConfirmDialog.showDialog(CommonModuleMoreActivity.this,
                                null,
                                getResources().getString(R.string.str_dev_delete_hint),
                                getResources().getString(R.string.str_common_sure),
                                getResources().getString(R.string.str_common_cancel),
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (!deleted) {
                                            deleteModule(moduleInfo);
                                        }
                                    }
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                } else {
                    ToastUtil.show(CommonModuleMoreActivity.this, R.string.str_no_permission);
                }
            }
        });
        // Set after the listeners so that, with no module, taps on these rows are ignored; the
        // load row is not in this list.
        if (moduleInfo == null) {
            nameLayout.setEnabled(false);
            roomLayout.setEnabled(false);
            propertyLayout.setEnabled(false);
            groupLayout.setEnabled(false);
            typeLayout.setEnabled(false);
            firmwareLayout.setEnabled(false);
            deleteText.setEnabled(false);
        }
        typeLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // For a master, collects devices whose pdid equals the intent device's did, i.e.
                // its children; the master info screen opens only when at least one exists,
                // otherwise the tap does nothing. A sub-device always opens its own info screen.
                if (isMaster) {
                    List<BLDeviceInfo> deviceList = DeviceManager.getInstance(getApplicationContext()).getDeviceList();
                    List<BLDeviceInfo> list = new ArrayList<>();
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (deviceInfo != null && !TextUtils.isEmpty(deviceList.get(i).getPdid())
                                && deviceList.get(i).getPdid().equals(deviceInfo.getDid())) {
                            list.add(deviceList.get(i));
                        }
                    }
                    if (list.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("INTENT_DEVICE", deviceInfo);
                        intent.setClass(CommonModuleMoreActivity.this, MasterinfoActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_DEVICE", deviceInfo);
                    intent.putExtra("INTENT_MODEL", moduleInfo);
                    intent.setClass(CommonModuleMoreActivity.this, SubDevInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Edit screens return the updated module under the key "INTENT_MODULE", which differs from the
     * "INTENT_MODEL" key used when launching them. The returned module replaces the field and
     * initView redraws every row from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 12 || requestCode == 11 || requestCode == 13) && resultCode == RESULT_OK) {
            moduleInfo = (BLModuleInfo) data.getSerializableExtra("INTENT_MODULE");
            initView();
        }
    }

    /**
     * Splits on subDevId: a top-level module goes through deleteFamilyModule and a sub-device
     * module through deleteSubDevModule. The device is looked up before the server call so it can
     * be removed from DeviceManager in the success callback.
     */
    private void deleteModule(final BLModuleInfo module) {
        if (TextUtils.isEmpty(module.getSubDevId())) {
            final BLDeviceInfo moduleDevice = DeviceManager.getInstance(getApplicationContext()).queryDeviceByModule(module);
            presenter.deleteFamilyModule(module, new BLFamilyManagerModule.EditModuleListener2() {
                @Override
                public void editSuccess(BLBaseResult result) {
                    // Marked deleted only after the server confirms; editFail leaves it false, so
                    // the user can confirm again to retry.
                    deleted = true;
                    DeviceManager.getInstance(getApplicationContext()).removeDevice(moduleDevice);
                    try {
                        BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
                        // Deletes every module in the family with the same did before the module
                        // itself. For a gateway this also removes the rows of its sub-device
                        // modules, which share the gateway's did.
                        List<BLModuleInfo> list = moduleInfoDao.queryAllModuleListByFamilyId(module.getFamilyId());
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getDid() != null
                                        && module.getDid().equals(list.get(i).getDid())) {
                                    moduleInfoDao.delete(list.get(i));
                                }
                            }
                        }
                        moduleInfoDao.delete(module);
                        // Runs only when every local delete succeeded; on SQLException the error
                        // is logged and the screen stays open even though the server delete
                        // already succeeded.
                        goToHomePage();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                // Nothing is shown on failure; the dialog is already closed and the screen stays
                // as it was.
                @Override
                public void editFail() {

                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    // Returns null; this listener does not supply module content for the delete
                    // call.
                    return null;
                }
            });
        } else {
            final BLDeviceInfo moduleDevice = DeviceManager.getInstance(getApplicationContext()).queryDeviceByModule(module);
            presenter.deleteSubDevModule(module, new BLFamilyManagerModule.EditModuleListener2() {
                @Override
                public void editSuccess(BLBaseResult result) {
                    deleted = true;
                    DeviceManager.getInstance(getApplicationContext()).removeDevice(moduleDevice);
                    try {
                        BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
                        // A sub-device delete removes only its own module row, leaving the gateway
                        // and sibling modules in place.
                        moduleInfoDao.delete(module);
                        goToHomePage();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void editFail() {

                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }
            });
        }
    }

    /**
     * Raises AppState.homeNeedsRefresh before starting the home page so the flag is set by the
     * time that page runs.
     */
    private void goToHomePage() {
        Intent intent = new Intent();
        intent.setClass(this, HomePageActivity.class);
        AppState.homeNeedsRefresh = true;
        startActivity(intent);
    }

    /**
     * 查询设备属性信息 异步
     */
    private class QueryProductInfoTask extends AsyncTask<Void, Void, ProductInfoResult> {
        /**
         * Created in onPreExecute and registered in loadingDialogs, so onDestroy can dismiss it if
         * the query has not returned.
         */
        private LoadingDialog loadingDialog;
        private String productPid;

        /**
         * The pid comes from the intent device, not from the device initView looks up by module.
         */
        public QueryProductInfoTask(String pid) {
            this.productPid = pid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = LoadingDialog.createDialog(CommonModuleMoreActivity.this);
            loadingDialog.show();
            loadingDialogs.add(loadingDialog);
        }

        @Override
        protected ProductInfoResult doInBackground(Void... voids) {
            // Runs on a worker thread; the network or cache lookup must not touch views, which is
            // why showProductResult is called only from onPostExecute.
            return queryProductInfo(voids);
        }

        @Override
        protected void onPostExecute(ProductInfoResult productInfoResult) {
            showProductResult(productInfoResult);
        }


        protected ProductInfoResult queryProductInfo(Void... voids) {
            ProductInfoResult result = BLProductManager.getInstance().queryProducInfo(
                    CommonModuleMoreActivity.this, productPid);

            // Logs the whole result as JSON, including null when the lookup returns nothing.
            Logger.debug("queryProductInfo    " + JSON.toJSONString(result));
            return result;

        }

        protected void showProductResult(ProductInfoResult result) {
            super.onPostExecute(result);

            // When the activity is finishing it returns before dismissing, leaving the dialog in
            // loadingDialogs for onDestroy to close.
            if (isFinishing()) {
                return;
            }
            loadingDialog.dismiss();
            loadingDialogs.remove(loadingDialog);
            // The load row is shown when the returned profile parses and has a group section;
            // nothing here hides it, so a row shown once stays visible.
            if (result != null && result.isSuccess()) {
                if (result.getProductinfo() != null) {
                    BLDevProfileInfo profileInfo = ProfileManager.
                            parseProfile(result.getProductinfo().getProfile());
                    if (profileInfo != null && BLDevSrvConstans.getGroup(profileInfo) != null) {
                        loadLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Independent of the query result: a device with type flag 2 always gets the load row,
            // which matches initView hiding the group row for the same flag.
            if (deviceInfo.getDevicetypeflag() == 2) {
                loadLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
