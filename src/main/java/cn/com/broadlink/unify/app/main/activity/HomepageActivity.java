/*
 * Hosts the app's home screen: a bottom menu bar whose items switch between four tab fragments
 * kept in one container, plus overlays for one-key lamp control and its guide. In onCreate, Dagger
 * injection comes first, then presenter attachment, restored-fragment hiding, menu building and
 * family data loading, and finally any tab requested by the intent. Presenters call back through
 * the view interfaces to report family switches, load results, network changes and unread counts.
 * Events arrive and leave through EventBus. Receivers and probe listeners are attached in onResume
 * and removed in onPause, so they are only live while the screen is in front.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.FamilyEmptyHintActivity;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;
import cn.com.broadlink.unify.app.main.adapter.OneKeyControlRoomAdapter;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.app.main.common.ConstantsMain;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.data.EventInitDialogInfo;
import cn.com.broadlink.unify.app.main.common.data.EventNetworkStatus;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.fragment.MeFragment;
import cn.com.broadlink.unify.app.main.presenter.DeviceProbeTipWindowPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.app.main.view.IDeviceProbeView;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.app.main.view.IPushMsgMvpView;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayVoiceBroadcastServicer;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.data.MessageFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.ui.widget.BLOneKeyControlGuideView;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.fragment.app.FragmentManager;
import org.greenrobot.eventbus.Subscribe;
import androidx.fragment.app.FragmentTransaction;
import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * app首页
 */
@Route(path = "/common/home")
public class HomepageActivity extends BaseActivity implements IHomePageMvpView, IDeviceProbeView, IPushMsgMvpView {

    /**
     * Each constant serves as the FragmentManager tag of its fragment, and switchMenu compares it
     * with menu item view tags; TAB_ACCOUNT's stored value is "TAB_ME", so that string is what the
     * matching menu item and any INTENT_TAG extra must carry.
     */
    public static final String                   TAB_HOMEPAGE        = "TAB_HOMEPAGE";
    public static final String                   TAB_SCENE           = "TAB_SCENE";
    public static final String                   TAB_LINKAGE         = "TAB_LINKAGE";
    public static final String                   TAB_ACCOUNT         = "TAB_ME";
    @BLViewInject(id = R.id.ll_menu)
    public LinearLayout                          mLLMenu;
    @BLViewInject(id = R.id.fl_content)
    public FrameLayout                           mFLConent;
    @BLViewInject(id = R.id.homepage_content)
    public FrameLayout                           mHomepageContent;
    /**
     * Never assigned in this class but used from the start of onCreate, so it must be supplied by
     * the injection call there.
     */
    public HomePagePresenter                     mHomePagePresenter;
    /**
     * Unlike the other presenters, this one is created in onCreate, so it is null until then.
     */
    public DeviceProbeTipWindowPresenter         mDeviceProbeTipWindow;
    public PushMsgPresenter                      mPushMsgPresenter;
    public MeFragment                            mMeFragment;
    public SceneListFragment                     mSceneListFragment;
    public LinkageListFragment                   mLinkageListFragment;
    public HomepageFragment                      mHomepageFragment;
    /**
     * The fragment shown now; switchFragment hides it before showing the next one, and it stays
     * null after a state restore until the first switch.
     */
    public BaseFragment                          mCurFragment;
    /**
     * Saved by restartActivity into INTENT_TAG so the new instance reopens the same tab.
     */
    public String                                mCurTag;
    /**
     * Cleared while an init dialog reports it is showing, so the device probe presenter holds back
     * its own dialog through shouldShowDialog.
     */
    public boolean                               mShouldShowProbeDialog = true;
    @BLViewInject(id = R.id.iv_home_bg)
    public ImageView                             mIVHomeBg;
    public BLEndpointDataManager                 mEndpointDataManager;
    /**
     * Set to true by onFamilySwitch.
     */
    public boolean                               mIsFamilySwitch        = false;

    @Override
    public int provideLayout() {
        return R.layout.activity_homepage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected presenters exist before base-class
        // setup and the attachView calls below use them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        mHomePagePresenter.attachView(this);

        mPushMsgPresenter.attachView(this);

        // Restored fragments must be hidden before initView, because the menu setup ends in
        // switchFragment and mCurFragment is still null then, so otherwise no fragment would hide
        // the ones restored as visible.
        recoverActivity(savedInstanceState);

        initView();

        // 设备探测框

        mDeviceProbeTipWindow = new DeviceProbeTipWindowPresenter();
        mDeviceProbeTipWindow.attachView(this);

        // Registered only after the presenters are attached, since the subscriber methods call
        // into mHomePagePresenter; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // 初始化家庭数据
        mHomePagePresenter.initFamilyData();

        // 初始化快捷控制权限设置状态
        mHomePagePresenter.initAppAccessibilityPermission(this);

        // 初始化网络变化广播
        mHomePagePresenter.initNetworkBroadcasReceiver(this);

        // 处理推送消息
        dealPushUrl();

        // jump to
        String tag = getIntent().getStringExtra("INTENT_TAG");
        if (!TextUtils.isEmpty(tag)) {
            switchFragment(tag);
        }

        // Stopped again in onDestroy with the same context.
        mDeviceProbeTipWindow.startDeviceProbeService(this);
    }

    private void dealPushUrl() {
        mHomePagePresenter.dealPushMessage();
    }

    @Override
    public BLProgressDialog loadFamilyDataProgressDialog() {
        return BLProgressDialog.createDialog(this,
            BLMultiResourceFactory.text(R.string.common_general_downloading));
    }

    private void initView() {
        // When the status bar is available on KitKat or later, the content frame is pushed down by
        // the status bar height so tab content does not sit under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mSystemBarTintManager
            .isStatusBarAvailable()) {
            mFLConent.setPadding(0, BLSettings.STATUS_HEIGHT, 0, 0);
        }
        mHomepageContent.setFitsSystemWindows(false);
        // The presenter is expected to answer through initMenu(List), which builds the bar and
        // opens the homepage tab.
        mHomePagePresenter.initMenu(this);
    }

    private void recoverActivity(Bundle savedInstanceState) {
        // Only after a process or configuration restore does the FragmentManager hold old
        // fragments; a fresh start skips this and leaves the fields null until switchFragment adds
        // them.
        if (savedInstanceState != null) {
            FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            mHomepageFragment = (HomepageFragment) supportFragmentManager.findFragmentByTag(
                TAB_HOMEPAGE);
            mSceneListFragment = (SceneListFragment) supportFragmentManager.findFragmentByTag(TAB_SCENE);
            mLinkageListFragment = (LinkageListFragment) supportFragmentManager.findFragmentByTag(
                TAB_LINKAGE);
            mMeFragment = (MeFragment) supportFragmentManager.findFragmentByTag(TAB_ACCOUNT);
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            // Each lookup may find nothing, for example if that tab was never opened before the
            // restore, so hiding is done only for fragments found.
            if (mHomepageFragment != null) {
                fragmentTransaction.hide(mHomepageFragment);
            }

            if (mSceneListFragment != null) {
                fragmentTransaction.hide(mSceneListFragment);
            }

            if (mLinkageListFragment != null) {
                fragmentTransaction.hide(mLinkageListFragment);
            }

            if (mMeFragment != null) {
                fragmentTransaction.hide(mMeFragment);
            }
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomePagePresenter.detachView();
        mDeviceProbeTipWindow.detachView();
        // The presenter is shared: a restarted home page may have attached itself already.
        if (mPushMsgPresenter.getMvpView() == this) {
            mPushMsgPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);

        mDeviceProbeTipWindow.stopDeviceProbeService(this);
    }

    @Override
    public void onBackPressed() {
        AppExitHelper.exit();
    }

    @Override
    public void toCreateFamilyActivity() {
        startActivity(new Intent(mApplication, FamilyEmptyHintActivity.class));
        back();
    }

    @Override
    public void initMenu(final List<MenuInfo> mMenuInfos) {
        mLLMenu.removeAllViews();
        // Collected so the click handler can update the selected state of every item in this bar
        // without reading the layout back.
        final List<View> viewList = new ArrayList<>();
        for (MenuInfo menuInfo : mMenuInfos) {
            final View view = LayoutInflater.from(this).inflate(R.layout.item_menu_layout, null);
            final ImageView ivMenu = (ImageView) view.findViewById(R.id.iv_me);
            TextView tvMenu = (TextView) view.findViewById(R.id.tv_me);
            ivMenu.setImageResource(menuInfo.getIcon());
            tvMenu.setText(BLMultiResourceFactory.text(menuInfo.getText()));
            // The view tag carries the menu tag, which switchFragment and switchMenu read back as
            // a string.
            view.setTag(menuInfo.getTag());
            view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    // A tap on the item whose icon is already selected, the current tab, does
                    // nothing, so the visible fragment is not hidden and shown again.
                    if (!ivMenu.isSelected()) {
                        switchFragment(String.valueOf(v.getTag()));
                        switchMenu(viewList, String.valueOf(v.getTag()));
                    }
                }
            });
            // Zero width with weight 1 gives every item an equal share of the bar, for example
            // four items each take a quarter.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            mLLMenu.addView(view, layoutParams);
            viewList.add(view);
        }

        // Each rebuild of the menu lands on the homepage tab.
        switchFragment(TAB_HOMEPAGE);
    }

    /**
     * Looks the target fragment up by tag first, so a fragment restored by the system or added
     * earlier is reused, and creates and adds it only when none exists.
     */
    private void switchFragment(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        // a newly added fragment is shown by the add itself, so only an existing one is shown below
        BaseFragment fragmentTo = null;
        if (tag.equals(TAB_HOMEPAGE)) {
            fragmentTo = mHomepageFragment = (HomepageFragment) manager.findFragmentByTag(
                TAB_HOMEPAGE);
            if (fragmentTo == null) {
                mHomepageFragment = new HomepageFragment();
                fragmentTransaction.add(R.id.fl_content, mHomepageFragment, TAB_HOMEPAGE);
            }
        } else if (tag.equals(TAB_SCENE)) {
            fragmentTo = mSceneListFragment = (SceneListFragment) manager.findFragmentByTag(
                TAB_SCENE);
            if (fragmentTo == null) {
                mSceneListFragment = new SceneListFragment();
                fragmentTransaction.add(R.id.fl_content, mSceneListFragment, TAB_SCENE);
            }
        } else if (tag.equals(TAB_LINKAGE)) {
            fragmentTo = mLinkageListFragment = (LinkageListFragment) manager.findFragmentByTag(
                TAB_LINKAGE);
            if (fragmentTo == null) {
                mLinkageListFragment = new LinkageListFragment();
                fragmentTransaction.add(R.id.fl_content, mLinkageListFragment, TAB_LINKAGE);
            }
        } else if (tag.equals(TAB_ACCOUNT)) {
            fragmentTo = mMeFragment = (MeFragment) manager.findFragmentByTag(TAB_ACCOUNT);
            if (fragmentTo == null) {
                mMeFragment = new MeFragment();
                fragmentTransaction.add(R.id.fl_content, mMeFragment, TAB_ACCOUNT);
            }
        }
        // Hiding the current fragment and showing the target in one transaction swaps tabs without
        // destroying either, so each tab keeps its state.
        if (mCurFragment != null) {
            fragmentTransaction.hide(mCurFragment);
        }
        if (fragmentTo != null) {
            fragmentTransaction.show(fragmentTo);
        }
        fragmentTransaction.commit();

        // Done after commit because a newly created fragment is only known from the field set in
        // the branch above, not from fragmentTo.
        if (tag.equals(TAB_HOMEPAGE)) {
            mCurFragment = mHomepageFragment;
        } else if (tag.equals(TAB_SCENE)) {
            mCurFragment = mSceneListFragment;
        } else if (tag.equals(TAB_LINKAGE)) {
            mCurFragment = mLinkageListFragment;
        } else if (tag.equals(TAB_ACCOUNT)) {
            mCurFragment = mMeFragment;
        }

        // Keeps the menu highlight in step when the switch comes from code, such as an intent tag,
        // rather than from a menu tap.
        switchMenu(tag);

        mCurTag = tag;
    }

    private void switchMenu(String curTag) {
        // Gathers the bar's current children so callers without the list built in initMenu can use
        // the same selection logic.
        List<View> list = new ArrayList<>();
        for (int i = 0; i < mLLMenu.getChildCount(); i++) {
            list.add(mLLMenu.getChildAt(i));
        }
        switchMenu(list, curTag);
    }

    private void switchMenu(final List<View> viewList, String curTag) {
        for (View view : viewList) {
            ImageView iv = (ImageView) view.findViewById(R.id.iv_me);
            TextView tv = (TextView) view.findViewById(R.id.tv_me);
            // Only the item whose tag equals curTag is selected; every other item in the list is
            // deselected, so exactly one item stays highlighted for a known tag.
            iv.setSelected(String.valueOf(view.getTag()).equals(curTag));
            tv.setSelected(String.valueOf(view.getTag()).equals(curTag));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the network receiver and the probe listener only report while
        // this screen is in front.
        mHomePagePresenter.registerNetworkReceiver(this);
        mDeviceProbeTipWindow.registerProbeDeviceListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHomePagePresenter.unregisterNetworkReceiver(this);
        mDeviceProbeTipWindow.removeProbeDeviceListener();
        // Power and online status listeners are dropped whenever the screen leaves the front.
        EndpointPwrStatusQueryHelper.getInstance().unregisterAllEndpointListener();
        BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String familyId = intent.getStringExtra("INTENT_ID");
        String tag = intent.getStringExtra("INTENT_TAG");
        boolean isJumpDevProfile = intent.getBooleanExtra("SHARE_DEVICE_PAGE", false);
        // With a family id, the homepage tab is shown first and that family is switched to;
        // without one, family data is simply reloaded.
        if (!TextUtils.isEmpty(familyId)) {
            switchFragment(TAB_HOMEPAGE);
            mHomePagePresenter.switchFamily(familyId);
        } else {
            mHomePagePresenter.initFamilyData();
        }
        dealPushUrl();
        // This uses mHomepageFragment directly, so it depends on the homepage fragment having been
        // created already by the menu setup.
        if (isJumpDevProfile) {
            mHomepageFragment.toShareDevPage();
        }

        // Applied last, so an explicit tab wins over the homepage tab chosen for a family switch.
        if (!TextUtils.isEmpty(tag)) {
            switchFragment(tag);
        }
    }

    public BaseFragment getCurrentFragment() {
        return this.mCurFragment;
    }

    @Override
    public void networkStatusChange(boolean isNetWorkConntect) {
        EventBus.getDefault().post(new EventNetworkStatus(isNetWorkConntect));
    }

    @Override
    public void onFamilySwitch(BLFamilyInfo familyInfo, boolean refresh) {
        mIsFamilySwitch = true;
        BLFamilySwitchHelper.switchFamilyID(familyInfo);
        mHomepageFragment.refreshFamilyData(refresh);
        EventBus.getDefault().post(new MessageWeatherInfo());
        EventBus.getDefault().post(new MessageSceneListInfo(null, -1));
        WeatherCacheHelper.getInstance().updateWeatherInfo(familyInfo);
        
        // The unread count for the new family is asked for 500 ms later through a Handler on the
        // calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPushMsgPresenter.refreshFamilyPushMsgUnreadCount(familyInfo.getFamilyId());
            }
        }, 500);
    }

    @Override
    public void onFamilyListLoadComplete() {
        mHomepageFragment.onFamilyListLoadComplete();
    }

    @Override
    public void onFamilyDataLoadComplete(String familyId, boolean isUpdateStatus) {
        if ((mHomePagePresenter.crtFamilyInfo() != null && !familyId.equals(
            mHomePagePresenter.crtFamilyInfo().getFamilyId()))) {
            return;
        }
        mHomepageFragment.onFamilyDataLoadComplete(familyId, isUpdateStatus);

        // Pending push messages are only acted on after a load that also updated status.
        if (isUpdateStatus) {
            mHomePagePresenter.executePushMessage();
        }

    }

    @Override
    public void accessibilityPermission(boolean isSuccess) {
        if (isSuccess) {
            PayVoiceBroadcastServicer.getInstance().init(this);
        } else {
            BLAlertDialog.Builder(this)
                .setTitle(BLMultiResourceFactory
                    .text(R.string.common_open_barrier_free_service))
                .setMessage(BLMultiResourceFactory.text(
                    R.string.common_open_barrier_free_service_tips_content))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory
                        .text(R.string.common_device_property_permission_go_set),
                    new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            PayVoiceBroadcastServicer
                                .getInstance().toSetAccessibilityPermission(HomepageActivity.this);
                        }
                    }).show();
        }
    }

    @Subscribe
    public void onEvent(MessageFamilyInfo messageFamilyInfo) {
        mHomePagePresenter.switchLastFamily();
    }

    @Subscribe
    public void getInitDialogStatus(EventInitDialogInfo mInitDialogInfo) {
        mShouldShowProbeDialog = !mInitDialogInfo.isShowing();
    }

    public void setPageDrawable(Drawable drawable) {
        // Lets fragments set the shared background image behind all tabs.
        mIVHomeBg.setImageDrawable(drawable);
    }

    @Override
    public Context getActivity() {
        return this;
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getContext());
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setSystemStatusBarColor(int statusBarColor) {
        // Lets fragments set the status bar color for their own page.
        BLNavStatusBarUtils.setStatusBarIntColor(this, statusBarColor);
    }

    @Override
    public boolean shouldShowDialog() {
        return mShouldShowProbeDialog;
    }

    @Override
    public void refreshNotificationUnreadView(boolean isShowUnreadView) {
        BLLogUtils.i("setNotificationUnreadView");
        LinearLayout viewGroup = mLLMenu;
        View meView = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        meView.findViewById(R.id.v_unread_msg).setVisibility(isShowUnreadView ? View.VISIBLE : View.GONE);
        // The account fragment exists only after its tab has been opened once, so it is refreshed
        // only when present.
        if (mMeFragment != null) {
            mMeFragment.refreshNotificationUnreadView();
        }
    }

    /**
     * Finishes this instance and starts a new one on the same tab, with no transition animation so
     * the swap is not visible; onDestroy of the old instance can run after the new one attaches to
     * the shared push presenter.
     */
    public void restartActivity() {
        finish();

        Intent intent = new Intent(this, HomepageActivity.class);
        intent.putExtra("INTENT_TAG", mCurTag);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private boolean isCurRoom(String roomid, BLEndpointInfo endpointInfo) {
        // The "ID_ALL_DEVICE" room id matches every endpoint whatever its own room.
        if (roomid.equals("ID_ALL_DEVICE")) {
            return true;
        }

        return roomid.equals(endpointInfo.getRoomId());
    }

    /**
     * Filters the cached endpoints down to lamps in one room: an endpoint is kept only when its
     * product profile exists, its category is non-empty and listed in ConstantsMain.LAMPSRVS, its
     * room matches, and its device type flag is not 2. For example, a lamp in room "r1" with flag
     * 0 is kept for "r1" or "ID_ALL_DEVICE" and dropped for "r2"; a null cache gives an empty
     * list.
     */
    public List<BLEndpointInfo> getLampEndpointInfosByRoomId(String roomId) {
        List<String> srvList = Arrays.asList(ConstantsMain.LAMPSRVS);
        List<BLEndpointInfo> endpointInfoList = mEndpointDataManager.endpointCacheList();
        List<BLEndpointInfo> endpointInfoFilterList = new ArrayList<>();
        if (endpointInfoList != null) {
            for (BLEndpointInfo endpointInfo : endpointInfoList) {
                BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(
                    endpointInfo.getProductId());
                if (profileInfo != null) {
                    String category = EndpointProfileTools.getDevCategory(profileInfo.getSrvs());
                    if (!TextUtils.isEmpty(category)) {
                        if (srvList.contains(category)) {
                            if (isCurRoom(roomId, endpointInfo)) {
                                if (endpointInfo.getDevicetypeFlag() != 2) {
                                    endpointInfoFilterList.add(endpointInfo);
                                }
                            }
                        }
                    }
                }
            }
        }

        return endpointInfoFilterList;
    }

    /**
     * Adds a room list overlay on top of the home content; tapping the overlay background removes
     * it, and choosing a room removes it and sends the given power status to that room's lamps.
     */
    public void showFloatControlView(final int status, List<BLRoomInfo> roomInfos) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View contentView = inflater.inflate(R.layout.one_key_control_float_layout, null);
        mHomepageContent.addView(contentView);
        RecyclerView rvRooms = contentView.findViewById(R.id.rv_room_control);
        rvRooms.setLayoutManager(new LinearLayoutManager(this));
        final OneKeyControlRoomAdapter adapter = new OneKeyControlRoomAdapter(this, roomInfos);
        rvRooms.setAdapter(adapter);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomepageContent.removeView(contentView);
            }
        });
        adapter.setOnItemClickListener(new OneKeyControlRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BLRoomInfo roomInfo) {
                mHomepageContent.removeView(contentView);
                final List<BLEndpointInfo> endpointInfoList = getLampEndpointInfosByRoomId(
                    roomInfo.getRoomid());
                // At most 60 endpoints are passed as the first argument: with 75 lamps, the first
                // 60 go as the first argument while the full list of 75 still goes as the third.
                if (endpointInfoList.size() <= 60) {
                    mHomePagePresenter.devicePwrAllControl(endpointInfoList, status, endpointInfoList);
                } else {
                    mHomePagePresenter.devicePwrAllControl(endpointInfoList.subList(0, 60), status, endpointInfoList);
                }
            }
        });
    }

    public void showFloatOneKeyGuideView() {
        ImageView imgArrow = new ImageView(getContext());
        imgArrow.setImageResource(R.mipmap.pic_arrow_tips);
        imgArrow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(BLMultiResourceFactory.text(R.string.common_control_one_button_light_home));
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setTextColor(getResources().getColor(R.color.text_color_white));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setLayoutParams(tvTitleParams);

        TextView tvText = new TextView(getContext());
        tvText.setText(BLMultiResourceFactory.text(R.string.common_general_button_i_know));
        tvText.setTextColor(getResources().getColor(R.color.text_color_white));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvText.setGravity(Gravity.CENTER);
        tvText.setBackgroundResource(R.drawable.shape_white_strike_trasparent_oval_bg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        tvText.setLayoutParams(params);

        final BLOneKeyControlGuideView blOneKeyControlGuideView = new BLOneKeyControlGuideView(this);
        blOneKeyControlGuideView.setContentView(mHomepageContent);
        blOneKeyControlGuideView.setTargetView(mHomepageFragment.getMySceneLayout());
        blOneKeyControlGuideView.setImgArrowView(imgArrow);
        blOneKeyControlGuideView.setGuidTipView(tvTitle);
        blOneKeyControlGuideView.setBtnOk(tvText);
        // Offsets of minus and plus 5 dp and a 150 by 110 dp highlight area are converted to
        // pixels for the current screen density before being passed on.
        blOneKeyControlGuideView.setOffSet(-BLConvertUtils.dip2px(getContext(),5), BLConvertUtils.dip2px(getContext(),5));
        blOneKeyControlGuideView.setRectWidthAndHeight(BLConvertUtils.dip2px(getContext(),150), BLConvertUtils.dip2px(getContext(),110));
        blOneKeyControlGuideView.show();
        blOneKeyControlGuideView.setClickable(true);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blOneKeyControlGuideView.hide();
            }
        });
    }
}
