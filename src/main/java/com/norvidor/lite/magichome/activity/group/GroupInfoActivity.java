/*
 * Shows a group module's name and room, and lets the user rename it, move it to another room, open
 * its sub-device list or delete it. The module comes from the launching intent, or else is looked
 * up in the local database through the device passed along; initView then fills the name and looks
 * up the room by the module's room id. Each click handler first refuses with a no-permission toast
 * when a current family is set and its id differs from the module's family id. The edit screens
 * are started for result with request codes 11 and 12, and the module they return replaces
 * mModuleInfo before the labels are redrawn. A delete goes through the presenter, and on success
 * it removes the device from DeviceManager, deletes the local module rows and starts the home page
 * with a refresh flag set.
 */
package com.norvidor.lite.magichome.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.device.EditModuleNameActivity;
import com.norvidor.lite.magichome.activity.device.EditModuleRoomActivity;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * 分组属性
 */
public class GroupInfoActivity extends TitleActivity {
    /**
     * Sends the remote delete calls; built in onCreate with this activity's database helper.
     */
    private BLFamilyManagerPresenter mFamilyManagerPresenter;
    /**
     * Device from the intent; used to find the module when none is passed, and forwarded to the
     * name editor and the sub-device screen.
     */
    private BLDeviceInfo             mDevInfo;

    /**
     * Module shown and edited; replaced by onNewIntent and by the module the edit screens return.
     */
    private BLModuleInfo             mModuleInfo;
    private RelativeLayout           mDevNameRel;
    private RelativeLayout           mDevRoomRel;
    private TextView                 mDevName;
    private TextView                 mDevRoom;
    private RelativeLayout           mDevPropertyRel;
    private TextView                 mDelBtn;

    /**
     * Result of the room lookup in initView, so it is null when no room row matches; passed on to
     * both edit screens.
     */
    private BLRoomInfo               mRoomInfo;
    /**
     * Set true only in the delete success callbacks; onConfirm skips deleteModule once it is set.
     */
    private boolean                  mDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_module_more_layout);

        showBlackBackButton();
        setTitle(R.string.str_group_property);

        // Order matters: initData loads the module, findView must find the views before
        // initView writes to them, and click handlers go on last.
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(this, getHelper());
        initData();
        findView();
        initView();
        bindClickListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        BLModuleInfo tempModuleInfo = (BLModuleInfo) intent.getSerializableExtra("INTENT_MODEL");
        // A new intent without a module leaves the current module and labels as they are; mDevInfo
        // is not reread here.
        if (tempModuleInfo != null) {
            mModuleInfo = tempModuleInfo;
            initView();
        }
    }

    private void findView() {
        mDevNameRel = (RelativeLayout) findViewById(R.id.device_name_layout);
        mDevRoomRel = (RelativeLayout) findViewById(R.id.device_room_layout);
        mDevName = (TextView) findViewById(R.id.device_name);
        mDevRoom = (TextView) findViewById(R.id.device_room);
        mDevPropertyRel = (RelativeLayout) findViewById(R.id.device_property_layout);
        mDelBtn = (TextView) findViewById(R.id.delete_device);
    }

    private void initData() {
        mDevInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        mModuleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        // With no module in the intent, mDevInfo must be present, since loadModuleFromDevice reads
        // its ids.
        if (mModuleInfo == null) {
            loadModuleFromDevice();
        }
    }

    private void initView() {
        // With no module, nothing is written and the labels are left as they are.
        if (mModuleInfo != null) {
            mDevName.setText(mModuleInfo.getName()); // 名字
            try {
                // A failed query is only printed and leaves both mRoomInfo and the room label
                // unchanged.
                mRoomInfo = new BLRoomInfoDao(getHelper()).queryForId(mModuleInfo.getRoomId());
                if (mRoomInfo != null) {
                    mDevRoom.setText(mRoomInfo.getName());
                    // 房间
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindClickListeners() {
        mDevNameRel.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // A click is refused only when a current family exists and its id differs from the
                // module's; with no current family it goes ahead. mModuleInfo must be set here,
                // because its family id is read. The same check opens all four handlers.
                if ((MainApplication.currentFamilyInfo != null && !MainApplication.currentFamilyInfo.getFamilyId()
                        .equals(mModuleInfo.getFamilyId()))) {
                    ToastUtil.show(GroupInfoActivity.this,
                            R.string.no_permission);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(GroupInfoActivity.this, EditModuleNameActivity.class);
                intent.putExtra("INTENT_DEVICE", mDevInfo);
                intent.putExtra("INTENT_MODEL", mModuleInfo);
                intent.putExtra("INTENT_ROOM", mRoomInfo);
                // Request code 11 is handled in onActivityResult together with 12.
                startActivityForResult(intent, 11);
            }
        });

        mDevRoomRel.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if ((MainApplication.currentFamilyInfo != null && !MainApplication.currentFamilyInfo.getFamilyId()
                        .equals(mModuleInfo.getFamilyId()))) {
                    ToastUtil.show(GroupInfoActivity.this,
                            R.string.no_permission);
                    return;
                }
                Intent intent = new Intent();
                // The room editor takes the module under the key INTENT_MODULE, not INTENT_MODEL
                // as the name editor does.
                intent.putExtra("INTENT_MODULE", mModuleInfo);
                intent.putExtra("INTENT_ROOM", mRoomInfo);
                intent.setClass(GroupInfoActivity.this, EditModuleRoomActivity.class);
                startActivityForResult(intent, 12);
            }
        });
        mDevPropertyRel.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if ((MainApplication.currentFamilyInfo != null && !MainApplication.currentFamilyInfo.getFamilyId()
                        .equals(mModuleInfo.getFamilyId()))) {
                    ToastUtil.show(GroupInfoActivity.this,
                            R.string.no_permission);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", mDevInfo);
                intent.putExtra("INTENT_MODEL", mModuleInfo);
                intent.setClass(GroupInfoActivity.this, GroupSubDevActivity.class);
                // Started without a result, so changes made there do not redraw this screen.
                startActivity(intent);
            }
        });
        mDelBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if ((MainApplication.currentFamilyInfo != null && !MainApplication.currentFamilyInfo.getFamilyId()
                        .equals(mModuleInfo.getFamilyId()))) {
                    ToastUtil.show(GroupInfoActivity.this,
                            R.string.no_permission);
                    return;
                }
                // No title is passed; confirming calls deleteModule unless a delete has already
                // succeeded, and cancelling does nothing.
                ConfirmDialog.showConfirmDialog(
                        GroupInfoActivity.this,
                        null,
                        getResources().getString(R.string.str_sure_delete_group),
                        getResources().getString(R.string.str_delete),
                        getResources().getString(R.string.str_not_delete),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (!mDelete) {
                                    deleteModule(mModuleInfo);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    private void loadModuleFromDevice() {
        try {
            // With a non-empty pdid, the pdid is the first key and the device's own did the
            // second; otherwise the did is the first key and the second is null. For example, did
            // A with pdid P queries (P, A, family), and did A with an empty pdid queries (A, null,
            // family). A current family must be set, because its id is read directly. A query
            // error is printed and leaves mModuleInfo null.
            mModuleInfo = new BLModuleInfoDao(getHelper()).queryModuleInfoByDeviceId(TextUtils.isEmpty(mDevInfo.getPdid()) ? mDevInfo
                    .getDid() : mDevInfo.getPdid(),
                    TextUtils.isEmpty(mDevInfo.getPdid()) ? null : mDevInfo.getDid(),
                    MainApplication.currentFamilyInfo.getFamilyId());
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both edit screens return the updated module under INTENT_MODULE; if that extra is
        // absent, the module becomes null and initView writes nothing.
        if ((requestCode == 12 || requestCode == 11)
                && resultCode == Activity.RESULT_OK) {

            mModuleInfo = (BLModuleInfo) data.getSerializableExtra("INTENT_MODULE");
            initView();
        }
    }

    private void deleteModule(BLModuleInfo moduleInfo) {
        // An empty sub-device id sends the module through the family-module delete; otherwise it
        // goes through the sub-device delete. Both branches get the DeviceManager entry before the
        // remote call so that it can be removed on success.
        if (TextUtils.isEmpty(moduleInfo.getSubDevId())) {

            final BLDeviceInfo devInfo = DeviceManager
                    .getInstance(getApplicationContext())
                    .getDeviceInfo(moduleInfo);

            mFamilyManagerPresenter.deleteFamilyModule(moduleInfo, new BLFamilyManagerModule.EditModuleListener2() {

                @Override
                public void editSuccess(BLBaseResult result) {
                    mDelete = true;
                    DeviceManager
                            .getInstance(getApplicationContext())
                            .removeDevice(devInfo);

                    try {
                        BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
                        // Every module of the same family with the same did is also deleted
                        // locally; rows with a null did are skipped.
                        List<BLModuleInfo> moduleInfosList = moduleInfoDao.queryAllModuleListByFamilyId(moduleInfo
                                .getFamilyId());
                        if (moduleInfosList != null) {
                            for (int i = 0; i < moduleInfosList.size(); i++) {
                                if (moduleInfosList.get(i).getDid() != null
                                        && moduleInfo.getDid().equals((moduleInfosList.get(i).getDid()))) {
                                    moduleInfoDao
                                            .delete(moduleInfosList
                                                    .get(i));
                                }
                            }
                        }
                        // The module itself is then deleted as well; goHome runs only if none of
                        // these deletes threw.
                        moduleInfoDao.delete(moduleInfo);

                        goHome();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }

                // A failed remote delete does nothing, so mDelete stays false and the user can
                // confirm again.
                @Override
                public void editFail() {

                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    // A delete supplies no module content.
                    return null;
                }
            });

        } else {
            final BLDeviceInfo devInfo = DeviceManager
                    .getInstance(getApplicationContext())
                    .getDeviceInfo(moduleInfo);
            mFamilyManagerPresenter.deleteSubDevModule(moduleInfo, new BLFamilyManagerModule.EditModuleListener2() {

                @Override
                public void editSuccess(BLBaseResult result) {
                    mDelete = true;
                    DeviceManager
                            .getInstance(getApplicationContext())
                            .removeDevice(devInfo);

                    try {
                        // Only this module's row is deleted here; other modules that share its did
                        // are kept.
                        new BLModuleInfoDao(getHelper()).delete(moduleInfo);
                        goHome();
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

    private void goHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomePageActivity.class);

        // AppState.refreshHome is set before the home page starts; this activity is not finished
        // here.
        AppState.refreshHome = true;
        startActivity(intent);
    }
}
