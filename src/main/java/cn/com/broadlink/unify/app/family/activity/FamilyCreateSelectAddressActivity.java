/*
 * Final step of family creation: the inherited country/province/city picker reports a chosen
 * address, which is passed with the family name from the launching intent to
 * FamilyCreatePresenter. The presenter is attached in onCreate and detached in onDestroy. It
 * reports back through crateFamilySuccess, which forwards the new family and the chosen address to
 * FamilyWelcomeActivity. An empty family name hides the back button, and backing out with an empty
 * fragment back stack then exits the app.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.presenter.FamilyCreatePresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyCreateMvpView;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import dagger.android.AndroidInjection;

public class FamilyCreateSelectAddressActivity extends SelectCountryAndCityActivity implements IFamilyCreateMvpView {

    public FamilyCreatePresenter mFamilyCreatePresenter;

    public String         mFamilyName;

    public CountryInfo    mSelectCountryInfo;
    public ProvincesInfo  mSelectProvincesInfo;
    public CityInfo       mSelectCityInfo;

    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection fills mFamilyCreatePresenter, which attachView below needs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_set_home_location));

        // Null or empty when the intent has no INTENT_NAME; initView and back() handle that case
        // separately.
        mFamilyName = getIntent().getStringExtra("INTENT_NAME");

        mFamilyCreatePresenter.attachView(this);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyCreatePresenter.detachView();
    }

    private void initView() {
        if (TextUtils.isEmpty(mFamilyName)) {
            mBackBtn.setVisibility(View.GONE);
        }
        // Built once here and returned by progressDialog(), so every caller gets the same dialog
        // with the saving text.
        mProgressDialog = BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
        setTitleBackgroundColor(getResources().getColor(R.color.common_white));
    }


    @Override
    public void back() {
        // Worked cases: an empty name with zero back-stack entries exits through AppExitHelper. An
        // empty name with one entry hides the back button and then defers to super.back(). A
        // non-empty name always defers to super.back().
        if (TextUtils.isEmpty(mFamilyName) && getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            AppExitHelper.exit();
        } else {
            if (TextUtils.isEmpty(mFamilyName) && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                mBackBtn.setVisibility(View.GONE);
            }
            super.back();
        }
    }

    @Override
    public void crateFamilySuccess(BLFamilyInfo familyInfo) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_FAMILY", familyInfo);
        intent.putExtra("INTENT_COUNTRY", mSelectCountryInfo);
        intent.putExtra("INTENT_PROVINCES", mSelectProvincesInfo);
        intent.putExtra("INTENT_CITY", mSelectCityInfo);
        intent.setClass(this, FamilyWelcomeActivity.class);
        startActivity(intent);
        super.back();
    }

    @Override
    public void onAddressSelected(CountryInfo countryInfo, ProvincesInfo provincesInfo, CityInfo cityInfo) {
        mSelectCountryInfo = countryInfo;
        mSelectProvincesInfo = provincesInfo;
        mSelectCityInfo = cityInfo;

        // The country is dereferenced without a check, so the picker must always supply one;
        // province and city may be null.
        BLLogUtils.i(countryInfo.getCountry() + ":" + countryInfo.getCode());
        if (provincesInfo != null) {
            BLLogUtils.i(provincesInfo.getProvince() + ":" + provincesInfo.getCode());
        }
        if (cityInfo != null) {
            BLLogUtils.i(cityInfo.getCity() + ":" + cityInfo.getCode());
        }

        // Missing province or city codes, and codes equal to "Other areas", are sent as null.
        // Example: province P1 with city "Other areas" creates the family with province P1 and no
        // city.
        mFamilyCreatePresenter.createFamily(mFamilyName, countryInfo.getCode(),
                provincesInfo != null && !provincesInfo.getCode().equals("Other areas") ? provincesInfo.getCode() : null,
                cityInfo != null && !cityInfo.getCode().equals("Other areas") ? cityInfo.getCode() : null);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }
}
