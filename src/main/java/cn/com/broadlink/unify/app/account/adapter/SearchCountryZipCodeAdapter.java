/*
 * Shows countries with their dialing codes in item_search_country_list rows, on the base recycler
 * adapter. Each row gets the country name and the area code with a plus sign in front.
 */
package cn.com.broadlink.unify.app.account.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;

import java.util.List;

public class SearchCountryZipCodeAdapter extends BLBaseRecyclerAdapter<CountryZipCodeInfo> {
    public SearchCountryZipCodeAdapter(List<CountryZipCodeInfo> list) {
        super(list);
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        CountryZipCodeInfo countryZipCodeInfo = getItem(position);
        holder.setText(R.id.address_view, countryZipCodeInfo.getCountryName());
        // The area code is prefixed with "+", so an area code of 44 shows as "+44".
        holder.setText(R.id.address_code_view, "+" + countryZipCodeInfo.getCountryAreaCode());
        // Visibility is set on every bind, so the code shows whatever state the layout or a reused
        // row left it in.
        holder.setVisible(R.id.address_code_view,true);
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_search_country_list;
    }

}
