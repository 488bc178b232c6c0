/*
 * One screen with a hint and a retry button, whose texts come from the BLViewInject keys. The
 * retry button sets RESULT_OK and then calls back(), so only a caller that started this screen for
 * a result sees it. No other path in this screen sets a result.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * No device hotspot was found: tells the user to reset the device into AP mode. "Scan again"
 * returns RESULT_OK so the caller scans again.
 */
public class ApConfigNotFoundDeviceApActivity extends TitleActivity {

    /**
     * Bound from the layout by id and given text by its key. The button is used in onCreate right
     * after setContentView, so the binding must be done by then.
     */
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_scan_ap_not_found_note)
    public TextView mTVHint;
    @BLViewInject(id = R.id.btn_retry, textKey = R.string.common_device_scan_ap_again)
    public Button mBtnRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_not_found_device_ap);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_scan_ap_not_found));
        setBackBlackVisible();
        mBtnRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Set before back(), so the result is in place when the screen finishes.
                setResult(RESULT_OK);
                back();
            }
        });
    }
}
