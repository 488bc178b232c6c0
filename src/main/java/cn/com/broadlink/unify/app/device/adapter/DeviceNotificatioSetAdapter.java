/*
 * Lists a device's notification rules, each row with a name and a switch, and swaps the switch for
 * a delete button in edit mode. notifyDataSetChanged(boolean) sets that mode and rebinds every
 * row. Row taps, switch taps and delete taps go to three optional listeners set through the
 * setters, and row taps are dropped in edit mode.
 */
package cn.com.broadlink.unify.app.device.adapter;

import android.view.View;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import java.util.List;

/**
 * The push notification rules of a device: each one's name and on/off switch; in edit mode a
 * delete button instead of the switch.
 */
public class DeviceNotificatioSetAdapter extends BLBaseRecyclerAdapter<IFTTTInfo> {

    /**
     * Read at bind time and by the item click, so it must change through
     * notifyDataSetChanged(boolean) for the rows to match it.
     */
    public boolean mIsEdit;

    public OnNotificationItemClickListener mItemClickListener;

    public OnNotificationDelListener mDelListener;

    public OnNotifiationSwitchListener mSwitchListener;

    public DeviceNotificatioSetAdapter(List<IFTTTInfo> iftttInfos) {
        super(iftttInfos, R.layout.item_device_notification_set);
        setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // A row tap does nothing in edit mode or when no listener is set.
                if (mItemClickListener != null && !mIsEdit) {
                    mItemClickListener.onNotificationItemClickListener(position);
                }
            }
        });
    }

    public void notifyDataSetChanged(boolean isEdit) {
        mIsEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final IFTTTInfo iftttInfo = getItem(position);
        holder.setText(R.id.tv_notify_name, iftttInfo.getRulename());
        holder.setVisible(R.id.iv_notify_switch, !mIsEdit);
        holder.setVisible(R.id.iv_notify_del, mIsEdit);
        View switchView = holder.get(R.id.iv_notify_switch);
        // The switch shows as on only when the rule's enable value is exactly 1.
        switchView.setSelected(iftttInfo.getEnable() == 1);
        // Listeners are set again on every bind because row views are reused; each one captures
        // the rule bound at this position.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is not flipped here; its look changes only when the row is bound
                // again.
                if (mSwitchListener != null) {
                    mSwitchListener.onNotifcationSwitchListener(iftttInfo);
                }
            }
        });
        holder.get(R.id.iv_notify_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelListener != null) {
                    mDelListener.onNoticationDelListener(iftttInfo);
                }
            }
        });
    }

    public void setNotificationItemClickListener(OnNotificationItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setNotificationDelListener(OnNotificationDelListener listener) {
        mDelListener = listener;
    }

    public void setNotificationSwitchListener(OnNotifiationSwitchListener listener) {
        mSwitchListener = listener;
    }

    public interface OnNotificationItemClickListener {
        void onNotificationItemClickListener(int position);
    }

    public interface OnNotificationDelListener {
        void onNoticationDelListener(IFTTTInfo iftttInfo);
    }

    public interface OnNotifiationSwitchListener {
        void onNotifcationSwitchListener(IFTTTInfo iftttInfo);
    }
}
