package cn.com.broadlink.unify.app.main.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.jsbridge.AppUIJSBridge;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;
import cn.com.broadlink.unify.libs.h5_bridge.tools.BLJSBridgeContainer;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;

/**
 * A web page in a Cordova web view under the app's title bar ("/common/web" opens the page of the
 * "url" extra). The page's plugins come from res/xml/config.xml; its calls of the native UI
 * (BLJSBridge) are served by an AppUIJSBridge of the screen in front. Subclasses load their own
 * page (loadUrl) and may put their own layout over the web view (setContentView keeps the web
 * view under it).
 */
@Route(path = "/common/web")
public class BaseCordovaActivity extends TitleActivity {

    public String mLoadUrl;

    public FrameLayout mContentWebLayout;

    public SystemWebView mSystemWebView;

    public CordovaWebView mCordovaWebView;

    public View mH5LoadingView;

    public CameraWebChromeClient mCameraWebChromeClient;

    public AppUIJSBridge mAppUIJSBridge;

    public CordovaInterfaceImpl mCordovaInterface = new CordovaInterfaceImpl(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        setContentView(R.layout.activity_cordova_web);
        mContentWebLayout = findViewById(R.id.content_web_layout);
        mSystemWebView = findViewById(R.id.cordova_web_view);
        mH5LoadingView = findViewById(R.id.pb_h5_loading);
        initCordova();

        mAppUIJSBridge = new AppUIJSBridge(this);
        BLJSBridgeContainer.setAppUIBridger(mAppUIJSBridge);

        mLoadUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(mLoadUrl)) {
            loadUrl(mLoadUrl);
        }
    }

    private void initCordova() {
        mSystemWebView.getSettings().setJavaScriptEnabled(true);
        SystemWebViewEngine engine = new SystemWebViewEngine(mSystemWebView);
        mCordovaWebView = new CordovaWebViewImpl(engine);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        mCordovaWebView.init(mCordovaInterface, parser.getPluginEntries(), parser.getPreferences());
        // The engine sets its own chrome client in init; this one adds file choosing and alerts.
        mCameraWebChromeClient = new CameraWebChromeClient(this, engine);
        mSystemWebView.setWebChromeClient(mCameraWebChromeClient);
    }

    /**
     * The screen's own layout goes into the body, and the web view stays behind it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (mContentWebLayout != null && mContentWebLayout.getParent() == null) {
            ViewGroup body = findViewById(R.id.title_bar_body);
            body.addView(mContentWebLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void loadUrl(String url) {
        mCordovaWebView.loadUrlIntoView(url, true);
    }

    /**
     * The title shown while the page sets none.
     */
    public String defaultTitle() {
        return null;
    }

    /**
     * The page asks for the property screen of what it shows; a plain web page has none.
     */
    public void devicePropertyPage() {
    }

    /**
     * The page's wishes for the native bar: with cordovaLoading the loading view stays up until
     * the page reports it has loaded.
     */
    public void onNavBarRefresh(final NativeTitleInfo nativeTitleInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setH5PageLoadingView(nativeTitleInfo != null && nativeTitleInfo.isCordovaLoading());
            }
        });
    }

    public void setH5PageLoadingView(boolean show) {
        if (mH5LoadingView != null) {
            mH5LoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A tip under a title-bar button, shown once the button is on screen; a tap closes it.
     */
    public void showTilteRightGuidView(final View anchor, String tips) {
        final TextView tipView = (TextView) getLayoutInflater().inflate(R.layout.view_title_guide_tip, null);
        tipView.setText(tips);
        final PopupWindow popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    popupWindow.showAsDropDown(anchor);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = defaultTitle();
        if (title != null) {
            setTitle(title);
        }
        // The screen in front serves the pages' native UI calls.
        BLJSBridgeContainer.setAppUIBridger(mAppUIJSBridge);
        if (mSystemWebView != null) {
            mSystemWebView.onResume();
        }
        if (mCordovaWebView != null) {
            mCordovaWebView.handleResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSystemWebView != null) {
            mSystemWebView.onPause();
        }
        if (mCordovaWebView != null) {
            mCordovaWebView.handlePause(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCordovaWebView != null) {
            mCordovaWebView.handleStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCordovaWebView != null) {
            mCordovaWebView.handleStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCordovaInterface.onActivityResult(requestCode, resultCode, data);
        if (mCameraWebChromeClient != null) {
            mCameraWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
        if (mAppUIJSBridge != null) {
            mAppUIJSBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            mCordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAppUIJSBridge != null && new BLJSBridgeContainer().getAppUIBridger() == mAppUIJSBridge) {
            BLJSBridgeContainer.setAppUIBridger(null);
        }
        if (mCordovaWebView != null) {
            mCordovaWebView.handleDestroy();
            mCordovaWebView = null;
        }
        if (mSystemWebView != null) {
            if (mSystemWebView.getParent() != null) {
                ((ViewGroup) mSystemWebView.getParent()).removeView(mSystemWebView);
            }
            mSystemWebView.destroy();
            mSystemWebView = null;
        }
    }
}
