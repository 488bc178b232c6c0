/*
 * Binds country search results into rows that show only the country name.
 */
package cn.com.broadlink.unify.app.family.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CountryInfo;

import java.util.List;

public class SearchCountryAdapter extends BLBaseRecyclerAdapter<CountryInfo> {

    public SearchCountryAdapter(List<CountryInfo> data) {
        super(data);
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_search_country_list;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.address_view, getItem(position).getCountry());
        // The code view is hidden on every row, so only the country name shows.
        holder.setVisible(R.id.address_code_view, false);
    }
}
