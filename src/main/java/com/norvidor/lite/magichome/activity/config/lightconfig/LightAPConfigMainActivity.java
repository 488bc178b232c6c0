/*
 * Opens the AP-mode add-device flow with a looping device animation and a checkbox that controls
 * the Next button. Ticking the checkbox enables Next, which opens LightAPConfigReadyActivity, and
 * the underlined status text opens LightResetActivity; both keep this screen on the back stack.
 * The title bar's right button switches to SmartConfigMainActivity and finishes this screen
 * instead. onCreate must call findView first, because setListener and initView both use the view
 * fields it fills.
 */
package com.norvidor.lite.magichome.activity.config.lightconfig;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.SmartConfigMainActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LightAPConfigMainActivity extends TitleActivity {
    private GifImageView deviceStatusView;
    private CheckBox twinkleCheckBox;
    private TextView hintText;
    private Button nextButton;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_ap_config_main_layout);
        setTitle(R.string.str_add_device_ap);
        showBlackBackButton();
        findView();
        // Must run after findView because it attaches click listeners to the views looked up
        // there. Called earlier, those fields would still be null.
        setListener();
        // Also needs findView to have run, since it reads the GIF drawable and both text views.
        initView();
    }

    // 设置View
    private void findView() {
        deviceStatusView = (GifImageView) findViewById(R.id.iv_device_status);
        twinkleCheckBox = (CheckBox) findViewById(R.id.check_twinkle_status);
        nextButton = (Button) findViewById(R.id.btn_add_next);
        hintText = (TextView) findViewById(R.id.hint_text);
        statusText = (TextView) findViewById(R.id.tv_add_dev_status);
        // setFlags replaces every paint flag with underline alone, which drops anti-aliasing. The
        // next line turns anti-aliasing back on, so the two calls must stay in this order.
        statusText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        statusText.getPaint().setAntiAlias(true);
    }

    // 设置按钮、勾选框和标题栏右侧按钮的点击监听
    private void setListener() {
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                navigate(LightAPConfigReadyActivity.class, false);
            }
        });

        twinkleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Next is enabled only while the box is checked, and unchecking disables it again.
                // Before the first change, its state is whatever the layout gives it.
                nextButton.setEnabled(isChecked);
            }
        });
        statusText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                navigate(LightResetActivity.class, false);
            }
        });
        setRightButton(R.string.str_add_device_normal, getResources().getColor(R.color.main_blue_color),
                new SafeClickListener() {

                    @Override
                    public void onSafeClick(View v) {
                        // Passing true finishes this screen, so pressing back from
                        // SmartConfigMainActivity does not return here.
                        navigate(SmartConfigMainActivity.class, true);
                    }
                });
    }

    /**
     * 绑定View的监听器
     */
    private void initView() {

        ((GifDrawable) deviceStatusView.getDrawable()).setLoopCount(10000);
        // The listener is never removed, so it runs after every layout pass. The text is centered
        // only when it fits on one line; a two-line hint keeps the layout's gravity. The
        // GifDrawable cast just before this needs the view to hold a GIF drawable, or it throws
        // ClassCastException.
        hintText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hintText.getLineCount() == 1) {
                    hintText.setGravity(Gravity.CENTER);
                }
            }
        });
        // Uses the same one-line centering rule as the hint text.
        statusText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (statusText.getLineCount() == 1) {
                    statusText.setGravity(Gravity.CENTER);
                }
            }
        });
    }

    /**
     * Builds an explicit Intent for clazz and starts it. With needFinish true, this activity
     * finishes right after, which removes it from the back stack.
     */
    private <T> void navigate(Class<T> clazz, boolean needFinish) {
        final Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
        if (needFinish) {
            finish();
        }
    }

}
