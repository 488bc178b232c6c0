/*
 * A web activity that loads one of two online shop pages, picked by the server's default country
 * code: "1" selects one page id, and any other code selects the other. onCreate runs the steps in
 * order. The URL is resolved first, then the nav-bar button is added, and the one-time guide is
 * anchored to that button. The page loads last. The button opens the same URL in an external
 * viewer.
 */
package cn.com.broadlink.unify.app.main.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/thirdweb")
public class ThirdPartyWebActivity extends BaseCordovaActivity {
    /**
     * Preference key set to true once the browser guide has been shown, so the guide appears only
     * on the first visit.
     */
    public static final String SHOW_BROWSER_GUIDE = "show_browser_guide";

    public ImageView mRightBtn;

    private void initData() {
        String country = AppServiceManager.getInstance().serverInfo(this).getDefaultCountryCode();
        if (country.equals("1")) {
            mLoadUrl = OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.TAOBAO_SHOP");
        } else {
            mLoadUrl = OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.AMAZON_SHOP");
        }
    }

    private void setListener() {
        mRightBtn = addRightBtn(getResources().getDrawable(R.mipmap.icon_nav_browser), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The URL is read at click time and handed to ACTION_VIEW, so whichever app
                // handles it opens the page outside this WebView.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(mLoadUrl);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        String tips = BLMultiResourceFactory.text(R.string.common_me_sale_promotion_guide_content);
        if (!BLPreferencesUtils.getBoolean(this, SHOW_BROWSER_GUIDE, false)) {
            // mRightBtn must already exist, which is why setListener runs before initView.
            showTilteRightGuidView(mRightBtn, tips);
            BLPreferencesUtils.putBoolean(this, SHOW_BROWSER_GUIDE, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setListener();
        initView();
        loadUrl(this.mLoadUrl);
    }
}
