/*
 * Last step of the address picker: lists the cities of one province of one country, adds a
 * localized "Other areas" row, and reports the tapped row to the hosting
 * SelectCountryAndCityActivity along with the country and province it was given. The country and
 * province arrive as fragment arguments in onCreate, which runs before onViewCreated. In
 * onViewCreated the city list is queried from the CountryContentProvider singleton and bound to
 * the ListView.
 */
package cn.com.broadlink.unify.app.family.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.SelectCountryAndCityActivity;
import cn.com.broadlink.unify.app.family.constants.ConstantsFamily;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CitySelectFragment extends BaseFragment {
    /**
     * Backs the adapter, so a position in the ListView indexes straight into this list.
     */
    public List<CityInfo> mCityList = new ArrayList<>();

    public CountryContentProvider mCountryContentProvider;
    public ProvincesInfo mProvinceInfo;
    public CountryInfo   mCountryInfo;
    public CityAdapter   mCityAdapter;
    public ListView      mCityListView;

    @Override
    public int provideLayout() {
        return R.layout.province_selsect_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both INTENT_COUNTRY and INTENT_PROVINCES are expected here, because initView reads a
        // code from each.
        if (args != null) {
            mCountryInfo = args.getParcelable(ConstantsFamily.INTENT_COUNTRY);
            mProvinceInfo = args.getParcelable(ConstantsFamily.INTENT_PROVINCES);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCountryContentProvider = CountryContentProvider.getInstance();
        mCityListView = view.findViewById(R.id.listview);
        setListener();
        initView();
    }

    private void initView() {
        // Cities are looked up by the pair of country code and province code, not by the province
        // code alone.
        final List<CityInfo> cityList = mCountryContentProvider.queryCityList(mCountryInfo.getCode(), mProvinceInfo.getCode());
        mCityList.addAll(cityList);
        // Synthetic last row: its code is the fixed string "Other areas" and its label comes from
        // the localized resource. With three real cities the list has four rows, and position 3 is
        // this entry.
        final CityInfo cityInfo = new CityInfo();
        cityInfo.setCode("Other areas");
        cityInfo.setCity(BLMultiResourceFactory.text(R.string.common_main_group_other));
        mCityList.add(cityInfo);

        mCityAdapter = new CityAdapter(getActivity(), mCityList);
        mCityListView.setAdapter(mCityAdapter);
    }

    private void setListener() {
        // The hosting activity must be a SelectCountryAndCityActivity, since the handler casts to
        // it. The chosen CityInfo is taken from mCityList at the clicked position.
        mCityListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                ((SelectCountryAndCityActivity) getActivity()).onAddressSelected(mCountryInfo, mProvinceInfo, mCityList.get(position));
            }
        });
    }

    public class CityAdapter extends ArrayAdapter<CityInfo> {

        public CityAdapter(Context context, List<CityInfo> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when there is one and reads its TextView from the ViewHolder
            // kept in the view tag, so findViewById runs only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_country_list_layout, null);
                holder = new ViewHolder();
                holder.addressView = convertView.findViewById(R.id.address_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CityInfo cityInfo = getItem(position);
            holder.addressView.setText(cityInfo.getCity());
            return convertView;
        }

        public class ViewHolder {
            public TextView addressView;

            private ViewHolder() {}
        }

    }
}
