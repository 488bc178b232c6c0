/*
 * Menu for starting a new scene, with four rows that each open a different screen: a custom scene
 * editor, the on/off device chooser in open or close mode, and the light-type chooser. The open
 * and close rows launch the same ChooseOnOffDeviceActivity and differ only in the boolean "type"
 * extra and the title string passed to it.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.scene.ChooseLightTypeActivity;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

/**
 * 选择添加场景：我的场景、打开设备、关闭设备、控制灯
 *
 */
public class SelectAddSceneActivity extends TitleActivity {

    private LinearLayout mylayout;

    private LinearLayout openlayout, closelayout;

    private LinearLayout lightlayout;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_add_scene_layout);
        setBackBlackVisible();
        setTitle(R.string.str_select_scene);
        findView();
        setListener();
    }

    @Override
    protected void onNewIntent( Intent intent ) {

        super.onNewIntent(intent);
        // A new intent whose boolean "type" extra is true closes this screen; an absent or false
        // extra leaves it open.
        boolean finish = intent.getBooleanExtra("type", false);
        if (finish) {
            finish();
        }

    }

    private void findView() {
        mylayout = (LinearLayout) findViewById(R.id.my_layout);
        openlayout = (LinearLayout) findViewById(R.id.on_layout);
        closelayout = (LinearLayout) findViewById(R.id.off_layout);
        lightlayout = (LinearLayout) findViewById(R.id.control_light_layout);
    }

    private void setListener() {
        // Each handler builds a fresh explicit intent; the custom-scene and light rows pass no
        // extras.
        mylayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {
                Intent intent = new Intent();
                intent.setClass(SelectAddSceneActivity.this, SceneEditActivity.class);
                startActivity(intent);
            }
        });

        openlayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                Intent intent = new Intent();
                // true selects open mode in ChooseOnOffDeviceActivity, with a matching localized
                // title.
                intent.putExtra("type", true);
                intent.putExtra("INTENT_TITLE", getResources().getString(R.string.str_open_device_title));
                intent.setClass(SelectAddSceneActivity.this, ChooseOnOffDeviceActivity.class);
                startActivity(intent);

            }
        });

        closelayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                Intent intent = new Intent();
                // false selects close mode; the same "type" key also closes this screen when an
                // intent carrying true reaches onNewIntent.
                intent.putExtra("type", false);
                intent.putExtra("INTENT_TITLE", getResources().getString(R.string.str_close_device_title));
                intent.setClass(SelectAddSceneActivity.this, ChooseOnOffDeviceActivity.class);
                startActivity(intent);

            }
        });

        lightlayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                Intent intent = new Intent();
                intent.setClass(SelectAddSceneActivity.this, ChooseLightTypeActivity.class);
                startActivity(intent);
            }
        });

    }

}
