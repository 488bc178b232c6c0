/*
 * Shows the About screen, reached through the "/common/about" route: the app version, an app icon
 * and a list of items whose visibility comes from AppFunctionConfigs flags. onCreate sets the
 * layout and then, in order, fills the views, attaches click handlers and registers for debug-mode
 * changes, because each of these steps works on views from that layout. Item taps open local
 * activities, or open the shared "/common/web" route with a URL. Tapping the icon asks
 * AppDebugHelper to trigger debug mode, and the registered callback shows or hides the debug
 * label.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppDebugHelper;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

@Route(path = "/common/about")
public class AboutActivity extends TitleActivity {

    @BLViewInject(id = R.id.siv_app_info, textKey = R.string.common_me_about_appinfo)
    public BLSingleItemView mSivAppInfo;

    @BLViewInject(id = R.id.siv_broadlink_web, textKey = R.string.common_me_about_broadlink_website)
    public BLSingleItemView mSivBroadlinkWebSite;

    @BLViewInject(id = R.id.siv_connect_us, textKey = R.string.common_me_about_contact)
    public BLSingleItemView mSivConnectUs;

    @BLViewInject(id = R.id.siv_user_agree, textKey = R.string.common_pop_up_first_user_agreement)
    public BLSingleItemView mSivUserAgree;

    @BLViewInject(id = R.id.siv_download_data, textKey = R.string.common_account_download_data)
    public BLSingleItemView mSivDownloadData;

    @BLViewInject(id = R.id.siv_privacy_terms, textKey = R.string.common_account_privacy_ptivacyterms)
    public BLSingleItemView mSivPrivacyTems;

    @BLViewInject(id = R.id.iv_app_icon)
    public ImageView mIVAppIcon;

    @BLViewInject(id = R.id.tv_debug)
    public TextView mTvDebugFlag;

    @BLViewInject(id = R.id.tv_version)
    public TextView mTvVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(BLMultiResourceFactory.text(R.string.common_me_about));
        setBackBlackVisible();
        initView();
        setListener();
        subcribeAppDebugModeCallBack();
    }

    private void initView() {
        // The version label is a fixed literal, not read from the package, and has to be edited by
        // hand together with the literals in AboutAppInfoActivity.
        mTvVersion.setText("v2.2.7");
        // These config getters return View visibility values that are passed straight to
        // setVisibility, so each feature flag shows or hides its item.
        mSivConnectUs.setVisibility(AppFunctionConfigs.more.isFae());
        mSivDownloadData.setVisibility(AppFunctionConfigs.account.isDataDownload());
        mSivPrivacyTems.setVisibility(AppFunctionConfigs.more.isPrivacyTerm());
        mSivBroadlinkWebSite.setVisibility(AppFunctionConfigs.more.isOfficicalWebsite());

        // The last visible item gets the "bottom" position style: contact-us when both the website
        // and data download items are hidden, and the website item whenever data download is
        // hidden.
        if(!AppFunctionConfigs.more.isOfficicalWebsite() && !AppFunctionConfigs.account.isDataDownload()){
            mSivConnectUs.setPosition("bottom");
        }
        if(!AppFunctionConfigs.account.isDataDownload()){
            mSivBroadlinkWebSite.setPosition("bottom");
        }
        // With scan-to-activate on, an icon file path from AppActivateFileManager replaces the
        // layout's icon; an empty path keeps the default, and the logo mipmap shows while the file
        // loads.
        if(AppFunctionConfigs.scanToActivate){
            String filePath = AppActivateFileManager.getInstance().aboutAppIcon();
            if(!TextUtils.isEmpty(filePath)){
                GlideApp.with(this).load(new File(filePath)).placeholder(R.mipmap.pic_logo_app).into(mIVAppIcon);
            }
        }
    }

    private void setListener() {
        // Opens AboutAppInfoActivity with an explicit intent, as the contact, privacy-terms and
        // data-download items below do for their own screens.
        mSivAppInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, AboutAppInfoActivity.class);
                startActivity(intent);
            }
        });

        mSivConnectUs.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, AppFAEActivity.class);
                startActivity(intent);
            }
        });

        mSivPrivacyTems.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, PrivacyTermWithdrawActivity.class);
                startActivity(intent);
            }
        });

        // Opens the user agreement through the web route, with the URL that OnlineH5UrlManager
        // resolves from the USER_AGREEMENT id string.
        mSivUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/common/web")
                        .withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.USER_AGREEMENT"))
                        .navigation();
            }
        });

        mSivDownloadData.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, DataDownloadActivity.class);
                startActivity(intent);
            }
        });

        // The tap only calls triggerDebugMode; the screen changes only when AppDebugHelper reports
        // through the callback registered in subcribeAppDebugModeCallBack.
        mIVAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDebugHelper.getInstance().triggerDebugMode();
            }
        });

        mSivBroadlinkWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The website URL comes from the server info that AppServiceManager returns for
                // this activity's context, looked up again on every tap.
                APPServerInfo broadlinkServerInfo = AppServiceManager.getInstance().serverInfo(AboutActivity.this);
                ARouter.getInstance()
                        .build("/common/web")
                        .withString("url", broadlinkServerInfo.getBroadlinkWebSiteUrl())
                        .navigation();
            }
        });
    }

    private void subcribeAppDebugModeCallBack() {
        // The callback only switches the debug label between VISIBLE and GONE and leaves the rest
        // of the screen unchanged.
        AppDebugHelper.getInstance().subcribeAppDebugModeCallBack(new AppDebugHelper.AppDebugModeCallBack() {
            @Override
            public void onDebugModeChanged(boolean isDebugMode) {
                mTvDebugFlag.setVisibility(isDebugMode?View.VISIBLE:View.GONE);
            }
        });
    }

}
