/*
 * Lists Wi-Fi hotspots plus one footer row. getItemCount adds one to the list size,
 * getItemViewType marks the last position as FOOT_TYPE, and onBindViewHolder fills one shared row
 * layout with either the SSID or the "not found" text. Each click reports the position and the
 * type to OnItemClickListener.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * The device hotspots found, one row each (ITEM_TYPE), then a last row (FOOT_TYPE) for "my device's
 * hotspot is not listed". The list is kept by reference.
 */
public class ProductApListAdapter extends RecyclerView.Adapter<ProductApListAdapter.ViewHolder> {

    /**
     * Passed back to the listener, so callers tell a hotspot row from the footer by these values.
     */
    public static final int ITEM_TYPE = 1001;
    public static final int FOOT_TYPE = 1002;

    public Context mContext;
    public List<ScanResult> mApList;
    public OnItemClickListener mOnItemClickListener;

    public ProductApListAdapter(Context context, List<ScanResult> apList) {
        mContext = context;
        mApList = apList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The footer is always counted, so a null or empty list still gives one row.
        return (mApList == null ? 0 : mApList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 hotspots: the count is 4, positions 0 to 2 are ITEM_TYPE and position 3
        // is FOOT_TYPE.
        return position < getItemCount() - 1 ? ITEM_TYPE : FOOT_TYPE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row types use this one layout and differ only in the text bound.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_ap_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        // mApList is indexed only for ITEM_TYPE, so the footer never reads past the end of the
        // list.
        holder.mTVName.setText(type == ITEM_TYPE ? mApList.get(position).SSID
                : BLMultiResourceFactory.text(R.string.common_device_scan_ap_not_found));
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reads the position at click time rather than the one bound, so it follows
                    // rows that have moved. A footer click passes the list size as the position.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), type);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, int itemType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTVName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
