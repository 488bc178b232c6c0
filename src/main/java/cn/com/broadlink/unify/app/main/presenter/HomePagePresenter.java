/*
 * Drives the home screen: it picks the current family, builds the room tabs and menu, watches
 * connectivity and handles an opened push notification, reporting each result to the attached
 * view. The selected family lives in mFamilyInfo. switchFamily is the single place it changes: it
 * stores the id under KEY_FAMILY_ID, notifies the view and syncs the product list. The inner
 * FamilyListLoadHelper sends finished family-list downloads back through switchFamily, so a
 * download can change the selection. initNetworkBroadcasReceiver must run before
 * registerNetworkReceiver and unregisterNetworkReceiver, which only act on the callback or
 * receiver it created.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Button;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.PwrAllControlThreadManger;
import cn.com.broadlink.unify.app.main.common.data.EventOneKeyControl;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyDataLoadHelper;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayVoiceBroadcastServicer;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.BLProductInfoSyncServicer;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.model.message.PushFastconDeviceInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageType;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: HomePage presenter.
 * <ul>
 * <li>The down family data list.</li>
 * <li>The device data.</li>
 * <li>The scene data.</li>
 * </ul>
 */
public class HomePagePresenter extends IBasePresenter<IHomePageMvpView> {

    /**
     * Preference key for the selected family id; switchFamily writes it and switchFamily(List)
     * reads it back to restore the last choice.
     */
    public static final String             KEY_FAMILY_ID = "KEY_FAMILY_ID";
    public BLFamilyDataManager             mFamilyDataManager;
    public BLRoomDataManager               mRoomDataManager;
    public BLEndpointDataManager           mEndpointDataManager;
    public BLSceneDataManager              mBLSceneDataManager;
    /**
     * Null until the first switchFamily; its id is compared to skip repeated switches and to
     * decide whether a FASTCON push belongs to the shown family.
     */
    public BLFamilyInfo                    mFamilyInfo;
    /**
     * Set only on the receiver path of initNetworkBroadcasReceiver; while null,
     * registerNetworkReceiver and unregisterNetworkReceiver skip the receiver steps.
     */
    public BroadcastReceiver               mNetworkBroadcastReceiver;
    public AFamilyListLoadHelper           mAFamilyListLoadHelper;
    public AFamilyDataLoadHelper           mAFamilyDataLoadHelper;
    public PushManager                     mPushManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * True while mNetworkCallback is requested from ConnectivityManager, so the callback is never
     * requested twice or released when not requested.
     */
    private boolean                        mNetworkCallbackRegistered;

    public HomePagePresenter(BLFamilyDataManager familyDataManager, BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager,
                             BLSceneDataManager sceneDataManager) {
        mFamilyDataManager = familyDataManager;
        mRoomDataManager = roomDataManager;
        mEndpointDataManager = endpointDataManager;
        mBLSceneDataManager = sceneDataManager;
        // The inner helper holds a reference to this presenter, so its download callbacks can
        // reach switchFamily and the view.
        mAFamilyListLoadHelper = new FamilyListLoadHelper(familyDataManager);
        mAFamilyDataLoadHelper = new AFamilyDataLoadHelper(endpointDataManager, roomDataManager, sceneDataManager);
        mPushManager = PushManager.getInstance();
    }

    /**
     * Deal the push message from push.
     */
    public void dealPushMessage() {
        // Every exception is swallowed, including a detached view (getMvpView().getActivity()) or
        // a msgInfo of the wrong type, so the message is then silently left unhandled.
        try {
            PushMessageInfo messageInfo = PushMessagePool.getInstance().getOpenMessageInfo();
            if (messageInfo != null) {
                ((NotificationManager) getMvpView().getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                if (messageInfo.getMsgType() == PushMessageType.FASTCON_CONFIG) {
                    PushFastconDeviceInfo messageInfoInfo = (PushFastconDeviceInfo) messageInfo.getMsgInfo();
                    // When the push names the shown family it is handled now; otherwise the view
                    // switches to that family (second argument true) and the message stays in the
                    // pool. It is dropped only if the family is not in the local database.
                    if ((mFamilyInfo != null && mFamilyInfo.getFamilyId().equals(messageInfoInfo.getFamilyID()))) {
                        executePushMessage();
                    } else {
                        BLFamilyInfo familyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(messageInfoInfo.getFamilyID());
                        if (familyInfo != null) {
                            getMvpView().onFamilySwitch(familyInfo, true);
                        } else {
                            PushMessagePool.getInstance().clearOpenMessage();
                        }
                    }
                } else {
                    executePushMessage();
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Execute the opened push message.
     */
    public void executePushMessage() {
        try {
            final PushMessageInfo messageInfo = PushMessagePool.getInstance().getOpenMessageInfo();
            if (messageInfo != null) {
                // The message is cleared before acting, so it is handled at most once even if the
                // steps after it throw.
                PushMessagePool.getInstance().clearOpenMessage();
                if (messageInfo.getMsgType() == PushMessageType.FASTCON_CONFIG) {
                    PushFastconDeviceInfo messageInfoInfo = (PushFastconDeviceInfo) messageInfo.getMsgInfo();
                    // A one-item device list is built from the push data and passed through
                    // ARouter to the product add-list route with type 1.
                    FastconEndpointInfo deviceInfo = new FastconEndpointInfo();
                    deviceInfo.setDid(messageInfoInfo.getClientInfo().getDid());
                    deviceInfo.setPid(messageInfoInfo.getClientInfo().getPid());
                    deviceInfo.setpDid(messageInfoInfo.getMasterDid());
                    List<FastconEndpointInfo> deviceArrayList = new ArrayList<>();
                    deviceArrayList.add(deviceInfo);
                    // Copying into a List<Parcelable> lets the list be cast for
                    // withParcelableArrayList.
                    List<Parcelable> list = new ArrayList<>();
                    list.addAll(deviceArrayList);
                    ARouter.getInstance().build("/product/addlist").withParcelableArrayList("deviceList", (ArrayList<? extends Parcelable>) list)
                           .withInt("type", 1).navigation();
                } else {
                    // With the dialog, the action runs only when the user taps the confirm button,
                    // after this method has returned.
                    if (messageInfo.isShowDialog()) {
                        BLAlertDialog.Builder(getMvpView().getActivity())
                                     .setMessage(messageInfo.getMsg())
                                     .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know), new BLAlertDialog.OnBLDialogBtnListener() {
                                         @Override
                                         public void onClick(Button button) {
                                             executeAction(messageInfo);
                                         }
                                     }).show();
                        messageInfo.setShowDialog(false);
                    } else {
                        executeAction(messageInfo);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Download callbacks for the family list: with a non-null list it reselects a family through
     * switchFamily(List), then tells the view that loading is complete. Both callbacks do nothing
     * when no view is attached.
     */
    public class FamilyListLoadHelper extends AFamilyListLoadHelper {

        public FamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
            super(familyDataManager);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyInfoList) {
            if (isViewAttached()) {
                if (familyInfoList != null) {
                    switchFamily(familyInfoList);
                }
                getMvpView().onFamilyListLoadComplete();
            }
        }

        @Override
        public void toCreateFamilyActivity() {
            if (isViewAttached()) {
                getMvpView().toCreateFamilyActivity();
            }
        }
    }

    /**
     * Only WEB_URL messages lead anywhere: msgInfo is cast to a String URL and opened on the web
     * route. Other types are ignored.
     */
    private void executeAction(PushMessageInfo messageInfo) {
        if ((messageInfo.getMsgType() == PushMessageType.WEB_URL)) {
            String url = (String) messageInfo.getMsgInfo();
            ARouter.getInstance().build("/common/web").withString("url", url).navigation();
        }
    }

    /**
     * True only when the IR code database returns a non-null, non-empty list.
     */
    private boolean hasIrDevice() {
        boolean hasIRDevice = false;
        List<IRDeviceInfo> list = new DBIRCodeHelper().getAllIrDeviceInfo();
        if (list != null) {
            hasIRDevice = !list.isEmpty();
        }
        return hasIRDevice;
    }

    private boolean hasShareDevice() {
        boolean hasShareDevice = false;
        // Share devices are looked up in the cache for the logged-in user's id.
        List<BLEndpointInfo> list = mEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
        if (list != null) {
            hasShareDevice = !list.isEmpty();
        }
        return hasShareDevice;
    }

    /**
     * Init the family, down family list.
     */
    public void initFamilyData() {
        List<BLFamilyInfo> familyInfoList = mFamilyDataManager.getFamilyDBHelper().getFamilyList();
        // The progress dialog appears only when no family is cached locally. The cached list is
        // then selected at once, without waiting for the download, whose callback may select
        // again.
        downFamilyList(familyInfoList.isEmpty());
        switchFamily(familyInfoList);
    }

    /**
     * Init view menu.
     *
     * @param context Context;
     */
    public void initMenu(Context context) {
        // Each <item> tag in app_table becomes a MenuInfo. TAB_SCENE and TAB_LINKAGE items are
        // kept only when the scene or ifttt feature is enabled, and all other tags are always
        // kept.
        List<MenuInfo> mMenuList = new ArrayList<>();
        XmlResourceParser xml = null;
        try {
            xml = context.getResources().getXml(R.xml.app_table);
            while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xml.getEventType()) {
                    case XmlPullParser.START_TAG:
                        if (xml.getName().equals("item")) {
                            MenuInfo mMenuInfo = new MenuInfo();
                            // A missing name or icon attribute gives -1.
                            mMenuInfo.setText(xml.getAttributeResourceValue(null, "name", -1));
                            mMenuInfo.setIcon(xml.getAttributeResourceValue(null, "icon", -1));
                            mMenuInfo.setTag(xml.getAttributeValue(null, "tag"));
                            // An item without a tag attribute throws here, so the catch block runs
                            // and the view receives no menu.
                            if (mMenuInfo.getTag().equals("TAB_SCENE")) {
                                if (AppFunctionConfigs.scene.isEnable()) {
                                    mMenuList.add(mMenuInfo);
                                }
                            } else if (mMenuInfo.getTag().equals("TAB_LINKAGE")) {
                                if (AppFunctionConfigs.ifttt.isEnable()) {
                                    mMenuList.add(mMenuInfo);
                                }
                            } else {
                                mMenuList.add(mMenuInfo);
                            }
                        }
                        break;
                }
                // Advances the parser; any event other than a START_TAG is stepped over.
                xml.next();
            }
            if (isViewAttached()) {
                getMvpView().initMenu(mMenuList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parser is closed whether parsing finished or failed.
            if (xml != null) {
                xml.close();
            }
        }
    }

    /**
     * Init network broadcast receiver.
     *
     * @param context Context;
     */
    public void initNetworkBroadcasReceiver(Context context) {
        // From Lollipop on, with CHANGE_NETWORK_STATE granted, a NetworkCallback reports changes,
        // and mNetworkBroadcastReceiver stays null. In that case registerNetworkReceiver and
        // unregisterNetworkReceiver request and release that callback. Otherwise a receiver is
        // only built here and must be registered separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && BLAppPermissionUtils.isGranted(new String[]{Manifest.permission.CHANGE_NETWORK_STATE})) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // A callback left from an earlier call is released before it is replaced, so at
                // most one is requested.
                if (mNetworkCallback != null && mNetworkCallbackRegistered) {
                    connectivityManager.unregisterNetworkCallback(mNetworkCallback);
                }
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (isViewAttached()) {
                            getMvpView().networkStatusChange(true);
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        if (isViewAttached()) {
                            getMvpView().networkStatusChange(false);
                        }
                    }
                };
                // A request built with no added settings; onAvailable and onLost are reported to
                // the view as true and false.
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), mNetworkCallback);
                mNetworkCallbackRegistered = true;
            }
        } else {
            mNetworkBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Only CONNECTIVITY_ACTION is handled, although the receiver is also
                    // registered for two Wi-Fi actions. The view is told "connected" only when the
                    // state is CONNECTED and the network is available.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        if (isViewAttached()) {
                            boolean connected = false;
                            if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                                connected = true;
                            }
                            getMvpView().networkStatusChange(connected);
                        }
                    }
                }
            };
        }
    }

    /**
     * Init Notification message push service.
     *
     * @param context Context;
     */
    public void initNotificationPush(Context context) {
        if (AppFunctionConfigs.push.isEnable()) {
            if (mPushManager != null) {
                String lang;
                String systemLang = AppI18NLanguageHelper.info().getSystemLanguage();
                // The language is cut to its first two characters, e.g. "en-US" becomes "en"; a
                // value of two characters or fewer, or null, is passed as it is.
                if (systemLang != null && systemLang.length() > 2) {
                    lang = systemLang.substring(0, 2);
                } else {
                    lang = systemLang;
                }
                // Push is set up with the cached user id and session, the SDK license id, the
                // project id resource and the configured host.
                mPushManager.init(BLAccountCacheHelper.userInfo().getUserId(), BLAccountCacheHelper.userInfo().getSession(), BLLet.getLicenseId(),
                                  lang, context.getString(R.string.project_id), null, APPSettingConfig.info().getHost(), AppFunctionConfigs.push.isGoogleEnable(), false);
            }
        }
    }

    /**
     * Whether the family joined device.
     *
     * @return Boolean true have;
     */
    public boolean isHasFamilyDev() {
        List<BLEndpointInfo> deviceInfoList = mEndpointDataManager.endpointCacheList();
        // True when the endpoint cache holds any device, or when IR is enabled and an IR device is
        // stored.
        return (deviceInfoList != null && deviceInfoList.size() > 0) || (AppFunctionConfigs.androidIREnable && hasIrDevice());
    }

    /**
     * Register network broadcast receiver,when the network become on line,notify the view update.
     *
     * @param context Context;
     */
    public void registerNetworkReceiver(Context context) {
        // When the NetworkCallback path was taken, the callback is requested again if released.
        if (mNetworkCallback != null && !mNetworkCallbackRegistered) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), mNetworkCallback);
                mNetworkCallbackRegistered = true;
            }
        }
        if (mNetworkBroadcastReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Each call registers the receiver again, so it must be paired with
            // unregisterNetworkReceiver.
            context.registerReceiver(mNetworkBroadcastReceiver, filter);
        }
    }

    /**
     * Get room list,filter the room had no device.
     *
     * @return List BLRoomInfo;
     */
    public List<BLRoomInfo> roomList() {
        // Only rooms with cached devices are kept. Example: rooms A (2 devices), B (0), C (1) give
        // [A, C], then [ALL, A, C]. With IR it becomes [IR, ALL, A, C], and a share entry is added
        // at the end.
        List<BLRoomInfo> roomInfoList = new ArrayList<>();
        List<BLRoomInfo> commonRoomInfoList = mRoomDataManager.roomCacheList();
        for (BLRoomInfo roomInfo : commonRoomInfoList) {
            List<BLEndpointInfo> deviceInfoList = mEndpointDataManager.endpointCacheListByRoom(roomInfo.getRoomid());
            if (!deviceInfoList.isEmpty()) {
                roomInfoList.add(roomInfo);
            }
        }

        if (!roomInfoList.isEmpty()) {
            BLRoomInfo roomInfo = new BLRoomInfo();
            roomInfo.setName(BLMultiResourceFactory.text(R.string.common_main_home_my_device));
            roomInfo.setRoomid("ID_ALL_DEVICE");
            // A single room is replaced by the all-devices entry rather than shown beside it, e.g.
            // [A] becomes [ALL].
            if (roomInfoList.size() == 1) {
                roomInfoList.set(0, roomInfo);
            } else {
                roomInfoList.add(0, roomInfo);
            }
        }

        if (AppFunctionConfigs.androidIREnable && hasIrDevice()) {
            BLRoomInfo roomInfo = new BLRoomInfo();
            roomInfo.setName(BLMultiResourceFactory.text(R.string.common_ir_phone_remote));
            // The IR entry goes first and has no room id set.
            roomInfoList.add(0, roomInfo);
        }

        if (AppFunctionConfigs.device.isDeviceShare() && hasShareDevice()) {
            BLRoomInfo roomInfo = new BLRoomInfo();
            roomInfo.setName(BLMultiResourceFactory.text(R.string.common_device_share_device));
            roomInfo.setRoomid("ID_SHARE_DEVICE");
            // The share entry always goes last.
            roomInfoList.add(roomInfo);
        }
        return roomInfoList;
    }

    /**
     * Get family list.
     *
     * @return List BLFamilyInfo;
     */
    public List<BLFamilyInfo> familyList() {
        return mFamilyDataManager.getFamilyDBHelper().getFamilyList();
    }

    /**
     * Get scene list.
     *
     * @return List BLSceneInfo;
     */
    public List<BLSceneInfo> sceneList() {
        return mBLSceneDataManager.sceneCacheList();
    }

    /**
     * All device power on or power off.
     *
     * @param deviceInfoList List BLEndpointInfo to control;
     * @param mode           int control mode;
     * @param ownDeviceList  List BLEndpointInfo ;
     */
    public void devicePwrAllControl(final List<BLEndpointInfo> deviceInfoList, int mode, final List<BLEndpointInfo> ownDeviceList) {
        BLProgressDialog progressDialog = null;
        if (isViewAttached()) {
            // With no attached view, a null dialog is handed to the control manager.
            progressDialog = getMvpView().progressDialog();
        }
        PwrAllControlThreadManger pwrAllControlThreadManger = new PwrAllControlThreadManger();
        // A random value from 0 to 65534 is passed to init together with the dialog and listener.
        int random = new Random().nextInt(65535);
        pwrAllControlThreadManger.init(progressDialog, new PwrAllControlThreadManger.OnResultNotifyListener() {
            @Override
            public void onResultNotify() {
                if (isViewAttached()) {
                    // The result is broadcast as an EventOneKeyControl on the default EventBus,
                    // and only while a view is attached.
                    EventBus.getDefault().post(new EventOneKeyControl());
                }
            }
        }, random);
        // Control starts only after init has supplied the dialog, listener and random value.
        pwrAllControlThreadManger.startControl(deviceInfoList, mode, ownDeviceList);
    }

    /**
     * Unregister network broadcast receiver.
     *
     * @param context Context;
     */
    public void unregisterNetworkReceiver(Context context) {
        if (mNetworkCallback != null && mNetworkCallbackRegistered) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(mNetworkCallback);
                // The flag is reset so that registerNetworkReceiver can request the same callback
                // again.
                mNetworkCallbackRegistered = false;
            }
        }
        if (mNetworkBroadcastReceiver != null) {
            // Android throws if the receiver is not registered, so this needs a matching
            // registerNetworkReceiver call before it.
            context.unregisterReceiver(mNetworkBroadcastReceiver);
        }
    }

    /**
     * Down family data list from service.
     */
    public void downFamilyData() {
        // Loads data for the family held by BLFamilySwitchHelper, not for mFamilyInfo. The view
        // gets the family id and whether the result was non-null and successful.
        mAFamilyDataLoadHelper.dowanLoadFamilyData(BLFamilySwitchHelper.familyInfo(), true, new AFamilyDataLoadHelper.OnFamilyDataLoadListener() {
            @Override
            public void onResult(String familyId, BaseResult result) {
                if (isViewAttached()) {
                    getMvpView().onFamilyDataLoadComplete(familyId, result != null && result.isSuccess());
                }
            }
        });
    }

    /**
     * Down family list from service.
     *
     * @param needToast boolean whether to show a progress dialog or not;
     */
    public void downFamilyList(boolean needToast) {
        BLProgressDialog progressDialog = null;
        if (needToast && isViewAttached()) {
            progressDialog = getMvpView().loadFamilyDataProgressDialog();
        }
        mAFamilyListLoadHelper.loadFamilyDataList(progressDialog);
    }

    public void initAppAccessibilityPermission(Context context) {
        // The view is asked about accessibility only when at least one pay voice broadcast entry
        // is enabled.
        if (!PayVoiceBroadcastServicer.getInstance().getPayEnableList(context).isEmpty() && isViewAttached()) {
            getMvpView().accessibilityPermission(PayVoiceBroadcastServicer.getInstance().isAccessibilityEnabled(context));
        }
    }

    /**
     * Switch to family by familyId.
     */
    public void switchFamily(String familyId) {
        // A null id or an id unknown to the local database leaves the selection unchanged.
        if (familyId != null) {
            BLFamilyInfo familyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(familyId);
            if (familyInfo != null) {
                switchFamily(familyInfo);
            }
        }
    }

    /**
     * Switch to family data by {@link BLFamilyInfo}.
     */
    public void switchFamily(BLFamilyInfo familyInfo) {
        // Switching to the family already selected is a no-op, so the view is not notified and the
        // product list is not synced again.
        if (mFamilyInfo != null && mFamilyInfo.getFamilyId().equals(familyInfo.getFamilyId())) {
            return;
        }
        BLLogUtils.i("switchFamily:" + familyInfo.getFamilyId());
        mFamilyInfo = familyInfo;
        // The view is called without an attached check, and familyInfo must be non-null.
        getMvpView().onFamilySwitch(familyInfo, false);
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_FAMILY_ID, familyInfo.getFamilyId());
        // The family's country code picks the product list, falling back to the default code when
        // it is empty.
        String countryId = AppFunctionConfigs.defaultCountryCode;
        if (!TextUtils.isEmpty(familyInfo.getCountryCode())) {
            countryId = familyInfo.getCountryCode();
        }
        BLProductInfoSyncServicer.getInstance().syncProductList(countryId);
    }

    /**
     * Switch to the first family in the family list.
     */
    public void switchLastFamily() {
        // Despite the method name, the family at index 0 of the database list is chosen.
        List<BLFamilyInfo> familyInfoList = mFamilyDataManager.getFamilyDBHelper().getFamilyList();
        if (familyInfoList != null && familyInfoList.size() > 0) {
            switchFamily(familyInfoList.get(0).getFamilyId());
        }
    }

    private void switchFamily(List<BLFamilyInfo> familyInfoList) {
        // Picks the family whose id matches the stored preference, else the first one. Example:
        // list [F1, F2] with stored F2 picks F2; with stored F9 it picks F1.
        if (isViewAttached() && !familyInfoList.isEmpty()) {
            String cacheFamilyId = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_FAMILY_ID);
            BLFamilyInfo familyInfo = familyInfoList.get(0);
            if (!TextUtils.isEmpty(cacheFamilyId)) {
                for (BLFamilyInfo familyInfo1 : familyInfoList) {
                    if (familyInfo1.getFamilyId().equals(cacheFamilyId)) {
                        familyInfo = familyInfo1;
                        break;
                    }
                }
            }
            switchFamily(familyInfo);
        }
    }

    /**
     * Get the selected family data.
     *
     * @return {@link BLFamilyInfo}
     */
    public BLFamilyInfo crtFamilyInfo() {
        if (mFamilyInfo != null) {
            // The selection is reloaded from the database by id, so callers see the latest stored
            // fields; the field takes whatever getFamily returns.
            mFamilyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(mFamilyInfo.getFamilyId());
        }
        return mFamilyInfo;
    }

    /**
     * Admins only: returns true once two entries other than ID_ALL_DEVICE are counted. [ALL, A]
     * gives false and [ALL, A, B] gives true. The IR entry has a null id, so it counts as a room.
     */
    public boolean showRoomEditBtn(List<BLRoomInfo> roomInfoList) {
        boolean isAdmin = BLUserPermissions.isAdmin();
        int roomCount = 0;
        if (isAdmin) {
            for (BLRoomInfo roomInfo : roomInfoList) {
                if (!"ID_ALL_DEVICE".equals(roomInfo.getRoomid())) {
                    roomCount++;
                }
                if (roomCount >= 2) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
