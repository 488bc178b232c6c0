/*
 * Shows three single-item rows and opens a different screen from each: device selection, scene
 * selection or notification editing. Only the device screen is told it is picking for an action,
 * through INTENT_TYPE set to ConstantsLinkage.Type.ACTION; the other two are opened with no
 * extras. Each screen is started with startActivity, so this screen expects no result back.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Picks the kind of a new action: device commands, a scene to run or a notification. Each kind's
 * screen sends the action on to the edit screen as INTENT_ACTION.
 */
public class LinkageActionSelectActivity extends TitleActivity {
    @BLViewInject(id = R.id.siv_device, textKey = R.string.common_scene_select_device)
    public BLSingleItemView mSivDevice;
    @BLViewInject(id = R.id.siv_scene, textKey = R.string.common_automation_edit_action_select_scene_title)
    public BLSingleItemView mSivScene;
    @BLViewInject(id = R.id.siv_notification, textKey = R.string.common_automation_edit_action_select_notification_title)
    public BLSingleItemView mSivNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setListener, which attaches handlers to the injected item
        // views.
        setContentView(R.layout.activity_linkage_action_select);
        setBackBlackVisible();
        setTitle(R.string.common_automation_edit_action_headline);
        setListener();
    }

    /**
     * Each row uses an OnSingleClickListener, whose doOnClick does the work; every handler builds
     * an explicit intent for one screen and starts it, leaving this screen open underneath.
     */
    private void setListener() {
        mSivDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageActionSelectActivity.this, LinkageSelectDeviceActivity.class);
                // The type extra is the only data passed to the device picker; the scene and
                // notification handlers below pass nothing.
                intent.putExtra(ConstantsLinkage.INTENT_TYPE, ConstantsLinkage.Type.ACTION);
                startActivity(intent);
            }
        });
        mSivScene.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageActionSelectActivity.this, LinkageSelectSceneActivity.class);
                startActivity(intent);
            }
        });
        mSivNotification.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageActionSelectActivity.this, LinkageNotificationEditActivity.class);
                startActivity(intent);
            }
        });
    }
}
