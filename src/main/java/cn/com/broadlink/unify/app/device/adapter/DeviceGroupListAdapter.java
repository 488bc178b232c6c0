/*
 * Shows a product's switch groups, taken from its profile, together with the names the device has
 * given them. notifyDataSetChanged(BLEndpointInfo) parses the device's vGroup text into
 * mSetGroupList. Each row then matches its profile group to an entry of that list by the group's
 * params.
 */
package cn.com.broadlink.unify.app.device.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointGroupTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * The switch groups of a product, each with the name the device's vGroup list gives it.
 */
public class DeviceGroupListAdapter extends BLBaseRecyclerAdapter<BLProductProfileInfo.GroupInfo> {

    /**
     * Null until notifyDataSetChanged(BLEndpointInfo) is called, and null again after that method
     * is called with null.
     */
    public List<BLDevGroupInfo> mSetGroupList;

    public DeviceGroupListAdapter(List<BLProductProfileInfo.GroupInfo> groupInfos) {
        super(groupInfos, R.layout.item_device_group_list);
    }

    /**
     * The appliance (with its name) set for the group at this position, or null.
     */
    public BLDevApplianceInfo groupAppliance(int position) {
        // A profile group and a named group count as the same group when queryGroupInfo matches
        // them by their params.
        BLDevGroupInfo groupInfo = EndpointGroupTools.queryGroupInfo(mSetGroupList, getItem(position).getParams());
        return groupInfo != null ? groupInfo.getVDevice() : null;
    }

    public void notifyDataSetChanged(BLEndpointInfo endpointInfo) {
        mSetGroupList = endpointInfo == null ? null : EndpointGroupTools.parseGroupInfoList(endpointInfo.getVGroup());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.tv_group_desc, getItem(position).getName());
        BLDevApplianceInfo appliance = groupAppliance(position);
        // The profile's group name is the description. The title is the device's own name for the
        // group, or the not-named text when there is none.
        holder.setText(R.id.tv_group_name, appliance == null || appliance.getName() == null
                ? BLMultiResourceFactory.text(R.string.common_device_group_not_named) : appliance.getName());
    }
}
