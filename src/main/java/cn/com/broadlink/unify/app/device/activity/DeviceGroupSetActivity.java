/*
 * onCreate injects the two presenters, then initData reads the extras and initView fills the
 * title, the name field and the save button. save trims the name and rejects it if it is empty or
 * already used. Then it either asks DeviceInfoModifyPresenter to rename the group, which later
 * calls back onModifySuccess or onModifyFailed, or returns the new group list at once. The
 * presenter stays attached from initData until onDestroy.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceGroupListSetPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoModifyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

/**
 * Names one switch group ("group") of a multi-channel device. With "did" the device is one of the
 * family and the name is saved to the cloud; without it the device is being added, and the new
 * group list (from "INTENT_VGROUP") goes back as the result "INTENT_VGROUP". The name may not be
 * one another device of the room ("INTENT_ROOM_ID", else the device's room) already has.
 */
@Route(path = "/device/vGroupSet")
public class DeviceGroupSetActivity extends TitleActivity implements IDeviceInfoModifyMvpView {

    @BLViewInject(id = R.id.tv_group_name_hint, textKey = R.string.common_device_group_set_name_hint)
    public TextView mTvGroupNameHint;

    @BLViewInject(id = R.id.et_group_name)
    public EditText mEtGroupName;

    /**
     * Set by DeviceGroupSetActivity_MembersInjector while AndroidInjection.inject runs.
     */
    public DeviceInfoModifyPresenter mDeviceInfoModifyPresenter;

    public DeviceGroupListSetPresenter mDeviceGroupListSetPresenter;

    /**
     * Non-null only when a "did" extra was given, and its presence picks the save-to-cloud path in
     * save.
     */
    public BLEndpointInfo mEndpointInfo;

    public BLProductProfileInfo.GroupInfo mGroupInfo;

    public BLDevApplianceInfo mApplianceInfo;

    public String mRoomId;

    /**
     * The name of the device being added. In the add path the group name may not equal it.
     */
    public String mDevName;

    /**
     * The group list text from "INTENT_VGROUP", which groupJson combines with the new name to
     * build the result.
     */
    public String mVGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so both presenters exist before initData uses
        // them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group_set);
        setBackBlackVisible();
        initData();
        initView();
    }

    private void initData() {
        mDeviceInfoModifyPresenter.attachView(this);
        // This extra is required, because initView and save read its name and params.
        mGroupInfo = (BLProductProfileInfo.GroupInfo) getIntent().getSerializableExtra("group");
        mApplianceInfo = (BLDevApplianceInfo) getIntent().getSerializableExtra("INTENT_APPLIANCE");
        String did = getIntent().getStringExtra("did");
        // isEmpty treats null and "" alike, so both mean a device that is still being added.
        if (!TextUtils.isEmpty(did)) {
            mEndpointInfo = mDeviceGroupListSetPresenter.endpointInfo(did);
        }
        mRoomId = getIntent().getStringExtra("INTENT_ROOM_ID");
        // The room from the intent wins, and the endpoint's room is only a fallback. When both are
        // missing, null is passed to existName.
        if (mRoomId == null && mEndpointInfo != null) {
            mRoomId = mEndpointInfo.getRoomId();
        }
        mDevName = getIntent().getStringExtra("INTENT_DEV_NAME");
        mVGroup = getIntent().getStringExtra("INTENT_VGROUP");
    }

    private void initView() {
        setTitle(mGroupInfo.getName());
        if (mApplianceInfo != null && mApplianceInfo.getName() != null) {
            // An existing appliance name prefills the field so it can be edited.
            mEtGroupName.setText(mApplianceInfo.getName());
        }
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimming means a name of only spaces counts as empty, and the saved name has no outer
        // spaces.
        String name = mEtGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_group_set_name_empty));
            return;
        }
        if (mEndpointInfo != null) {
            // The family path passes this device's endpoint id, where the add path passes null.
            if (mDeviceInfoModifyPresenter.existName(mEndpointInfo.getEndpointId(), mRoomId, name)) {
                endpointNameExist();
                return;
            }
            // The screen stays open until the presenter reports back through onModifySuccess or
            // onModifyFailed.
            mDeviceInfoModifyPresenter.modifyGroupName(mEndpointInfo, mGroupInfo.getName(), mGroupInfo.getParams(), mApplianceInfo, name);
        } else {
            // When mDevName is null, equals is false and only the room check applies.
            if (name.equals(mDevName) || mDeviceInfoModifyPresenter.existName(null, mRoomId, name)) {
                endpointNameExist();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("INTENT_VGROUP", mDeviceInfoModifyPresenter.groupJson(mVGroup, mGroupInfo.getName(), mGroupInfo.getParams(), mApplianceInfo, name));
            // The caller gets RESULT_OK with the rebuilt list under the same "INTENT_VGROUP" key
            // it sent.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void endpointNameExist() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_name_exist));
    }

    @Override
    public void onModifySuccess() {
        finish();
    }

    @Override
    public void onModifyFailed(BaseResult result) {
        // The server's message is shown when there is one, otherwise a generic save failure.
        BLToastUtils.show(result != null && result.getMsg() != null ? result.getMsg() : BLMultiResourceFactory.text(R.string.common_general_save_failed));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops late presenter callbacks from reaching a dead
        // screen.
        mDeviceInfoModifyPresenter.detachView();
    }
}
