package cn.com.broadlink.unify.app.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.ThirdH5OauthUrl;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Third-party sign-in through the account server's web page (extra "url"). When the page reaches
 * its callback address, the result_data parameter is handed back with RESULT_OK; leaving the page
 * before that cancels the sign-in.
 */
public class ThirdOuthH5Activity extends TitleActivity {

    @BLViewInject(id = R.id.web_view)
    public WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_outh_h5);
        setTitle(BLMultiResourceFactory.text(R.string.common_account_signin_button_signin));
        setBackBlackVisible();
        setResult(Activity.RESULT_CANCELED);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onPageUrl(url);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** True when url is the callback: the result is handed back and the page closes. */
    public boolean onPageUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getPath() == null || !uri.getPath().endsWith(ThirdH5OauthUrl.CALLBACK_PATH)) {
            return false;
        }
        String result = uri.getQueryParameter("result_data");
        if (result != null) {
            Intent data = new Intent();
            data.putExtra("result_data", result);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
        return true;
    }
}
