/*
 * Shows one bundled HTML help page in a WebView, chosen by the INTENT_TYPE extra. onCreate reads
 * the page type, then sets up the WebView in initWebView. Next, loadPage sets the title and loads
 * an asset URL whose fragment (#/ordinary, #/ap or #/batch) selects a section within the same
 * index.html. onDestroy releases the WebView.
 */
package com.norvidor.lite.magichome.activity.faq;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;

public class ShowHtmlActivity extends TitleActivity {

    private WebView webView;

    /**
     * 页面类型 0 表示普通配置 1 表示AP模式配置 其他表示批量配置
     */
    private int pageType = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.third_show_image_layout );
        showBlackBackButton();
        // Must be read before loadPage, which chooses the page from it.
        pageType = getIntent().getIntExtra( "INTENT_TYPE", 0 );

        // The window flag is added before the WebView is configured and loaded, so hardware
        // acceleration is already on when the page first draws.
        getWindow()
                .addFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );

        initWebView();
        loadPage();

    }

    private void initWebView() {
        webView = ( WebView )findViewById( R.id.my_webview );

        // Clearing the cache and history first means each visit loads the page fresh, without
        // state left by an earlier visit.
        webView.clearCache( true );
        webView.clearHistory();

        webView.requestFocus();
        // One directory under the app's private cache dir serves as both the app cache path and
        // the database path set just below.
        String path = getApplicationContext().getCacheDir().getAbsolutePath() + "/"
                + "webcache";

        WebSettings settings = webView.getSettings();
        settings.setAppCachePath( path );
        settings.setDatabasePath( path );

        // setMixedContentMode only exists from API 21, so older devices skip this step.
        if ( Build.VERSION.SDK_INT >= 21 ) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
        }
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url ) {
                // 拦截页面内的跳转
                return true;
            }
        } );

        webView.getSettings().setAllowUniversalAccessFromFileURLs( true );
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setPluginState( WebSettings.PluginState.ON );
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically( true );

        webView.getSettings().setAllowFileAccess( false );

        webView.getSettings().setSupportZoom( true );
        webView.getSettings().setDefaultTextEncodingName( "UTF-8" );

        // 加载适应屏幕的大小
        webView.getSettings().setLoadWithOverviewMode( true );
        webView.getSettings().setUseWideViewPort( true );
        webView.getSettings().setDomStorageEnabled( true );
        webView.getSettings().setLayoutAlgorithm( WebSettings.LayoutAlgorithm.SINGLE_COLUMN );
        webView.setWebChromeClient( new WebChromeClient() );

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically( true );
        // 设置缓存
        webView.getSettings().setAppCacheEnabled( true );
        webView.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
        webView.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // webView is null here only if onCreate did not get as far as initWebView.
        if ( webView != null ) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private void loadPage() {
        // Example: INTENT_TYPE 2, or any value other than 0 and 1, falls through to default and
        // loads the #/batch section.
        switch ( pageType ) {
            case 0:
                setTitle( R.string.str_config_problem_title_0 );
                webView.loadUrl( "file:///android_asset/privacy/html/index.html#/ordinary" );
                break;
            case 1:
                setTitle( R.string.str_config_problem_title_1 );
                webView.loadUrl( "file:///android_asset/privacy/html/index.html#/ap" );
                break;

            default:
                setTitle( R.string.str_config_problem_title_2 );
                webView.loadUrl( "file:///android_asset/privacy/html/index.html#/batch" );
                break;
        }
    }

}
