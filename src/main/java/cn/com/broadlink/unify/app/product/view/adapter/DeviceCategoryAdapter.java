/*
 * Shows a list of device categories, with each row loading the category's image from its link and
 * showing its name, and passes row taps to an optional listener as the row's position. The list is
 * kept by reference, so callers that change it must notify the adapter themselves.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;

import java.util.List;

public class DeviceCategoryAdapter extends RecyclerView.Adapter<DeviceCategoryAdapter.ViewHolder> {

    public Context mContext;
    public List<CategoryInfo> mList;
    public OnItemClickListener mOnItemClickListener;

    public DeviceCategoryAdapter(Context context, List<CategoryInfo> categoryInfoList) {
        mContext = context;
        mList = categoryInfoList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // fitCenter scales the image to fit inside the icon view while keeping its aspect ratio.
        BLImageLoader.load(mContext, mList.get(position).getLink()).fitCenter()
                .into(holder.mIVIcon);

        holder.mTVName.setText(mList.get(position).getName());

        // The position reported is the one captured when the row was bound; with no listener set,
        // taps do nothing.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(final View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_device_category, parent, false);
        ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIVIcon;
        public TextView  mTVName;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder here and reused on every bind.
            mIVIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTVName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
