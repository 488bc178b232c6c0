/*
 * Shows why a deletion request failed and routes a retry back to the deletion warning screen.
 * onCreate reads an int error code from the launching intent and turns it into a message. The
 * retry button forwards the user-data parcelable from that same intent to the next screen, then
 * closes this one so back does not return here.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Account deletion failed: shows why (the code in INTENT_VALUE) and lets the user start over from
 * the warning page with the phone and e-mail of INTENT_DATA.
 */
public class DestroyAccountFailActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_fail_title, textKey = R.string.account_delete_fail_title)
    public TextView mTvFailTitle;
    @BLViewInject(id = R.id.tv_fail_reason)
    public TextView mTvFailReason;
    @BLViewInject(id = R.id.bt_retry, textKey = R.string.account_delete_fail_retry)
    public Button   mBtRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destroy_account_fail);
        setTitle(BLMultiResourceFactory.text(R.string.common_account_delete_entrance));
        setBackBlackVisible();
        // A missing extra yields -1, which is still passed to the message lookup.
        int code = getIntent().getIntExtra("INTENT_VALUE", -1);
        mTvFailReason.setText(BLHttpErrCodeMsgUtils.errorMsg(code));
        mBtRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The data is read at click time, not in onCreate; if the extra is absent, the
                // null is forwarded unchanged.
                BLGetUserPhoneAndEmailResult data = getIntent().getParcelableExtra("INTENT_DATA");
                Intent intent = new Intent(DestroyAccountFailActivity.this, DestroyAccountTipActivity.class);
                intent.putExtra("INTENT_DATA", data);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so the retry screen replaces
                // it.
                finish();
            }
        });
    }
}
