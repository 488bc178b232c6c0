/*
 * First step after a successful IR device add. It reads the device from the "INTENT_DEVICE_INFO"
 * extra and fills two hint strings with a localized label for its type code. Continue forwards the
 * whole incoming intent to AddDeviceSetNameActivity, so every extra it holds reaches the naming
 * step. The cancel button in the title asks for confirmation before routing home. Back and
 * swipe-back are disabled.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddDeviceSuccessActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_hint_title, textKey = R.string.common_device_add_success_hint)
    public TextView mTVHintTitle;

    @BLViewInject(id = R.id.tv_hint_content, textKey = R.string.common_device_add_success_content)
    public TextView mTVHintContent;

    @BLViewInject(id = R.id.btn_continue, textKey = R.string.common_general_continue)
    public Button mBtnContinue;

    public IRDeviceInfo mDeviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_success);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_add_device_title));
        initData();
        initView();
        setListener();
        // Together with the empty onBackPressed, this means leaving requires either Continue or
        // the confirmed cancel.
        setSwipeBackEnable(false);
    }

    private void initData() {
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
    }


    private void initView() {
        // Starts empty rather than null, so a type code not matched below is formatted into the
        // hints as an empty label.
        String deviceTypeName = "";
        switch (mDeviceInfo.getType()) {

            case 3:
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_air_conditioner);
                break;
            case 1:
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_tv);
                break;
            case 2:
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_set_top_box);
                break;
            case 10:
                // 电视盒子
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_smart_tv_box);
                break;
            case 9:
                // 风扇
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_fan);
                break;
            case 11:
                // 投影仪
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_projector);
                break;
            case 14:

                // 功放
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_amplifier);
         
                break;
            case 6:
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_lamp);

                break;
            case 12:

                // 音箱
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_audio);
                
                break;

            case 15:
                // DVD
                deviceTypeName = BLMultiResourceFactory.text(R.string.common_panel_dvd);
               
                break;
        }
        // Replaces the text set through the annotation with the same string key, now formatted
        // with the type label as its argument.
        mTVHintTitle.setText(BLMultiResourceFactory.text(R.string.common_device_add_success_hint, deviceTypeName));
        mTVHintContent.setText(BLMultiResourceFactory.text(R.string.common_device_add_success_content, deviceTypeName));

    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The cancel button of the dialog has no listener and only closes the dialog; the
                // confirm button leaves the flow.
                BLAlertDialog.Builder(AddDeviceSuccessActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_ir_exit_add_confirm))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_ir_continue_add))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_ir_exit_add), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // Uses the "/common/home" ARouter route, the same one
                                // AddDeviceFinishActivity uses for its home button.
                                ARouter.getInstance().build("/common/home").navigation();
                            }
                        }).show();
            }
        });

        mBtnContinue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Reuses the received intent and only changes its target class, so the device info
                // and any code or channel extras the naming step reads are carried over unchanged.
                Intent intent = getIntent();
                intent.setClass(AddDeviceSuccessActivity.this, AddDeviceSetNameActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {

    }
}
