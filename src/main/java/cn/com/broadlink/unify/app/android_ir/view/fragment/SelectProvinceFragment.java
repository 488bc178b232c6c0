/*
 * Shows the provinces of one country in a list, and a tap either moves on to city selection or
 * finishes the choice at province level. onCreate reads the country from the fragment arguments.
 * onViewCreated then gets the CountryContentProvider singleton, loads that country's provinces
 * into mProvincesList and binds them through ProvinceAdapter. The host must be a
 * SelectAreaActivity, because onAttach casts to it and the click handler calls back into it.
 */
package cn.com.broadlink.unify.app.android_ir.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.SelectAreaActivity;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceFragment extends BaseFragment {

    /**
     * The BLViewInject annotation binds this to the view with id lv, so it can only be used once
     * the view exists.
     */
    @BLViewInject(id = R.id.lv)
    public ListView mLV;

    public SelectAreaActivity mActivity;

    public CountryInfo mCountryInfo;

    public CountryContentProvider mCountryContentProvider;

    /**
     * The adapter is built on this same list instance, so the position passed to the click handler
     * indexes straight into it.
     */
    public List<ProvincesInfo>    mProvincesList = new ArrayList<ProvincesInfo>();

    public ProvinceAdapter        mProvinceAdapter;

    @Override
    public int provideLayout() {
        return R.layout.fragment_select_province;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (SelectAreaActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mCountryInfo stays null when there are no arguments, and initView dereferences it,
            // so callers must supply the "INTENT_COUNTRY" key.
            mCountryInfo = bundle.getParcelable("INTENT_COUNTRY");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must be set before initView and setListener run, since both query it.
        mCountryContentProvider = CountryContentProvider.getInstance();
        initView();
        setListener();
    }

    private void initView() {
        // The provinces are appended before the adapter is created, so the first layout already
        // shows them.
        mProvincesList.addAll(mCountryContentProvider
                .queryProvinceList(mCountryInfo.getCode()));
        
        mProvinceAdapter = new ProvinceAdapter(getActivity(), mProvincesList);
        mLV.setAdapter(mProvinceAdapter);
    }

    private void setListener() {
        mLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cities are queried on each tap to pick the next step. A province with five
                // cities opens the city fragment, and one with an empty or null result completes
                // the selection with a null city.
                List<CityInfo> cityList = mCountryContentProvider.queryCityList(mCountryInfo.getCode(), mProvincesList.get(position).getCode());

                if (cityList != null && cityList.size() > 0) {
                    mActivity.toSelectCityFragment(mCountryInfo, mProvincesList.get(position));
                } else {
                    mActivity.selectLocation(mCountryInfo, mProvincesList.get(position), null);
                }
            }
        });
    }

    public class ProvinceAdapter extends ArrayAdapter<ProvincesInfo> {

        public ProvinceAdapter(Context context, List<ProvincesInfo> objects) {
            // The resource id is 0 because getView inflates its own row layout, so ArrayAdapter's
            // default text-view lookup is never used.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a null convertView causes inflation; a recycled row gets its cached TextView
            // back from the holder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.item_provider_province, parent, false);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(getItem(position).getProvince());
            return convertView;
        }

        public class ViewHolder {
            public TextView tv;

            /**
             * With a private constructor, only the enclosing adapter creates holders.
             */
            private ViewHolder() {}
        }
    }

}
