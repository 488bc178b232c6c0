/*
 * Shows the device reset screen with a looping GIF and a confirm button. The confirm button and
 * the title bar's left button both call the inherited back(), so either one leaves the screen the
 * same way.
 */
package com.norvidor.lite.magichome.activity.config.lightconfig;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LightResetActivity extends TitleActivity {

    private Button confirmButton;
    private GifImageView flashView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_reset_layout);
        setTitle(R.string.str_dev_reset);
        showBlackBackButton();
        findView();
        setListener();
    }

    // 设置View
    private void findView() {
        confirmButton = (Button) findViewById(R.id.btn_reset_confirm);
        // The cast that follows needs flash_view to hold a GifDrawable; any other drawable throws
        // ClassCastException. The loop count is set once, right after lookup.
        flashView = (GifImageView) findViewById(R.id.flash_view);
        ((GifDrawable) flashView.getDrawable()).setLoopCount(10000);
    }

    /**
     * 绑定View的监听器
     */
    private void setListener() {
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                back();
            }
        });

        // Replaces the left button's handler so it behaves exactly like the confirm button.
        setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                back();
            }
        });
    }

}
