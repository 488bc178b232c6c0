/*
 * Shows the failure page after adding a device fails, with three hint lines and a
 * contact-customer-service link that opens the "/common/support" route. Closing the page opens the
 * home route before this activity goes back.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProductInfoNotReleaseActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_hint_title, textKey = R.string.common_device_add_fail)
    public TextView mTVHintTitle;
    @BLViewInject(id = R.id.tv_hint_1, textKey = R.string.common_device_add_fail_note)
    public TextView mTVHint1;
    @BLViewInject(id = R.id.tv_hint_2, textKey = R.string.common_device_add_fail_note1)
    public TextView mTVHint2;
    @BLViewInject(id = R.id.tv_hint_3, textKey = R.string.common_device_add_fail_note2)
    public TextView mTVHint3;
    @BLViewInject(id = R.id.txt_customer, textKey = R.string.common_device_congfig_contact_customer_service)
    public TextView mContactTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info_not_release);

        // The back button shows a close icon instead of the default arrow.
        setBackVisible(getResources().getDrawable(R.mipmap.icon_nav_blackclose));

        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));

        setListener();
    }

    private void setListener() {

        mContactTxt.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ARouter.getInstance().build("/common/support").navigation();
            }
        });
    }

    @Override
    public void back() {
        // Home is opened first and super.back() runs afterwards, so leaving this page returns to
        // home instead of the previous setup step.
        ARouter.getInstance().build("/common/home").navigation();
        super.back();
    }
}
