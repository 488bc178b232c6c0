/*
 * Lets the user type a device name and then either saves it for an existing endpoint or carries it
 * into adding a found device. onCreate injects the presenter, attaches itself as the view, reads
 * the intent extras into fields, pre-fills the name and wires the button. The button either sends
 * the name to the presenter or goes through addDevice. addDevice may instead open the group
 * screen. The presenter reports back through the view methods: modifyInfoResult after a rename,
 * addSuccess or endpointNameExist while adding, updateRoomInfo when the room changes, and
 * progressDialog whenever it needs a dialog.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceSetNameView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Names a device. With INTENT_VALUE true it renames an existing endpoint (INTENT_DEVICE is a
 * BLEndpointInfo). Otherwise it names a found device (INTENT_DEVICE is a BLDNADevice, with
 * mProductInfo, INTENT_ROOM, INTENT_FAMILY and for a group INTENT_CATEGORYID and INTENT_ARRAY):
 * a product with default groups goes on to FindDeviceSetGroupActivity, any other is added to the
 * family at once.
 */
public class FindDeviceSetNameActivity extends TitleActivity implements IFindDeviceSetNameView {

    /**
     * Set by FindDeviceSetNameActivity_MembersInjector during AndroidInjection.inject, so it is
     * still null until that line in onCreate has run.
     */
    public FindDeviceSetNamePresenter mPresenter;

    @BLViewInject(id = R.id.tv_name_hint, textKey = R.string.common_device_discover_set_name_hint)
    public TextView mTVHint;
    @BLViewInject(id = R.id.et_name)
    public EditText mETName;
    @BLViewInject(id = R.id.tv_error)
    public TextView mTVError;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public Button mBtnNext;

    /**
     * Decides which fields initData fills: in modify mode only mEndpointInfo, otherwise the other
     * six, each of which stays null if its extra is absent.
     */
    public boolean mModifyMode;
    public BLEndpointInfo mEndpointInfo;
    public BLDNADevice mDevice;
    public BLProductInfo mProductInfo;
    public BLRoomInfo mRoomInfo;
    public BLFamilyInfo mFamilyInfo;
    public String mCategoryId;
    /**
     * Null means no groups have been chosen yet, so addDevice may still open the group screen; any
     * non-null list, even an empty one, skips that screen.
     */
    public ArrayList<BLGroupItemInfo> mGroupItemInfos;
    /**
     * Created on the first call to progressDialog and reused afterwards.
     */
    public BLProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before attachView, because mPresenter is only set here.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_find_device_set_name);
        mPresenter.attachView(this);
        // initData has to run before initView, which reads mModifyMode, mEndpointInfo,
        // mProductInfo and mDevice.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mModifyMode = getIntent().getBooleanExtra("INTENT_VALUE", false);
        if (mModifyMode) {
            mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        } else {
            mDevice = getIntent().getParcelableExtra("INTENT_DEVICE");
            mProductInfo = getIntent().getParcelableExtra("mProductInfo");
            mRoomInfo = getIntent().getParcelableExtra("INTENT_ROOM");
            mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
            mCategoryId = getIntent().getStringExtra("INTENT_CATEGORYID");
            mGroupItemInfos = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        }
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_device_name));
        setBackBlackVisible();
        String name;
        if (mModifyMode) {
            name = mEndpointInfo.getFriendlyName();
            mBtnNext.setText(BLMultiResourceFactory.text(R.string.common_general_button_save));
        } else {
            // The product's name wins when it is non-empty; a null product or an empty product
            // name falls back to the device's own name.
            name = mProductInfo != null && !TextUtils.isEmpty(mProductInfo.getName()) ? mProductInfo.getName() : mDevice.getName();
        }
        mETName.setText(name);
    }

    private void setListener() {
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Trimming turns a name of only spaces into "", so such a press just hides the
                // error and does nothing more. The error is hidden first so an old "name exists"
                // message clears on each press.
                String name = mETName.getText().toString().trim();
                mTVError.setVisibility(View.GONE);
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if (mModifyMode) {
                    mPresenter.modifyName(mEndpointInfo, name);
                } else {
                    addDevice(name);
                }
            }
        });
    }

    private void addDevice(String name) {
        // The duplicate check is per room id; a clash shows the error and sends nothing.
        if (mPresenter.isExistName(mRoomInfo.getRoomid(), name)) {
            endpointNameExist();
            return;
        }
        // Parsing may give null, and then the group branch below is skipped.
        BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(mProductInfo.getProfile());
        // The group screen opens only when no groups were chosen yet and the profile lists at
        // least one group. It gets a copy of the profile's group list, the entered name, and the
        // same device, product, room, family and category extras, but not INTENT_ARRAY.
        if (mGroupItemInfos == null && profileInfo != null && profileInfo.getGroups() != null
                && !profileInfo.getGroups().isEmpty()) {
            Intent intent = new Intent(this, FindDeviceSetGroupActivity.class);
            intent.putExtra("INTENT_GROUP_LIST", new ArrayList<>(profileInfo.getGroups()));
            intent.putExtra("INTENT_ROOM", mRoomInfo);
            intent.putExtra("INTENT_DEV_NAME", name);
            intent.putExtra("mProductInfo", mProductInfo);
            intent.putExtra("INTENT_DEVICE", mDevice);
            intent.putExtra("INTENT_FAMILY", mFamilyInfo);
            intent.putExtra("INTENT_CATEGORYID", mCategoryId);
            startActivity(intent);
            return;
        }
        // No group screen is needed, so the device is added straight away with the groups and
        // category that came in the intent, which may be null.
        mPresenter.addDevice(name, mDevice, mFamilyInfo, mRoomInfo, mProductInfo, mGroupItemInfos, mCategoryId, null);
    }

    @Override
    public BLProgressDialog progressDialog() {
        // The same dialog instance is returned on every later call.
        if (mDialog == null) {
            mDialog = BLProgressDialog.createDialog(this);
        }
        return mDialog;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateRoomInfo(BLRoomInfo roomInfo) {
        // Later presses use this room both for the duplicate check and for the add.
        mRoomInfo = roomInfo;
    }

    @Override
    public void addSuccess(BLEndpointInfo endpointInfo) {
        // Both lists are told to refresh before the next screen opens. An endpoint with an empty
        // gateway id goes to AddDeviceFinishActivity and any other to SubDeviceHintActivity; this
        // activity is not finished.
        EventBus.getDefault().post(new MessageEndpointListInfo(null));
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        Intent intent = new Intent();
        intent.putExtra("INTENT_ENDPOINT", endpointInfo);
        intent.setClass(this, TextUtils.isEmpty(endpointInfo.getGatewayId()) ? AddDeviceFinishActivity.class
                : SubDeviceHintActivity.class);
        startActivity(intent);
    }

    @Override
    public void modifyInfoResult(BaseResult result) {
        // A null result counts as a failure, which shows a toast and keeps the screen open; on
        // success the endpoint list is told to refresh and the screen goes back.
        if (result != null && result.isSuccess()) {
            EventBus.getDefault().post(new MessageEndpointListInfo(null));
            back();
        } else {
            BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_general_save_failed));
        }
    }

    @Override
    public void endpointNameExist() {
        mTVError.setText(BLMultiResourceFactory.text(R.string.common_device_name_exist));
        mTVError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view so that late presenter callbacks are not delivered to a destroyed
        // activity.
        mPresenter.detachView();
    }
}
