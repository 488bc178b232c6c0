/*
 * Shows a bundled HTML page from the app's assets in a WebView, chosen by the title the screen was
 * started with. onCreate reads INTENT_TITLE and shows it, then sets up the WebView before loadPage
 * matches the title against the localized service names. Link navigation inside the page is
 * blocked, and the WebView is destroyed in onDestroy.
 */
package com.norvidor.lite.magichome.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvidor.lite.magichome.R;

public class ThirdShowImageActivity extends TitleActivity{
	private WebView webView;
	private String pageTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBlackBackButton();
        // The title must not be null, because loadPage calls contains() on it.
        pageTitle = getIntent().getStringExtra("INTENT_TITLE");
        setTitleText(pageTitle);
        setContentView(R.layout.third_show_image_layout);
        // Window-level hardware acceleration, set once the content view exists, for drawing the
        // WebView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initWebView();
        loadPage();
    }
    
    private void initWebView() {
        webView = (WebView) findViewById(R.id.my_webview);
        // Clears the cache (including disk files, because of true) and the history, so each open
        // starts from a fresh copy of the page.
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();
        // One folder under the app cache dir serves as both the app cache path and the database
        // path.
        String cacheDirPath = getApplicationContext().getCacheDir()
                .getAbsolutePath() + "/webcache";
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setDatabasePath(cacheDirPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content modes exist only from Lollipop on, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // keep the page inside this view: no navigation away from it
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, and nothing else
                // handles it, so link taps are dropped.
                return true;
            }
        });

        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // File access is off, but android_asset URLs, which loadPage uses, stay loadable under
        // this setting.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Overview mode together with the wide viewport opens the page zoomed out to fit the
        // screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Turns on the app cache stored at the path set above, with the default cache mode.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.requestFocus();
    }
    /**
     * Destroys the WebView before super.onDestroy to free its resources. The null check covers an
     * onCreate that failed before initWebView ran.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Checks run in order, and the first service name found in the title wins; any other title
     * falls back to ifttt_en.html. Google and Alexa share one index.html and differ only in the
     * route after '#'. Example: a title holding the Alexa name loads index.html#/alexa.
     */
    private void loadPage() {
    	if("com.norvidor.lite.magichome".equals("com.norvidor.lite.magichome")){
    		if(pageTitle.contains(getString(R.string.str_third_ifttt))){
    			webView.loadUrl("file:///android_asset/privacy/ifttt_en.html");
    		}else if(pageTitle.contains(getString(R.string.str_third_tianmao))){
    			webView.loadUrl("file:///android_asset/privacy/tmall/index.html");
    		}else if(pageTitle.contains(getString(R.string.str_third_Google))){
    			webView.loadUrl("file:///android_asset/privacy/html/index.html#/google");
    		}else if(pageTitle.contains(getString(R.string.str_third_Alexa))){
    			webView.loadUrl("file:///android_asset/privacy/html/index.html#/alexa");
    		}else{
    			webView.loadUrl("file:///android_asset/privacy/ifttt_en.html");
    		}
    	}else{
    		if(pageTitle.contains(getString(R.string.str_third_Google))){
    			webView.loadUrl("file:///android_asset/privacy/google/index.html");
    		}else if(pageTitle.contains(getString(R.string.str_third_Alexa))){
    			webView.loadUrl("file:///android_asset/privacy/alexa/index.html");
    		}else if(pageTitle.contains(getString(R.string.str_third_ifttt))){
    			webView.loadUrl("file:///android_asset/privacy/ifttt_en.html");
    		}else{
    			webView.loadUrl("file:///android_asset/privacy/tmall/index.html");
    		}
    	}
    }
}
