/*
 * Shows a property screen for one device endpoint, found by the "did" intent extra, and sends each
 * tapped row to a screen that edits or inspects that endpoint. onCreate injects the presenter,
 * attaches this view to it, then reads the product profile to fix which rows exist. onResume
 * reloads the endpoint and its room through the presenter and redraws the name, icon and the rows
 * whose visibility depends on the endpoint. When the global device mode is VIRTUAL, values come
 * from fixed strings and the "deviceInfo" extra instead of the presenter, and most rows only show
 * a toast. The presenter reports back through onDeleteEndpointResult and onModifyIconSuccess.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceAttrMvpView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/device/attribute")
public class DeviceAttrActivity extends TitleActivity implements IDeviceAttrMvpView {

    /**
     * Request code for the icon picker; onActivityResult acts only on a result carrying this code.
     */
    public static final int RQ_SET_ICON       = 4;
    @BLViewInject(id = R.id.siv_device_name, textKey = R.string.common_device_property_device_name)
    public BLSingleItemView mSivDeviceName;
    @BLViewInject(id = R.id.siv_device_position, textKey = R.string.common_device_property_device_position)
    public BLSingleItemView mSivDevicePosition;
    @BLViewInject(id = R.id.siv_device_notification, textKey = R.string.common_device_property_push_setting)
    public BLSingleItemView mSivDevNotification;
    @BLViewInject(id = R.id.siv_device_information, textKey = R.string.common_device_property_device_info)
    public BLSingleItemView mSivDeviceInformation;
    @BLViewInject(id = R.id.siv_device_firmware_update, textKey = R.string.common_device_property_firmware_updata)
    public BLSingleItemView mSivDeviceFirmwareUpdate;
    @BLViewInject(id = R.id.siv_device_delete_device, textKey = R.string.common_device_property_delete_device)
    public BLSingleItemView mSivDeviceDeleteDevice;
    @BLViewInject(id = R.id.iv_device_icon)
    public ImageView        mIVDeivceIcon;
    @BLViewInject(id = R.id.siv_sub_dev, textKey = R.string.common_device_property_sub_device)
    public BLSingleItemView mSivSubDev;
    @BLViewInject(id = R.id.siv_device_share, textKey = R.string.common_device_share2)
    public BLSingleItemView mSivDeviceShare;
    @BLViewInject(id = R.id.siv_device_load, textKey = R.string.common_general_each_switch_rename)
    public BLSingleItemView mSivDeviceLoad;
    @BLViewInject(id = R.id.v_divider_share)
    public View             mVDividerShare;
    /**
     * Reloaded on each refresh and handed to child screens under the "INTENT_DEVICE" extra, so
     * those screens get the state read at the last refresh.
     */
    public BLEndpointInfo        mBLEndpointInfo;
    public String                mEndpointId;
    /**
     * Stays null unless the profile has at least one group; initView reads it to decide whether
     * the per-switch rename row appears.
     */
    public List<BLProductProfileInfo.GroupInfo> mDefaultGroupList = null;

    /**
     * Set by DeviceAttrActivity_MembersInjector, so it is null until injection has run.
     */
    public DeviceAttrPresenter mDeviceAttrPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before attachView below, because attachView is called on the injected presenter
        // field.
        AndroidInjection.inject(this);

        setContentView(R.layout.activity_device_attr);

        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();

        mDeviceAttrPresenter.attachView(this);

        // initData has to come before initView, which reads mDefaultGroupList and mEndpointId.
        initData();
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again on return from the name, room, icon and other child
        // screens, so the rows are redrawn from freshly loaded data each time.
        refresView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mDeviceAttrPresenter.detachView();
    }

    private void initData() {
        mEndpointId = getIntent().getStringExtra("did");
        // Profile lookup by endpoint id; a null profile, null groups or an empty group list all
        // leave mDefaultGroupList null.
        BLProductProfileInfo mBLProductInfo = EndpointProfileTools.profileInfoByDid(mEndpointId);
        if (mBLProductInfo != null && mBLProductInfo.getGroups() != null && !mBLProductInfo.getGroups().isEmpty()) {
            mDefaultGroupList = mBLProductInfo.getGroups();
        }
    }

    private void initView() {
        //加载项显示与否
        if (mDefaultGroupList != null && mDefaultGroupList.size() > 1 && DeviceModeConfig.DeviceType.VIRTUAL != DeviceModeConfig.type) {
            // Reached only with more than one group outside virtual mode: a profile with 2 groups
            // shows the rename row, one with 1 group or none hides it.
            mSivDeviceLoad.setVisibility(View.VISIBLE);
        } else {
            mSivDeviceLoad.setVisibility(View.GONE);
        }
        // Only admins see delete; the name and room rows show an arrow only for admins outside
        // virtual mode, matching the click handlers that open editors only for admins.
        mSivDeviceDeleteDevice.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        mSivDeviceName.setRightArrowVisibility(BLUserPermissions.isAdmin() &&
                DeviceModeConfig.DeviceType.VIRTUAL != DeviceModeConfig.type);
        mSivDevicePosition.setRightArrowVisibility(BLUserPermissions.isAdmin() && DeviceModeConfig.type != DeviceModeConfig.DeviceType.VIRTUAL);
        // The firmware row appears only when the feature flag is on, the profile exists, its
        // protocol string is "1" or "101", and the user is an admin; otherwise the information row
        // takes the "bottom" position. A null profile changes neither row.
        if (AppFunctionConfigs.device.isFirmwareUpdate()) {
            final BLProductProfileInfo mBLProductInfo = EndpointProfileTools.profileInfoByDid(mEndpointId);
            if (mBLProductInfo != null) {
                String protocol = EndpointProfileTools.getDevProtocol(mBLProductInfo.getSrvs());
                if (protocol != null && (protocol.equals("1") || protocol
                        .equals("101")) && BLUserPermissions.isAdmin()) {
                    mSivDeviceFirmwareUpdate.setVisibility(View.VISIBLE);
                } else {
                    mSivDeviceInformation.setPosition("bottom");
                    mSivDeviceFirmwareUpdate.setVisibility(View.GONE);
                }
            }
        } else {
            mSivDeviceInformation.setPosition("bottom");
            mSivDeviceFirmwareUpdate.setVisibility(View.GONE);
        }
    }

    private void refresView() {
        // Virtual mode never calls the presenter here; the endpoint comes from the "deviceInfo"
        // parcelable extra and the name and room are fixed strings.
        if(DeviceModeConfig.DeviceType.VIRTUAL == DeviceModeConfig.type){
            mSivDeviceName.setValue(BLMultiResourceFactory.text(R.string.common_general_virtual));
            mSivDevicePosition.setValue(BLMultiResourceFactory.text(R.string.common_roomset_name_livingroom));
            this.mBLEndpointInfo = (BLEndpointInfo) getIntent().getParcelableExtra("deviceInfo");
        }else {
            mBLEndpointInfo = mDeviceAttrPresenter.endpointInfo(mEndpointId);
            // With no endpoint found the screen keeps what it last showed, and the sub-device,
            // share and notification rows are not recomputed.
            if (mBLEndpointInfo == null) {
                return;
            }
            mSivDeviceName.setValue(mBLEndpointInfo.getFriendlyName());

            // The room row keeps its previous value when the room id resolves to nothing.
            BLRoomInfo mBLRooInfo = mDeviceAttrPresenter.roomInfo(mBLEndpointInfo.getRoomId());
            if (mBLRooInfo != null) {
                mSivDevicePosition.setValue(mBLRooInfo.getName());
            }

            BLImageLoader.load(this, mBLEndpointInfo.getIcon()).placeholder(R.mipmap.icon_homepage_equ).into(mIVDeivceIcon);
        }
        final BLProductProfileInfo pInfo = EndpointProfileTools.profileInfoByPid(mBLEndpointInfo.getProductId());
        // The sub-device row needs a top-level endpoint (empty gateway id), a non-virtual mode,
        // and a product profile that EndpointProtocolTools treats as a gateway.
        mSivSubDev.setVisibility(TextUtils.isEmpty(mBLEndpointInfo.getGatewayId()) && DeviceModeConfig.type != DeviceModeConfig.DeviceType.VIRTUAL && EndpointProtocolTools.isGateway(pInfo) ? View.VISIBLE : View.GONE);

        // Share needs the feature flag, admin rights, an empty gateway id and a devicetype flag
        // other than 2.
        if (AppFunctionConfigs.device.isDeviceShare() && BLUserPermissions.isAdmin() && TextUtils.isEmpty(mBLEndpointInfo.getGatewayId()) && mBLEndpointInfo.getDevicetypeFlag() !=2) {
            mSivDeviceShare.setVisibility(View.VISIBLE);
            // Sub-device visibility was set just above and the share row is visible here, so this
            // divider shows exactly when the sub-device row is visible too.
            mVDividerShare.setVisibility(mSivSubDev.getVisibility() == View.VISIBLE && mSivDeviceShare
                    .getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        } else {
            mSivDeviceShare.setVisibility(View.GONE);
            mVDividerShare.setVisibility(View.GONE);
        }
        // Hidden when the feature flag is off or the product has no linkage resource file.
        mSivDevNotification.setVisibility(!AppFunctionConfigs.device.isNotificationShortcuts() || !isCanShowDeviceNotification()? View.GONE : View.VISIBLE);
    }

    /**
     * 设备联动资源文件存在时才可显示通知设置
     */
    private boolean isCanShowDeviceNotification(){
        // The path is derived from the product id; an empty path returns false without touching
        // the file system.
        String path = EndpointResPathProvider.deviceIftttPath(mBLEndpointInfo.getProductId());
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    private void setListener() {
        mIVDeivceIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // In virtual mode icon taps only toast; otherwise only admins with the icon
                // feature flag reach the picker, and other users get no response.
                if (DeviceModeConfig.DeviceType.VIRTUAL == DeviceModeConfig.type) {
                    showVirtualDeviceHint();
                } else if (BLUserPermissions.isAdmin() && AppFunctionConfigs.device.isDevAttributeIcon()) {
                    toSetDeviceIconActivity();
                }
            }
        });

        // No virtual-mode check here because initView already hides this row in virtual mode.
        mSivDeviceLoad.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toSetDeviceLoadActivity();
            }
        });
        mSivDeviceName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.DeviceType.VIRTUAL == DeviceModeConfig.type) {
                    showVirtualDeviceHint();
                } else if (BLUserPermissions.isAdmin()) {
                    // Both the name and room editors get "INTENT_VALUE" true and the current
                    // endpoint; onResume redraws the rows on return.
                    Intent intent = new Intent(DeviceAttrActivity.this, FindDeviceSetNameActivity.class);
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });

        mSivDevicePosition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.DeviceType.VIRTUAL == DeviceModeConfig.type) {
                    showVirtualDeviceHint();
                } else if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(DeviceAttrActivity.this, FindDeviceChooseRoomActivity.class);
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });

        mSivDeviceFirmwareUpdate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Firmware, delete and share filter only virtual mode here; whether the rows can
                // be tapped at all is decided by the visibility set in initView and refresView.
                if (DeviceModeConfig.DeviceType.VIRTUAL == DeviceModeConfig.type) {
                    showVirtualDeviceHint();
                } else {
                    toDeviceFirmwareActivity();
                }
            }
        });

        mSivDeviceInformation.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toSetDeviceActivity(DeviceInfoActivity.class);
            }
        });

        mSivDeviceDeleteDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.DeviceType.VIRTUAL == DeviceModeConfig.type) {
                    showVirtualDeviceHint();
                } else {
                    deleteEndpointAlert();
                }
            }
        });

        mSivSubDev.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // State 3 from BLEndpointOnlineStatusHelper shows the offline dialog; any other
                // value opens the sub-device list, passing only the endpoint id.
                if (BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(mBLEndpointInfo.getEndpointId()) == 3) {
                    BLAlertDialog.Builder(DeviceAttrActivity.this)
                            .setMessage(BLMultiResourceFactory.text(R.string.common_device_property_device_offline))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), null).show();
                } else {
                    Intent intent = new Intent(DeviceAttrActivity.this, SubDeviceListActivity.class);
                    intent.putExtra("INTENT_ID", mBLEndpointInfo.getEndpointId());
                    startActivity(intent);
                }
            }
        });

        mSivDeviceShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.DeviceType.VIRTUAL == DeviceModeConfig.type) {
                    showVirtualDeviceHint();
                } else {
                    toSetDeviceActivity(DeviceShareActivity.class);
                }
            }
        });
        mSivDevNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens notification settings with the endpoint; the row is visible only when
                // refresView allowed it.
                Intent intent = new Intent(DeviceAttrActivity.this, DeviceNotificationSetActivity.class);
                intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                startActivity(intent);
            }
        });
    }

    private void showVirtualDeviceHint() {
        // Toast shown for each action that is not available on a virtual device.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_virtual_no));
    }

    private void toDeviceFirmwareActivity() {
        // The state comes from the SDK controller: 3 shows the offline dialog, whose confirm
        // button has no listener, and any other value opens the firmware screen.
        int dev_state = BLLet.Controller.queryDeviceState(mBLEndpointInfo.getEndpointId());
        if (3 == dev_state) {
            BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_property_device_offline))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), null).show();
        } else {
            Intent intent = new Intent(this, DeviceFirmwareActivity.class);
            intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
            startActivity(intent);
        }
    }

    private void toSetDeviceActivity(final Class<?> cls) {
        // Shared launcher that passes the endpoint as "INTENT_DEVICE" to the given screen class.
        Intent intent = new Intent(this, cls);
        intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
        startActivity(intent);
    }

    private void toSetDeviceIconActivity() {
        Intent intent = new Intent(this, DevicePhotoLibraryActivity.class);
        intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
        // Started for a result so onActivityResult can pick up the chosen icon path.
        startActivityForResult(intent, RQ_SET_ICON);
    }

    private void toSetDeviceLoadActivity() {
        toSetDeviceActivity(DeviceGroupListSetActivity.class);
    }

    private void deleteEndpointAlert() {

        // Only the delete button calls the presenter; the cancel button has no listener. The
        // outcome arrives later in onDeleteEndpointResult.
        BLAlertDialog dialog = BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_scene_delete_scene_tips))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_delete), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button button) {
                        mDeviceAttrPresenter.deleteEndpoint(mBLEndpointInfo.getEndpointId());
                    }
                });
        dialog.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel));
        dialog.show();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Builds a new progress dialog bound to this activity on each call.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onDeleteEndpointResult(BaseResult result) {
        // A null or unsuccessful result returns silently and leaves the user on this screen.
        if (result == null || !result.isSuccess()) {
            return;
        }

        // On success, posts a room-list message with a null payload on the default EventBus,
        // navigates to the "/common/home" route, then closes this screen.
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }

    @Override
    public void onModifyIconSuccess() {
        // Re-reads the endpoint so the new icon is loaded before the redraw.
        mBLEndpointInfo = mDeviceAttrPresenter.endpointInfo(mEndpointId);
        refresView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful icon-picker result is handled; the path from "INTENT_ICON_PATH" is
        // handed to the presenter with the endpoint id.
        if (requestCode == RQ_SET_ICON && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("INTENT_ICON_PATH");
            mDeviceAttrPresenter.modifyEndpointIcon(mEndpointId, path);
        }
    }
}
