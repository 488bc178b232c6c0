/*
 * Lets the user rename one module, saving the new name first through
 * BLFamilyManagerPresenter.modifyFamilyModule and then, on success, to the local module table. The
 * module, its room and a type flag arrive as intent extras. initView keeps the starting name in
 * mOriginalName so the save and back buttons can close the screen when nothing changed. A name
 * already used by another module with a did gets a counter-suffixed suggestion before anything is
 * sent. When type is true the screen finishes a room move started in EditModuleRoomActivity, so it
 * saves even an unchanged name and opens CommonModuleMoreActivity instead of returning a result.
 */
package com.norvidor.lite.magichome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.app.BLSettings;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.FamilyDeviceRelationDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.BLAlert;
import com.norvidor.lite.magichome.view.BLDialogOnClickListener;
import com.norvidor.lite.magichome.view.BLToast;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EditModuleNameActivity extends TitleActivity {

    private InputTextView        mDeviceName;
    private BLModuleInfo         mModuleInfo;
    private BLFamilyManagerPresenter mFamilyManagerPresenter;
    /**
     * When true, the unchanged-name shortcut in saveName and in the back handler is skipped, and
     * editSuccess takes the room-move branch. It is false when the extra is absent.
     */
    private boolean                  type;

    /**
     * Room whose modules nameExist compares against. It may be null, and then the lookup passes a
     * null room id to the DAO.
     */
    private BLRoomInfo mBLRoomInfo;

    /**
     * Name as it was when the screen opened, used only to tell whether the user changed anything.
     */
    private String mOriginalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_module_name_layout);

        setTitle(R.string.str_devices_add_sucess_name);

        setBackBlackVisible();
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(this, getHelper());

        // findView must run before initView, which writes text and limits into the view that
        // findView looks up.
        findView();
        initView();
        setListener();
    }

    private void findView() {
        mDeviceName = (InputTextView) this.findViewById(R.id.input_device_name);
    }

    private void initView() {
        type = getIntent().getBooleanExtra("type", false);
        // The INTENT_MODEL extra must be present, because the next lines read its name without a
        // null check.
        mModuleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        mBLRoomInfo = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        mOriginalName = mModuleInfo.getName();
        mDeviceName.setText(mModuleInfo.getName());
        mDeviceName.getEditText().setTextColor(getResources().getColor(R.color.color_222222));
        // Caps typed input at 20 characters.
        mDeviceName.setMaxLength(20);
        mDeviceName.setfilter(this);
    }

    private void setListener() {

        this.setRightButtonOnClickListener(R.string.str_common_save, getResources().getColor(R.color.color_222222), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                saveName();
            }
        });

        this.setLeftButtonOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Leaves without asking only when the text is unchanged and this is not a
                // room-move edit. Otherwise it asks whether to save, and Save goes through the
                // same saveName path as the right button.
                if (mDeviceName.getTextString().equals(mOriginalName) && !type) {
                    back();
                } else {
                    BLAlert.showDialog(EditModuleNameActivity.this, R.string.str_common_hint,
                            R.string.str_appliances_save_the_changes,
                            R.string.str_common_save, R.string.str_common_cancel, new BLDialogOnClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    super.onPositiveClick();
                                    saveName();
                                }

                                @Override
                                public void onNegativeClick() {
                                    super.onNegativeClick();
                                    back();
                                }
                            });
                }
            }
        });
    }

    private void saveName() {
        String name = mDeviceName.getTextString();

        // With type false, an unchanged name just closes the screen. Every other case, including
        // an unchanged name with type true, is validated and saved.
        if (name.equals(mOriginalName) && !type) {
            back();
        } else {
            checkInput(name);
        }
    }

    /**
     * Returns false only for an empty name, after a toast. It returns true both when the save
     * starts at once and when the save waits on the duplicate-name dialog.
     */
    private boolean checkInput(String name) {
        if (TextUtils.isEmpty(name)) {
            BLToast.show(this, R.string.err_null_name);
            return false;
        }

        if (nameExist(name)) {
            // append a counter until the name is free
            int i = 0;
            String tempName = name;
            // The suffix is always built from the typed name, not from the previous attempt. If
            // Lamp and Lamp(1) exist, the loop tries Lamp(1), then Lamp(2), and stops at Lamp(2).
            while (nameExist(tempName)) {
                i++;
                tempName = name + "(" + i + ")";
            }

            final String newName = tempName;
            // The suggestion is written into the field before the dialog opens, so choosing
            // change-name only dismisses the dialog and leaves the user editing the suggested
            // name.
            mDeviceName.setText(newName);
            BLAlert.showDilog_setcancelcolor(this,
                    this.getString(R.string.str_same_name, newName),
                    this.getString(R.string.str_sure_add), this.getString(R.string.str_change_name),
                    new BLDialogOnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // Confirming saves the suggested name, not the text the user typed.
                            saveEditNameTask(newName);
                            super.onPositiveClick();
                        }

                        @Override
                        public void onNegativeClick() {
                            super.onNegativeClick();
                        }
                    }, getResources().getColor(R.color.main_blue_color));

        } else {
            saveEditNameTask(name);
        }

        return true;
    }

    private boolean nameExist(String name) {
        String roomId = null;
        if (mBLRoomInfo != null && mBLRoomInfo.getRoomId() != null) {
            roomId = mBLRoomInfo.getRoomId();
        }

        try {
            BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
            // MainApplication.mFamilyInfo is read without a check, so a family must already be
            // selected.
            List<BLModuleInfo> list = dao.queryModuleListByFamilyId(MainApplication.mFamilyInfo.getFamilyId(), roomId);
            if (null == list) {
                list = new ArrayList<>();
            }
            for (BLModuleInfo tempInfo : list) {
                // Only rows with a non-null did count. Any match by name counts, and this module's
                // own stored row is not skipped.
                if (tempInfo.getName().equals(name) && tempInfo.getDid() != null) {
                    return true;
                }
            }

        } catch (SQLException e) {
            // A failed query is logged and reported as no clash, so the save goes ahead with the
            // typed name.
            e.printStackTrace();
        }
        return false;
    }

    private void saveEditNameTask(String newName) {
        // The name is set on mModuleInfo before the request, so moduleContent and editSuccess both
        // see the new name.
        mModuleInfo.setName(newName);
        mFamilyManagerPresenter.modifyFamilyModule(mModuleInfo, true, new BLFamilyManagerModule.EditModuleListener() {
            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                // The module's content is its single device, identified by did and subDevId.
                List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();
                BLFamilyModuleInfo.ModuleDeviceInfo deviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                deviceInfo.setDid(mModuleInfo.getDid());
                deviceInfo.setSdid(mModuleInfo.getSubDevId());
                list.add(deviceInfo);
                return list;
            }

            @Override
            public void editSuccess(String fid) {

                try {
                    BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                    // Runs only after the presenter reports success, so the local row is written
                    // after the remote edit.
                    dao.createOrUpdate(mModuleInfo);
                    if (type) {
                        // The room changed too: move the device relation as EditModuleRoomActivity
                        // does, and tell the home screen to reload.
                        if (mModuleInfo.getFollowDev() == 1) {
                            FamilyDeviceRelationDao relationDao = new FamilyDeviceRelationDao(getHelper());
                            // The relation is keyed by the sub-device id when there is one, else
                            // by did. For example, an empty subDevId with did D1 gives D1.
                            String pid = TextUtils.isEmpty(mModuleInfo.getSubDevId()) ? mModuleInfo.getDid(): mModuleInfo.getSubDevId();
                            relationDao.updateDeviceRoom(pid, mModuleInfo.getRoomId());
                        }
                        // Flags the home screen to reload. This branch sets no result and does not
                        // call back().
                        BLSettings.MEED_REFRESH_HOME = true;
                        Intent intent = new Intent();
                        intent.setClass(EditModuleNameActivity.this, CommonModuleMoreActivity.class);
                        intent.putExtra("INTENT_MODEL", mModuleInfo);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        // The caller gets the updated module back under INTENT_MODULE, a different
                        // key from the INTENT_MODEL extra this screen reads.
                        intent.putExtra("INTENT_MODULE", mModuleInfo);
                        setResult(Activity.RESULT_OK, intent);
                        back();
                    }
                } catch (Exception e) {
                    // A failed local write is only logged, and on the type-false branch the screen
                    // then stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
