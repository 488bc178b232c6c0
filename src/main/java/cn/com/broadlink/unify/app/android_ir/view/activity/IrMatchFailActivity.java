/*
 * Shown when IR code matching fails. The back key and swipe-back are both disabled, so the user
 * can leave only through the exit button or the feedback button. Exit goes to the "/common/home"
 * route. Feedback opens IrAddWishActivity and passes on the device type and brand that this page
 * received.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

public class IrMatchFailActivity extends TitleActivity {
    
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_ir_tree_match_fail_hint)
    public TextView mTVHint;

    @BLViewInject(id = R.id.btn_feedback, textKey = R.string.common_ir_tree_match_fail_feedback_name)
    public Button mBtnFeedback;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_match_fail);

        setTitle(BLMultiResourceFactory.text(R.string.common_ir_tree_key_match_fail_title));
        setListener();
        // Together with the empty onBackPressed, this keeps the user from returning to the
        // matching flow by gesture.
        setSwipeBackEnable(false);

    }

    /**
     * The empty body swallows the back key, so the base class never closes the page.
     */
    @Override
    public void onBackPressed() {

    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_function_exit), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ARouter.getInstance().build("/common/home").navigation();
            }
        });
        mBtnFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(IrMatchFailActivity.this, IrAddWishActivity.class);
                // Falls back to type 0 when the caller gave no type; the brand string is forwarded
                // as received and can be null.
                intent.putExtra("INTENT_DEVICE_TYPE"
                        ,getIntent().getIntExtra("INTENT_DEVICE_TYPE", 0));
                intent.putExtra("INTENT_BRAND_INFO"
                        ,getIntent().getStringExtra("INTENT_BRAND_INFO"));
                startActivity(intent);
            }
        });
    }
}
