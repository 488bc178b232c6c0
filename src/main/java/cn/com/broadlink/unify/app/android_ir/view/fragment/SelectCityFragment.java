/*
 * Lists the cities of one province and reports the tapped city to the host SelectAreaActivity. The
 * country, the province and any earlier chosen city arrive as fragment arguments in onCreate. Once
 * the view exists, cities are read from the shared CountryContentProvider into mCityList, which
 * backs CityAdapter. The row whose code matches the earlier city shows a check image.
 */
package cn.com.broadlink.unify.app.android_ir.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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

public class SelectCityFragment extends BaseFragment{
    @BLViewInject(id = R.id.lv)
    public ListView       mLV;

    public List<CityInfo> mCityList = new ArrayList<>();
    public CityAdapter mCityAdapter;

    public CountryContentProvider mCountryContentProvider;
    public SelectAreaActivity mActivity;
    /**
     * Earlier chosen city, which may be null; it is used only to mark its row.
     */
    public CityInfo mSelectCityInfo;
    public CountryInfo mCountryInfo;
    public ProvincesInfo mProvincesInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (SelectAreaActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // initView reads codes from both the country and the province, so INTENT_COUNTRY and
        // INTENT_PROVINCES must be supplied. INTENT_CITY may be absent.
        if (bundle != null){
            mCountryInfo = bundle.getParcelable("INTENT_COUNTRY");
            mProvincesInfo = bundle.getParcelable("INTENT_PROVINCES");
            mSelectCityInfo = bundle.getParcelable("INTENT_CITY");
        }
    }

    @Override
    public int provideLayout() {
        // The province layout is reused, and this fragment binds only its ListView with id lv.
        return R.layout.fragment_select_province;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCountryContentProvider = CountryContentProvider.getInstance();
        initView();
        setListener();
    }

    private void initView(){
        // Cities are filtered by both the country code and the province code.
        mCityList.addAll(mCountryContentProvider.queryCityList(mCountryInfo.getCode(), mProvincesInfo.getCode()));
        mCityAdapter = new CityAdapter(getActivity(), mCityList);
        mLV.setAdapter(mCityAdapter);
    }

    private void setListener(){
        mLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mCityList, the same list the adapter shows, so the tapped row
                // and the reported city match. The country and province passed along are the ones
                // from the arguments.
                mActivity.selectLocation(mCountryInfo, mProvincesInfo, mCityList.get(position));
            }
        });
    }


    public class CityAdapter extends ArrayAdapter<CityInfo> {
        public CityAdapter(Context context, List<CityInfo> data) {
            // The resource id is 0 because getView always inflates item_provider_city itself and
            // never lets ArrayAdapter create rows.
            super(context, 0, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in its tag, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_provider_city, parent, false);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(getItem(position).getCity());
            // Rows are matched by code, not by identity. Because rows are reused, the else branch
            // must reset the image to INVISIBLE, which hides it but keeps its space.
            if (mSelectCityInfo != null && getItem(position).getCode().equals(mSelectCityInfo.getCode())){
                holder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelect.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView tv;
            public ImageView ivSelect;

            private ViewHolder() {}
        }
    }
}
