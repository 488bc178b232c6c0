/*
 * Lets the user rename one scene, passed in as a parcelable extra, and checks the text both while
 * it is typed and again on save. The text watcher switches the title-bar save button and an error
 * line on and off. The save click rejects special characters, emoji, blank text and a name already
 * in use. It then either hands the renamed scene straight back to the caller or asks the presenter
 * to store it first, depending on the INTENT_CALLBACK extra, and the result always leaves through
 * goBack.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

public class SceneEditNameActivity extends TitleActivity implements IScenePropertyMvpView {

    public BLSceneDataManager    mSceneDataManager;

    @BLViewInject(id = R.id.v_content, hintKey = R.string.common_scene_scene_name)
    public BLInputTextView       mVName;

    @BLViewInject(id = R.id.tv_error)
    public TextView              mTvError;

    /**
     * Injected presenter that checks for illegal characters and duplicate names and updates the
     * name; attached in onCreate and detached in onDestroy.
     */
    public ScenePropertyPresenter      mPropertyPresenter;

    /**
     * Save button created by addRightBtn in setListener; null until that call.
     */
    public Button        mRightBtn;
    /**
     * Scene being renamed; its friendly name is overwritten on save, and this same object is
     * returned to the caller.
     */
    public BLSceneInfo   mBlSceneInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // Injection must come before attachView, since mPropertyPresenter stays null until this
        // call fills it.
        AndroidInjection.inject(this);
        mPropertyPresenter.attachView(this);
        // True means the scene extra was missing and back() has already been called, so the view
        // setup, which dereferences mBlSceneInfo, is skipped.
        if (initData()) {
            return;
        }
        initView();
        setListener();
    }

    /**
     * 初始化数据
     */
    private boolean initData() {
        // The scene arrives as the INTENT_SCENE parcelable; without it there is nothing to rename.
        if ((mBlSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE")) == null) {
            back();
            return true;
        }
        return false;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setBackBlackVisible();
        setTitle(R.string.common_scene_scene_name);
        // Set before setListener registers the watcher, so this initial text is not handled by
        // afterTextChanged; the starting button state is set by hand at the end of setListener
        // instead.
        mVName.setText(mBlSceneInfo.getFriendlyName());
    }

    /**
     * 监听事件
     */
    private void setListener() {
        mVName.addTextChangedListener(new BLInputTextView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides any error but disables save; non-empty text goes through the
                // presenter's illegal-character rule below.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    mTvError.setVisibility(View.GONE);
                    mRightBtn.setEnabled(false);
                    mRightBtn.setTextColor(getResources().getColor(R.color.btn_disable));
                } else {
                    if (mPropertyPresenter.isContainsIllegalChars(s.toString())){
                        mTvError.setVisibility(View.VISIBLE);
                        mTvError.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                        mRightBtn.setEnabled(false);
                        mRightBtn.setTextColor(getResources().getColor(R.color.btn_disable));
                    }else {
                        mTvError.setVisibility(View.GONE);
                        mRightBtn.setEnabled(true);
                        mRightBtn.setTextColor(getResources().getColor(R.color.theme_normal));
                    }
                }
            }
        });
        // The button is created only after the watcher is registered; the watcher reads mRightBtn
        // only when the text changes later.
        mRightBtn = addRightBtn(R.string.common_general_button_save,
                getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        // Save proceeds only when the text has no special characters and no emoji
                        // and is not blank after trimming. For example, a name of two spaces
                        // passes the typing check but fails the trim length test here and falls
                        // into the else branch.
                        if ((!BLRegexUtils.isSpecialChar(mVName.getText()) && !BLRegexUtils.isEmoji(mVName.getText())) && mVName.getText().trim().length() != 0) {
                            // A name already used by a scene with a different id shows the
                            // duplicate-name error and disables save until the text changes again.
                            if (mPropertyPresenter.isNameAlreadyUsed(mVName.getText(),mBlSceneInfo.getSceneId())) {
                                mTvError.setVisibility(View.VISIBLE);
                                mTvError.setText(BLMultiResourceFactory.text(R.string.common_scene_rename_scene_for_same_name));
                                mRightBtn.setEnabled(false);
                                mRightBtn.setTextColor(getResources().getColor(R.color.btn_disable));
                                return;
                            }
                            // The scene is updated before routing, so both paths return it with
                            // the new name.
                            mBlSceneInfo.setFriendlyName(mVName.getText());
                            // The caller names itself by class name. SceneEditActivity gets the
                            // result at once, without a presenter save. ScenePropertyActivity has
                            // the presenter store the name first, and goBack then follows from
                            // onSaveSucc.
                            String callback = getIntent().getStringExtra("INTENT_CALLBACK");
                            if (SceneEditActivity.class.getName().equals(callback)) {
                                goBack();
                            } else if (ScenePropertyActivity.class.getName().equals(callback)) {
                                mPropertyPresenter.updateName(mBlSceneInfo.getSceneId(), mVName.getText());
                            } else {
                                BLToastUtils.show("callback param is null, this should not happen");
                            }
                        }else {
                            mTvError.setVisibility(View.VISIBLE);
                            mTvError.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                        }
                    }
                });
        // The watcher never saw the text set in initView, so the starting enabled state follows
        // whether the scene already had a name.
        if (TextUtils.isEmpty(mBlSceneInfo.getFriendlyName())) {
            mRightBtn.setEnabled(false);
            mRightBtn.setTextColor(getResources().getColor(R.color.btn_disable));
        } else {
            mRightBtn.setEnabled(true);
            mRightBtn.setTextColor(getResources().getColor(R.color.theme_normal));
        }
    }

    /**
     * 保存完成
     */
    private void goBack() {
        // Returns RESULT_OK with the new name under INTENT_NAME and the updated scene under
        // INTENT_SCENE, then closes the screen.
        Intent intent = new Intent();
        intent.putExtra("INTENT_NAME", mVName.getText());
        intent.putExtra("INTENT_SCENE", mBlSceneInfo);
        setResult(Activity.RESULT_OK, intent);
        back();
    }

    @Override
    public void onSaveSucc() {
        // Reached after the presenter path of the save click; it finishes the same way as the
        // direct path.
        goBack();
    }

    @Override
    public void onDelSucc() {

    }

    @Override
    public BLProgressDialog deleteProgressDialog() {
        // Dialogs are built on demand for the presenter, each with a localized deleting or saving
        // message.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_deleting));
    }

    @Override
    public BLProgressDialog saveProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, so the keyboard reopens on the name field after
        // returning from elsewhere.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mVName.getEditText());
        }
    }

    @Override
    public void onDestroy() {
        // Releases the view attached in onCreate before the activity is torn down.
        mPropertyPresenter.detachView();
        super.onDestroy();
    }
}
