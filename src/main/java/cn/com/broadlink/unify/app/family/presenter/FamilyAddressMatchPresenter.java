/*
 * Resolves a family's stored country, province and city codes into display info for the view once
 * the shared country data has loaded. If a match is found but lacks a province or city level that
 * the country does have, a placeholder labelled with the localized "other areas" text fills the
 * gap. The result, which may be null, goes to the view only if the view is still attached when
 * loading finishes.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.view.IFamilyAddressMatchView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilyAddressMatchPresenter extends IBasePresenter<IFamilyAddressMatchView> {

    /**
     * Comes from CountryContentProvider.getInstance(), so every presenter that uses it reads the
     * same loaded country data.
     */
    public CountryContentProvider mCountryContentProvider;

    public FamilyAddressMatchPresenter() {
        mCountryContentProvider = CountryContentProvider.getInstance();
    }

    /**
     * Passes on the family's three codes, so familyInfo must be non-null.
     */
    public void queryFamilyAddress(BLFamilyInfo familyInfo){
        queryFamilyAddress(familyInfo.getCountryCode(),familyInfo.getProvinceCode(),familyInfo.getCityCode());
    }

    public void queryFamilyAddress(final String countryCode, final String provinceCode, final String cityCode){
        // The lookup runs inside the load callback, so it sees loaded data; nothing happens when
        // loading starts.
        mCountryContentProvider.initData(new CountryContentProvider.OnCountryDataLoadLister() {
            @Override
            public void onStartLoadData() {

            }

            @Override
            public void onLoadSuccess(HashMap<String, ArrayList<CountryInfo>> countryCityMap) {
                if (isViewAttached()) {
                    MatchCountryProvinceInfo matchCountryProvinceInfo = mCountryContentProvider.findContryInfoByCode(countryCode, provinceCode, cityCode);
                    if (matchCountryProvinceInfo != null) {
                        // The placeholder is added only when the country has a province list. For
                        // example, a country without provinces keeps a null province, and no
                        // province level is shown.
                        if (matchCountryProvinceInfo.getProvincesInfo() == null && mCountryContentProvider.containProvinceList(countryCode)) {
                            ProvincesInfo provincesInfo = new ProvincesInfo();
                            provincesInfo.setProvince(BLMultiResourceFactory.text(R.string.common_region_other_areas));
                            matchCountryProvinceInfo.setProvincesInfo(provincesInfo);
                        }

                        // The same rule applies to the city, checked against both the country code
                        // and the province code.
                        if (matchCountryProvinceInfo.getCityInfo() == null && mCountryContentProvider.containCityList(countryCode, provinceCode)) {
                            CityInfo cityInfo = new CityInfo();
                            cityInfo.setCity(BLMultiResourceFactory.text(R.string.common_region_other_areas));
                            matchCountryProvinceInfo.setCityInfo(cityInfo);
                        }
                    }
                    // This is called even when no match was found, so the view receives null and
                    // must handle it.
                    getMvpView().onCountryFindSuccess(matchCountryProvinceInfo);
                }
            }
        });
    }
}
