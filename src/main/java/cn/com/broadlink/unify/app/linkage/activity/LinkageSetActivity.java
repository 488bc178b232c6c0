/*
 * On create, the activity receives its presenter by injection and attaches itself as the
 * presenter's view. It reads the current family once and draws the DST switch from that family's
 * flag. A tap asks the presenter to save the opposite flag. onModifySuccess redraws from the same
 * mFamilyInfo object, which is not read again. The presenter is detached in onDestroy.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Automation settings of the current family: whether timed automations follow daylight saving
 * time (the family's DST flag, which the time screens read).
 */
public class LinkageSetActivity extends TitleActivity implements IFamilyInfoModifyMvpView {

    @BLViewInject(id = R.id.siv_dst, textKey = R.string.common_automation_setting_dst)
    public BLSingleItemView mSivDst;

    public FamilyInfoModifyPresenter mFamilyInfoModifyPresenter;

    public BLFamilyInfo mFamilyInfo;

    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView below, because mFamilyInfoModifyPresenter stays
        // null until the injector sets it.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_linkage_set);
        setBackBlackVisible();
        setTitle(R.string.common_automation_setting_title);
        mProgressDialog = BLProgressDialog.createDialog(this);
        mFamilyInfoModifyPresenter.attachView(this);
        // The family is read once here; when no family is current it is null, so the switch shows
        // off and taps do nothing.
        mFamilyInfo = BLFamilySwitchHelper.familyInfo();
        initView();
        mSivDst.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mFamilyInfo != null) {
                    // Passes the negation of the current flag together with the family object, so
                    // a true flag is sent as false and a false one as true.
                    mFamilyInfoModifyPresenter.editDST(!mFamilyInfo.getExtendInfo().isDst(), mFamilyInfo);
                }
            }
        });
    }

    private void initView() {
        // A missing family is drawn as DST off rather than failing.
        boolean dst = mFamilyInfo != null && mFamilyInfo.getExtendInfo().isDst();
        mSivDst.setRightImg(dst ? R.mipmap.btn_switch_open : R.mipmap.btn_switch_off);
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
        // Redraws from mFamilyInfo, the object handed to editDST.
        initView();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the context the presenter works with.
        return this;
    }
}
