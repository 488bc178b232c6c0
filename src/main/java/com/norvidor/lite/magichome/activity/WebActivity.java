package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.account.AccountSignUpActivity;
import com.norvidor.lite.magichome.activity.config.ProductListActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

/**
 * Activity showing a web page.
 */

public class WebActivity extends TitleActivity {

    private WebView         webView;
    private String          actionName;
    private String          pageType;
    private ProgressBar     progressBar;
    private Button          nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so the layout is inflated into the title frame's body.
        setContentView(R.layout.web_layout);
        showBlackBackButton();
        // The extras are read before findView and setListener because both check pageType and
        // actionName.
        actionName = getIntent().getStringExtra("INTENT_NAME");
        pageType = getIntent().getStringExtra("INTENT_TYPE");
        setTitleText(getIntent().getStringExtra("INTENT_TITLE"));
        findView();
        setListener();
        initWebView();
    }

    private void findView() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webview);
        nextButton = (Button) findViewById(R.id.btn_next);
        if(pageType != null){
            nextButton.setVisibility(View.VISIBLE);
            // Only the two privacy types relabel the button; other non-null types show it with the
            // layout's own text, and clicking it does nothing.
            if(pageType.equals("privacy_account") || pageType.equals("privacy_device")){
                nextButton.setText(R.string.str_privacy_accept);
            }
        }else{
            nextButton.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        if (actionName != null) {
            setRightButton(actionName, getResources().getColor(R.color.title_text_color), new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    Intent intent = new Intent();
                    // The right button passes INTENT_OBJECT and INTENT_ROOM through unchanged to
                    // the screen named by INTENT_ACTION.
                    intent.putExtra("INTENT_OBJECT", WebActivity.this.getIntent().getSerializableExtra("INTENT_OBJECT"));
                    intent.setClassName(WebActivity.this, WebActivity.this.getIntent().getStringExtra("INTENT_ACTION"));
                    intent.putExtra("INTENT_ROOM", WebActivity.this.getIntent().getSerializableExtra("INTENT_ROOM"));
                    WebActivity.this.startActivity(intent);
                }
            });
        }
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (pageType != null) {
                    if (pageType.equals("privacy_account")){
                        openActivity(AccountSignUpActivity.class);
                    } else if (pageType.equals("privacy_device")){
                        openActivity(ProductListActivity.class);
                    }
                }
            }
        });
    }

    private void initWebView() {
        // JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // clearCache(true) drops cached content, so the page is fetched again each time the screen
        // opens.
        webView.clearCache(true);

        // WebViewClient
        webView.setWebViewClient(new MarketUrlWebViewClient());
        // Load Url
        webView.loadUrl(getIntent().getStringExtra("INTENT_URL"));

        // WebChromeClient
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again, so a new page load after a
                // finished one, say at progress 10, brings the bar back.
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                }else{
                    if(progressBar.getVisibility()==View.GONE){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                    progressBar.postInvalidate();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private class MarketUrlWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("market://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If building or starting the intent throws, for example when no app can handle
                // it, returning false lets the WebView handle the URL itself.
                return false;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view,String url){
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    // Start an Activity
    private <T> void openActivity(Class<T> pClass) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
        // finish() removes this page from the back stack, so going back from the opened screen
        // does not return here.
        finish();
    }

    @Override
    protected void back() {
        // The result is set before super.back, and because TitleActivity routes both the system
        // back key and the left button to back(), the caller sees RESULT_OK either way.
        setResult(RESULT_OK);
        super.back();
    }

}
