/*
 * Builds the add-scene chooser once in onCreate, after injection and layout. A tap on the custom
 * text opens SceneEditActivity. Each type from the presenter's oneKeyTypes gets one row, and a tap
 * on it opens SceneOneKeySelectDevActivity with that SceneDescriptionInfo under the key
 * "INTENT_DATA". Each choice calls back() after starting the next screen, so this chooser closes
 * and is not returned to.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.presenter.SceneSelectTypePresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * The first step of adding a scene: a custom scene (its commands chosen device by device) or a
 * one-key scene that switches lamps or power devices on or off.
 */
public class SceneSelectTypeActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_custom, textKey = R.string.scene_type_custom)
    public TextView mTvCustom;

    @BLViewInject(id = R.id.ll_one_key)
    public LinearLayout mLlOneKey;

    public SceneSelectTypePresenter mSceneSelectTypePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the loop below, which reads mSceneSelectTypePresenter; only this
        // injection sets that field.
        AndroidInjection.inject(this);
        // Binds the BLViewInject fields, so mTvCustom and mLlOneKey stay null until this call.
        setContentView(R.layout.activity_scene_select_type);
        setBackBlackVisible();
        setTitle(R.string.common_main_sence_button_add_sence);

        mTvCustom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(SceneSelectTypeActivity.this, SceneEditActivity.class));
                back();
            }
        });

        for (final SceneDescriptionInfo descriptionInfo : mSceneSelectTypePresenter.oneKeyTypes()) {
            // Inflated without attaching so the row gets mLlOneKey's layout params; it is added at
            // the end of the loop body.
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_scene_type, mLlOneKey, false);
            item.setText(descriptionInfo.getDefaultNameId());
            item.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    Intent intent = new Intent(SceneSelectTypeActivity.this, SceneOneKeySelectDevActivity.class);
                    // Each row's listener captures its own final descriptionInfo, so every row
                    // sends its own type.
                    intent.putExtra("INTENT_DATA", descriptionInfo);
                    startActivity(intent);
                    back();
                }
            });
            mLlOneKey.addView(item);
        }
    }
}
