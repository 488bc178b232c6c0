/*
 * Naming step of the IR device flow, also reused to rename an existing device when the
 * "INTENT_RENAME" extra is true. It takes the device, its code list and its channel list from the
 * intent and pre-fills the name field with the stored name, or with a localized label for the type
 * code. Save trims and validates the name, then sets it on the device and shows a progress dialog
 * while the update runs on the io scheduler and reports back on the main thread. In add mode the
 * device, codes and channels are saved together and the finish screen opens. In rename mode only
 * the device info is saved, and the old name is restored if the save fails.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddDeviceSetNameActivity extends TitleActivity {

    @BLViewInject(id = R.id.info_img)
    public ImageView mInfoImg;

    @BLViewInject(id = R.id.input_name)
    public BLInputTextView mInputName;

    @BLViewInject(id = R.id.save, textKey = R.string.common_general_button_save)
    public TextView mSave;

    @BLViewInject(id = R.id.tv_error_hint)
    public TextView mTvErrorHint;

    @BLViewInject(id = R.id.tv_device_set_name_title, textKey = R.string.common_device_discover_name_device_name)
    public TextView mTVSetNameTitle;

    /**
     * Shared by both save paths; its name is changed before the request is sent, because both
     * update calls take this object.
     */
    public IRDeviceInfo mDeviceInfo;

    /**
     * Only sent in add mode, through irDeviceUpdate; a rename never touches codes or channels.
     */
    public List<IRCodeFunctionInfo> mCodeList;

    public List<IRChannelInfo> mChannelList;

    public DBIRCodeHelper mIrDBHelper;

    public BLAndroidIRDeviceManager mIrDeviceAccesser;

    /**
     * Created in initView, which runs after setListener, but it is only used from click handlers,
     * so it exists by the time it is needed.
     */
    public BLProgressDialog mProgressDialog;

    /**
     * Chooses the save path, whether swipe-back stays enabled, and whether the title shows a
     * cancel button or a back button.
     */
    public boolean mIsModify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIrDBHelper = new DBIRCodeHelper();
        mIrDeviceAccesser = new BLAndroidIRDeviceManager();
        setContentView(R.layout.activity_add_device_set_name);
        initData();
        setListener();
        // Must follow initData, because it reads mDeviceInfo and mIsModify.
        initView();
    }

    private void initData() {
        mIsModify = getIntent().getBooleanExtra("INTENT_RENAME", false);
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
        mCodeList = (List<IRCodeFunctionInfo>) getIntent().getSerializableExtra("INTENT_CODE");
        mChannelList = (List<IRChannelInfo>) getIntent().getSerializableExtra("INTENT_CHANNEL_INFO");
    }

    private void initView() {
        if (!mIsModify) {
            setSwipeBackEnable(false);
        }
        BLImageLoader.load(this, mDeviceInfo.getIconPath()).into(mInfoImg);
        String deviceTypeName = mDeviceInfo.getName();
        // A device with no stored name gets a localized label for its type code, for example code
        // 3 gives the air conditioner label. Codes not listed keep deviceTypeName as null.
        if (null == deviceTypeName) {
            switch (mDeviceInfo.getType()) {
                case 3:
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_air_conditioner);
                    break;
                case 1:
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_tv);
                    break;
                case 2:
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_set_top_box);
                    break;
                case 10:
                    // 电视盒子
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_smart_tv_box);
                    break;
                case 9:
                    // 风扇
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_fan);
                    break;
                case 11:
                    // 投影仪
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_projector);
                    break;
                case 14:
                    // 功放
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_amplifier);
                    break;
                case 6:
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_lamp);
                    break;
                case 12:
                    // 音箱
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_audio);
                    break;
                case 15:
                    // DVD
                    deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_dvd);
                    break;
                default:
                    break;
            }
        }
        mInputName.setText(deviceTypeName);
        // Puts the cursor after the pre-filled text so the user can edit from the end.
        mInputName.getEditText().setSelection(mInputName.getText().length());
        mProgressDialog = BLProgressDialog.createDialog(this);
    }

    private void setListener() {
        if (!mIsModify) {
            // In add mode, leaving asks for confirmation first. The confirm button opens type
            // selection again, and the cancel button has no listener, so it only closes the
            // dialog.
            addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    BLAlertDialog.Builder(AddDeviceSetNameActivity.this)
                            .setMessage(BLMultiResourceFactory.text(R.string.common_ir_exit_add_confirm))
                            .setCacelButton(BLMultiResourceFactory.text(R.string.common_ir_continue_add))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_ir_exit_add), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button btn) {
                                    Intent intent = new Intent(AddDeviceSetNameActivity.this, IrDeviceTypeSelectActivity.class);
                                    startActivity(intent);
                                }
                            }).show();
                }
            });
        } else {
            setBackBlackVisible();
        }

        mInputName.addTextChangedListener(new BLInputTextView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable edit) {
                // Save is enabled only while the trimmed input is non-empty, so a name of spaces
                // only cannot be submitted from the button.
                if (mInputName.getText().trim().length() > 0) {
                    mSave.setEnabled(true);
                } else {
                    mSave.setEnabled(false);
                }
            }
        });

        mSave.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                final String deviceName = mInputName.getText().trim();
                // A rename that keeps the current name leaves at once, so the device's own name
                // never reaches the duplicate-name check below.
                if (mIsModify && deviceName.equals(mDeviceInfo.getName())) {
                    back();
                    return;
                }
                if (TextUtils.isEmpty(deviceName)) {
                    return;
                }
                // Names with special characters or emoji go to the else branch, which shows the
                // special-character hint instead of saving.
                if (!BLRegexUtils.isSpecialChar(deviceName) && !BLRegexUtils.isEmoji(deviceName)
                        && deviceName.trim().length() != 0) {
                    // The limit is on String.length(), which counts UTF-16 units, after trimming;
                    // a 31-unit name shows the 30-character hint and stops.
                    if (deviceName.length() > 30) {
                        mTvErrorHint.setVisibility(View.VISIBLE);
                        mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_device_configure_name_30_upper));
                        return;
                    }

                    // Checks the local IR database for a device with the same name; if found, the
                    // hint is shown and nothing is saved.
                    if (mIrDBHelper.existDeviceName(deviceName)) {
                        mTvErrorHint.setVisibility(View.VISIBLE);
                        mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_device_configure_has_same_name_device));
                        return;
                    }
                    // Captured before the change so the rename path can put the old name back if
                    // the update fails.
                    final String oldName = mDeviceInfo.getName();
                    mDeviceInfo.setName(deviceName);
                    mProgressDialog.show();
                    if (!mIsModify) {
                        // A new device is tied to the family that is currently cached before it is
                        // saved.
                        mDeviceInfo.setFamilyId(BLFamilyCacheHelper.curtFamilyID());
                        mIrDeviceAccesser.irDeviceUpdate(mDeviceInfo, mCodeList, mChannelList)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<Boolean>() {
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        // Only a true result moves on; on false or on error the
                                        // user stays here and onComplete closes the dialog.
                                        if (aBoolean) {
                                            toAddFinishActivity();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // RxJava does not call onComplete after onError, so it is
                                        // called by hand to close the progress dialog.
                                        onComplete();
                                    }

                                    @Override
                                    public void onComplete() {
                                        mProgressDialog.dismiss();
                                    }
                                });
                    } else {
                        mIrDeviceAccesser.deviceInfoUpdate(mDeviceInfo)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<Boolean>() {
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (aBoolean) {
                                            back();
                                        } else {
                                            // A failed rename puts the old name back, so the
                                            // in-memory device matches what was stored.
                                            mDeviceInfo.setName(oldName);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Same restore on an exception, then the dialog is closed
                                        // through onComplete.
                                        mDeviceInfo.setName(oldName);
                                        onComplete();
                                    }

                                    @Override
                                    public void onComplete() {
                                        mProgressDialog.dismiss();
                                    }
                                });

                    }

                } else {
                    mTvErrorHint.setVisibility(View.VISIBLE);
                    mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                }
            }
        });
    }

    private void toAddFinishActivity() {
        // Hands the named device, now holding its family id, to the finish screen.
        Intent intent = new Intent(this, AddDeviceFinishActivity.class);
        intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

    }

}
