/*
 * Shows an invitation to join a shared family, using a family info and a QR code string from the
 * launching intent. onCreate asks the presenter for the creator's user info and the family
 * details. Each result redraws the name and icon through initView, which also asks the presenter
 * to turn the address codes into names. Joining sends the QR code to the presenter; on success the
 * family is saved locally and the app goes home focused on it. Declining just returns home.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.app.family.presenter.FamilyJoinInfoPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyJoinInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

/**
 * @Description 加入家庭
 */
@Route(path = "/family/familyJoinInfo")
public class FamilyJoinInfoActivity extends TitleActivity implements IFamilyJoinInfoMvpView {

    @BLViewInject(id = R.id.iv_family_icon)
    public ImageView    mIvFamilyIcon;
    @BLViewInject(id = R.id.tv_family_name)
    public TextView     mTvFamilyName;
    @BLViewInject(id = R.id.tv_family_address)
    public TextView     mTvFamilyAddress;
    @BLViewInject(id = R.id.tv_whos_family)
    public TextView     mTvWhosFamily;
    @BLViewInject(id = R.id.tv_join_family_hint, textKey = R.string.common_share_whether_join_family)
    public TextView     mTvJoinFamilyHint;

    @BLViewInject(id = R.id.bt_join, textKey = R.string.common_share_join_now)
    public Button       mBtJoin;
    @BLViewInject(id = R.id.bt_unjoin, textKey = R.string.common_share_not_join)
    public Button       mBtUnjoin;

    /**
     * Set by AndroidInjection.inject in onCreate and null before that.
     */
    public FamilyJoinInfoPresenter mFamilyJoinInfoPresenter;
    /**
     * Local copy updated in place by onDownFamilyDataSuccess and saved through the presenter after
     * a successful join.
     */
    public BLFamilyInfo            mFamilyInfo;
    /**
     * Passed unchanged to joinFamily as that request's only argument.
     */
    public String                  mFamilyQrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView and the load calls below, which all use the
        // presenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_family_join_info);
        titleBarGone();

        mFamilyQrCode = getIntent().getStringExtra("qrCode");
        // Must be present, because it is dereferenced right away for the creator and the family
        // id.
        mFamilyInfo = getIntent().getParcelableExtra("familyInfo");

        setListener();
        mFamilyJoinInfoPresenter.attachView(this);

        // The two loads report back through onGetUserInfoSuccess and onDownFamilyDataSuccess, and
        // each of those runs initView again.
        mFamilyJoinInfoPresenter.loadUserDetailInfo(mFamilyInfo.getCreateuser());
        mFamilyJoinInfoPresenter.loadFamiyDetailInfo(mFamilyInfo.getFamilyId());

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyJoinInfoPresenter.detachView();
    }

    private void initView() {
        mTvFamilyName.setText(mFamilyInfo.getName());
        BLImageLoader.load(this, mFamilyInfo.getFamilyId(), mFamilyInfo.getIcon())
                .placeholder(getResources().getDrawable(R.mipmap.icon_family_default_large)).into(mIvFamilyIcon);

        // Each initView call queries the address again: once at creation and once after each load
        // callback.
        mFamilyJoinInfoPresenter.queryFamilyAddress(mFamilyInfo);
    }

    private void setListener() {

        mBtJoin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mFamilyJoinInfoPresenter.joinFamily(mFamilyQrCode);
            }
        });

        mBtUnjoin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Declining opens the home route and closes this screen; nothing is sent to the
                // presenter.
                ARouter.getInstance().build("/common/home").navigation();
                back();
            }
        });
    }

    @Override
    public void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo) {
        String nickName = userInfo.getNickname();
        // Example: a 12-character nickname shows as its first 10 characters plus "..."; a nickname
        // of exactly 10 characters also gets the "..." suffix.
        if (nickName.length() >= 10) {
            nickName = nickName.substring(0, 10) + "...";
        }
        mTvWhosFamily.setText(BLMultiResourceFactory.text(R.string.common_share_whose_family, nickName));

        // Redraws the family name, icon and address; initView does not touch the whose-family
        // line.
        initView();
    }

    @Override
    public void onCountryFindSuccess(MatchCountryProvinceInfo info) {
        // A null match leaves the address text unchanged. Example: country C, no province and city
        // X gives "C X".
        if(info != null) {
            StringBuffer addressSb = new StringBuffer(info.getCountryInfo().getCountry());
            if (info.getProvincesInfo() != null) {
                addressSb.append(" ").append(info.getProvincesInfo().getProvince());
            }
            if (info.getCityInfo() != null) {
                addressSb.append(" ").append(info.getCityInfo().getCity());
            }
            mTvFamilyAddress.setText(addressSb.toString());
        }
    }

    @Override
    public void onDownFamilyDataSuccess(BLFamilyInfo familyInfo) {
        // Only these six fields are copied, so the family id, icon and creator from the intent are
        // kept. A null result still triggers a redraw.
        if(familyInfo != null) {
            mFamilyInfo.setName(familyInfo.getName());
            mFamilyInfo.setProvinceCode(familyInfo.getProvinceCode());
            mFamilyInfo.setCountryCode(familyInfo.getCountryCode());
            mFamilyInfo.setCityCode(familyInfo.getCityCode());
            mFamilyInfo.setFamilylimit(familyInfo.getFamilylimit());
            mFamilyInfo.setExtend(familyInfo.getExtend());
        }

        initView();
    }

    @Override
    public void joinFamilySuccess() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scan_family_join_success));

        // The updated local copy is stored, then home opens with this family's id as INTENT_ID and
        // this screen closes.
        mFamilyJoinInfoPresenter.saveFamilyInfoToDB(mFamilyInfo);

        ARouter.getInstance().build("/common/home")
               .withString("INTENT_ID", mFamilyInfo.getFamilyId())
               .navigation();

        back();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Returns a new dialog on every call, unlike FamilyCreateSelectAddressActivity, which
        // returns one cached dialog.
        return BLProgressDialog.createDialog(this);
    }
}
