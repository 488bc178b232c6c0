/*
 * Shows a hint naming the brand read from INTENT_BRAND_INFO, and a button that routes to the home
 * page.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * After a failed match: names the appliance type and brand (INTENT_DEVICE_TYPE, INTENT_BRAND_INFO)
 * that the code library lacks, and leads back home.
 */
public class IrAddWishActivity extends TitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_add_wish);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_tree_match_fail_feedback_name));
        setBackBlackVisible();
        String brand = getIntent().getStringExtra("INTENT_BRAND_INFO");
        TextView hint = findViewById(R.id.tv_hint);
        // A missing brand extra fills the hint with an empty string rather than null.
        hint.setText(BLMultiResourceFactory.text(R.string.common_ir_wish_hint, brand == null ? "" : brand));
        Button home = findViewById(R.id.btn_home_page);
        home.setText(BLMultiResourceFactory.text(R.string.common_device_discover_button_back_home_page));
        home.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Navigation goes through the "/common/home" route path of the router library;
                // this page does not finish itself here.
                ARouter.getInstance().build("/common/home").navigation();
            }
        });
    }
}
