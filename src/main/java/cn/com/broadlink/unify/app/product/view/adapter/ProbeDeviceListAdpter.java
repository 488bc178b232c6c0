/*
 * Lists the devices found nearby, of three kinds kept in one Parcelable list. onBindViewHolder
 * reads a name and pid for each kind, asks DeviceProducProvider for the product by pid and prefers
 * its name and icon. The selection is one index, shown as a check mark on that row.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.net.wifi.ScanResult;
import android.os.Parcelable;
import android.widget.ImageView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.List;

/**
 * The devices found nearby: a BLDNADevice or FastconEndpointInfo shows its product's icon and name
 * (the device's own name when the product is unknown), a ScanResult (a device hotspot) its SSID.
 * One row can be selected.
 */
public class ProbeDeviceListAdpter extends BLBaseRecyclerAdapter<Parcelable> {

    public DeviceProducProvider mProductProvider;
    /**
     * The selected row's index; -1 means no row is selected.
     */
    public int mSelectPostion = -1;

    public ProbeDeviceListAdpter(List<Parcelable> beans, DeviceProducProvider provider) {
        super(beans, R.layout.item_probe_device_list);
        mProductProvider = provider;
    }

    public int getSelectPostion() {
        return mSelectPostion;
    }

    public void setSelectPostion(int position) {
        mSelectPostion = position;
        // Redraws every row so the old row loses its check mark and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        Parcelable item = getItem(position);
        String name = null;
        String pid = null;
        if (item instanceof BLDNADevice) {
            name = ((BLDNADevice) item).getName();
            pid = ((BLDNADevice) item).getPid();
        } else if (item instanceof FastconEndpointInfo) {
            // A Fastcon endpoint shows its did when no product is found for its pid.
            name = ((FastconEndpointInfo) item).getDid();
            pid = ((FastconEndpointInfo) item).getPid();
        } else if (item instanceof ScanResult) {
            // A ScanResult has no pid, so it never gets a product lookup and always shows its SSID
            // with no icon.
            name = ((ScanResult) item).SSID;
        }
        // A null pid or a null provider skips the lookup, and the row keeps the name read above.
        BLProductInfo productInfo = pid != null && mProductProvider != null ? mProductProvider.productInfo(pid) : null;
        ImageView iconView = holder.get(R.id.iv_icon);
        if (productInfo != null) {
            name = productInfo.getName();
            BLImageLoader.load(mContext, productInfo.getShortcuticon()).into(iconView);
        } else {
            // Clears the icon so a recycled row does not keep the previous item's picture.
            iconView.setImageDrawable(null);
        }
        holder.setText(R.id.tv_name, name);
        holder.setVisible(R.id.iv_select, position == mSelectPostion);
    }

    /** Gives the product of a found device by its pid. */
    public interface DeviceProducProvider {
        BLProductInfo productInfo(String pid);
    }
}
