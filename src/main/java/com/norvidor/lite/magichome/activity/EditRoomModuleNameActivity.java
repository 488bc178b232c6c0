/*
 * Renames a module and saves it into the room passed in, with no duplicate-name check. The module
 * and room come from INTENT_MODULE and INTENT_ROOM. The starting name is kept so that save and
 * back can close the screen when nothing changed. A changed, non-empty name goes through
 * BLFamilyManagerPresenter.modifyFamilyModule. On success the local module row is updated, the
 * device relation is updated for modules that follow their device, and the screen returns
 * RESULT_OK.
 */
package com.norvidor.lite.magichome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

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

import java.util.ArrayList;
import java.util.List;

public class EditRoomModuleNameActivity extends TitleActivity {

    private InputTextView        mDeviceName;
    private BLModuleInfo         mModuleInfo;
    private BLFamilyManagerPresenter mFamilyManagerPresenter;

    /**
     * Room the module is saved into. It must be non-null, since saveRoomTask reads its id.
     */
    private BLRoomInfo roomInfo;

    /**
     * Starting name. Equality with it is the only test for unsaved changes.
     */
    private String mOriginalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_module_name_layout);

        setTitle(R.string.str_devices_add_sucess_name);

        setBackBlackVisible();
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(this, getHelper());

        findView();
        initView();
        setListener();
    }

    private void findView() {
        mDeviceName = (InputTextView) this.findViewById(R.id.input_device_name);
    }

    private void initView() {
        mModuleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODULE");
        roomInfo = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        // INTENT_MODULE must be present, since its name is read here without a check.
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
                // Unchanged text closes the screen at once. Otherwise the user chooses between
                // saving through saveName and leaving without saving.
                if (mDeviceName.getTextString().equals(mOriginalName)) {
                    back();
                } else {
                    BLAlert.showDialog(EditRoomModuleNameActivity.this, R.string.str_common_hint,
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

        // An unchanged name saves nothing and closes the screen.
        if (name.equals(mOriginalName)) {
            back();
        } else {
            checkInput(name);
        }
    }

    /**
     * Returns false only for an empty name, after a toast. Any other name is saved as typed, even
     * one another module already uses.
     */
    private boolean checkInput(String name) {
        if (TextUtils.isEmpty(name)) {
            BLToast.show(this, R.string.err_null_name);
            return false;
        }
        // Passes the roomInfo field, so the module is saved back into the room it came with.
        saveRoomTask(roomInfo, name);
        return true;
    }


    private void saveRoomTask(final BLRoomInfo roomInfo, String name) {
        // Both fields are set on mModuleInfo before the request, so moduleContent and editSuccess
        // read them.
        mModuleInfo.setRoomId(roomInfo.getRoomId());
        mModuleInfo.setName(name);
        mFamilyManagerPresenter.modifyFamilyModule(mModuleInfo, true, new BLFamilyManagerModule.EditModuleListener() {
            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();
                BLFamilyModuleInfo.ModuleDeviceInfo deviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                deviceInfo.setDid(mModuleInfo.getDid());
                deviceInfo.setSdid(mModuleInfo.getSubDevId());
                list.add(deviceInfo);
                return list;
            }

            @Override
            public void editSuccess(String result) {
                try {
                    BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                    dao.createOrUpdate(mModuleInfo);
                    // A second DAO call, keyed by did and subDevId, also writes the room id.
                    dao.updateModuleRoomId(mModuleInfo.getDid(), mModuleInfo.getSubDevId(),mModuleInfo.getRoomId());
                    if (mModuleInfo.getFollowDev() == 1) {
                        FamilyDeviceRelationDao relationDao = new FamilyDeviceRelationDao(getHelper());
                        // The relation key is subDevId when set, else did.
                        String pid = TextUtils.isEmpty(mModuleInfo.getSubDevId()) ? mModuleInfo.getDid(): mModuleInfo.getSubDevId();
                        relationDao.updateDeviceRoom(pid, mModuleInfo.getRoomId());
                    }

                    BLSettings.MEED_REFRESH_HOME = true;
                    Intent intent = new Intent();
                    // The result carries no module extra, unlike the result from
                    // EditModuleRoomActivity.
                    setResult(Activity.RESULT_OK, intent);
                    back();

                } catch (Exception e) {
                    // A failed local write is only logged, and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
