/*
 * Uses the country, province and city picker from SelectCountryAndCityActivity to change the
 * location of an existing family. The family arrives as the "INTENT_FAMILY" parcelable. A picked
 * address goes as codes to FamilyInfoModifyPresenter.editAddress, and onModifySuccess returns
 * RESULT_OK and closes the screen. The presenter reaches the shared saving dialog through
 * progressDialog().
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Context;
import android.os.Bundle;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import dagger.android.AndroidInjection;

public class FamilyAddressModifyActivity extends SelectCountryAndCityActivity implements IFamilyInfoModifyMvpView {

    public FamilyInfoModifyPresenter mFamilyInfoModifyPresenter;

    public BLFamilyInfo     mFamilyInfo;
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so mFamilyInfoModifyPresenter is already set for
        // any code that runs from the superclass and for attachView below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_set_home_location));
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mFamilyInfoModifyPresenter.attachView(this);
        // Built once here, and progressDialog() returns this same dialog on every call.
        mProgressDialog = BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyInfoModifyPresenter.detachView();
    }

    @Override
    public void onAddressSelected(CountryInfo countryInfo, ProvincesInfo provincesInfo, CityInfo cityInfo) {
        BLLogUtils.i(countryInfo.getCountry() + ":" + countryInfo.getCode());
        if (provincesInfo != null) {
            BLLogUtils.i(provincesInfo.getProvince() + ":" + provincesInfo.getCode());
        }
        if (cityInfo != null) {
            BLLogUtils.i(cityInfo.getCity() + ":" + cityInfo.getCode());
        }
        // Province and city are optional: a null selection or the code "Other areas" is sent as
        // null. Example: country X, province "Other areas" and no city call editAddress(X, null,
        // null, mFamilyInfo). countryInfo is used without a null check, so it must not be null.
        mFamilyInfoModifyPresenter.editAddress(countryInfo.getCode(), (provincesInfo == null || provincesInfo.getCode().equals("Other areas")) ? null : provincesInfo.getCode(), (cityInfo == null || cityInfo.getCode().equals("Other areas")) ? null : cityInfo.getCode(), mFamilyInfo);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }

    @Override
    public void onModifySuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
