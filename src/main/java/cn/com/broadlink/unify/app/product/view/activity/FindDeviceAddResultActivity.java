/*
 * One screen handles both outcomes, chosen by mSuccess from the intent, which sets the result
 * text, the button label and whether cancel shows. On success, next goes to
 * FindDeviceChooseRoomActivity. On failure, next retries through FindDeviceAddActivity. Swipe-back
 * is turned off, and the back key and cancel both end at the home route.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The end of a pairing run (INTENT_CONFIG_TYPE). With INTENT_VALUE true the device
 * (INTENT_DEVICE, mProductInfo) joined and goes on to be placed in a room; otherwise the run can be
 * tried again with the same Wi-Fi (INTENT_WIFI).
 */
public class FindDeviceAddResultActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_result)
    public TextView mTVResult;
    @BLViewInject(id = R.id.btn_next)
    public Button mBtnNext;
    @BLViewInject(id = R.id.btn_cancel, textKey = R.string.common_general_button_cancel)
    public Button mBtnCancel;

    public boolean mSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_device_add_result);
        setSwipeBackEnable(false);
        // A missing INTENT_VALUE counts as failure, so the screen falls back to the retry layout.
        mSuccess = getIntent().getBooleanExtra("INTENT_VALUE", false);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_discover_add_devices));
        mTVResult.setText(BLMultiResourceFactory.text(mSuccess ? R.string.common_device_configure_success : R.string.common_device_add_fail));
        mBtnNext.setText(BLMultiResourceFactory.text(mSuccess ? R.string.common_general_button_next : R.string.common_device_add_retry));
        // Cancel appears only after a failure; after a success, next and the back handler are the
        // only actions.
        mBtnCancel.setVisibility(mSuccess ? View.GONE : View.VISIBLE);

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                if (mSuccess) {
                    intent.setClass(FindDeviceAddResultActivity.this, FindDeviceChooseRoomActivity.class);
                    // Only the device and product info are forwarded here, so INTENT_WIFI is
                    // dropped. With no INTENT_FAMILY, the room screen falls back to the app's
                    // current family.
                    intent.putExtra("INTENT_DEVICE", (Parcelable) getIntent().getParcelableExtra("INTENT_DEVICE"));
                    intent.putExtra("mProductInfo", (Parcelable) getIntent().getParcelableExtra("mProductInfo"));
                } else {
                    intent.setClass(FindDeviceAddResultActivity.this, FindDeviceAddActivity.class);
                    intent.putExtras(getIntent());
                    // All incoming extras are copied for the retry, and then INTENT_VALUE is
                    // removed so the result flag is not carried into FindDeviceAddActivity.
                    intent.removeExtra("INTENT_VALUE");
                }
                startActivity(intent);
                back();
            }
        });
        mBtnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back and cancel both open the /common/home route through ARouter and then leave this
        // screen.
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }
}
