/*
 * Shows and edits the settings of a device group endpoint whose id arrives in the "did" extra. The
 * injected presenter supplies the endpoint, its room and the products that can join the group, and
 * it calls back through the view methods to open the device selection page or to leave after
 * dissolving. The name, room and member rows open other pages only for admins, and onResume
 * rereads the endpoint so edits made there appear on return. Dissolving asks for confirmation,
 * then on success notifies EventBus and goes to the home route.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter;
import cn.com.broadlink.unify.app.device_group.view.IDeviceGroupAttrView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page reads the group endpoint id from the "did" string extra, so whoever builds this route
 * must supply it.
 */
@Route(path = "/device/group/groupAttribute")
public class DeviceGroupAttrActivity extends TitleActivity implements IDeviceGroupAttrView {

    /**
     * Assigned by AndroidInjection.inject in onCreate; it is null before that call, so nothing may
     * use it earlier.
     */
    public DeviceGroupAttrPresenter mDevGroupAttrPresenter;

    @BLViewInject(id = R.id.siv_group_name, textKey = R.string.common_main_group_seeting_name)
    public BLSingleItemView mSivGroupName;

    @BLViewInject(id = R.id.siv_group_loc, textKey = R.string.common_main_group_seeting_location)
    public BLSingleItemView mSivGroupLoc;

    @BLViewInject(id = R.id.siv_group_dev, textKey = R.string.common_main_group_manage_device)
    public BLSingleItemView mSivGroupDev;

    @BLViewInject(id = R.id.tv_dissolve, textKey = R.string.common_main_group_dissolve)
    public TextView        mTvDissolve;
    /**
     * Category id parsed from the endpoint's extend JSON; it is sent with member-list requests and
     * passed to the selection page.
     */
    public String  mCategoryId;
    public String  mEndpointId;
    /**
     * Latest endpoint snapshot, replaced on each refreshView so the name and room pages receive
     * current data.
     */
    public BLEndpointInfo mBLEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependency injection of the presenter
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_device_group_attr);
        mEndpointId = getIntent().getStringExtra("did");
        // initData must run before setListener because the click handlers read mBLEndpointInfo and
        // mCategoryId.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mBLEndpointInfo = mDevGroupAttrPresenter.endpointInfo(mEndpointId);
        try {
            String extend = mBLEndpointInfo.getExtend();
            // On a JSONException the stack trace is printed and mCategoryId keeps its previous
            // value.
            mCategoryId = new JSONObject(extend).optString("categoryId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshView() {
        // Reloads the endpoint instead of reusing the field, so a name or room changed on another
        // page shows here.
        mBLEndpointInfo = mDevGroupAttrPresenter.endpointInfo(mEndpointId);
        mSivGroupName.setValue(mBLEndpointInfo.getFriendlyName());
        mSivGroupLoc.setValue(mDevGroupAttrPresenter.roomInfo(mBLEndpointInfo.getRoomId()).getName());
        // The member count is shown as text: three members display "3". A null list leaves the
        // row's previous value.
        List   groupDevices    = mBLEndpointInfo.getGroupdevice();
        if (groupDevices != null) {
            mSivGroupDev.setValue(groupDevices.size() + "");
        }
    }

    private void initView() {
        mDevGroupAttrPresenter.attachView(this);

        setBackBlackVisible();

        // Non-admins see these rows without arrows; the click handlers check isAdmin again, so
        // tapping does nothing for them.
        mSivGroupName.setRightArrowVisibility(BLUserPermissions.isAdmin());
        mSivGroupLoc.setRightArrowVisibility(BLUserPermissions.isAdmin());
        setTitle(BLMultiResourceFactory.text(R.string.common_main_group_seeting));
        // Member management and dissolving are hidden for non-admins.
        mSivGroupDev.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE:View.GONE);

        mTvDissolve.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE:View.GONE);
    }

    private void setListener() {

        mSivGroupDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BLUserPermissions.isAdmin()) {
                    // Asks the presenter for the products that can join this category; it answers
                    // through toDeviceSelectPage.
                    mDevGroupAttrPresenter.getGroupPidList(mCategoryId);
                }
            }
        });

        mSivGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(DeviceGroupAttrActivity.this, FindDeviceSetNameActivity.class);
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });
        mSivGroupLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(DeviceGroupAttrActivity.this, FindDeviceChooseRoomActivity.class);
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });

        mTvDissolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dissolving happens only from the confirm button; the presenter reports success
                // through onDeleteEndpointSucc.
                BLAlertDialog.Builder(DeviceGroupAttrActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_main_group_dissolve_confirm))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_group_dissolve_buttom), new
                                BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button button) {
                                        mDevGroupAttrPresenter.deleteEndpoint(mBLEndpointInfo.getEndpointId());
                                    }
                                }).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and again on return from the name, room or selection pages.
        refreshView();
    }

    @Override
    public BLProgressDialog getProgressDialog() {
        // Creates a new dialog on every call, so the caller must keep and dismiss the one it got.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void toDeviceSelectPage(ArrayList<BLProductInfo> groupDevList, ArrayList<String> commonPid) {
        Intent intent = new Intent(this, GroupDeviceListSelectActivity.class);
        // Unlike GroupTypeActivity, this sends the existing endpoint and no INTENT_NAME extra;
        // both lists come from the presenter's member query.
        intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", groupDevList);
        intent.putExtra("INTENT_ID", mCategoryId);
        intent.putStringArrayListExtra("INTENT_PIDS", commonPid);
        startActivity(intent);

    }

    @Override
    public void onDeleteEndpointSucc() {
        // Posts a room-list message with null content on EventBus, opens the /common/home route,
        // then closes this page.
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }
}
