/*
 * Collects a serial number from a single text field and returns it to the activity that started
 * this one for a result. The confirm button added to the title bar does all the work. It trims the
 * typed text and rejects an empty value with a hint toast. Otherwise it sets RESULT_OK with the
 * text and finishes.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * The user types the serial number printed on the device; it goes back as the result INTENT_SN.
 */
public class DeviceSNInputActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_sn_hint, textKey = R.string.common_device_sn_input_hint)
    public TextView mTvSnHint;

    @BLViewInject(id = R.id.et_sn)
    public EditText mEtSn;

    public DeviceInfoModifyPresenter mDeviceAttrPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_sn_input);
        setTitle(R.string.common_device_sn_input_title);
        setBackBlackVisible();
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Trimming first means input of only spaces counts as empty: "  " is rejected,
                // while " A1 " is returned as "A1".
                String sn = mEtSn.getText().toString().trim();
                if (TextUtils.isEmpty(sn)) {
                    // The toast reuses the field's hint text, and the page stays open so the user
                    // can retry.
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_sn_input_hint));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("INTENT_SN", sn);
                setResult(RESULT_OK, intent);
                // The result set just above is what the caller receives once this finishes.
                finish();
            }
        });
    }
}
