/*
 * RecyclerView adapter for the home list of infrared devices. It uses the same row layout as the
 * edit list, through BLBaseRecyclerAdapter. Each bind loads the icon and name and asks
 * HomeDeviceControlHelper for the power status, then styles the state frame: a generic switch when
 * the status is null, a power-on look when it is above zero, and a power-off look otherwise. The
 * status is stored as the frame's tag, so a tap passes the status shown at bind time to
 * OnEndpointStatusControlListener. Taps on the rest of the row go to the base class's
 * mClickListener.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

public class HomeIRDeviceListRcvAdapter extends BLBaseRecyclerAdapter<IRDeviceInfo> {
    public OnEndpointStatusControlListener mOnEndpointStatusControlListener;
    /**
     * Same bold rule as the edit list, based on Build.MANUFACTURER.
     */
    public boolean mBold;

    public HomeIRDeviceListRcvAdapter(List<IRDeviceInfo> list) {
        super(list, R.layout.item_homepage_device_list);
        mBold = !"HUAWEI".equals(Build.MANUFACTURER) && !"OPPO".equals(Build.MANUFACTURER);
    }

    public void setOnEndpointStatusControlListener(OnEndpointStatusControlListener listener) {
        this.mOnEndpointStatusControlListener = listener;
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, final int position) {
        // The base class binds first, and the rest of this method then overrides its results.
        super.onBindViewHolder(holder, position);
        holder.setVisible(R.id.tv_online_state, View.GONE);
        BLImageLoader.loadBitmap(holder.itemView.getContext(), getItem(position).getIconPath())
                .placeholder(R.mipmap.pic_logo_app)
                .into(((ImageView) holder.get(R.id.iv_icon)));
        holder.setText(R.id.tv_name, getItem(position).getName());
        ((TextView) holder.get(R.id.tv_name)).setTypeface(Typeface.defaultFromStyle(mBold ? Typeface.BOLD : Typeface.NORMAL));

        // Can be null, which is treated as an unknown power state.
        Integer status = HomeDeviceControlHelper.getInstance().getPwrStatus(getItem(position));
        FrameLayout layout = (FrameLayout) holder.get(R.id.ll_device_state);
        // The click listener below reads this tag back, so a tap reports the status this row
        // displays.
        layout.setTag(status);
        ImageView stateicon = (ImageView) holder.get(R.id.iv_state_icon);
        stateicon.setVisibility(View.VISIBLE);
        // A null status shows the neutral switch. A status of 1 gives the power-on frame and icon,
        // while 0 or below gives the power-off ones.
        if (status == null) {
            layout.setBackgroundResource(R.drawable.selector_main_item_device);
            stateicon.setImageResource(R.mipmap.icon_home_list_switch);
        } else {
            layout.setBackgroundResource(status > 0 ?
                    R.drawable.selector_main_item_device_power_on :
                    R.drawable.selector_main_item_device_power_off);
            stateicon.setImageResource(status > 0 ?
                    R.drawable.selector_main_device_power_on_icon :
                    R.drawable.selector_main_device_power_off_icon);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    // The adapter position is read at tap time, so the device matches the row even
                    // after items moved since the bind.
                    mOnEndpointStatusControlListener.onControl(getItem(holder.getAdapterPosition()), (Integer) v.getTag());
                }
            }
        });

        // Rows are 80dp tall, and only the last row gets a 58dp bottom margin. With 5 items,
        // position 4 gets it. Other rows reset the margin to 0 because a recycled holder may have
        // been the last row before.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BLConvertUtils.dip2px(holder.itemView.getContext(), 80));
        if (position == getItemCount() - 1) {
            lp.setMargins(0, 0, 0, BLConvertUtils.dip2px(holder.itemView.getContext(), 58));
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(lp);

        // A repeated tap is filtered by OnSingleClickListener. This listener passes the position
        // captured at bind time, unlike the state frame.
        holder.get(R.id.rl_device).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onClick(position);
                }
            }
        });
    }

    public interface OnEndpointStatusControlListener {
        void onControl(IRDeviceInfo deviceInfo, Integer status);
    }
}
