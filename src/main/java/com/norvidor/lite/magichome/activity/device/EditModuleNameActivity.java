/*
 * Renames a module, either a device or a group, through the family presenter, then stores the new
 * name in the local database. A save tap or a confirmed back press goes to saveName, then
 * validateAndSave, then updateModuleName. That last step sends the change, and the editSuccess
 * callback finishes the work. The boolean "type" extra changes two things: an unchanged name is
 * still sent through validation instead of leaving, and after success CommonModuleMoreActivity is
 * opened instead of the renamed module being returned as the result.
 */
package com.norvidor.lite.magichome.activity.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.ModuleNameChecker;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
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

public class EditModuleNameActivity extends TitleActivity {

    private BLModuleInfo mModuleInfo;
    private BLRoomInfo   mRoomInfo;

    private BLFamilyManagerPresenter presenter;

    private InputTextView mInputView;

    /**
     * From the "type" extra; false when the extra is absent.
     */
    private boolean openMoreOnSave;
    /**
     * Set only in editSuccess. Until the server confirms, further save taps can still send
     * requests.
     */
    private boolean saved  = false;

    /**
     * Captured before any edit. saveName and the back button compare the current text against it
     * to decide whether anything changed.
     */
    private String originalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_module_name_layout);
        setTitle(R.string.str_devices_add_sucess_name2);
        showBlackBackButton();

        presenter = new BLFamilyManagerPresenter(EditModuleNameActivity.this, getHelper());

        findView();
        initView();
        setListener();
    }

    private void findView() {
        mInputView = findViewById(R.id.input_device_name);
    }

    private void initView() {
        openMoreOnSave = getIntent().getBooleanExtra("type", false);

        mModuleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        mRoomInfo = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
        BLDeviceInfo device  = (BLDeviceInfo)getIntent().getSerializableExtra("INTENT_DEVICE");
        // A device whose type flag is 2 gets the group-name title instead of the module-name one.
        if(device!=null && device.getDevicetypeflag() == 2){
            setTitle(R.string.str_group_name);
        }
        // The INTENT_MODEL extra is required; its name is read here without a null check.
        originalName = mModuleInfo.getName();
        mInputView.setText(mModuleInfo.getName());
        mInputView.getEditText().setTextColor(getResources().getColor(R.color.color_222222));

        // Input is limited to 20 characters.
        mInputView.setMaxLength(20);

        mInputView.setfilter(this);

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputView.showKeyboard(imm);
    }

    private void setListener() {


        setRightButton(R.string.str_common_save, getResources().getColor(R.color.color_222222),new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if(saved) {
                    return;
                }
                saveName();
            }
        });

        setLeftBackButton(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Back leaves silently only when the text is unchanged and the "type" flag is off.
                // Otherwise a dialog offers to save; choosing cancel discards the edit and leaves.
                if(mInputView.getTextString().equals(originalName)&&!openMoreOnSave){
                    back();
                }else {
                    ConfirmDialog.show(EditModuleNameActivity.this, R.string.str_common_hint, R.string.str_appliances_save_the_changes,
                            R.string.str_common_save, R.string.str_common_cancel, new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    super.onConfirm();
                                    saveName();
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    back();
                                }
                            });
                }
            }
        });
    }


    private void saveName() {
        String moduleNewName = mInputView.getTextString();
        if(moduleNewName.equals(originalName)&& !openMoreOnSave){
            back();
        }else {
            validateAndSave(moduleNewName);
        }
    }

    private boolean validateAndSave(String moduleNewName) {

        // Only spaces are stripped for this check, so "   " becomes "" and is rejected with a
        // toast, while a name of other whitespace passes.
        if (TextUtils.isEmpty(moduleNewName.replace(" ", ""))) {
            ToastUtil.show(EditModuleNameActivity.this, R.string.err_null_name);
            return false;
        }


        boolean isNameTaken = ModuleNameChecker.isNameTaken(moduleNewName, mModuleInfo.getFamilyId(), getHelper());

        if (isNameTaken) {


            // Append "(n)" with increasing n until the name is free
            String suggestedName = moduleNewName;
            int    nameSuffix    = 0;

            // The loop first rechecks the name itself. Example: if "Lamp" and "Lamp(1)" are taken
            // and "Lamp(2)" is free, it stops at "Lamp(2)".
            while (ModuleNameChecker.isNameTaken(suggestedName, mModuleInfo.getFamilyId(), getHelper())) {
                nameSuffix++;
                suggestedName = moduleNewName + "(" + nameSuffix + ")";
            }
            // The suggestion is put into the input box. If the dialog is cancelled, the user edits
            // from the suggestion rather than the taken name.
            mInputView.setText(suggestedName);
            String finalSuggestedName = suggestedName;
            // Confirm saves the suggested name; cancel only closes the dialog and leaves the
            // suggestion in the box.
            ConfirmDialog.show(EditModuleNameActivity.this, getString(R.string.str_same_name,suggestedName), getString(R.string.str_sure_add), getString(R.string.str_change_name), new DialogCallback() {
                @Override
                public void onConfirm() {
                    updateModuleName(finalSuggestedName);
                    super.onConfirm();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            },getResources().getColor(R.color.main_blue_color));
        } else {

            updateModuleName(moduleNewName);
        }

        return true;
    }

    private void updateModuleName(String newModuleName) {
        // The new name is set on the shared module object before the request, so both the
        // presenter and the database write in editSuccess use it.
        mModuleInfo.setName(newModuleName);

        presenter.modifyFamilyModule(mModuleInfo, false, new BLFamilyManagerModule.EditModuleListener() {

            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleDeviceInfos = new ArrayList<>();
                BLFamilyModuleInfo.ModuleDeviceInfo moduleDeviceInfo = new BLFamilyModuleInfo.ModuleDeviceInfo();
                moduleDeviceInfo.setDid(mModuleInfo.getDid());
                moduleDeviceInfo.setSdid(mModuleInfo.getSubDevId());
                moduleDeviceInfos.add(moduleDeviceInfo);
                return moduleDeviceInfos;
            }

            @Override
            public void editSuccess(String moduleId) {
                // Set first, so the save button is ignored from here on even if the database write
                // below throws.
                saved = true;

                try {

                    BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
                    // Persists the renamed module locally; this runs only after the presenter
                    // reports success.
                    moduleDao.createOrUpdate(mModuleInfo);

                    if (openMoreOnSave) {
                        // Opened by the room screen with a moved copy: apply the room as that
                        // screen's own move does, and tell other screens to reload.
                        moduleDao.updateModuleRoomId(mModuleInfo.getDid(), mModuleInfo.getSubDevId(), mModuleInfo.getRoomId(), mModuleInfo.getFamilyId());
                        AppState.modulesChanged = true;
                        Intent intent = new Intent();
                        intent.setClass(EditModuleNameActivity.this, CommonModuleMoreActivity.class);
                        intent.putExtra("INTENT_MODEL", mModuleInfo);
                        startActivity(intent);
                    } else {
                        // Returns the renamed module under "INTENT_MODULE" with RESULT_OK, then
                        // leaves.
                        Intent intent = new Intent();
                        intent.putExtra("INTENT_MODULE", mModuleInfo);
                        setResult(Activity.RESULT_OK, intent);
                        back();
                    }

                } catch(Exception e) {
                    // A failed database write is only printed; the screen stays open and the saved
                    // flag is already set.
                    e.printStackTrace();
                }

            }
        });
    }
}
