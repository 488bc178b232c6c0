/*
 * A dialog-styled page that asks the user to confirm group creation and offers a "no remind"
 * checkbox. The checkbox state lives in the image view's tag as "0" or "1" and flips on each tap.
 * Confirm stores true under the preference key when the box is checked and then returns RESULT_OK,
 * while cancel finishes without setting a result.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

public class GroupDeviceDialogTipActivity extends BaseActivity {

    /**
     * Preference key written on confirm when the box is checked; it is public and static, so other
     * classes can read the same key.
     */
    public static String SHOWDEVICEDIALOGTIP = "showDeviceDialogTip";

    @BLViewInject(id = R.id.tv_tip,textKey = R.string.common_main_group_creat_confirm)
    public TextView mTvTip;

    @BLViewInject(id = R.id.ll_check)
    public LinearLayout mLLCheck;

    @BLViewInject(id = R.id.img_check)
    public ImageView mImgCheck;

    @BLViewInject(id = R.id.tv_no_remind,textKey = R.string.common_general_no_remind)
    public TextView mTvNoRemind;

    @BLViewInject(id = R.id.rl_cancel)
    public RelativeLayout mRlCancel;

    @BLViewInject(id = R.id.tv_cancel,textKey = R.string.common_general_button_cancel)
    public TextView mTvCancel;

    @BLViewInject(id = R.id.rl_confirm)
    public RelativeLayout mRlConfirm;

    @BLViewInject(id = R.id.tv_confirm,textKey = R.string.common_general_button_confirm)
    public TextView mTvConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_group_device_dialog_tip;
    }

    private void setListener(){

        mLLCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Any tag other than "0" counts as checked and switches back to "0".
                 if (mImgCheck.getTag().equals("0")){
                     mImgCheck.setTag("1");
                     mImgCheck.setImageResource(R.mipmap.icon_select_pre);
                 }else {
                     mImgCheck.setTag("0");
                     mImgCheck.setImageResource(R.mipmap.icon_select_nor);
                 }
            }
        });

        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no setResult call here, so the caller sees Android's default
                // RESULT_CANCELED.
                finish();
            }
        });

        mRlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checked state writes the flag; when unchecked, any value stored earlier
                // stays unchanged.
                if (mImgCheck.getTag().equals("1")){
                    BLPreferencesUtils.putBoolean(GroupDeviceDialogTipActivity.this,SHOWDEVICEDIALOGTIP,true);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
