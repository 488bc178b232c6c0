/*
 * Collects group settings for a device that is being added: it lists the product's default groups,
 * lets the user set one up in DeviceGroupSetActivity, and then asks the presenter to add the
 * device. Intent extras fill the fields, the adapter is built from the default group list and the
 * product, and listeners tie the title buttons and adapter clicks to the presenter and dialogs. A
 * tapped row is matched against the groups in the product profile and opens group setup for a
 * result, whose value is kept in mCurVroup and pushed back into the adapter. The presenter reports
 * back through addSuccess, which refreshes endpoint and room lists and opens the next screen;
 * cancel and back both confirm before going home.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceSetNameView;
import cn.com.broadlink.unify.app.product.view.adapter.FindDeviceSetGroupAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointUIResSyncService;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import dagger.android.AndroidInjection;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FindDeviceSetGroupActivity extends TitleActivity implements IFindDeviceSetNameView {

    /**
     * Request code for DeviceGroupSetActivity; onActivityResult reads the returned extra only for
     * this code and RESULT_OK.
     */
    public static final int REQUST_CODE_SET_GROUP = 1001;
    /**
     * Set by FindDeviceSetGroupActivity_MembersInjector during AndroidInjection.inject, so it is
     * usable from onCreate onward.
     */
    public FindDeviceSetNamePresenter mPresenter;

    @BLViewInject(id = R.id.rv_group)
    public RecyclerView                           mRvGroup;
    public BLProductInfo                 mProductInfo;
    public FindDeviceSetGroupAdapter     mFindDeviceSetGroupAdapter;
    public BLRoomInfo                    mRoomInfo;
    public BLFamilyInfo                  mFamilyInfo;
    public String                        mDevName;
    public BLDNADevice mDeviceInfo;
    public BLProgressDialog              mDialog;
    /**
     * Last INTENT_VGROUP value returned by DeviceGroupSetActivity; null until a group is set, and
     * sent to addDevice by the next button.
     */
    public String                        mCurVroup;
    public ArrayList<BLProductProfileInfo.GroupInfo> mDefaultGroupInfos;
    public String                          mCategoryId;
    public ArrayList<BLGroupItemInfo>               mGroupItemInfos;
    private void initData(){
        // The intent extras are read once here; the adapter and every presenter call later use
        // these fields, so initData must run before initView.
        mDefaultGroupInfos = (ArrayList<BLProductProfileInfo.GroupInfo>) getIntent().getSerializableExtra("INTENT_GROUP_LIST");
        mRoomInfo = getIntent().getParcelableExtra("INTENT_ROOM");
        mDevName = getIntent().getStringExtra("INTENT_DEV_NAME");
        mProductInfo = getIntent().getParcelableExtra("mProductInfo");
        mDeviceInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mCategoryId = getIntent().getStringExtra("INTENT_CATEGORYID");
        mGroupItemInfos = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
    }
    private void initView(){
        setSwipeBackEnable(false);
        // The adapter holds the default group list, and row positions are mapped back onto that
        // same list in onItemClickListener.
        mFindDeviceSetGroupAdapter = new FindDeviceSetGroupAdapter(mDefaultGroupInfos, mProductInfo);
        mRvGroup.setLayoutManager(new LinearLayoutManager(this));
        mRvGroup.setAdapter(mFindDeviceSetGroupAdapter);

    }

    @Override
    public BLProgressDialog progressDialog() {
        // Created lazily on first use and reused, so the presenter shares one dialog instance.
        if(mDialog == null){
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
        this.mRoomInfo = roomInfo;
    }

    @Override
    public void addSuccess(BLEndpointInfo endpointInfo) {
        // Both events carry null and go to every list subscriber so it reloads before the next
        // screen appears.
        EventBus.getDefault().post(new MessageEndpointListInfo(null));
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        if(AppFunctionConfigs.autoUpdateRes) {
            startService(new Intent(this, BLEndpointUIResSyncService.class));
        }
        Intent intent = new Intent();
        intent.putExtra("INTENT_ENDPOINT",endpointInfo);
        // An endpoint with no gateway id goes to the finish screen; one with a gateway id is
        // routed to the sub-device hint screen instead.
        if(TextUtils.isEmpty(endpointInfo.getGatewayId())){
            intent.setClass(this, AddDeviceFinishActivity.class);
        }else{
            intent.setClass(this, SubDeviceHintActivity.class);
        }
        startActivity(intent);

    }

    @Override
    public void modifyInfoResult(BaseResult result) {

    }

    @Override
    public void endpointNameExist() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);

        setContentView(R.layout.activity_find_device_set_group);
        // The view is attached only after injection has set mPresenter, and the sequence initData,
        // initView, setListener matters because setListener registers on the adapter that initView
        // creates.
        mPresenter.attachView(this);
        initData();
        initView();
        setListener();
    }
    /**
     * Parses the product profile JSON on each call and returns the first profile group whose
     * params match the given list as sets, so ["a","b"] matches ["b","a"]; it returns null when
     * the profile has no groups, params is null or nothing matches.
     */
    private BLProductProfileInfo.GroupInfo queryGroupInfo(List<String> params){

        BLProductProfileInfo productProfileInfo = JSON.parseObject(mProductInfo.getProfile(), BLProductProfileInfo.class);
        if(productProfileInfo != null && productProfileInfo.getGroups() != null && !productProfileInfo.getGroups().isEmpty()){
            List<BLProductProfileInfo.GroupInfo> list = productProfileInfo.getGroups();
            if(list != null && params != null) {
                for (BLProductProfileInfo.GroupInfo temp : list) {
                    if(temp.getParams().containsAll(params) && params.containsAll(temp.getParams())){
                        return temp;
                    }
                }
            }
        }
        return null;
    }
    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });

        addRightBtn(BLMultiResourceFactory.text(R.string.common_add_device_group_rename_skip_button), new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                showSkipDialog();
            }
        });

        mFindDeviceSetGroupAdapter.setOnItemClickListener(new FindDeviceSetGroupAdapter.OnItemClickListener() {
            @Override
            public void onBtnNextClickListener() {
                // The next button sends the group chosen so far, which is null if no group was
                // set.
                mPresenter.addDevice(mDevName, mDeviceInfo, mFamilyInfo, mRoomInfo, mProductInfo,mGroupItemInfos, mCategoryId, mCurVroup);
            }

            @Override
            public void onItemClickListener(int position) {
                // Position 0 and the last position are not group rows, so only the rows between
                // them open group setup, and the index is shifted down by one to fit
                // mDefaultGroupInfos; for example, position 3 reads mDefaultGroupInfos.get(2).
                if(position > 0 && position != mFindDeviceSetGroupAdapter.getItemCount() - 1){
                    position = position - 1;
                    BLProductProfileInfo.GroupInfo groupInfo = queryGroupInfo(mDefaultGroupInfos.get(position).getParams());
                    // Rows with no matching profile group do nothing when tapped.
                    if(groupInfo != null) {
                        Intent intent = new Intent(FindDeviceSetGroupActivity.this, DeviceGroupSetActivity.class);
                        intent.putExtra("group", groupInfo);
                        intent.putExtra("INTENT_APPLIANCE", mFindDeviceSetGroupAdapter.groupAppliance(position));
                        intent.putExtra("INTENT_ROOM_ID", mRoomInfo.getRoomid());
                        intent.putExtra("INTENT_DEV_NAME",mDevName);
                        // The current value is passed along so the setup screen opens from the
                        // user's last choice.
                        intent.putExtra("INTENT_VGROUP", mCurVroup);
                        startActivityForResult(intent, REQUST_CODE_SET_GROUP);
                    }
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){

            switch (requestCode){
                case REQUST_CODE_SET_GROUP:
                    String vGroup = data.getStringExtra("INTENT_VGROUP");
                    // The returned value replaces the stored one and redraws the adapter; it is
                    // used by the next button, but not by skip.
                    mCurVroup = vGroup;
                    mFindDeviceSetGroupAdapter.notifyDataSetChanged(vGroup);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void showSkipDialog() {

        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_add_device_group_rename_skip_pop_up_content))
        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
        .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm_button), new BLAlertDialog.OnBLDialogBtnListener() {

            @Override
            public void onClick(Button btn) {
                // Skipping passes null in place of mCurVroup, so a group set earlier in this
                // screen is dropped.
                mPresenter.addDevice(mDevName, mDeviceInfo, mFamilyInfo, mRoomInfo, mProductInfo,mGroupItemInfos, mCategoryId, null);
            }
        }).show();
    }

    private void showCancelDialog() {
        String content = BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice);
        String cencelBtnStr = BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup);
        String confimBtnStr = BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup);

        // A non-null group item list switches the dialog to the texts for leaving group setup
        // instead of leaving device setup.
        if(mGroupItemInfos != null){
            cencelBtnStr = BLMultiResourceFactory.text(R.string.common_main_group_leave_continue);
            confimBtnStr = BLMultiResourceFactory.text(R.string.common_main_group_leave_cancel);
            content = BLMultiResourceFactory.text(R.string.common_main_group_leave_confirm);
        }

        BLAlertDialog.Builder(this).setMessage(content)
        .setCacelButton(cencelBtnStr)
        .setConfimButton(confimBtnStr, new BLAlertDialog.OnBLDialogBtnListener() {

            @Override
            public void onClick(Button btn) {
                // The keyboard is closed before navigation to the home route.
                closeInputMethod();
                toHomePageActivity();
            }
        }).show();
    }
    private void toHomePageActivity() {
        ARouter.getInstance().build("/common/home").navigation();
    }
    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it shows the same leave dialog as the cancel
        // button.
        showCancelDialog();
    }
}
