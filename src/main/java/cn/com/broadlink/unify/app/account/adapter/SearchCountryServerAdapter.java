/*
 * Shows each country's name in a one-line row from search_country_server_item, on the base
 * recycler adapter, which holds the list. No click handling is set here.
 */
package cn.com.broadlink.unify.app.account.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;

import java.util.List;

public class SearchCountryServerAdapter extends BLBaseRecyclerAdapter<CountryZipCodeInfo>  {
    public SearchCountryServerAdapter(List<CountryZipCodeInfo> list) {
        super(list);
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, final int position) {
        // The base bind runs first, then the country name is filled in from the item at this
        // position.
        super.onBindViewHolder(holder, position);
        CountryZipCodeInfo countryZipCodeInfo = getItem(position);
        holder.setText(R.id.tv_country_name, countryZipCodeInfo.getCountryName());
    }

    @Override
    public int layoutId() {
        return R.layout.search_country_server_item;
    }


}
