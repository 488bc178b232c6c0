/*
 * Shows one family member's name and role. The name comes straight from the intent. The role text
 * is administrator when the member's user id equals the family's master id, and member otherwise.
 * The presenter is attached in onCreate and detached in onDestroy, and no other calls are made to
 * it here.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberSetPresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Settings of one member (user id INTENT_ID, name INTENT_NAME) of the family INTENT_FAMILY: shows the member and
 * whether the member is the family's administrator.
 */
public class FamilyMemberSetActivity extends TitleActivity implements IBaseMvpView {

    @BLViewInject(id = R.id.tv_user_name)
    public TextView mTvUserName;
    @BLViewInject(id = R.id.tv_user_type)
    public TextView mTvUserType;

    public FamilyMemberSetPresenter mFamilyMemberSetPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView, which uses the injected presenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_family_member_set);
        setTitle(R.string.common_homeset_member);
        setBackBlackVisible();
        mFamilyMemberSetPresenter.attachView(this);
        BLFamilyInfo familyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        String userId = getIntent().getStringExtra("INTENT_ID");
        // A missing INTENT_NAME extra sets null text, which leaves the view empty.
        mTvUserName.setText(getIntent().getStringExtra("INTENT_NAME"));
        // A missing family or user id falls back to the member role instead of failing. equals is
        // called on the user id, so a null master id simply compares false.
        boolean master = familyInfo != null && userId != null && userId.equals(familyInfo.getMaster());
        mTvUserType.setText(BLMultiResourceFactory.text(master ? R.string.common_homeset_administrator : R.string.common_homeset_member));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyMemberSetPresenter.detachView();
    }
}
