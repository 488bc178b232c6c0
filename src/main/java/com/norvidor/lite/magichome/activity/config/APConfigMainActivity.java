/*
 * Shows the first step of adding a device in AP mode: reset instructions plus an animated image
 * chosen by MainApplication.pendingId. The Next button follows the confirmation checkbox and opens
 * APConfigReadyActivity while this screen stays open. The title's right button switches to
 * SmartConfigMainActivity and closes this one.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

import pl.droidsonroids.gif.GifImageView;

public class APConfigMainActivity extends TitleActivity {

    private TextView     stepText;
    private GifImageView stepImage;
    private Button       nextButton;
    private CheckBox     twinkleCheck;
    private View smallphoneDismiss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_main_layout);
        setTitle(R.string.str_add_device_ap);
        showBlackBackButton();
        findView();
        setListener();
        initView();
    }

    private void findView() {
        stepText = (TextView) findViewById(R.id.operate_step_text);
        stepImage = (GifImageView) findViewById(R.id.operate_step_image);
        nextButton = (Button) findViewById(R.id.btn_add_next);
        twinkleCheck = (CheckBox) findViewById(R.id.check_twinkle_status);
        smallphoneDismiss = findViewById(R.id.smallphone_dismiss);

        // On small screens the step text gets 3 extra pixels of line spacing, and the
        // smallphone_dismiss view is taken out of the layout.
        if (MainApplication.isSmallScreen) {
            stepText.setLineSpacing(3.0f, 1.0f);
            smallphoneDismiss.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Switching on a String throws NullPointerException when pendingId is null, so pendingId
        // must be set before this screen opens. type_ct uses the tc text with the rm image,
        // type_light uses the tc image, and any unknown id falls back to the sp pair.
        switch (MainApplication.pendingId) {
        case "type_tc":
            stepText.setText(R.string.str_ap_operate_desc_tc);
            stepImage.setImageResource(R.mipmap.icon_reset_b_tc);
            break;
        case "type_sp":
            stepText.setText(R.string.str_ap_operate_desc_sp);
            stepImage.setImageResource(R.mipmap.icon_reset_b_sp);
            break;
        case "type_light":
            stepText.setText(R.string.str_ap_operate_desc_light);
            stepImage.setImageResource(R.mipmap.icon_reset_b_tc);
            break;

        case "type_rm":
            stepText.setText(R.string.str_ap_operate_desc_rm);
            stepImage.setImageResource(R.mipmap.icon_reset_b_rm);
            break;
        case "type_ct":
            stepText.setText(R.string.str_ap_operate_desc_tc);
            stepImage.setImageResource(R.mipmap.icon_reset_b_rm);
            break;
        default:
            stepText.setText(R.string.str_ap_operate_desc_sp);
            stepImage.setImageResource(R.mipmap.icon_reset_b_sp);
            break;
        }
    }

    private void setListener() {
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openActivity(APConfigReadyActivity.class, false);
            }
        });

        twinkleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Next is usable only while the box is ticked; unticking it disables Next again.
                nextButton.setEnabled(isChecked);
            }
        });

        // Switching to the other add method finishes this screen, so Back does not return to AP
        // setup.
        setRightButton(R.string.str_add_device_normal, getResources().getColor(R.color.main_blue_color), new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openActivity(SmartConfigMainActivity.class, true);
            }
        });
    }

    /**
     * Starts zClass with an explicit intent; isFinish decides whether this screen also leaves the
     * back stack.
     */
    private <T> void openActivity(Class<T> zClass, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(this, zClass);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }
}
