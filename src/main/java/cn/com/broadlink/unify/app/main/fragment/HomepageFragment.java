/*
 * Drives the home tab of HomepageActivity: a family's rooms shown as ViewPager pages with a tab
 * strip, with optional scene and weather child fragments stacked above them inside a
 * ScrollableLayout and wrapped in a pull-to-refresh frame. Family, room and scene data come from
 * mHomePagePresenter. EventBus events, presenter callbacks and lifecycle hooks all funnel into
 * refreshSceneAndRoomData, which copies the presenter's rooms into mRoomList, the list the pager
 * adapter also holds, and then recomputes which views show. onViewCreated must build the adapter
 * before the first refresh, because refreshing without an adapter does nothing. Title-bar popups
 * for adding and editing are rebuilt from string lists, and clicks on them are dispatched by
 * comparing localized item text.
 */
package cn.com.broadlink.unify.app.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.uiwidget.scrollview.CanScrollVerticallyDelegate;
import cn.com.broadlink.uiwidget.scrollview.ScrollableLayout;
import cn.com.broadlink.uiwidget.tablayout.BLTabLayout;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.data.MessageBindInfo;
import cn.com.broadlink.unify.app.account.service.QueryBindInfoService;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.RMDeviceListActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceViewPageAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.HomeFamilyListPopupViewHelper;
import cn.com.broadlink.unify.app.main.common.data.EventNetworkStatus;
import cn.com.broadlink.unify.app.main.fragment.weather.WeatherFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.base.activity.helper.TitleBarPopupViewHelper;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointUIResSyncService;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import dagger.android.support.AndroidSupportInjection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomepageFragment extends BaseFragment implements HomeFamilyListPopupViewHelper.OnFamilySwitchListener {

    /**
     * Heights in dp. setTopView converts them with dip2px and adds them up to get the scrollable
     * header height reserved above the room tabs.
     */
    public static final int WEATHER_FRAGMENT_HEIGHT = 108;
    public static final int SCENE_FRAGMENT_HEIGHT   = 166;
    @BLViewInject(id = R.id.sl_content)
    public ScrollableLayout mScrollableLayout;
    @BLViewInject(id = R.id.vp_device)
    public ViewPager        mVPDevice;
    @BLViewInject(id = R.id.tl_room)
    public BLTabLayout      mTLRoom;
    @BLViewInject(id = R.id.iv_add)
    public ImageView        mIVAdd;
    @BLViewInject(id = R.id.ll_no_content)
    public LinearLayout     mLLNoDevice;
    @BLViewInject(id = R.id.ll_virtual)
    public LinearLayout     mLLVirtual;

    public HomeFamilyListPopupViewHelper mHomeFamilyListPopupViewHelper;
    public PopupWindow mMorePopupWindow;
    public PopupWindow mEditPopupWindow;

    public TitleBarPopupViewHelper mTitleBarPopupViewHelper;
    @BLViewInject(id = R.id.img_edit)
    public ImageView                        mImgEdit;
    @BLViewInject(id = R.id.iv_help)
    public ImageView                        mIVHelp;
    @BLViewInject(id = R.id.title_layout)
    public RelativeLayout                   mTitleLayout;
    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout          mPtrClassicRefreshLayout;
    @BLViewInject(id = R.id.rl_room_list)
    public RelativeLayout                   mRLRoomList;
    /**
     * The three presenter and manager fields are not assigned in this class. onViewCreated and
     * later hooks call mHomePagePresenter directly, so it must be set by then; onAttach runs
     * AndroidSupportInjection.inject beforehand.
     */
    public HomePagePresenter                mHomePagePresenter;
    public HomeDeviceViewPageAdapter        mRoomViewPagerAdapter;
    public HomeScenePresenter               mHomeScenePresenter;
    /**
     * Last value passed to onDrawer by the scroll layout, treated as a 0 to 100 range. setTopColor
     * checks it for 100 and isCanShowGuidView checks it for 0.
     */
    public int                              mClose;
    /**
     * Set in onAttach by casting the host activity; any other host type throws ClassCastException
     * there.
     */
    public HomepageActivity                 mActivity;
    @BLViewInject(id = R.id.tv_family_name)
    public TextView                         mTVFamilyName;
    @BLViewInject(id = R.id.rl_add)
    public RelativeLayout                   mRLAddDevice;
    @BLViewInject(id = R.id.rl_android_ir)
    public RelativeLayout                   mRLAndroidIR;
    @BLViewInject(id = R.id.tv_android_ir, textKey = R.string.common_ir_ir_control_by_phone)
    public TextView                         mTVAddAndroidIr;
    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout                     mLLEmptyWelcome;
    @BLViewInject(id = R.id.tv_add, textKey = R.string.common_main_add_device)
    public TextView                         mTVAddDevice;
    @BLViewInject(id = R.id.error_data_layout)
    public LinearLayout                     mErrorDataLayout;
    @BLViewInject(id = R.id.rl_loading_layout)
    public RelativeLayout                   mRlLoadingLayout;
    @BLViewInject(id = R.id.pg_loading)
    public ProgressBar                      mPbLoading;
    @BLViewInject(id = R.id.tv_virtual_title, textKey = R.string.common_general_virtual)
    public TextView                         mTVVirtual;
    @BLViewInject(id = R.id.tv_virtual_msg, textKey = R.string.common_general_virtual_no_device)
    public TextView                         mTVVirtualMsg;
    @BLViewInject(id = R.id.tv_no_content_hint_title, textKey = R.string.common_homeset_welcome_home)
    public TextView                         mTvWelcom;
    @BLViewInject(id = R.id.tv_no_content_hint_msg, textKey = R.string.common_main_home_slogan)
    public TextView                         mTvWelcomMsg;
    @BLViewInject(id = R.id.tv_error_network, textKey = R.string.common_general_network_failure)
    public TextView                         mTVErrorNetwork;

    @BLViewInject(id = R.id.fl_device)
    public FrameLayout mFLDevice;

    /**
     * Each child fragment type exists twice: one instance for the layout shown when rooms exist
     * (fl_scene_body / fl_weather_body), one for the empty-family layout (fl_no_content_*). Null
     * means that instance is not attached.
     */
    public HomeSceneFragment mHomeSceneFragment;
    public WeatherFragment   mWeatherFragment;

    @BLViewInject(id = R.id.fl_scene_body)
    public FrameLayout       mFLScene;
    @BLViewInject(id = R.id.fl_no_content_scene_body)
    public FrameLayout       mFLNoContentScene;
    public HomeSceneFragment mNoContentSceneFragment;
    public WeatherFragment   mNoContentWeatherFragment;
    @BLViewInject(id = R.id.tv_error_data_tip, textKey = R.string.common_general_network_error)
    public TextView                        mTvErrorDataTip;
    @BLViewInject(id = R.id.tv_restart_req, textKey = R.string.common_general_button_reload)
    public TextView                        mTvRestartReq;
    /**
     * The same list object is handed to HomeDeviceViewPageAdapter in onViewCreated, so it is
     * cleared and refilled in place, never reassigned, before notifyDataSetChanged.
     */
    public List<BLRoomInfo>                mRoomList             = new ArrayList<>();
    /**
     * Popup item labels. The click handlers identify an item by comparing its text against
     * localized strings, not by position, so the order of the lists can change freely.
     */
    public List<String>                    mAddMoreStrs          = new ArrayList<>();
    public List<String>                    mEditStrs             = new ArrayList<>();
    public BLEndpointDataManager           mEndpointDataManager;
    /**
     * True while the full-screen loading layout covers the content. initLoadingView sets it, and a
     * successful load clears it. It blocks pull-to-refresh and decides the branches in
     * initViewWithDevice and setTopColor.
     */
    public  boolean                        mIsNeedShowLoadingView = false;

    /**
     * Creates each scene fragment at most once, guarded by its null check. commitAllowingStateLoss
     * lets the transaction go through even if the fragment's state has already been saved.
     */
    private void addSceneFragment() {
        if (mHomeSceneFragment == null) {
            mHomeSceneFragment = new HomeSceneFragment();
            Bundle bundle = new Bundle();
            // Only the content-layout instance gets this argument and the close listener; the
            // empty-family instance is created bare.
            bundle.putBoolean("ITENT_VALUE", true);
            mHomeSceneFragment.setArguments(bundle);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_scene_body, mHomeSceneFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mHomeSceneFragment.setOnNoSceneCloseListener(new HomeSceneFragment.OnNoSceneCloseListener() {
                @Override
                public void OnClick() {
                    // Closing the no-scene prompt changes the header height, so it is recomputed
                    // and the layout is scrolled back to the top.
                    setTopView(true);
                }
            });
        }
        if (mNoContentSceneFragment == null) {
            mNoContentSceneFragment = new HomeSceneFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_no_content_scene_body, mNoContentSceneFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same pattern as addSceneFragment, for the two weather containers. removeWeatherFragment
     * nulls both fields, so a later call creates fresh instances.
     */
    private void addWeatherFragment() {
        if (mWeatherFragment == null) {
            mWeatherFragment = new WeatherFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_weather_body, mWeatherFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (mNoContentWeatherFragment == null) {
            mNoContentWeatherFragment = new WeatherFragment();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_no_content_weather_body, mNoContentWeatherFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void checkBindInfo() {
        // Runs only under the new-UE account flag. It starts QueryBindInfoService through
        // mActivity, which onAttach must already have set.
        if (!AppFunctionConfigs.account.isNewUeVersion()) return;
        Intent intent = new Intent(getActivity(), QueryBindInfoService.class);
        mActivity.startService(intent);
    }

    private boolean homeDataNotEmpty() {
        return !mRoomList.isEmpty();
    }

    /**
     * Rebuilds the "add" menu from permissions and feature flags, then rebuilds its popup.
     * Example: an admin with IR entrance on, scenes enabled, groups on and voice off gets add
     * device, IR/RF control, add scene, scan, create group, invite members. A non-admin gets scan,
     * plus the voice entry if voiceServiceEnable is set.
     */
    private void initAddMoreTableStr() {
        mAddMoreStrs.clear();
        if (BLUserPermissions.isAdmin()) {
            // 添加设备
            mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_main_add_device));
            if (AppFunctionConfigs.androidIREnable || AppFunctionConfigs.deviceAdd.isIrDeviceEntrance()) {
                // 添加手机遥控器
                if (AppFunctionConfigs.deviceAdd.isIrDeviceEntrance()) {
                    mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_ir_ir_control_ir_rf));
                } else {
                    mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_ir_phone_add_remote));
                }
                // Only admins reach this, so for them the IR shortcut follows the IR flags,
                // overriding the admin-only visibility set earlier in initFamilyView.
                mRLAndroidIR.setVisibility(View.VISIBLE);
            } else {
                mRLAndroidIR.setVisibility(View.INVISIBLE);
            }
            // 添加场景
            if (AppFunctionConfigs.scene.isEnable()) {
                mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_main_sence_button_add_sence));
            }
        }
        // 扫一扫
        mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_main_scan));

        if (BLUserPermissions.isAdmin() && AppFunctionConfigs.device.isGroup()) {
            mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_main_creat_group));
        }
        if (BLUserPermissions.isAdmin()) {
            mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_homeset_invite_members));
        }
        if (AppFunctionConfigs.voiceServiceEnable) {
            mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_device_access_voice_audio));
        }
        // The popup is built from the list's contents, so it is recreated after every rebuild of
        // mAddMoreStrs.
        initMorePopWindow();
    }

    /**
     * Builds the edit menu: manage devices when rooms exist, manage scenes when scenes are shown
     * in the device frame and the presenter has a non-empty list, and room order when the
     * presenter allows it. The edit icon's click handler recreates the popup, so it picks up this
     * list.
     */
    private void initEditStrs() {
        mEditStrs.clear();
        if (!mRoomList.isEmpty()) {
            mEditStrs.add(BLMultiResourceFactory.text(R.string.common_control_manage_devices));
        }
        if (AppFunctionConfigs.scene.isInDeviceFrame() && mHomePagePresenter.sceneList() != null) {
            if (!mHomePagePresenter.sceneList().isEmpty()) {
                mEditStrs.add(BLMultiResourceFactory.text(R.string.common_control_manage_scene));
            }
        }
        if (mHomePagePresenter.showRoomEditBtn(mRoomList)) {
            mEditStrs.add(BLMultiResourceFactory.text(R.string.common_roomset_order_of_rooms));
        }
    }

    private void initFamilyView() {
        // mIsFragementVisibe gates every UI rebuild in this method, in setTopColor and in
        // refreshFamilyData.
        if(!mIsFragementVisibe){
            return;
        }
        //设置当前页面背景颜色
        setTopColor();


        if (mHomePagePresenter.crtFamilyInfo() != null) {
            String familyName = mHomePagePresenter.crtFamilyInfo().getName();
            if (!TextUtils.isEmpty(familyName)) {
                // Names over 10 characters are cut to 9 characters plus "..." (a 15-character name
                // becomes 12 characters). Names of exactly 10 characters are kept whole.
                if (familyName.length() > 10) {
                    familyName = familyName.substring(0, 9) + "...";
                }
                mTVFamilyName.setText(familyName);
            }
        }
        // The add-device and IR shortcuts in the empty-family view are admin-only. Non-admins also
        // get a different empty-state message.
        mRLAddDevice.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.INVISIBLE);
        mRLAndroidIR.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.INVISIBLE);
        mTvWelcomMsg.setText(BLUserPermissions.isAdmin() ? BLMultiResourceFactory.text(R.string.common_main_home_slogan) : BLMultiResourceFactory.text(R.string.common_homeset_no_device_in_family));

        if (AppFunctionConfigs.scene.isInDeviceFrame()) {
            addSceneFragment();
        }

        // Must come after addSceneFragment because it reads the no-content scene container's
        // visibility and whether the no-content weather fragment exists.
        setWelcomeAndVirtualVisibleStatus();

        initViewWithDevice();

        // Last, because it recreates the add popup and sets the IR shortcut visibility that the
        // lines above also touch.
        initAddMoreTableStr();
    }

    /**
     * Shows the loading overlay only for a non-pull request when the presenter has no family
     * devices yet, or when the load is forced. Example: tapping reload calls this with (false,
     * true), so the overlay shows even with cached devices. A pull refresh passes true and never
     * shows it. The else branch only clears the flag; initViewWithDevice hides the overlay later.
     */
    private void initLoadingView(boolean isPushRefresh, boolean isForceLoad) {
        if (mRlLoadingLayout == null) {
            return;
        }
        if (!isPushRefresh && (!mHomePagePresenter.isHasFamilyDev() || isForceLoad)) {
            mIsNeedShowLoadingView = true;
            mRlLoadingLayout.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.VISIBLE);
            mErrorDataLayout.setVisibility(View.GONE);
            mLLNoDevice.setVisibility(View.GONE);
            mScrollableLayout.setVisibility(View.GONE);
            mImgEdit.setVisibility(View.GONE);
            mIVAdd.setVisibility(View.GONE);
            mIVHelp.setVisibility(View.GONE);
        } else {
            mIsNeedShowLoadingView = false;
        }
    }

    private void initMorePopWindow() {
        mMorePopupWindow = mTitleBarPopupViewHelper.createListPopupView(mAddMoreStrs, new OnSingleItemClickListener() {

            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch by label text. A label that matches no branch, which in practice is the
                // scan entry, falls through to the scanner screen.
                if (mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_main_add_device))) {
                    // 添加设备
                    toAddProductActivity();
                } else if (AppFunctionConfigs.scene.isEnable() && mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_main_sence_button_add_sence))) {
                    // 添加场景
                    toAddScenePage();
                } else if (mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_main_creat_group))) {
                    // 添加分组
                    toAddDevGroupActivity();
                } else if (mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_ir_ir_control_ir_rf))) {
                    toRMDeviceListActivity();
                } else if (mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_ir_phone_add_remote))) {
                    // 添加手机遥控器
                    navigationActivity("/ir/add");
                } else if (mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_device_access_voice_audio))) {
                    // Opens the shared web page, with the URL resolved by OnlineH5UrlManager from
                    // the given id string.
                    ARouter.getInstance().build("/common/web").withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.THIRD_PARTY_SERVICE")).navigation();
                } else if(mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_homeset_invite_members))){
                    navigationActivity("/family/qrCode");

                } else {
                    // 扫一扫
                    navigationActivity("/common/scanQRCode");
                }
            }
        });
    }

    private void initView() {
        // The popup helper must exist before the two popup builders below use it.
        mTitleBarPopupViewHelper = TitleBarPopupViewHelper.creater(getActivity());

        setEditPopupWindow();
        initMorePopWindow();

        mPtrClassicRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown,
                getResources().getColor(R.color.theme_normal),
                getResources().getDrawable(R.drawable.animated_progress_style_blue));
        mScrollableLayout.setDraggableView(mTLRoom);
        // Initial header range assumes only the scene block; setTopView replaces it once the
        // actual scene and weather blocks are known.
        mScrollableLayout.setMaxScrollY(BLConvertUtils.dip2px(getActivity(), SCENE_FRAGMENT_HEIGHT));
        if (AppFunctionConfigs.deviceAdd.isIrDeviceEntrance()) {
            mTVAddAndroidIr.setText(BLMultiResourceFactory.text(R.string.common_ir_ir_control_ir_rf));
        }
    }

    /**
     * When not loading, it shows either the room pager or the empty layout depending on mRoomList.
     * The edit icon appears only to admins and only when rooms or scenes exist. The loading branch
     * hides all of that and the title icons.
     */
    private void initViewWithDevice() {
        if (!mIsNeedShowLoadingView) {
            mRlLoadingLayout.setVisibility(View.GONE);
            mScrollableLayout.setVisibility(homeDataNotEmpty() ? View.VISIBLE : View.GONE);
            mLLNoDevice.setVisibility(homeDataNotEmpty() ? View.GONE : View.VISIBLE);
            // sceneList() is dereferenced here, so the presenter must return a non-null list by
            // the time this runs.
            mImgEdit.setVisibility(homeDataNotEmpty() || !mHomePagePresenter.sceneList().isEmpty() ? (BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE) : View.GONE);
            mIVAdd.setVisibility(View.VISIBLE);
            mIVHelp.setVisibility(AppFunctionConfigs.helpCenter ? View.VISIBLE : View.GONE);
            initEditStrs();
        } else {
            mRlLoadingLayout.setVisibility(View.VISIBLE);
            mLLNoDevice.setVisibility(View.GONE);
            mScrollableLayout.setVisibility(View.GONE);
            mImgEdit.setVisibility(View.GONE);
            mIVAdd.setVisibility(View.GONE);
            mIVHelp.setVisibility(View.GONE);
        }
    }

    private void initWeather() {
        // Weather shows when a cached report exists for the current family, or when the family has
        // no weather setting and the user is its admin, for example so the admin can set one up;
        // otherwise both weather fragments are removed.
        if (WeatherCacheHelper.getInstance().getCacheWeatherInfo(mHomePagePresenter.crtFamilyInfo()) != null || (mHomePagePresenter.crtFamilyInfo().getExtendInfo().getWeather() == null && BLUserPermissions.isFamilyAdmin(mHomePagePresenter.crtFamilyInfo()))) {
            addWeatherFragment();
        } else {
            removeWeatherFragment();
        }
    }

    /**
     * Decides whether to show the "no scenes yet" prompt. It counts the current family's cached
     * endpoints whose parameter file exists on disk and whose profile supports scenes. The result
     * is true only when there are at least two such endpoints, no scenes, the tip is not yet
     * stored as shown for this user, and the user is an admin. Example: 3 capable devices, 0
     * scenes, no stored flag, admin gives true.
     */
    private boolean isNeedShowNoSceneView() {
        if (mHomeSceneFragment == null) {
            return false;
        }
        List<BLEndpointInfo> result = new ArrayList<>();
        List<BLEndpointInfo> criteria = mEndpointDataManager.endpointCacheList(BLFamilyCacheHelper.curtFamilyID());
        if (criteria != null) {
            for (BLEndpointInfo endpointInfo : criteria) {
                String paramPath = EndpointResPathProvider.deviceParamPath(endpointInfo.getProductId());
                if (!TextUtils.isEmpty(paramPath) && new File(paramPath).exists()) {
                    // 再判断是不是支持情景
                    BLProductProfileInfo productProfileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
                    if (isSupportSceneDevice(productProfileInfo)) {
                        result.add(endpointInfo);
                    }
                }
            }
        }
        // && binds tighter than ||, so this reads (list non-null and non-empty) || lamp on/off
        // suggested.
        boolean haveScene = mHomePagePresenter.sceneList() != null && mHomePagePresenter.sceneList().size() > 0 || mHomeScenePresenter.isNeedAddLampOnAndOff();
        if (getContext() != null) {
            // The shown-flag key is per account: the user id followed by a fixed suffix.
            Boolean hasShow = BLPreferencesUtils.getBoolean(getContext(), BLAccountCacheHelper.userInfo().getUserId() + "no_scene_tip_show");
            return result.size() >= 2 && !haveScene && !hasShow && BLUserPermissions.isAdmin();
        }
        return false;
    }

    /**
     * Inspects only the first suid of the profile and, for each of its interfaces, only the first
     * value entry. It returns true as soon as one has an ifttt value of 2 or 3, and false for a
     * null profile or an empty suid list.
     */
    private boolean isSupportSceneDevice(BLProductProfileInfo productProfileInfo) {
        if (productProfileInfo != null) {
            List<BLProductProfileInfo.SuidInfo> suidInfoList = productProfileInfo.getSuids();
            if (suidInfoList != null && suidInfoList.size() > 0) {
                BLProductProfileInfo.SuidInfo suidInfo = suidInfoList.get(0);
                List<String> intfsList = suidInfo.getIntfsList();
                for (String name : intfsList) {
                    if (suidInfo.getIntfValue(name) != null && suidInfo.getIntfValue(name).size() > 0) {
                        BLProductProfileInfo.SuidInfo.InftsInfo inftsInfo = suidInfo.getIntfValue(name).get(0);
                        if (inftsInfo.getIfttt() == 2 || inftsInfo.getIfttt() == 3) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void navigationActivity(String url) {
        ARouter.getInstance().build(url).navigation();
    }

    /**
     * Returns early until onViewCreated has created the adapter, so events arriving earlier are
     * ignored. After refilling the shared list it updates visibility and colours, then recomputes
     * the header and scrolls to the top.
     */
    private void refreshSceneAndRoomData() {
        if (mRoomViewPagerAdapter == null) {
            return;
        }
        mRoomList.clear();
        mRoomList.addAll(mHomePagePresenter.roomList());
        mRoomViewPagerAdapter.notifyDataSetChanged();
        initViewWithDevice();
        setTopColor();
        setTopView(true);
    }

    /**
     * Removing and nulling both instances makes setTopView stop reserving weather height and makes
     * setWelcomeAndVirtualVisibleStatus treat weather as absent.
     */
    private void removeWeatherFragment() {
        if (mWeatherFragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(mWeatherFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mWeatherFragment = null;
        }
        if (mNoContentWeatherFragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(mNoContentWeatherFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mNoContentWeatherFragment = null;
        }
    }

    /**
     * Called from initView and again on every edit-icon click, so the popup always reflects the
     * current mEditStrs.
     */
    private void setEditPopupWindow() {
        mEditPopupWindow = mTitleBarPopupViewHelper.createListPopupView(mEditStrs, new OnSingleItemClickListener() {

            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_control_manage_devices))) {
                    // 管理设备
                    toEditDeviceListActivity();
                } else if (mEditStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_control_manage_scene))) {
                    // 管理情景
                    ARouter.getInstance().build("/scene/list").withBoolean("EDIT", true).navigation();
                } else if (mEditStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_roomset_order_of_rooms))) {
                    // 房间排序
                    Intent intent = new Intent(getActivity(), RoomOrderActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Wires all click, refresh and scroll callbacks. It runs once from onViewCreated, after the
     * adapter exists, because the refresh and scroll callbacks read mRoomViewPagerAdapter.
     */
    private void setListener() {
        mImgEdit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                setEditPopupWindow();
                mTitleBarPopupViewHelper.showPopupView(mEditPopupWindow, v, false);
            }
        });
        mIVAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTitleBarPopupViewHelper.showPopupView(mMorePopupWindow, v, false);
            }
        });

        mRLAndroidIR.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (AppFunctionConfigs.deviceAdd.isIrDeviceEntrance()) {
                    toRMDeviceListActivity();
                } else {
                    navigationActivity("/ir/add");
                }
            }
        });
        mTVFamilyName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mHomeFamilyListPopupViewHelper.showPopupView(v, mHomePagePresenter.familyList(), mHomePagePresenter.crtFamilyInfo());
            }
        });
        mRLAddDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toAddProductActivity();
            }
        });
        mIVHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/common/web").withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_CENTER")).navigation();
            }
        });

        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // No pull-to-refresh while the loading overlay is up.
                if (mIsNeedShowLoadingView) {
                    return false;
                }
                if (mRoomViewPagerAdapter.getCount() > 0) {
                    // With rooms, both the outer scroll layout and the current page's device list
                    // must be scrolled to the top. If the page fragment is not created yet, only
                    // the outer layout is checked. Without rooms, the empty layout is checked.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollableLayout, header) && (mRoomViewPagerAdapter.getFragment(mVPDevice.getCurrentItem()) == null || PtrDefaultHandler.checkContentCanBePulledDown(frame, mRoomViewPagerAdapter.getFragment(mVPDevice.getCurrentItem()).mLvDeviceList, header));
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLLNoDevice, header);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marked as a pull refresh, so initLoadingView leaves the overlay off and the pull
                // header shows progress instead.
                startFamilyDataView(true, false);
            }
        });

        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // Whether the outer layout may hand scrolling to its content depends on the device
                // list of the page currently shown.
                return mRoomViewPagerAdapter.canScrollVertically(mVPDevice.getCurrentItem(), direction);
            }
        });

        mScrollableLayout.setOnPullScrollListener(new ScrollableLayout.PullScrollListener() {
            @Override
            public void onDrawer(int close) {
                HomepageFragment.this.mClose = close;
                // Maps the drawer value 0 to 100 onto alpha 0 to 255, for example close 40 gives
                // (int)(0.4 × 255) = 102. The masks take the RGB of page_bg_white, and the title
                // bar and status bar get that colour at the computed alpha.
                int intEvaluate = (int) (close / 100.0f * 255);
                int startColor = getResources().getColor(R.color.page_bg_white);

                int startR = (startColor & 0x00ff0000) >> 16;
                int startG = (startColor & 0x0000ff00) >> 8;
                int startB = (startColor & 0x000000ff);

                int color = Color.argb(intEvaluate, startR, startG, startB);
                mTitleLayout.setBackgroundColor(color);
                mActivity.setSystemStatusBarColor(color);
                // At full collapse the room tab strip gets an opaque background; at any other
                // value it stays transparent over the page image.
                if (close == 100) {
                    mRLRoomList.setBackgroundColor(getResources().getColor(R.color.page_bg_white));
                } else {
                    mRLRoomList.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        mTvRestartReq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The error panel's reload forces the overlay on, even if cached devices exist.
                startFamilyDataView(false, true);
            }
        });


        mTVVirtualMsg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ARouter.getInstance().build("/device/virtualExperience").navigation(getActivity());
            }
        });
    }

    /**
     * Applies only while this fragment is visible and is the activity's current page. Loading
     * gives plain white bars. A fully collapsed header (mClose 100) gets the background image with
     * a white title bar, leaving the status bar to onDrawer. Otherwise the image shows through
     * transparent bars.
     */
    private void setTopColor() {
        if(!mIsFragementVisibe){
            return;
        }
        if (mActivity.getCurrentFragment() instanceof HomepageFragment) {
            if (mIsNeedShowLoadingView) {
                mActivity.setPageDrawable(getResources().getDrawable(R.drawable.shape_title_bar_bg_white));
                mTitleLayout.setBackgroundColor(getResources().getColor(R.color.title_bg_white));
                mActivity.setSystemStatusBarColor(getResources().getColor(R.color.page_bg_white));
            } else if (mClose == 100) {
                // The night-mode check picks between the two background images; both later
                // branches repeat this choice.
                if(BLNightModeManger.getInstance().isNightModeOpen(getContext())){
                    mActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_home_bg_night));
                }else{
                    mActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_home_bg));
                }
                mTitleLayout.setBackgroundColor(getResources().getColor(R.color.title_bg_white));
            } else {
                // 动态设置图片背景色
                if(BLNightModeManger.getInstance().isNightModeOpen(getContext())){
                    mActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_home_bg_night));
                }else{
                    mActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_home_bg));
                }
                mTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                mActivity.setSystemStatusBarColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    /**
     * The welcome block shows only with no visible no-content scene container, no no-content
     * weather fragment and an empty virtual-experience config. The virtual block needs that config
     * non-empty and the scene container hidden. setTopView calls this after setting the
     * container's visibility, so it sees the current state.
     */
    private void setWelcomeAndVirtualVisibleStatus() {
        mLLEmptyWelcome.setVisibility(!(mFLNoContentScene.getVisibility() == View.VISIBLE) && mNoContentWeatherFragment == null && AppFunctionConfigs.virtualExperience.isEmpty() ? View.VISIBLE : View.GONE);
        mLLVirtual.setVisibility(!AppFunctionConfigs.virtualExperience.isEmpty() && !(mFLNoContentScene.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        mTVVirtual.setVisibility(mNoContentWeatherFragment != null ? View.GONE : View.VISIBLE);
    }

    /**
     * Swaps the spinner for the error panel inside the loading layout. The panel stays on screen
     * only while that layout stays visible, which needs mIsNeedShowLoadingView still true.
     */
    private void showDataErrorView() {
        mPbLoading.setVisibility(View.GONE);
        mErrorDataLayout.setVisibility(View.VISIBLE);
    }

    private void startFamilyDataView(boolean isPushRefresh, boolean isForceLoad) {
        // The download is only started here; initLoadingView then checks isHasFamilyDev right
        // away, which reflects whatever data the presenter already has.
        mHomePagePresenter.downFamilyData();
        initLoadingView(isPushRefresh, isForceLoad);
    }

    private void toAddDevGroupActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupTypeActivity.class);
        startActivity(intent);
    }

    private void toAddProductActivity() {
        navigationActivity("/product/adddevice");
    }

    private void toAddScenePage() {
        startActivity(new Intent(getActivity(), SceneSelectTypeActivity.class));
    }

    private void toEditDeviceListActivity() {
        Intent intent = new Intent();
        // The index of the room page currently shown, so the edit screen can open on the same
        // room.
        intent.putExtra("INTENT_ROOM_INDEX", mVPDevice.getCurrentItem());
        intent.setClass(getActivity(), HomeFamilyDeviceEditActivity.class);
        startActivity(intent);
    }

    private void toRMDeviceListActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RMDeviceListActivity.class);
        startActivity(intent);
    }

    /**
     * Dereferences mHomeSceneFragment, which exists only after addSceneFragment has run.
     */
    public View getMySceneLayout() {
        return mHomeSceneFragment.getMySceneLayout();
    }

    /**
     * The guide may show only when this page is current, the pull header is at rest (position 0)
     * and the header is fully expanded (mClose 0).
     */
    public boolean isCanShowGuidView() {
        return ((HomepageActivity) getActivity()).getCurrentFragment() instanceof HomepageFragment
                && mPtrClassicRefreshLayout.getCurryPostion() == 0
                && mClose == 0;
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onViewCreated, whose code depends on the injected
        // presenters.
        AndroidSupportInjection.inject(this);
        mActivity = (HomepageActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribers without a threadMode use EventBus's default POSTING mode and run on the thread
     * that posted the event.
     */
    @Subscribe
    public void onEvent(MessageEndpointListInfo list) {
        refreshSceneAndRoomData();
    }

    /**
     * Presenter callback after a family data download. It sets discovery to a single pass, ends
     * the pull animation, clears the overlay flag on success or shows the error panel on failure,
     * refreshes the views, and may start the UI resource sync service.
     */
    public void onFamilyDataLoadComplete(String familyId, boolean loadSuccess) {
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.ONCE);
        // 延迟break终止刷新动画
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mPtrClassicRefreshLayout.refreshComplete();
            }
        });

        if (loadSuccess) {
            mIsNeedShowLoadingView = false;
            mTVErrorNetwork.setVisibility(View.GONE);
        } else {
            showDataErrorView();
        }
        // Runs in both cases; on failure with the flag still set, initViewWithDevice keeps the
        // loading layout, and with it the error panel, visible.
        refreshSceneAndRoomData();
        if (getActivity() != null && AppFunctionConfigs.autoUpdateRes) {
            getActivity().startService(new Intent(getActivity(), BLEndpointUIResSyncService.class));
        }
    }

    public void onFamilyListLoadComplete() {
        // Presenter callback when the family list arrives: the name, admin controls and menus are
        // rebuilt.
        initFamilyView();
    }

    @Subscribe
    public void onHandEvent(MessageRoomListInfo roomList) {
        refreshSceneAndRoomData();
    }

    @Subscribe
    public void onHanderIrDevice(MessageIrDeviceListInfo irDeviceList) {
        refreshSceneAndRoomData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            setTopColor();
        }
    }

    @Subscribe
    public void onNeedBindAccountInfo(MessageBindInfo messageBindInfo) {
        // A stored true suppresses the bind screen; the default false lets it open.
        boolean isBindThirdAccount = BLPreferencesUtils.getBoolean(getContext(), "show_bind_thid_account", false);
        if (isBindThirdAccount) return;
        startActivity(new Intent(getActivity(), BindThirdAccountActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkHandler(EventNetworkStatus networkStatus) {
        BLLogUtils.i("networkStatusChange:" + networkStatus.isEnable());
        // The banner tracks connectivity. On reconnect the bind-info query runs again, subject to
        // the flag in checkBindInfo.
        mTVErrorNetwork.setVisibility(networkStatus.isEnable() ? View.GONE : View.VISIBLE);
        if (networkStatus.isEnable()) {
            checkBindInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the current device status cache on pause.
        EndpointPwrStatusQueryHelper.getInstance().cacheDeviceStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Weather is refreshed before the UI rebuild so initWeather and setTopView see the latest
        // cache.
        if (AppFunctionConfigs.weather && mHomePagePresenter.crtFamilyInfo() != null) {
            WeatherCacheHelper.getInstance().updateWeatherInfo(mHomePagePresenter.crtFamilyInfo());
            initWeather();
        }
        // 显示创建场景按钮
        setTopView(false);
        initFamilyView();
        // The top padding of the device area is 5dp when group display is on and 14dp otherwise.
        if (APPSettingConfig.info().isGroupShow()) {
            mFLDevice.setPadding(0, BLConvertUtils.dip2px(getActivity(), 5), 0, BLConvertUtils.dip2px(getActivity(), 0));
        } else {
            mFLDevice.setPadding(0, BLConvertUtils.dip2px(getActivity(), 14), 0, BLConvertUtils.dip2px(getActivity(), 0));
        }
        checkBindInfo();
    }

    @Subscribe
    public void onSceneDataRefresh(MessageSceneListInfo scenes) {
        refreshSceneAndRoomData();
    }

    @Override
    public void onSwitchFamily(BLFamilyInfo familyInfo) {
        if (familyInfo != null && mHomePagePresenter != null) {
            if (mPtrClassicRefreshLayout.isRefreshing()) {
                mPtrClassicRefreshLayout.refreshComplete();
            }
            mHomePagePresenter.switchFamily(familyInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIResSyn(MessageEndpointUiResInfo resInfo) {
        // New UI resources can change which endpoints support scenes, so the header is recomputed.
        setTopView(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The adapter is given the activity's FragmentManager rather than getChildFragmentManager,
        // and it shares mRoomList.
        mRoomViewPagerAdapter = new HomeDeviceViewPageAdapter(mActivity.getSupportFragmentManager(), mRoomList);
        mVPDevice.setAdapter(mRoomViewPagerAdapter);
        mTLRoom.setupWithViewPager(mVPDevice);
        mHomeFamilyListPopupViewHelper = new HomeFamilyListPopupViewHelper(getActivity(), this);
        setListener();
        refreshSceneAndRoomData();
        EventBus.getDefault().register(this);
        mPtrClassicRefreshLayout.setViewPager(mVPDevice);
        mHomePagePresenter.initNotificationPush(getContext());
        refreshFamilyData(false);
    }

    @Subscribe
    public void onWeather(MessageWeatherInfo messageWeatherInfo) {
        // Weather events are ignored unless the weather feature is on.
        if (AppFunctionConfigs.weather) {
            initWeather();
        }
    }

    /**
     * Public entry for reloading the current family; ignored while the fragment is not visible. It
     * starts the download, refreshes from cached data, updates the weather, then rebuilds the
     * family views.
     */
    public void refreshFamilyData(boolean isForceLoad) {
        if(!mIsFragementVisibe){
            return;
        }
        startFamilyDataView(false, isForceLoad);
        refreshSceneAndRoomData();
        if (AppFunctionConfigs.weather && mHomePagePresenter.crtFamilyInfo() != null) {
            WeatherCacheHelper.getInstance().updateWeatherInfo(mHomePagePresenter.crtFamilyInfo());
            // 显示天气
            initWeather();
        }
        initFamilyView();
    }

    /**
     * Recomputes the header above the room tabs. Both scene containers are hidden first. The
     * no-content container shows when scenes exist. The content container shows with the no-scene
     * prompt, or when rooms exist and there are scenes or a lamp on/off suggestion. Example at
     * density 2 with scenes, rooms and weather: 166×2 + 108×2 = 548 px of scroll range.
     */
    public void setTopView(boolean isTop) {
        int top = 0;
        mFLScene.setVisibility(View.GONE);
        mFLNoContentScene.setVisibility(View.GONE);
        if (mHomeSceneFragment != null) {
            List<BLSceneInfo> sceneList = mHomePagePresenter.sceneList();
            // sceneList() must not be null here; it is read without a check once a scene fragment
            // exists.
            if (!sceneList.isEmpty()) {
                mFLNoContentScene.setVisibility(View.VISIBLE);
            }
            if (isNeedShowNoSceneView()) {
                mHomeSceneFragment.setSceneViewShow(true);
                mNoContentSceneFragment.setSceneViewShow(true);
                mFLScene.setVisibility(View.VISIBLE);
                top += BLConvertUtils.dip2px(getActivity(), SCENE_FRAGMENT_HEIGHT);
            } else {
                boolean sceneHaveContent = homeDataNotEmpty() && (mHomeScenePresenter.isNeedAddLampOnAndOff() || !sceneList.isEmpty());
                if (sceneHaveContent) {
                    mFLScene.setVisibility(View.VISIBLE);
                    top += BLConvertUtils.dip2px(getActivity(), SCENE_FRAGMENT_HEIGHT);
                }
                mHomeSceneFragment.setSceneViewShow(false);
                mNoContentSceneFragment.setSceneViewShow(false);
            }
        }
        if (mWeatherFragment != null) {
            top += BLConvertUtils.dip2px(getActivity(), WEATHER_FRAGMENT_HEIGHT);
        }
        mScrollableLayout.setMaxScrollY(top);
        // With isTop, the layout is also moved to offset -top, using the sign convention the
        // scroll layout expects here.
        if (isTop) {
            mScrollableLayout.scrollTo(0, -top);
        }
        // Last, because it reads the scene container visibility just set above.
        setWelcomeAndVirtualVisibleStatus();
    }

    /**
     * Refreshes first so mRoomList is current, then jumps to the last tab when that room's id is
     * "ID_SHARE_DEVICE"; an empty list or any other id leaves the page unchanged.
     */
    public void toShareDevPage() {
        refreshSceneAndRoomData();
        if (!mRoomList.isEmpty() && mRoomList.get(mRoomList.size() - 1).getRoomid().equals("ID_SHARE_DEVICE")) {
            mVPDevice.setCurrentItem(mRoomList.size() - 1);
        }

    }

}
