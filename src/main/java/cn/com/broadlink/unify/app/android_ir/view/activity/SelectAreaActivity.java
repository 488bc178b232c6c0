/*
 * Hosts the region steps as fragments in one container, starting with the country step.
 * toSelectProvinceFragment and toSelectCityFragment replace the current step and push it on the
 * back stack. selectLocation returns the chosen country, province and city as the activity result.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.fragment.SelectCityFragment;
import cn.com.broadlink.unify.app.android_ir.view.fragment.SelectCountryFragment;
import cn.com.broadlink.unify.app.android_ir.view.fragment.SelectProvinceFragment;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * The region of a set-top box's TV provider: country, then province, then city (each step only
 * when the region has them). The chosen region goes back to the caller as INTENT_COUNTRY,
 * INTENT_PROVINCES and INTENT_CITY.
 */
public class SelectAreaActivity extends TitleActivity {

    /** Where the phone was located (the country step shows it). */
    public CountryInfo mLocateCountry;
    public ProvincesInfo mLocateProvince;
    public CityInfo mLocateCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_select_area));
        setBackBlackVisible();
        // Only on a fresh start; after recreation the fragment manager restores the current step
        // and its back stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new SelectCountryFragment()).commit();
        }
    }

    /**
     * Records the located region on the activity; it does not change which step is shown.
     */
    public void onLocation(CountryInfo country, ProvincesInfo province, CityInfo city) {
        mLocateCountry = country;
        mLocateProvince = province;
        mLocateCity = city;
    }

    public void toSelectProvinceFragment(CountryInfo country) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_COUNTRY", country);
        showStep(new SelectProvinceFragment(), bundle);
    }

    public void toSelectCityFragment(CountryInfo country, ProvincesInfo province) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_COUNTRY", country);
        bundle.putParcelable("INTENT_PROVINCES", province);
        showStep(new SelectCityFragment(), bundle);
    }

    /**
     * The region chosen so far travels in the fragment's arguments, and addToBackStack lets back()
     * return to the previous step.
     */
    private void showStep(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * Province and city may be null when the region has no such level; the caller receives
     * RESULT_OK and this page finishes.
     */
    public void selectLocation(CountryInfo country, ProvincesInfo province, CityInfo city) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_COUNTRY", country);
        intent.putExtra("INTENT_PROVINCES", province);
        intent.putExtra("INTENT_CITY", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void back() {
        // From the city step, back returns to the province step and then to the country step; only
        // with an empty back stack does the page close as usual.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.back();
        }
    }
}
