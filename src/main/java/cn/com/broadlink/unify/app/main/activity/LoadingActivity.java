/*
 * Start-up screen that shows a splash image, can switch to a swipeable guide, and then leaves for
 * whichever screen LoadingPresenter picks. onCreate injects the presenter, sets up night mode,
 * records any push message id from the launch intent, loads the start image, attaches itself to
 * the presenter and starts its init. The presenter answers through the ILoadingMvpView methods:
 * intoGuide swaps the loading layout for guide pages, showPricyDialog asks for consent, and each
 * to... method starts a target screen and then calls back(). Init is run again after the consent
 * dialog's first button or an OK result for the privacy request code.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.indicator.FlowIndicator;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.app.main.adapter.SplashViewPagerAdapter;
import cn.com.broadlink.unify.app.main.common.PricyDialogUtil;
import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;
import cn.com.broadlink.unify.app.main.view.ILoadingMvpView;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.push.tools.NotificationUtils;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

import dagger.android.AndroidInjection;

import java.io.File;
import java.util.List;

public class LoadingActivity
        extends BaseActivity
        implements ILoadingMvpView {

    public static final int              APP_VESION_CODE_1_3_0 = 24;
    /**
     * Request code that onActivityResult matches; an OK result for it (0x3E9, that is 1001) reruns
     * the presenter's init.
     */
    public static final int              REQ_PIVACY_TERAM_WITHDRAW = 0x3E9;
    /**
     * Views are bound by id through BLViewInject; for the skip and try-now views, textKey names
     * the string resource for their label.
     */
    public @BLViewInject(id = R.id.load_layout)        RelativeLayout mLoadLayout;
    public @BLViewInject(id = R.id.splash_viewpager)   ViewPager      mSplashViewpager;
    public @BLViewInject(id = R.id.point_view)         FlowIndicator  mPointView;
    public @BLViewInject(id = R.id.iv_loading)         ImageView      mIVLoading;
    public @BLViewInject(id = R.id.splash_layout)      FrameLayout mSplashLayout;
    public @BLViewInject(id = R.id.indicator_layout)   RelativeLayout mIndicatorLayout;
    public @BLViewInject(id = R.id.tv_skip, textKey = R.string.common_language_skip)        TextView mTvSkip;
    public @BLViewInject(id = R.id.btn_try_now, textKey = R.string.common_startup_page_try_now) Button mBtnTryNow;

    /**
     * Stays null until intoGuide builds it; the page listener reads its count, so page callbacks
     * are only meaningful once the guide is shown.
     */
    public SplashViewPagerAdapter mSplashViewAdapter;

    /**
     * Assigned by AndroidInjection.inject at the start of onCreate, so it must not be used before
     * that call.
     */
    public LoadingPresenter mLoadingPresenter;

    /**
     * A missing or empty "INTENT_MESSAGE_ID" extra is ignored; otherwise the id is registered with
     * PushMessagePool as the open message.
     */
    private void initPushData(Intent intent) {
        String messageID = intent.getStringExtra("INTENT_MESSAGE_ID");
        if (!TextUtils.isEmpty(messageID)) {
            PushMessagePool.getInstance().setOpenMessage(messageID);
        }
    }

    /**
     * Chooses the bundled day or night start image, then prefers the file path from
     * AppActivateFileManager when it is non-empty, loading it with Glide and using the bundled
     * image as the placeholder until it arrives.
     */
    private void initView() {
        int             bgDrawable      = R.mipmap.pic_broadlink_startuppage;
        boolean isOpenN = BLNightModeManger.getInstance().isNightModeOpen(LoadingActivity.this);
        if (isOpenN) {
            bgDrawable = R.mipmap.pic_broadlink_startuppage_night;
        }
        Drawable defaultDrawable = getResources().getDrawable(bgDrawable);

        String guideBackground = AppActivateFileManager.getInstance().guideBackground();
        if (!TextUtils.isEmpty(guideBackground)) {
            GlideApp.with(this).load(new File(guideBackground)).placeholder(defaultDrawable).into(mIVLoading);
        } else {
            mIVLoading.setImageDrawable(defaultDrawable);
        }
    }

    private void setListener() {
        mSplashViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            // With 3 guide pages, positions 0 and 1 show the dot indicator and hide Try now, while
            // position 2 (count minus 1) hides the indicator and shows Try now.
            @Override
            public void onPageSelected(int position) {
                mPointView.setSeletion(position);
                if (position == mSplashViewAdapter.getCount() - 1) {
                    mIndicatorLayout.setVisibility(View.GONE);
                    mBtnTryNow.setVisibility(View.VISIBLE);
                } else {
                    mIndicatorLayout.setVisibility(View.VISIBLE);
                    mBtnTryNow.setVisibility(View.GONE);
                }
            }
        });

        // Skip and Try now both end the guide the same way, by asking the presenter to enter the
        // app.
        mTvSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLoadingPresenter.intoApp(LoadingActivity.this);
            }
        });
        mBtnTryNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingPresenter.intoApp(LoadingActivity.this);
            }
        });
    }

    /**
     * Starts cls with a plain intent and then calls back(), so every hand-off through here leaves
     * the loading screen behind.
     */
    private void toActivity(Class cls) {
        Intent intent = new Intent();
        intent.setClass(LoadingActivity.this, cls);
        startActivity(intent);
        back();
    }

    /**
     * The indicator is given the page count before the adapter is set so its dots match the pages;
     * the loading layout is hidden and the guide layout shown in its place.
     */
    @Override
    public void intoGuide(List<View> data) {
        mPointView.setCount(data.size());
        mLoadLayout.setVisibility(View.GONE);
        mSplashLayout.setVisibility(View.VISIBLE);
        mSplashViewAdapter = new SplashViewPagerAdapter(data);
        mSplashViewpager.setAdapter(mSplashViewAdapter);
    }

    /**
     * Any other request code or a non-OK result only goes to the superclass; nothing is rerun.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_PIVACY_TERAM_WITHDRAW) {
                mLoadingPresenter.init(LoadingActivity.this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first because every later step in onCreate relies on mLoadingPresenter;
        // night mode is initialised before super.onCreate, using the app's night-mode switch.
        AndroidInjection.inject(this);
        BLNightModeManger.getInstance().initNightMode(LoadingActivity.this, AppFunctionConfigs.setting.isNightModeEnable());

        super.onCreate(savedInstanceState);

        initPushData(getIntent());

        initView();

        // The view is attached before init so the presenter has this screen to call back into when
        // init decides where to go.
        mLoadingPresenter.attachView(this);

        mLoadingPresenter.init(LoadingActivity.this);

        setListener();
        CountryContentProvider.getInstance().destory();
        NotificationUtils.createNotificationChannel(LoadingActivity.this);
    }

    /**
     * Pairs with attachView in onCreate, dropping the presenter's link to this screen when it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoadingPresenter.detachView();
    }

    @Override
    public void showPricyDialog() {
        // The first listener stores "show_pricy_dialog" as true and runs init again; the second
        // just calls back() without starting init.
        PricyDialogUtil.showPricyDialog(LoadingActivity.this, new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(Button btn) {
                BLPreferencesUtils.putBoolean(LoadingActivity.this, "show_pricy_dialog", true);
                mLoadingPresenter.init(LoadingActivity.this);
            }
        }, new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(Button btn) {
                back();
            }
        });
    }

    @Override
    public void toAccountLoginActivity() {
        toActivity(AccountLoginActivity.class);
    }

    /**
     * Same hand-off as toActivity, except that the intent carries a "skip" extra set to true.
     */
    @Override
    public void toAppActivateActivity() {
        Intent intent = new Intent();
        intent.putExtra("skip", true);
        intent.setClass(LoadingActivity.this, AppActivateScanQRCodeActivity.class);
        startActivity(intent);
        back();
    }

    /**
     * Passes lang to the download screen under the "language" extra before leaving.
     */
    @Override
    public void toAppResDownloadActivity(String lang) {
        Intent intent = new Intent(LoadingActivity.this, AppResourceDownloadActivity.class);
        intent.putExtra("language", lang);
        startActivity(intent);
        back();
    }

    @Override
    public void toAppServerSelectActivity() {
        toActivity(SelectCountryServerActivity.class);
    }

    @Override
    public void toHomeActivity() {
        toActivity(HomepageActivity.class);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_loading;
    }

}
