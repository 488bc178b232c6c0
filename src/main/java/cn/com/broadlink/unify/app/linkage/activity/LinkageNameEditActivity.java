/*
 * Edits the name of a linkage rule and either returns it to the caller or saves it on an existing
 * rule. The save button stays disabled until the input holds non-blank text. Tapping it rejects a
 * name already used by a cached rule. Otherwise it returns the name as a result when no rule was
 * passed in, or renames the rule and saves it through LinkageEditPresenter, whose success callback
 * opens the home route and closes this screen.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.app.linkage.view.ILinkageEditMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

public class LinkageNameEditActivity extends TitleActivity implements ILinkageEditMvpView {

    @Inject
    public LinkageEditPresenter mPresenter;

    @BLViewInject(id = R.id.itv_name, hintKey = R.string.common_automation_edit_name_type_explanation)
    public BLInputTextView mITVName;
    @BLViewInject(id = R.id.tv_error_hint, textKey = R.string.common_general_cannot_cantain_special_characters)
    public TextView mTvErrorHint;

    /**
     * Rule passed in under INTENT_DATA; when it is null the screen only returns the typed name to
     * its caller.
     */
    public IFTTTInfo                   mIFTTTInfo;
    /**
     * Assigned in setListener from addRightBtn, so initView, which disables it, must run after
     * setListener.
     */
    public Button mBtnSave;

    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, because mPresenter stays null until then.
        AndroidInjection.inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.activity_linkage_name_edit);

        setTitle(R.string.common_automation_edit_name_title);

        setBackBlackVisible();

        initData();
        setListener();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void initData() {
        mIFTTTInfo = getIntent().getParcelableExtra("INTENT_DATA");
    }

    private void initView(){
        String name = getIntent().getStringExtra("INTENT_NAME");
        // Stays disabled until the content listener sees non-blank text.
        mBtnSave.setEnabled(false);

        if(!TextUtils.isEmpty(name)){
            mITVName.setText(name);
        }
    }

    private void setListener() {
        mBtnSave = addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), getResources().getColor(R.color.text_disable), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                boolean isUnique = true;
                // The duplicate check compares the typed text exactly, case and spaces included,
                // against the cached rule names and stops at the first match.
                List<IFTTTInfo> iftttInfos = BLLinkageDataManger.getInstance().getCacheLinkageList();
                for (IFTTTInfo info : iftttInfos) {
                    if (info.getRulename().equals(mITVName.getText())) {
                        isUnique = false;
                        break;
                    }
                }
                if(isUnique){
                    // With no rule passed in, the name goes back to the caller under INTENT_NAME.
                    // Otherwise the rule is renamed and saved, and this screen stays open until
                    // onSaveSuccess.
                    if(mIFTTTInfo==null) {
                        Intent intent = new Intent();
                        intent.putExtra("INTENT_NAME", mITVName.getText());
                        setResult(RESULT_OK, intent);
                        back();
                    }else {
                        mIFTTTInfo.setRulename(mITVName.getText());
                        mPresenter.saveLinkage(mIFTTTInfo);
                    }
                }else {
                    // The same hint view shows both this duplicate-name message and the
                    // blank-input message set by the content listener.
                    mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_automation_toast_name_repeat));
                    mTvErrorHint.setVisibility(View.VISIBLE);
                }

            }
        });

        mITVName.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean text) {
                // The button is enabled and the hint hidden only when the flag is true and the
                // trimmed text is non-empty. A true flag with blank text shows the hint, and a
                // false flag hides it.
                if(text && mITVName.getText().trim().length()>0){
                    mBtnSave.setEnabled(true);
                    mBtnSave.setTextColor(getResources().getColor(R.color.theme_normal));
                    mTvErrorHint.setVisibility(View.GONE);
                }else {
                    mBtnSave.setEnabled(false);
                    mBtnSave.setTextColor(getResources().getColor(R.color.text_disable));
                    if(text && mITVName.getText().trim().length()==0){
                        mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                        mTvErrorHint.setVisibility(View.VISIBLE);
                    }else {
                        mTvErrorHint.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onSaveSuccess() {
        // After a successful save the app goes to the "/common/home" route before this screen
        // closes.
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Opens the soft keyboard on the name field each time the window gains focus.
            BLKeyboardUtils.showSoftInput(mITVName.getEditText());
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog with the saving text is created on each call.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
