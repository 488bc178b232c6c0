/*
 * Binds each brand that matched the search to one row of device_brand_item_view. Only the brand's
 * name is shown, and the list given to the constructor backs the rows.
 */
package cn.com.broadlink.unify.app.android_ir.view.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import java.util.List;

/** The brands that match the search text, one name a row. */
public class OfficialBrandSearchAdapter extends BLBaseRecyclerAdapter<IRBrandInfo> {

    public OfficialBrandSearchAdapter(List<IRBrandInfo> brands) {
        super(brands, R.layout.device_brand_item_view);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        holder.setText(R.id.txt_view, getItem(position).getName());
    }
}
