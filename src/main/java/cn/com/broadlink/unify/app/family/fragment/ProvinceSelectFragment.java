/*
 * Middle step of the address picker: lists the provinces of the country passed in its arguments,
 * adds a localized "Other areas" row, and on a tap either opens the city page or reports the
 * address as finished. The country arrives under INTENT_ADDRESS in onCreate. onViewCreated then
 * takes the CountryContentProvider singleton, attaches the click listener and fills the list. Both
 * outcomes go through the hosting SelectCountryAndCityActivity, which the click handler casts to.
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
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectFragment extends BaseFragment {

    /**
     * Same list the adapter shows, so a clicked position indexes straight into it.
     */
    public List<ProvincesInfo> mProvincesList = new ArrayList<>();

    public CountryContentProvider mCountryContentProvider;
    public CountryInfo            mCountryInfo;

    public ListView        mProviceListView;
    public ProvinceAdapter mProvinceAdapter;

    @Override public int provideLayout() {
        return R.layout.province_selsect_layout;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Only a CountryInfo is expected under this key; initView reads its code to query
            // provinces.
            mCountryInfo = bundle.getParcelable(ConstantsFamily.INTENT_ADDRESS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCountryContentProvider = CountryContentProvider.getInstance();
        mProviceListView = view.findViewById(R.id.listview);
        setListener();
        initView();
    }

    private void initView() {
        List<ProvincesInfo> provincesInfos = mCountryContentProvider.queryProvinceList(mCountryInfo.getCode());
        // A null province list is tolerated, which leaves only the synthetic row.
        if (provincesInfos != null) {
            mProvincesList.addAll(provincesInfos);
        }
        // Synthetic last row with no cities, the fixed code "Other areas" and a localized label.
        // With two real provinces it sits at position 2.
        ProvincesInfo provincesInfo = new ProvincesInfo();
        provincesInfo.setCitys(null);
        provincesInfo.setCode("Other areas");
        provincesInfo.setProvince(BLMultiResourceFactory.text(R.string.common_main_group_other));
        mProvincesList.add(provincesInfo);
        mProvinceAdapter = new ProvinceAdapter(getActivity(), mProvincesList);
        mProviceListView.setAdapter(mProvinceAdapter);

    }

    private void setListener() {
        mProviceListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // The provider decides from the country code and the tapped province's code
                // whether a city list exists. If one does, the city page opens with both objects;
                // otherwise the province is reported with a null city.
                if (mCountryContentProvider.containCityList(mCountryInfo.getCode(), mProvincesList.get(position).getCode())) {
                    ((SelectCountryAndCityActivity) getActivity()).toSelectCityPageFragment(mCountryInfo, mProvincesList.get(position));
                } else {
                    ((SelectCountryAndCityActivity) getActivity()).onAddressSelected(mCountryInfo, mProvincesList.get(position), null);
                }
            }
        });
    }

    public class ProvinceAdapter extends ArrayAdapter<ProvincesInfo> {

        public ProvinceAdapter(Context context, List<ProvincesInfo> list) {
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the TextView cached in their tag, so the view lookup happens
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_country_list_layout, null);
                holder = new ViewHolder();
                holder.addressView = convertView.findViewById(R.id.address_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ProvincesInfo provincesInfo = getItem(position);
            holder.addressView.setText(provincesInfo.getProvince());
            return convertView;
        }

        public class ViewHolder {
            public TextView addressView;

            private ViewHolder() {}
        }

    }
}
