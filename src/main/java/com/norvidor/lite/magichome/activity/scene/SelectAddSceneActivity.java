/*
 * Shows a menu of four ways to add a scene and opens the matching screen for the tapped entry. The
 * on and off entries open the same device chooser and differ only by the boolean type extra and
 * the title string. onNewIntent closes this menu when it is delivered again with type set to true.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class SelectAddSceneActivity extends TitleActivity {

    private LinearLayout                          myLayout;


    private LinearLayout                          onLayout;
    private LinearLayout                          offLayout;
    private LinearLayout                          controlLightLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_add_scene_layout);
        showBlackBackButton();

        setTitle(R.string.str_select_scene);
        // findView must run before setListener, which uses the layouts it finds.
        findView();
        setListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing type extra reads as false, so only an intent that sets it to true closes the
        // screen.
        boolean finish = intent.getBooleanExtra("type", false);
        if (finish) {
            finish();
        }
    }

    private void findView() {
        myLayout = (LinearLayout) findViewById(R.id.my_layout);
        onLayout = (LinearLayout) findViewById(R.id.on_layout);
        offLayout = (LinearLayout) findViewById(R.id.off_layout);
        controlLightLayout = (LinearLayout) findViewById(R.id.control_light_layout);

    }

    /**
     * Each listener starts an activity without asking for a result, and this screen is not
     * finished here.
     */
    private void setListener() {
        //我的情景
        myLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

                Intent it = new Intent();
                it.setClass(SelectAddSceneActivity.this, SceneEditActivity.class);
                startActivity(it);
            }
        });


        //开启设备
        onLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent it = new Intent();
                // type true goes with the open-device title; the off entry below sends false with
                // the close-device title to the same activity.
                it.putExtra("type", true);
                it.putExtra("INTENT_TITLE", getResources().getString(R.string.str_open_device_title));
                it.setClass(SelectAddSceneActivity.this, ChooseOnOffDeviceActivity.class);
                startActivity(it);
            }
        });

        //关闭设备
        offLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent it = new Intent();
                it.putExtra("type", false);
                it.putExtra("INTENT_TITLE", getResources().getString(R.string.str_close_device_title));
                it.setClass(SelectAddSceneActivity.this, ChooseOnOffDeviceActivity.class);
                startActivity(it);
            }
        });
        //调整灯光
        controlLightLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent it = new Intent();
                it.setClass(SelectAddSceneActivity.this, ChooseLightTypeActivity.class);
                startActivity(it);
            }
        });

    }

}
