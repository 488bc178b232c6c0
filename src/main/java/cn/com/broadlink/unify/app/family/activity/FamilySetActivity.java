/*
 * Runs the settings screen of one family, passed as INTENT_FAMILY. Three presenters feed it
 * through their view interfaces. The family-set presenter refreshes the family record, the
 * address-match presenter resolves the address into country, province and city, and the member
 * presenter loads the member list. showFamily rebuilds the display: it runs on every resume from
 * the family database copy and again when a refresh arrives, and it also restarts the address
 * lookup. Tapping a row opens the name, address, member, invitation or room screen, and every one
 * of them except the room screen receives the current family object.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.app.family.presenter.FamilyAddressMatchPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilySetPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyAddressMatchView;
import cn.com.broadlink.unify.app.family.view.IFamilyMemberManagementMvpView;
import cn.com.broadlink.unify.app.family.view.IFamilySetMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Settings of one family (INTENT_FAMILY): its name, its address (opens the address editor), its
 * rooms and devices (opens room management), its members and the invitation QR code. Name,
 * address, members and invitation open their own screens.
 */
public class FamilySetActivity extends TitleActivity implements IFamilySetMvpView, IFamilyAddressMatchView,
        IFamilyMemberManagementMvpView {

    @BLViewInject(id = R.id.tv_family_name)
    public TextView mTvFamilyName;
    @BLViewInject(id = R.id.tv_family_address)
    public TextView mTvFamilyAddress;
    @BLViewInject(id = R.id.tv_room_device)
    public TextView mTvRoomDevice;
    @BLViewInject(id = R.id.tv_member)
    public TextView mTvMember;
    @BLViewInject(id = R.id.tv_invite, textKey = R.string.common_homeset_invite_members)
    public TextView mTvInvite;

    /**
     * These managers are read synchronously in showFamily to count the family's cached rooms and
     * endpoints.
     */
    public BLEndpointDataManager           mEndpointDataManager;
    public BLRoomDataManager               mRoomDataManager;
    public BLSceneDataManager              mSceneDataManager;
    public FamilySetPresenter              mFamilySetPresenter;
    public FamilyAddressMatchPresenter     mFamilyMatchPresenter;
    public FamilyMemberManagementPresenter mFamilyMemberManagementPresenter;

    /**
     * showFamily replaces this with the latest copy, so later taps pass the refreshed record to
     * the screens they open.
     */
    public BLFamilyInfo mFamilyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_family_set);
        setTitle(R.string.common_homeset_home_management);
        setBackBlackVisible();
        // This extra must be present: onCreate and onResume read its family id without a null
        // check.
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mFamilySetPresenter.attachView(this);
        mFamilyMatchPresenter.attachView(this);
        // All three presenters are attached before any query below, so their results have a view
        // to report to.
        mFamilyMemberManagementPresenter.attachView(this);

        mTvFamilyAddress.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(FamilySetActivity.this, FamilyAddressModifyActivity.class);
                intent.putExtra("INTENT_FAMILY", mFamilyInfo);
                startActivity(intent);
            }
        });
        mTvFamilyName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startFamilyActivity(FamilyNameModifyActivity.class);
            }
        });
        mTvMember.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startFamilyActivity(FamilyMemberManagementActivity.class);
            }
        });
        mTvInvite.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startFamilyActivity(FamilyQrCodeShareActivity.class);
            }
        });
        mTvRoomDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Unlike the other rows, this one opens its screen without a family extra.
                startActivity(new Intent(FamilySetActivity.this, RoomManagementActivity.class));
            }
        });

        // Both requests are made once per creation. Their results come back through
        // onFamilyInfoRefreshed and onLoadFamilyMemberComplete.
        mFamilySetPresenter.refreshFamilyInfo(mFamilyInfo.getFamilyId());
        mFamilyMemberManagementPresenter.queryFamilyMemberList(mFamilyInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the locally stored copy of the family, so edits made on the screens opened from
        // here show on return. If the database has no row for this id, the object already held is
        // shown instead.
        BLFamilyInfo cached = mFamilySetPresenter.mFamilyDataManager.getFamilyDBHelper().getFamily(mFamilyInfo.getFamilyId());
        showFamily(cached == null ? mFamilyInfo : cached);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilySetPresenter.detachView();
        mFamilyMatchPresenter.detachView();
        mFamilyMemberManagementPresenter.detachView();
    }

    private void startFamilyActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("INTENT_FAMILY", mFamilyInfo);
        startActivity(intent);
    }

    /**
     * Keeps the given record and shows its name. It then fills the two placeholders of the
     * room-and-device text with counts from the caches, in order, for example 3 rooms and then 7
     * endpoints. Finally it asks for the address to be resolved again.
     */
    private void showFamily(BLFamilyInfo familyInfo) {
        mFamilyInfo = familyInfo;
        mTvFamilyName.setText(familyInfo.getName());
        mTvRoomDevice.setText(BLMultiResourceFactory.text(R.string.common_homeset_room_and_device,
                mRoomDataManager.roomCacheList(familyInfo.getFamilyId()).size(),
                mEndpointDataManager.endpointCacheList(familyInfo.getFamilyId()).size()));
        // The address is resolved from the record just shown, so the address row follows whichever
        // copy showFamily last received.
        mFamilyMatchPresenter.queryFamilyAddress(familyInfo);
    }

    @Override
    public void onFamilyInfoRefreshed(BLFamilyInfo familyInfo) {
        showFamily(familyInfo);
    }

    @Override
    public void onCountryFindSuccess(MatchCountryProvinceInfo info) {
        // With no match, the row asks the user to set a home location instead of showing an
        // address.
        if (info == null) {
            mTvFamilyAddress.setText(BLMultiResourceFactory.text(R.string.common_homeset_set_home_location));
            return;
        }
        // The address starts with the country, then adds the province and the city when present,
        // separated by spaces; for example, a country and a city with no province give "Country
        // City".
        StringBuilder address = new StringBuilder(info.getCountryInfo().getCountry());
        if (info.getProvincesInfo() != null) {
            address.append(" ").append(info.getProvincesInfo().getProvince());
        }
        if (info.getCityInfo() != null) {
            address.append(" ").append(info.getCityInfo().getCity());
        }
        mTvFamilyAddress.setText(address.toString());
    }

    @Override
    public void onLoadFamilyMemberComplete(List<DataFamilyMemberList.FamilyMember> memberList) {
        // A null list counts as zero, and the count is appended after a space to the localized
        // member label.
        int count = memberList == null ? 0 : memberList.size();
        mTvMember.setText(BLMultiResourceFactory.text(R.string.common_homeset_member) + " " + count);
    }

    /**
     * This screen does not use this callback; it stays empty because the view interface declares
     * it.
     */
    @Override
    public void onLoadUserInfoSuccess(HashMap<String, BLGetUserInfoResult.UserInfo> userInfoMap) {
    }

    @Override
    public void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo) {
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Gives the presenter a newly created dialog on each call rather than a stored one.
        return BLProgressDialog.createDialog(this);
    }
}
