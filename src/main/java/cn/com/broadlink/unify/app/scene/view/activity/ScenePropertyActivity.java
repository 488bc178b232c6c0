/*
 * Shows a scene received as INTENT_SCENE and sends each edit to a screen of its own through
 * startActivityForResult, with this class's name as a callback marker. The category and time
 * screens check that marker and save through their presenter before returning the updated scene.
 * onActivityResult swaps in the returned scene and repaints the name, the period text and the
 * icon. Delete goes through a confirm dialog to the presenter. Its onDelSucc callback closes every
 * SceneInfoActivity and then this page. The presenter is attached after the null check and
 * detached in onDestroy.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * The properties of a saved scene: name, icon (category) and time period, each changed on its
 * own screen and saved there; its run history; and deleting it.
 */
public class ScenePropertyActivity extends TitleActivity implements IScenePropertyMvpView {

    /**
     * One request code serves the name, icon and time screens, because their results are handled
     * the same way.
     */
    private static final int REQUEST_PROPERTY = 1;

    @BLViewInject(id = R.id.rl_scene_icon)
    public RelativeLayout mRlSceneIcon;

    @BLViewInject(id = R.id.tv_scene_icon, textKey = R.string.common_scene_icon)
    public TextView mTvSceneIcon;

    @BLViewInject(id = R.id.iv_icon)
    public ImageView mIvIcon;

    @BLViewInject(id = R.id.sv_name)
    public BLSingleItemView mSvName;

    @BLViewInject(id = R.id.sv_time)
    public BLSingleItemView mSvTime;

    @BLViewInject(id = R.id.sv_history)
    public BLSingleItemView mSvHistory;

    @BLViewInject(id = R.id.bt_delete, textKey = R.string.common_scene_button_delete)
    public Button mBtDelete;

    public ScenePropertyPresenter mPropertyPresenter;

    public BLSceneInfo mSceneInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_scene_property);
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        // A missing scene closes the page at once; the rest must not run, since refreshView
        // dereferences mSceneInfo.
        if (mSceneInfo == null) {
            back();
            return;
        }
        // Attached only after the scene is known to exist, so presenter callbacks always find a
        // scene.
        mPropertyPresenter.attachView(this);
        setBackBlackVisible();
        setTitle(R.string.common_scene_execution_details_property);
        mSvName.setText(BLMultiResourceFactory.text(R.string.common_scene_property_name));
        mSvTime.setText(BLMultiResourceFactory.text(R.string.common_scene_use_time_period));
        mSvHistory.setText(BLMultiResourceFactory.text(R.string.common_scene_property_operation_record));
        setListener();
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPropertyPresenter.detachView();
    }

    private void setListener() {
        // The name, icon and time screens all go through open(), so each gets the scene, the
        // marker and the same request code.
        mSvName.setOnClickListener(open(SceneEditNameActivity.class));
        mRlSceneIcon.setOnClickListener(open(SceneSelectCatActivity.class));
        mSvTime.setOnClickListener(open(SceneSelectTimeActivity.class));
        mSvHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(ScenePropertyActivity.this, SceneHistoryActivity.class);
                // History is started without a result, since this page reads nothing back from it.
                intent.putExtra("INTENT_SCENE", mSceneInfo);
                startActivity(intent);
            }
        });
        mBtDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLAlertDialog.Builder(ScenePropertyActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_scene_execution_confirm_delete_scene))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_scene_button_delete), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // Only the id is passed; success comes back through onDelSucc.
                                mPropertyPresenter.deleteScene(mSceneInfo.getSceneId());
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null)
                        .show();
            }
        });
    }

    /**
     * Opens a property screen with this scene; it saves the change and returns the scene.
     */
    private OnSingleClickListener open(final Class<? extends Activity> cls) {
        return new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(ScenePropertyActivity.this, cls);
                intent.putExtra("INTENT_SCENE", mSceneInfo);
                // SceneSelectCatActivity and SceneSelectTimeActivity save through their presenter
                // only when this marker matches; otherwise they just return the edited scene.
                intent.putExtra("INTENT_CALLBACK", ScenePropertyActivity.class.getName());
                startActivityForResult(intent, REQUEST_PROPERTY);
            }
        };
    }

    private void refreshView() {
        mSvName.setValue(mSceneInfo.getFriendlyName());
        // The period is a bit set (bit 0 morning to bit 3 midnight) that the presenter turns into
        // display text. getExtendInfo() is used unchecked, so the scene must carry extend info.
        mSvTime.setValue(mPropertyPresenter.parsePeriodTime2Str(mSceneInfo.getExtendInfo().getPeriodTime()));
        // The default scene icon is set as the loader's placeholder.
        BLImageLoader.load(this, mSceneInfo.getIcon()).placeholder(R.mipmap.icon_scence_default).into(mIvIcon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns, or returns without data or without a scene, leave the shown scene as
        // it was.
        if (requestCode == REQUEST_PROPERTY && resultCode == Activity.RESULT_OK && data != null) {
            BLSceneInfo sceneInfo = data.getParcelableExtra("INTENT_SCENE");
            if (sceneInfo != null) {
                mSceneInfo = sceneInfo;
                refreshView();
            }
        }
    }

    /**
     * Nothing to do here: the property screens save on their own, and their result arrives through
     * onActivityResult.
     */
    @Override
    public void onSaveSucc() {
    }

    /**
     * The scene is gone: its detail page closes with this one.
     */
    @Override
    public void onDelSucc() {
        // Walks the app's whole activity list, so every open SceneInfoActivity is finished, not
        // only the one that led here.
        for (Activity activity : BLAppUtils.getActivityList()) {
            if (activity instanceof SceneInfoActivity) {
                activity.finish();
            }
        }
        back();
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
