/*
 * Renames one module and saves the change through the presenter. The module and its room come from
 * the INTENT_MODULE and INTENT_ROOM extras. The typed name is compared with the name captured at
 * startup: an unchanged name just leaves, and a changed, non-empty name goes to modifyModule. On
 * success the module is written to the local database, AppState.needRefresh is set and the screen
 * closes with RESULT_OK.
 */
package com.norvidor.lite.magichome.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EditRoomModuleNameActivity extends TitleActivity {
    private InputTextView             nameInput;

    private BLFamilyManagerPresenter  presenter;

    private BLModuleInfo              moduleInfo;
    private BLRoomInfo                roomInfo;
    /**
     * Captured before any edit, because modifyModule later writes the new name into moduleInfo
     * itself.
     */
    private String                    originalName;

    /**
     * Set only in editSuccess and checked only by the save button, so after a successful save
     * further taps on that button do nothing.
     */
    private boolean                   saved       = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_module_name_layout);
        setTitle(R.string.str_devices_add_sucess_name);

        showBlackBackButton();
        presenter = new BLFamilyManagerPresenter(this, getHelper());
        findView();
        initView();
        setListener();
    }

    private void findView() {
        nameInput = (InputTextView) findViewById(R.id.input_device_name);
    }

    private void initView() {
        // Both extras are expected; if INTENT_MODULE is missing, moduleInfo is null and the
        // getName call below throws.
        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODULE");
        roomInfo = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        originalName = moduleInfo.getName();
        nameInput.setText(moduleInfo.getName());
        nameInput.getEditText().setTextColor(getResources().getColor(R.color.color_222222));
        // Input is capped at 20 characters.
        nameInput.setMaxLength(20);
        nameInput.setfilter(this);
    }

    private void setListener() {
        setRightButton(R.string.str_common_save, getResources().getColor(R.color.color_222222), new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!saved) {
                    saveName();
                }
            }
        });

        setLeftBackButton(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // An unchanged name leaves with no dialog; otherwise the dialog offers to save or
                // to leave without saving.
                if (nameInput.getTextString().equals(originalName)) {
                    back();
                } else {
                    ConfirmDialog.showConfirm(EditRoomModuleNameActivity.this, R.string.str_common_hint,
                            R.string.str_appliances_save_the_changes, R.string.str_common_save, R.string.str_common_cancel,
                            new DialogCallback() {
                                @Override
                                public void onPositive() {
                                    super.onPositive();
                                    saveName();
                                }

                                @Override
                                public void onNegative() {
                                    super.onNegative();
                                    EditRoomModuleNameActivity.this.back();
                                }
                            });
                }
            }
        });
    }

    private void saveName() {
        String key = nameInput.getTextString();
        // The comparison is exact, so adding a trailing space counts as a change.
        if (key.equals(originalName)) {
            back();
        } else {
            validateAndSave(key);
        }
    }

    private boolean validateAndSave(String key) {
        // Only a zero-length name is rejected here, so a name made only of spaces goes on to the
        // presenter.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.show(this, R.string.err_null_name);
            return false;
        } else {
            modifyModule(roomInfo, key);
        }

        return true;
    }

    private void modifyModule(BLRoomInfo room, String name) {
        // moduleInfo is changed in memory before the request is sent; the room id comes from the
        // INTENT_ROOM room.
        moduleInfo.setRoomId(room.getRoomId());
        moduleInfo.setName(name);
        presenter.modifyFamilyModule(moduleInfo, true, new BLFamilyManagerModule.EditModuleListener() {
            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {

                // The edit request covers exactly one device, given by the module's did and
                // sub-device id.
                List<BLFamilyModuleInfo.ModuleDeviceInfo> list = new ArrayList<>();
                BLFamilyModuleInfo.ModuleDeviceInfo info = new BLFamilyModuleInfo.ModuleDeviceInfo();
                info.setDid(moduleInfo.getDid());
                info.setSdid(moduleInfo.getSubDevId());
                list.add(info);

                return list;
            }

            @Override
            public void editSuccess(String message) {
                // saved is set before the database work, so the save button stays inactive even if
                // that work throws and the screen stays open.
                saved = true;

                try {
                    BLModuleInfoDao deviceModuleDao = new BLModuleInfoDao(getHelper());
                    // The local copy is updated in two steps: the whole module row, then its room
                    // id matched by did, sub-device id and family.
                    deviceModuleDao.createOrUpdate(moduleInfo);
                    deviceModuleDao.updateModuleRoomId(moduleInfo.getDid(), moduleInfo.getSubDevId(), moduleInfo.getRoomId(),
                            moduleInfo.getFamilyId());
                    AppState.needRefresh = true;
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    back();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
