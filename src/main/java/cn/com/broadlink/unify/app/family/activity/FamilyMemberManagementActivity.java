/*
 * Lists the members of one family with their account names. onCreate reads the family from the
 * intent, attaches the activity to the presenter and asks for the member list. When the list
 * arrives, the activity copies it into its own list and asks the presenter for those users'
 * account details. The details arrive as a map from user id to user info and are merged into a
 * local map, and the adapter redraws from the member list and that map each time. Tapping a row
 * opens the member's settings screen with the family, the member's user id and a display name.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.FamilyMemberAdapter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyMemberManagementMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * The members of the family given as INTENT_FAMILY with their account details; a member opens
 * that member's settings.
 */
public class FamilyMemberManagementActivity extends TitleActivity implements IFamilyMemberManagementMvpView {

    @BLViewInject(id = R.id.rcv_member_list)
    public RecyclerView mRcvMemberList;

    public FamilyMemberManagementPresenter mFamilyMemberManagementPresenter;

    /**
     * The adapter is built over mMemberList and is handed mUserInfoMap on each redraw, so both are
     * cleared and filled in place rather than replaced.
     */
    public BLFamilyInfo                                    mFamilyInfo;
    public ArrayList<DataFamilyMemberList.FamilyMember>    mMemberList = new ArrayList<>();
    public HashMap<String, BLGetUserInfoResult.UserInfo>   mUserInfoMap = new HashMap<>();
    public FamilyMemberAdapter                             mMemberAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_family_member_management);
        setTitle(R.string.common_homeset_member);
        setBackBlackVisible();
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        // The view is attached before the query at the end of onCreate, so the presenter's
        // callbacks can reach this activity.
        mFamilyMemberManagementPresenter.attachView(this);

        mMemberAdapter = new FamilyMemberAdapter(this, mMemberList);
        mRcvMemberList.setLayoutManager(new LinearLayoutManager(this));
        mRcvMemberList.setAdapter(mMemberAdapter);
        mMemberAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                DataFamilyMemberList.FamilyMember member = mMemberList.get(position);
                Intent intent = new Intent(FamilyMemberManagementActivity.this, FamilyMemberSetActivity.class);
                intent.putExtra("INTENT_FAMILY", mFamilyInfo);
                intent.putExtra("INTENT_ID", member.getUserid());
                // The nickname is used once account details for that id have arrived. Otherwise,
                // for example before the user info request returns, the raw user id is passed as
                // the name.
                BLGetUserInfoResult.UserInfo userInfo = mUserInfoMap.get(member.getUserid());
                intent.putExtra("INTENT_NAME", userInfo != null ? userInfo.getNickname() : member.getUserid());
                startActivity(intent);
            }
        });
        // The query runs last, after the adapter exists, because its callback updates the adapter.
        mFamilyMemberManagementPresenter.queryFamilyMemberList(mFamilyInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyMemberManagementPresenter.detachView();
    }

    @Override
    public void onLoadFamilyMemberComplete(List<DataFamilyMemberList.FamilyMember> memberList) {
        // The list is cleared even when memberList is null, so a failed load shows an empty list.
        // User info is requested for any non-null list, including an empty one.
        mMemberList.clear();
        if (memberList != null) {
            mMemberList.addAll(memberList);
            mFamilyMemberManagementPresenter.loadUsersInfo(mMemberList);
        }
        mMemberAdapter.notifyDataSetChanged(mUserInfoMap);
    }

    @Override
    public void onLoadUserInfoSuccess(HashMap<String, BLGetUserInfoResult.UserInfo> userInfoMap) {
        // putAll merges instead of replacing, so names from earlier loads stay and a newer entry
        // for the same id wins.
        mUserInfoMap.putAll(userInfoMap);
        mMemberAdapter.notifyDataSetChanged(mUserInfoMap);
    }

    @Override
    public void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo) {
        // The user passed in is not stored here; the adapter is redrawn from the map as it
        // currently stands.
        mMemberAdapter.notifyDataSetChanged(mUserInfoMap);
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is created on each call, and the caller is left to show and dismiss it.
        return BLProgressDialog.createDialog(this);
    }
}
