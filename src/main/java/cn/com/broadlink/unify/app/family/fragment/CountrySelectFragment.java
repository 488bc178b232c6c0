/*
 * First step of the address picker: shows the countries loaded by the CountryContentProvider in a
 * grouped fast-slide list and decides where a tap goes next. onViewCreated sets up the list view,
 * the provider singleton and a progress dialog before initData runs, because the load callbacks
 * use the dialog and the list. A country with provinces opens the province page through the
 * hosting SelectCountryAndCityActivity. A country without provinces is reported as the final
 * choice at once.
 */
package cn.com.broadlink.unify.app.family.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideGroupListView;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideListView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.SelectCountryAndCityActivity;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CountrySelectFragment extends BaseFragment implements FastSlideListView.OnItemClickListener {

    public CountryContentProvider mCountryContentProvider;

    /**
     * Tapping this field does not filter here; setListener hands the tap to the activity's
     * onSearchCountryActivity.
     */
    @BLViewInject(id = R.id.et_search_content, hintKey = R.string.common_account_signup_search_country_or_region)
    public TextView               mETSearchContent;
    public FastSlideGroupListView mCountryListView;
    public BLProgressDialog       mProgressDialog;

    @Override
    public int provideLayout() {
        return R.layout.country_select_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        mCountryContentProvider = CountryContentProvider.getInstance();
        mProgressDialog = BLProgressDialog.createDialog(getActivity());
        setListener();
        initData();
    }

    private void findView(View view) {
        mCountryListView = view.findViewById(R.id.fast_slide_list_view);
    }

    private void initData() {
        // The dialog is shown when loading starts and dismissed on success. The result is used
        // only while the fragment is still attached to an activity, so a callback that arrives
        // after leaving the screen is ignored.
        mCountryContentProvider.initData(new CountryContentProvider.OnCountryDataLoadLister() {
            @Override public void onStartLoadData() {
                mProgressDialog.show();
            }

            @Override public void onLoadSuccess(HashMap<String, ArrayList<CountryInfo>> result) {
                if (getActivity() != null) {
                    mProgressDialog.dismiss();
                    initView(result);
                }

            }
        });

    }

    private void initView(HashMap<String, ArrayList<CountryInfo>> result) {

        mCountryListView.setShowScroll(false);
        // The loaded map is passed to the list unchanged, and itemText supplies each row's label
        // from the country name.
        mCountryListView.init(getActivity(), result, new FastSlideGroupListView.OnFastSlideDataLister<CountryInfo>() {
            @Override public String itemText(CountryInfo data) {
                return data.getCountry();
            }

            // Matching is a case-insensitive substring test on either the pinyin or the country
            // name, and an empty query matches every row. For example, "chi" becomes "CHI" and
            // matches any country whose uppercased name contains "CHI". A null pinyin or name is
            // skipped rather than dereferenced.
            @Override public boolean matchSearch(CountryInfo data, String temp) {
                return TextUtils.isEmpty(temp)
                        || (data.getPinyin() != null && data.getPinyin().toUpperCase().contains(temp.toUpperCase()))
                        || (data.getCountry() != null && data.getCountry().toUpperCase().contains(temp.toUpperCase()));
            }
        });

        mCountryListView.setOnItemClickListener(this);
    }

    private void setListener() {
        mETSearchContent.setOnClickListener(new OnSingleClickListener() {
            @Override public void doOnClick(View view) {
                ((SelectCountryAndCityActivity) getActivity()).onSearchCountryActivity();
            }
        });
    }

    @Override public void onItemClick(FastSlideListView parent, View view, int groupPosition, int childPosition) {
        // Only non-negative child positions count as country taps; other values are ignored.
        if (childPosition >= 0) {
            CountryInfo countryInfo = (CountryInfo) mCountryListView.getItem(groupPosition, childPosition);
            if (null != countryInfo) {
                // A null or empty province list sends the country, with null province and city, as
                // the finished address; otherwise the province page opens for that country.
                List<ProvincesInfo> list = mCountryContentProvider.queryProvinceList(countryInfo.getCode());
                if (list == null || list.isEmpty()) {
                    ((SelectCountryAndCityActivity) getActivity()).onAddressSelected(countryInfo, null, null);
                } else {
                    ((SelectCountryAndCityActivity) getActivity()).toSelectProvincePageFragment(countryInfo);
                }
            }
        }
    }
}
