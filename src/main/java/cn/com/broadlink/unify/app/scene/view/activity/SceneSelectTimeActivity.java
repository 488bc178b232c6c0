/*
 * Copies the period bit set from the scene in INTENT_SCENE into mPeriodTime. Each row's click
 * listener changes that working copy, and after every change all checkmarks and the save button
 * are repainted. Save writes mPeriodTime back onto the scene. It then saves through
 * ScenePropertyPresenter when INTENT_CALLBACK names ScenePropertyActivity, or returns right away.
 * onSaveSucc hands the scene back as INTENT_SCENE with RESULT_OK.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Picks the parts of the day a scene may run in: morning, afternoon, night and midnight, bits 0
 * to 3 of the period (all four = all day). For SceneEditActivity the scene comes back as
 * INTENT_SCENE; for a saved scene (ScenePropertyActivity) it is saved first.
 */
public class SceneSelectTimeActivity extends TitleActivity implements IScenePropertyMvpView {

    @BLViewInject(id = R.id.sv_allday)
    public BLSingleItemView mSvAllDay;

    @BLViewInject(id = R.id.sv_am)
    public BLSingleItemView mSvAm;

    @BLViewInject(id = R.id.sv_pm)
    public BLSingleItemView mSvPm;

    @BLViewInject(id = R.id.sv_night)
    public BLSingleItemView mSvNight;

    @BLViewInject(id = R.id.sv_midnight)
    public BLSingleItemView mSvMidnight;

    public ScenePropertyPresenter mPropertyPresenter;

    public BLSceneInfo mSceneInfo;

    /**
     * Working copy of the period; it reaches the scene only when save is pressed, so leaving with
     * back discards the changes.
     */
    public int mPeriodTime;

    /**
     * Kept so refreshView can enable the save button or grey it out.
     */
    public Button mRightBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_scene_select_time);
        // Attached before the null check, so onDestroy always has an attached presenter to detach.
        mPropertyPresenter.attachView(this);
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        if (mSceneInfo == null) {
            back();
            return;
        }
        setBackBlackVisible();
        setTitle(R.string.common_scene_use_time_period);
        // getExtendInfo() is used unchecked, so the incoming scene must carry extend info.
        mPeriodTime = mSceneInfo.getExtendInfo().getPeriodTime();

        mSvAllDay.setText(BLMultiResourceFactory.text(R.string.common_scene_use_time_allday));
        mSvAm.setText(BLMultiResourceFactory.text(R.string.common_scene_use_time_am));
        mSvPm.setText(BLMultiResourceFactory.text(R.string.common_scene_use_time_pm));
        mSvNight.setText(BLMultiResourceFactory.text(R.string.common_scene_use_time_night));
        mSvMidnight.setText(BLMultiResourceFactory.text(R.string.common_scene_use_time_midnight));
        // All day passes the full mask; the other rows pass one bit each: am 1, pm 2, night 4,
        // midnight 8.
        mSvAllDay.setOnClickListener(toggle(0b1111));
        mSvAm.setOnClickListener(toggle(0b1));
        mSvPm.setOnClickListener(toggle(0b10));
        mSvNight.setOnClickListener(toggle(0b100));
        mSvMidnight.setOnClickListener(toggle(0b1000));

        mRightBtn = addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The scene changes only here, just before it is saved or returned.
                mSceneInfo.getExtendInfo().setPeriodTime(mPeriodTime);
                if (ScenePropertyActivity.class.getName().equals(getIntent().getStringExtra("INTENT_CALLBACK"))) {
                    mPropertyPresenter.saveProperty(mSceneInfo);
                } else {
                    onSaveSucc();
                }
            }
        });
        // First repaint, done after mRightBtn is assigned because refreshView uses the button.
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPropertyPresenter.detachView();
    }

    /**
     * All day sets or clears all four parts; any other row flips its own bit.
     */
    private OnSingleClickListener toggle(final int bits) {
        return new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // All day never flips single bits: from 0b0101 it gives 0b1111, and pressed again
                // it gives 0.
                if (bits == 0b1111) {
                    mPeriodTime = mPeriodTime == 0b1111 ? 0 : 0b1111;
                } else {
                    // XOR flips one part: 0b0101 with pm (0b10) gives 0b0111, and pressing pm
                    // again restores 0b0101.
                    mPeriodTime ^= bits;
                }
                refreshView();
            }
        };
    }

    private void refreshView() {
        // Checked only when all four bits are set, so turning any single part off unchecks All
        // day.
        mSvAllDay.setRightImg(mPeriodTime == 0b1111 ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        mSvAm.setRightImg((mPeriodTime & 0b1) != 0 ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        mSvPm.setRightImg((mPeriodTime & 0b10) != 0 ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        mSvNight.setRightImg((mPeriodTime & 0b100) != 0 ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        mSvMidnight.setRightImg((mPeriodTime & 0b1000) != 0 ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        // A scene needs at least one part of the day.
        mRightBtn.setEnabled(mPeriodTime != 0);
        // The text colour follows the enabled state, so a disabled save button also looks
        // disabled.
        mRightBtn.setTextColor(getResources().getColor(mPeriodTime != 0 ? R.color.theme_normal : R.color.btn_disable));
    }

    @Override
    public void onSaveSucc() {
        // The caller reads the updated period from INTENT_SCENE when it gets RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        setResult(Activity.RESULT_OK, intent);
        back();
    }

    @Override
    public void onDelSucc() {
    }

    @Override
    public BLProgressDialog deleteProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_deleting));
    }

    @Override
    public BLProgressDialog saveProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }
}
