/*
 * Shows a page explaining that the access point scan could not run. The back button shows a close
 * icon, and closing the page opens the home route before this activity goes back.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

public class ScanWifiFailActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_scan_ap_unable)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_scan_ap_unable_note)
    public TextView mTVHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_wifi_fail);
        setBackVisible(getResources().getDrawable(R.mipmap.icon_nav_blackclose));
    }

    @Override
    public void back() {
        // Home is opened before super.back(), so leaving lands on home instead of the previous
        // setup step.
        ARouter.getInstance().build("/common/home").navigation();
        super.back();
    }
}
