/*
 * Runs the QR-code scan screen that activates the app. Each non-empty scan result goes to the
 * injected AppActivatePresenter, and the presenter answers through activateSuccess or
 * invalidQrCode. The presenter is attached in onCreate and detached in onDestroy, so the field
 * must already be injected when onCreate runs. A success restarts the app from LoadingActivity and
 * closes the other tracked activities. Launching with the "skip" extra swaps the back arrow for a
 * skip button, which goes to the homepage or the login screen depending on the local login state.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.view.IAppActivateView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/appActivate")
public class AppActivateScanQRCodeActivity extends CommonQrCodeScanActivity implements IAppActivateView {

    /**
     * Set by AppActivateScanQRCodeActivity_MembersInjector; onCreate dereferences it, so injection
     * has to happen first.
     */
    public AppActivatePresenter mAppActivatePresenter;

    private void initView() {

        // The extra defaults to false, so without it the screen shows only the white back icon.
        if (getIntent().getBooleanExtra("skip", false)) {
            addLeftBtn(R.string.common_language_skip, new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    Intent intent = new Intent();
                    // A local login goes to HomepageActivity and anything else goes to the login
                    // screen; this activity is not finished here.
                    if(new BLAccountService().localLogin()){
                        intent.setClass(AppActivateScanQRCodeActivity.this, HomepageActivity.class);
                    }else{
                        intent.setClass(AppActivateScanQRCodeActivity.this, AccountLoginActivity.class);
                    }

                    startActivity(intent);
                }
            });
        }else {
            setBackVisible(getResources().getDrawable(R.mipmap.icon_nav_return_white_two));
        }
    }

    @Override
    public boolean showInputQrCode(){
        return true;
    }

    @Override
    public String scanHintText(){
        return BLMultiResourceFactory.text(R.string.common_qr_activate_app);
    }

    @Override
    public void onDealQR(String strResult) {
        // An empty or null scan result is dropped without calling the presenter.
        if(!TextUtils.isEmpty(strResult)){
            mAppActivatePresenter.downloadActivateInfo(strResult);
        }

    }

    @Override
    public void toInputQrActivity() {
        Intent intent = new Intent();
        intent.setClass(this, AppActivateQRCodeInputActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setTitle(BLMultiResourceFactory.text(R.string.common_share_scan));
        mAppActivatePresenter.attachView(this);
        // Clears the left bar before initView adds either the skip button or the back icon, so
        // only one of them ends up there.
        removeLeftAllViews();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppActivatePresenter.detachView();
    }

    @Override
    public void activateSuccess(String userNewToken) {
        // The new token argument is not used here; success always restarts through restartApp.
        restartApp();
    }

    private void restartApp() {
        Intent intent = new Intent();
        intent.setClass(AppActivateScanQRCodeActivity.this, LoadingActivity.class);
        // NO_HISTORY keeps LoadingActivity out of the back stack once it navigates onward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        // Finishes every tracked activity except LoadingActivity instances, including this one, so
        // the freshly started LoadingActivity is left running.
        List<Activity> activityList = BLAppUtils.getActivityList();
        for (Activity activity1 : activityList) {
            if(!(activity1 instanceof  LoadingActivity)){
                activity1.finish();
            }
        }
    }

    @Override
    public void invalidQrCode(String url) {
        // A non-empty url is shown in the alert itself; otherwise the localized invalid-code text
        // is shown.
        if (!TextUtils.isEmpty(url)) {
            showScanQrCodeAlert(url);
        } else {
            showScanQrCodeAlert(BLMultiResourceFactory.text(R.string.common_qr_invalid_code));
        }
    }
}
