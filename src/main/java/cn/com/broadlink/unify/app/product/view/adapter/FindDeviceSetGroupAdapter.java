/*
 * Drives a screen for naming a new device's groups: a head row with the product icon and
 * instructions, one row per default group from the product profile, and a bottom row with a save
 * button. Configured groups arrive as JSON through notifyDataSetChanged(String), which parses them
 * into mSetGroupList and redraws every row. Each group row shows the name of the virtual device
 * whose group matches that default group's params, or a placeholder. The save button is enabled
 * only once every default group has a named device. Row taps and save taps go to an optional
 * listener.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointGroupTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class FindDeviceSetGroupAdapter extends RecyclerView.Adapter<FindDeviceSetGroupAdapter.ViewHolder> {

    /**
     * Stays null until notifyDataSetChanged(String) runs; each group lookup searches this list.
     */
    public List<BLDevGroupInfo> mSetGroupList = null;
    public List<BLProductProfileInfo.GroupInfo>       mDefaultGroupInfos;// 默认分组列表
    public BLProductInfo                              mProductInfo;// 产品信息对象
    public OnItemClickListener mOnItemClickListener; //监听接口

    public static int HEAD_TYPE   = 1001; //头部
    public static int ITEM_TYPE   = 1002; //分组内容
    public static int BOTTOM_TYPE = 1003; //底部

    public FindDeviceSetGroupAdapter(List<BLProductProfileInfo.GroupInfo> defaultGroupInfos, BLProductInfo productInfo) {
        mDefaultGroupInfos = defaultGroupInfos;
        mProductInfo = productInfo;
    }

    /**
     * Fails on the first group that has no matching device or whose device name is empty; with no
     * default groups the loop does not run and the result is true.
     */
    private boolean isAllGroupSet() {
        for (int i = 0; i < mDefaultGroupInfos.size(); i++) {
            BLDevApplianceInfo info = groupAppliance(i);
            if (info == null || TextUtils.isEmpty(info.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // One row per default group plus head and bottom: 3 groups give 5 rows, with the head at
        // 0, the groups at 1 to 3 and the bottom at 4.
        return mDefaultGroupInfos.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_TYPE;
        } else if (position == this.getItemCount() - 1) {
            return BOTTOM_TYPE;
        } else {
            return ITEM_TYPE;
        }
    }

    /**
     * groupIndex is one less than the adapter position because of the head row.
     * Returns null when no set group matches that group's params.
     */
    public BLDevApplianceInfo groupAppliance(int groupIndex) {
        BLDevGroupInfo groupInfo =
                EndpointGroupTools.queryGroupInfo(mSetGroupList, mDefaultGroupInfos.get(groupIndex).getParams());
        return groupInfo != null ? groupInfo.getVDevice() : null;
    }

    /**
     * 将分组数据转换为设备数据进行展示
     */
    public void notifyDataSetChanged(String json) {
        // Replaces the whole set-group list, then refreshes everything, so group names and the
        // save button state are recomputed.
        mSetGroupList = EndpointGroupTools.parseGroupInfoList(json);
        super.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == HEAD_TYPE) {
            holder.mSetGroupTitle.setText(BLMultiResourceFactory.text(R.string.common_add_device_group_rename_title));
            holder.mSetGroupDesc.setText(BLMultiResourceFactory.text(R.string.common_add_device_group_rename_content));
            BLImageLoader.load(holder.mInfoImgView.getContext(), mProductInfo.getShortcuticon())
                    .into(holder.mInfoImgView);
        } else if (getItemViewType(position) == ITEM_TYPE) {
            // The group's label comes from the profile; the name shown beside it comes from the
            // matched device.
            holder.mTvGrounDesc.setText(mDefaultGroupInfos.get(position - 1).getName());
            BLDevApplianceInfo myDevice = groupAppliance(position - 1);
            // A matched device with an empty name shows that empty name rather than the
            // placeholder, and still keeps the save button disabled.
            holder.mTvGroupName.setText(myDevice == null ? BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_city_select_empty) : myDevice.getName());
        } else {
            holder.mBtnSave.setText(BLMultiResourceFactory.text(R.string.common_general_button_save));
            // The enabled state is rechecked only when this row is rebound, such as after
            // notifyDataSetChanged(String).
            holder.mBtnSave.setEnabled(isAllGroupSet());
            holder.mBtnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBtnNextClickListener();
                    }
                }
            });
        }

        // Every row, head and bottom included, reports its bound adapter position, so group rows
        // arrive as group index plus one; the save button has its own listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        if (viewType == HEAD_TYPE) {
            itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_group_head_layout, parent, false);
        } else if (viewType == BOTTOM_TYPE) {
            itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_group_bottom_layout, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_group_layout, parent, false);
        }

        // One holder type serves all three layouts; fields whose ids are absent from the inflated
        // layout stay null, and binding touches only those of its row type.
        ViewHolder holder = new ViewHolder(itemView);

        return holder;
    }

    public interface OnItemClickListener {

        void onItemClickListener(int position);

        void onBtnNextClickListener();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  mSetGroupTitle;
        public TextView  mSetGroupDesc;
        public TextView mTvGroupName;
        public TextView mTvGrounDesc;
        public ImageView mInfoImgView;
        public Button mBtnSave;

        public ViewHolder(View itemView) {
            super(itemView);

            mSetGroupTitle = (TextView) itemView.findViewById(R.id.tv_device_set_group_title);
            mSetGroupDesc = (TextView) itemView.findViewById(R.id.tv_device_set_group_desc);
            mInfoImgView = (ImageView) itemView.findViewById(R.id.info_img);
            mTvGrounDesc = (TextView) itemView.findViewById(R.id.tv_group_desc);
            mTvGroupName = (TextView) itemView.findViewById(R.id.tv_group_name);
            mBtnSave = (Button) itemView.findViewById(R.id.btn_save);

        }
    }
}
