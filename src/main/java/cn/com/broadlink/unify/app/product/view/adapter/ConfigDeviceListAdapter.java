/*
 * Shows devices found during setup in three kinds of rows: section titles, devices whose product
 * is known (icon, name, model and a check mark), and devices without product info, shown by their
 * LAN IP. Each Item picks its own row kind: a non-empty title makes a title row, and otherwise a
 * product makes a product row. The selection is kept only as a device id in mSelectDeviceId.
 * Tapping a product row stores that id, redraws the list and tells the listener, which can then
 * read the chosen row through getSelectItem. Tapping a no-product row hands its device to the
 * listener and leaves the selection unchanged.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.List;

public class ConfigDeviceListAdapter extends BLBaseRecyclerAdapter<ConfigDeviceListAdapter.Item> {

    public OnItemSelectListener mOnItemSelectListener;

    public Context mContext;

    public static final int TYPE_NO_PRODUCT_TITLE = 1;
    public static final int TYPE_NO_PRODUCT       = 2;
    public static final int TYPE_PRODUCT          = 0;

    /**
     * Device id of the selected product row; the empty string means nothing is selected, and
     * getSelectItem then returns null without scanning.
     */
    public String mSelectDeviceId = "";

    public ConfigDeviceListAdapter(List<Item> beans, Context context) {
        super(beans);
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The title check comes first, so an item with a title is a title row even if it also
        // carries a product.
        if (!TextUtils.isEmpty(getItem(position).getTitle())) {
            return TYPE_NO_PRODUCT_TITLE;
        }

        if (getItem(position).getProduct() != null) {
            return TYPE_PRODUCT;
        } else {
            return TYPE_NO_PRODUCT;
        }
    }

    public Item getSelectItem() {
        if (TextUtils.isEmpty(mSelectDeviceId)) {
            return null;
        }

        // Returns the first item whose device id equals the selection; each item checked before
        // the match is read through getDevice().getDid(), so it must carry a device.
        for (Item item : mBeans) {
            if (mSelectDeviceId.equals(item.getDevice().getDid())) {
                return item;
            }
        }
        return null;
    }

    public void setOnItemSelectListener(final OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        if (getItemViewType(position) == TYPE_PRODUCT) {
            ImageView iconView = (ImageView) holder.itemView.findViewById(R.id.device_icon);
            BLImageLoader.load(mContext, getItem(position).getProduct().getShortcuticon()).into(iconView);

            holder.setText(R.id.device_name, getItem(position).getProduct().getName());
            holder.setText(R.id.device_model, getItem(position).getProduct().getModel());

            // Only the row whose device id equals mSelectDeviceId shows the check mark; every
            // other product row hides it with GONE.
            holder.setVisible(R.id.img_select,
                    getItem(position).getDevice().getDid().equals(mSelectDeviceId) ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(final View v) {
                    mSelectDeviceId = getItem(position).getDevice().getDid();
                    // A full refresh rebinds the previously selected row so it loses its check
                    // mark; the listener runs afterwards, when getSelectItem already returns this
                    // row.
                    notifyDataSetChanged();

                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelect();
                    }
                }
            });

        } else if (getItemViewType(position) == TYPE_NO_PRODUCT_TITLE) {
            holder.setText(R.id.tv, getItem(position).getTitle());

        } else {
            String lanaddr = getItem(position).getDevice().getLanaddr();
            if (lanaddr == null) {
                lanaddr = "";
            }
            if (lanaddr.contains("@")) {
                lanaddr = lanaddr.split("@")[0];
            }

            holder.setText(R.id.tv, "IP:" + lanaddr);

            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(final View v) {
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onNoProductItemSelect(getItem(position).getDevice());
                    }
                }
            });
        }
    }

    @Override
    public int layoutId(final int type) {
        // Any type other than product or title, including TYPE_NO_PRODUCT, gets the plain list
        // layout.
        if (type == TYPE_PRODUCT) {
            return R.layout.find_device_list_item;
        } else if (type == TYPE_NO_PRODUCT_TITLE) {
            return R.layout.item_smart_config_list_title;
        } else {
            return R.layout.item_smart_config_list;
        }
    }

    public interface OnItemSelectListener {

        void onItemSelect();

        void onNoProductItemSelect(BLDNADevice device);
    }

    /**
     * Row model: set title for a section header; otherwise set device, and also product when its
     * product info is known.
     */
    public static class Item {

        public BLDNADevice   device;
        public BLProductInfo product;
        public String        title;

        public BLDNADevice getDevice() {
            return device;
        }

        public BLProductInfo getProduct() {
            return product;
        }

        public String getTitle() {
            return title;
        }

        public void setDevice(final BLDNADevice device) {
            this.device = device;
        }

        public void setProduct(final BLProductInfo product) {
            this.product = product;
        }

        public void setTitle(final String title) {
            this.title = title;
        }
    }
}
