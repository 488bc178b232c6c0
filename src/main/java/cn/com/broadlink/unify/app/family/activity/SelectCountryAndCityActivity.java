/*
 * Runs a step-by-step address picker inside the R.id.body container and returns the chosen
 * country, province and city to its caller as a RESULT_OK intent with the extras INTENT_COUNTRY,
 * INTENT_PROVINCES and INTENT_CITY. The first page depends on the launching intent: a country
 * extra starts the flow at the province page, otherwise it starts at the country page. Each later
 * page replaces the body and is pushed onto the back stack, so back() walks the pages in reverse
 * before the activity closes. A country picked in SearchCountryActivity comes back under
 * REQ_SELECT_COUNTRY and ends the flow with the same result extras.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.fragment.CitySelectFragment;
import cn.com.broadlink.unify.app.family.fragment.CountrySelectFragment;
import cn.com.broadlink.unify.app.family.fragment.ProvinceSelectFragment;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 国家地址选择 <br>
 * 先选择国家，然后选择省，最后才选择城市
 */
public class SelectCountryAndCityActivity extends TitleActivity {

    public static final int REQ_SELECT_COUNTRY = 100;

    public ImageView mBackBtn;

    private void initView() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The country arrives under INTENT_COUNTRY, but the province page reads it from its
        // arguments under INTENT_ADDRESS. Both keys must be kept as they are.
        CountryInfo countryInfo = getIntent().getParcelableExtra("INTENT_COUNTRY");
        if (countryInfo == null) {
            // 去选择国家
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The first page is added without addToBackStack, so the back stack count stays 0 here
            // and back() closes the activity from this page.
            transaction.add(R.id.body, new CountrySelectFragment());
            // commitAllowingStateLoss does not throw if the state is already saved, but this
            // transaction can then be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        } else {
            // 去选择省份
            Bundle bundle = new Bundle();
            bundle.putParcelable("INTENT_ADDRESS", countryInfo);
            Fragment fragment = new ProvinceSelectFragment();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.body, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Calls the activity's own back only when the fragment manager's back stack entry count is zero or less.
     * Otherwise the call goes to the fragment manager and the activity stays open.
     */
    @Override
    public void back() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            super.back();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored. A missing extra is read as null
        // and passed on as null.
        if (requestCode == REQ_SELECT_COUNTRY && resultCode == RESULT_OK) {
            CountryInfo countryInfo = data.getParcelableExtra("INTENT_COUNTRY");
            ProvincesInfo provincesInfo = data.getParcelableExtra("INTENT_PROVINCES");
            CityInfo cityInfo = data.getParcelableExtra("INTENT_CITY");
            onAddressSelected(countryInfo, provincesInfo, cityInfo);
        }
    }

    /**
     * Sets the result and finishes, so the caller's onActivityResult receives all three extras. It
     * is public and ends the flow from any step.
     */
    public void onAddressSelected(CountryInfo countryInfo, ProvincesInfo provincesInfo, CityInfo cityInfo) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_COUNTRY", countryInfo);
        intent.putExtra("INTENT_PROVINCES", provincesInfo);
        intent.putExtra("INTENT_CITY", cityInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button is kept so that the page-switching methods can show it later.
        mBackBtn = setBackBlackVisible();
        setSwipeBackEnable(false);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_set_home_location));
        // The pages (country, province, city) go into the body under the title bar.
        setContentView(R.layout.activity_fragment_body);
        // Must come after setContentView, because the first page is added into R.id.body from that
        // layout.
        initView();
    }

    public void onSearchCountryActivity() {
        // The answer is handled in onActivityResult only when it returns with this request code
        // and RESULT_OK.
        startActivityForResult(new Intent(this, SearchCountryActivity.class), REQ_SELECT_COUNTRY);
    }

    /**
     * Passes both the country and the province on to the city page, under INTENT_COUNTRY and
     * INTENT_PROVINCES.
     */
    public void toSelectCityPageFragment(CountryInfo mCountryInfo, ProvincesInfo mProvincesInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_COUNTRY", mCountryInfo);
        bundle.putParcelable("INTENT_PROVINCES", mProvincesInfo);
        Fragment fragment = new CitySelectFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adding the page to the back stack lets back() pop it, which restores the page it
        // replaces.
        transaction.addToBackStack(null);
        transaction.replace(R.id.body, fragment);
        transaction.commitAllowingStateLoss();
        // Nothing in this class hides the button again after a pop.
        mBackBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same pattern as the city page, but the country goes in under INTENT_ADDRESS, the
     * key the province page reads.
     */
    public void toSelectProvincePageFragment(CountryInfo countryInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_ADDRESS", countryInfo);
        Fragment fragment = new ProvinceSelectFragment();
        fragment.setArguments(bundle);
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.body, fragment);
        transaction.commitAllowingStateLoss();
        mBackBtn.setVisibility(View.VISIBLE);
    }

}
