/*
 * Lets the user rename one family. The activity reads the family from the INTENT_FAMILY extra and
 * shows its current name in the input field. The save button hands the trimmed text and the family
 * to the injected presenter's editName. The presenter reports back through the view interface: it
 * takes its dialog from progressDialog and calls onModifySuccess, which leaves the screen. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/** Renames the family given as INTENT_FAMILY; an empty name is not sent. */
public class FamilyNameModifyActivity extends TitleActivity implements IFamilyInfoModifyMvpView {

    @BLViewInject(id = R.id.itv_family_name, hintKey = R.string.common_homeset_name_family_name)
    public BLInputTextView mItvFamilyName;

    public FamilyInfoModifyPresenter mFamilyInfoModifyPresenter;

    public BLFamilyInfo     mFamilyInfo;
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before attachView and editName below, because the presenter field
        // stays null until it does.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_family_name_modify);
        setTitle(R.string.common_homeset_name_family_name);
        setBackBlackVisible();
        // getName is called on this object a few steps later with no null check, so the screen
        // needs this extra to be present.
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mProgressDialog = BLProgressDialog.createDialog(this);
        mFamilyInfoModifyPresenter.attachView(this);
        mItvFamilyName.setText(mFamilyInfo.getName());
        addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The text is trimmed first, so a name made only of spaces, such as "   ", becomes
                // empty and no request is sent; no message is shown either.
                String name = mItvFamilyName.getText().trim();
                if (!TextUtils.isEmpty(name)) {
                    mFamilyInfoModifyPresenter.editName(name, mFamilyInfo);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyInfoModifyPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }

    @Override
    public void onModifySuccess() {
        back();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
