/*
 * Binds the home page's mixed list of device-group headers and endpoint rows. getItemViewType and
 * layoutId choose a layout, then onBindViewHolder sends headers to showGroupItem and endpoint rows
 * to showDeviceItem. showDeviceItem walks an ordered chain of checks against cached status helpers
 * and hands off to one of showPwr, showChildLock, showDeviceTextStatus, showLoadingDeviceStatus or
 * showTimeoutView. Taps are reported through OnEndpointStatusControlListener with a status code. A
 * row still waiting for status starts a 10-second main-thread Handler, kept in mHandlerMap by
 * endpoint id; when it fires it marks the endpoint as timed out and redraws every row.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.presenter.DeviceGroupHelper;
import cn.com.broadlink.unify.app.main.presenter.EndpointStatusTextHelper;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Device list of home page
 */
public class HomeDeviceListRcvAdapter extends BLBaseRecyclerAdapter<Object> {

    /**
     * View-type values returned by getItemViewType. TYPE_GROUP_ITEM covers every item that is not
     * a DeviceGroupInfo, which means every endpoint row.
     */
    public static final int TYPE_GROUP      = 1;
    public static final int TYPE_GROUP_ITEM = 0;

    /**
     * Status code sent to onControl when the state area of a child-locked row is tapped. It is
     * kept apart from the -1, 0 and power values used by the other rows.
     */
    public static final int NOTIFY_CHILD_LOCK = 1001;

    public static final int DEVICE_QUICK_CONTROL = 1002;

    /**
     * When true, the room name is shown before the status text, joined with " | ".
     */
    public boolean                     mShowRoom;
    /**
     * Maps an endpoint id to its timeout Handler. While an id has an entry,
     * showLoadingDeviceStatus starts no new timer for that endpoint, even after the first timer
     * has fired.
     */
    public HashMap<String, Handler>    mHandlerMap = new HashMap<>();
    public BLEndpointDataManager       mBLEndpointDataManager;
    public BLRoomDataManager           mBLRoomDataManager;
    /**
     * Chooses bold or normal weight for device names. It is false only on the two manufacturer
     * values checked in the constructor.
     */
    public boolean                     mBold;
    /**
     * May be null. The per-device tap handlers check for null, but the group all-on and all-off
     * handlers call it directly.
     */
    public OnEndpointStatusControlListener mOnEndpointStatusControlListener;

    public HomeDeviceListRcvAdapter(List<Object> list, BLEndpointDataManager blEndpointDataManager, BLRoomDataManager blRoomDataManager, boolean showRoom) {
        super(list);
        mShowRoom = showRoom;
        mBLRoomDataManager = blRoomDataManager;
        mBLEndpointDataManager = blEndpointDataManager;
        // Build.MANUFACTURER is compared by exact, case-sensitive equality.
        mBold = !("HUAWEI".equals(Build.MANUFACTURER) || "OPPO".equals(Build.MANUFACTURER));
    }

    /**
     * Shows the lock icon, plus on or off text read from the cached power value. A tap on the
     * state area sends NOTIFY_CHILD_LOCK instead of a power value.
     */
    private void showChildLock(BLBaseViewHolder holder, final BLEndpointInfo endpointInfo) {
        ImageView stateIcon = holder.get(R.id.iv_state_icon);
        TextView tvRoom = holder.get(R.id.tv_room);
        TextView tvOnlineState = holder.get(R.id.tv_online_state);
        FrameLayout llDeviceState = holder.get(R.id.ll_device_state);

        stateIcon.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.mipmap.icon_home_list_lock);

        Integer status = EndpointPwrStatusQueryHelper.getInstance().cacheStatusPwr(endpointInfo.getEndpointId());
        String statusStr;

        // Only a cached value of 1 reads as on. Null (nothing cached yet) and any other value read
        // as off.
        if (status != null && status.equals(1)) {
            statusStr = BLMultiResourceFactory.text(R.string.common_main_on);
        } else {
            statusStr = BLMultiResourceFactory.text(R.string.common_main_off);
        }

        showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, statusStr, false);

        llDeviceState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    mOnEndpointStatusControlListener.onControl(endpointInfo, NOTIFY_CHILD_LOCK);
                }
            }
        });
    }

    /**
     * Picks exactly one state display for an endpoint row. The order of the else-if chain sets
     * priority: for example, a group device (flag 2) never reaches the offline or power branches.
     */
    private void showDeviceItem(BLBaseViewHolder holder, final BLEndpointInfo endpointInfo) {
        // Holders are recycled, so first undo anything an earlier binding may have left: the
        // spinner, the status text, the state icon and the state-area click listener.
        holder.get(R.id.pb_loading).setVisibility(View.GONE);
        holder.get(R.id.tv_device_status).setVisibility(View.GONE);
        holder.get(R.id.iv_state_icon).setVisibility(View.GONE);
        holder.get(R.id.ll_device_state).setOnClickListener(null);

        // Shows the default equipment image until the endpoint's icon has loaded.
        BLImageLoader.loadBitmap(holder.itemView.getContext(), endpointInfo.getIcon())
            .placeholder(R.mipmap.icon_homepage_equ)
            .into((ImageView) holder.get(R.id.iv_icon));

        holder.setText(R.id.tv_name, endpointInfo.getFriendlyName());

        ((TextView) holder.get(R.id.tv_name)).setTypeface(Typeface.defaultFromStyle(mBold ? Typeface.BOLD : Typeface.NORMAL));

        ImageView stateIcon = holder.get(R.id.iv_state_icon);
        TextView tvRoom = holder.get(R.id.tv_room);
        TextView tvOnlineState = holder.get(R.id.tv_online_state);
        FrameLayout llDeviceState = holder.get(R.id.ll_device_state);

        // Flag 2 rows are group devices. The offline count is compared with the member count: for
        // 3 members, 0 offline shows online, 3 offline shows offline in the offline colour, and 1
        // offline shows the offline-count text.
        if (endpointInfo.getDevicetypeFlag() == 2) {
            int offlineCount = BLEndpointOnlineStatusHelper.getInstance().queryGroupDeviceOfflineCount(endpointInfo);
            tvOnlineState.setVisibility(View.VISIBLE);
            if (offlineCount == 0) {
                showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_online), false);
            } else if (offlineCount == endpointInfo.getGroupdevice().size()) {
                showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_offline), true);
            } else {
                showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_group_device_offline_num,
                    offlineCount), false);
            }
            TextView groupStatus = holder.get(R.id.tv_device_status);
            groupStatus.setVisibility(View.VISIBLE);
            // For a group device, the status slot shows how many members it has.
            groupStatus.setText(endpointInfo.getGroupdevice().size() + "");
        } else if (BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(endpointInfo.getEndpointId()) == 3) {
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.mipmap.icon_home_list_switch_offline);
            showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_offline), true);
            llDeviceState.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    if (mOnEndpointStatusControlListener != null) {
                        mOnEndpointStatusControlListener.onControl(endpointInfo, -1);
                    }
                }
            });
        } else if (EndpointProfileTools.profileInfoByDid(endpointInfo.getEndpointId()) == null) {
            if (EndpointPwrStatusQueryHelper.getInstance().isEndpointStatusTimeout(endpointInfo.getEndpointId())) {
                showTimeoutView(holder, endpointInfo);
            } else {
                showLoadingDeviceStatus(tvOnlineState, holder, endpointInfo);
            }
        } else if (getRmPids(holder.itemView.getContext()).contains(endpointInfo.getProductId())) {
            stateIcon.setVisibility(View.VISIBLE);
            showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_online), false);
            stateIcon.setImageResource(R.mipmap.icon_home_list_switch);
            llDeviceState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEndpointStatusControlListener != null) {
                        mOnEndpointStatusControlListener.onControl(endpointInfo, 0);
                    }
                }
            });
        } else if (EndpointProfileTools.isGetway(endpointInfo.getProductId()) && EndpointPwrStatusQueryHelper.getInstance().supportFunc(endpointInfo) == null) {
            TextView tvGetWay = holder.get(R.id.tv_device_status);
            tvGetWay.setVisibility(View.VISIBLE);
            tvGetWay.setText(String.valueOf(subDeviceCount(endpointInfo)));
            showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_online), false);
        } else if (EndpointPwrStatusQueryHelper.getInstance().supportShowStatus(endpointInfo.getProductId())) {
            if (EndpointPwrStatusQueryHelper.getInstance().supportChildLock(endpointInfo.getProductId())) {
                // A child-lock value of 1 switches to the lock display; any other value falls back
                // to the power display.
                if (EndpointPwrStatusQueryHelper.getInstance().cacheStatusChildLock(endpointInfo.getEndpointId()).equals(1)) {
                    showChildLock(holder, endpointInfo);
                } else {
                    showPwr(holder, endpointInfo);
                }
            } else {
                if (EndpointPwrStatusQueryHelper.getInstance().supportPwr(endpointInfo.getProductId())) {
                    showPwr(holder, endpointInfo);
                } else {
                    showDeviceTextStatus(holder, endpointInfo);
                }
            }
        } else {
            // Fallback for online devices with no status display: an arrow icon whose tap sends
            // -1.
            stateIcon.setVisibility(View.VISIBLE);
            stateIcon.setImageResource(R.mipmap.icon_equipment_arrowright_black);
            showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_online), false);
            llDeviceState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEndpointStatusControlListener != null) {
                        mOnEndpointStatusControlListener.onControl(endpointInfo, -1);
                    }
                }
            });
        }

        View btnShortcut = holder.get(R.id.iv_shortcut);
        // Group devices never show the shortcut button, whatever supportShortcut returns for their
        // product.
        boolean showShortcut = !(endpointInfo.getDevicetypeFlag() == 2) && HomeEndpointShortcutHelper.getInstance().supportShortcut(endpointInfo.getProductId());
        holder.setVisible(R.id.iv_shortcut, showShortcut);
        btnShortcut.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                HomeEndpointShortcutHelper.getInstance().openShortcut(endpointInfo);
            }
        });

        holder.get(R.id.rl_device).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mClickListener != null) {
                    // The position is looked up from the current list at click time, not taken
                    // from the bind. A row whose item has since been removed gets -1 and is
                    // ignored.
                    int realPosition = mBeans.indexOf(endpointInfo);
                    if (realPosition != -1 && realPosition < getItemCount()) {
                        mClickListener.onClick(realPosition);
                    }
                }
            }
        });

    }

    /**
     * Colours both texts with the offline colour or the hint colour. With rooms shown and the room
     * found, the line reads "room | status". If the room is not found, the room text is blanked
     * and only the status is shown.
     */
    private void showDeviceOnLineStatus(BLEndpointInfo endpointInfo, TextView tvRoom, TextView tvOnlineState, String status, boolean isOffline) {
        tvRoom.setTextColor(tvOnlineState.getContext().getResources().getColor(isOffline ? R.color.main_device_offline : R.color.text_hint));
        tvOnlineState.setTextColor(tvOnlineState.getContext().getResources().getColor(isOffline ? R.color.main_device_offline : R.color.text_hint));
        if (mShowRoom) {
            tvRoom.setVisibility(View.VISIBLE);
            BLRoomInfo roomInfo = this.mBLRoomDataManager.roomInfo(endpointInfo.getRoomId());
            if (roomInfo != null) {
                tvRoom.setText(roomInfo.getName());
                tvOnlineState.setText(" | " + status);
            } else {
                tvRoom.setText("");
                tvOnlineState.setText(status);
            }
        } else {
            tvRoom.setVisibility(View.GONE);
            tvOnlineState.setText(status);
        }
    }

    /**
     * Shows a text label for the endpoint's supported function, such as a mode or value. It needs
     * both a cached value and a UI folder for the product; without either, it falls back to the
     * timeout or loading view.
     */
    private void showDeviceTextStatus(BLBaseViewHolder holder, final BLEndpointInfo endpointInfo) {
        String func = EndpointPwrStatusQueryHelper.getInstance().supportFunc(endpointInfo);
        final TextView tvRoom = holder.get(R.id.tv_room);
        final TextView tvOnlineState = holder.get(R.id.tv_online_state);
        final TextView tvDeviceStatus = holder.get(R.id.tv_device_status);
        Integer status = EndpointPwrStatusQueryHelper.getInstance().cacheStatus(endpointInfo.getEndpointId(), func);
        if (status != null) {
            String uiFolder = EndpointResPathProvider.uiFolder(endpointInfo.getProductId());
            if (uiFolder != null) {
                String statusStr = EndpointStatusTextHelper.getInstance().statusText(endpointInfo.getProductId(), func, status);
                // If no label exists for this value, an arrow icon takes its place and a tap sends
                // -1. The online text is still shown below.
                if (TextUtils.isEmpty(statusStr)) {
                    ImageView stateIcon = holder.get(R.id.iv_state_icon);
                    FrameLayout llDeviceState = holder.get(R.id.ll_device_state);
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(R.mipmap.icon_equipment_arrowright_black);
                    llDeviceState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnEndpointStatusControlListener != null) {
                                mOnEndpointStatusControlListener.onControl(endpointInfo, -1);
                            }
                        }
                    });
                } else {
                    tvDeviceStatus.setVisibility(View.VISIBLE);
                    tvDeviceStatus.setText(statusStr);
                    // Long labels use a smaller size: a 7-character label is shown at 12 sp, and a
                    // 5-character one at 16 sp.
                    tvDeviceStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, statusStr.length() > 5 ? 12 : 16);
                }

                showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_online), false);
            } else {
                if (EndpointPwrStatusQueryHelper.getInstance().isEndpointStatusTimeout(endpointInfo.getEndpointId())) {
                    showTimeoutView(holder, endpointInfo);
                } else {
                    showLoadingDeviceStatus(tvOnlineState, holder, endpointInfo);
                }
            }
        } else {
            if (EndpointPwrStatusQueryHelper.getInstance().isEndpointStatusTimeout(endpointInfo.getEndpointId())) {
                showTimeoutView(holder, endpointInfo);
            } else {
                showLoadingDeviceStatus(tvOnlineState, holder, endpointInfo);
            }
        }
    }

    /**
     * Fills a group header. The all-on/all-off bar is shown only when the group supports power and
     * more than one cached endpoint belongs to it.
     */
    private void showGroupItem(BLBaseViewHolder holder, final DeviceGroupInfo groupInfo) {
        holder.setText(R.id.tv_group_name, groupInfo.getName());
        List<BLEndpointInfo> endpointInfoList = mBLEndpointDataManager.endpointCacheList();
        List<BLEndpointInfo> groupDeviceList = DeviceGroupHelper.getInstance().groupDeviceList(endpointInfoList, groupInfo);
        holder.setVisible(R.id.ll_all_switch, groupInfo.isSupportPwr() && groupDeviceList.size() > 1);
        TextView tvOn = holder.get(R.id.all_on);
        TextView tvOff = holder.get(R.id.all_off);
        tvOn.setText(BLMultiResourceFactory.text(R.string.common_scene_one_button_on));
        tvOff.setText(BLMultiResourceFactory.text(R.string.common_scene_one_button_off));
        tvOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All on sends 1 and all off sends 0. The listener is not checked for null here.
                mOnEndpointStatusControlListener.onAllControl(groupInfo, 1);
            }
        });
        tvOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnEndpointStatusControlListener.onAllControl(groupInfo, 0);
            }
        });
    }

    /**
     * Shows the spinner and the "updating" text, and hides the room. It also starts, at most once
     * per endpoint id, the timer that ends the loading state.
     */
    private void showLoadingDeviceStatus(final TextView tvOnlineStatus, BLBaseViewHolder holder, BLEndpointInfo endpointInfo) {
        holder.get(R.id.pb_loading).setVisibility(View.VISIBLE);
        holder.get(R.id.tv_device_status).setVisibility(View.GONE);
        holder.get(R.id.iv_state_icon).setVisibility(View.GONE);
        holder.get(R.id.tv_room).setVisibility(View.GONE);
        tvOnlineStatus.setVisibility(View.VISIBLE);

        tvOnlineStatus.setTextColor(tvOnlineStatus.getResources().getColor(R.color.text_hint));

        tvOnlineStatus.setText(BLMultiResourceFactory.text(R.string.common_general_updating));

        // Reuses the handler already stored for this endpoint. Looking up an id on an empty map
        // would also give null, so the size check changes nothing.
        Handler handler = mHandlerMap.size() > 0 ? mHandlerMap.get(endpointInfo.getEndpointId()) : null;
        if (handler == null) {
            // The handler runs on the main looper, so notifyDataSetChanged in handleMessage runs
            // on the UI thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    String endpointId = msg.getData().getString("endpointId");
                    // Passes the id to addTimeoutEndpoint and then redraws all rows. On the next
                    // bind, the isEndpointStatusTimeout checks decide whether the row still shows
                    // loading.
                    EndpointPwrStatusQueryHelper.getInstance().addTimeoutEndpoint(endpointId);
                    notifyDataSetChanged();
                }
            };

            Message msg = new Message();

            Bundle b = new Bundle();
            b.putString("endpointId", endpointInfo.getEndpointId());
            msg.setData(b);

            // The timeout is 10 * 1000 ms, which is 10 seconds. The endpoint id travels in the
            // message bundle, so one handler class serves any endpoint.
            handler.sendMessageDelayed(msg, 10 * 1000);
            // The handler is stored once it is armed, so re-binding the same endpoint while it is
            // still loading does not stack more timers.
            mHandlerMap.put(endpointInfo.getEndpointId(), handler);
        }

        // Tapping the spinner only shows a toast; it sends no control.
        holder.get(R.id.pb_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(tvOnlineStatus.getContext(), BLMultiResourceFactory.text(R.string.common_general_updating_status), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Draws the power state from the cached power value. The value is kept as the state area's
     * tag, and a tap sends that current value to the listener, which decides what to do with it.
     */
    private void showPwr(BLBaseViewHolder holder, final BLEndpointInfo endpointInfo) {
        ImageView stateIcon = holder.get(R.id.iv_state_icon);
        TextView tvRoom = holder.get(R.id.tv_room);
        TextView tvOnlineState = holder.get(R.id.tv_online_state);
        FrameLayout llDeviceState = holder.get(R.id.ll_device_state);

        Integer status = EndpointPwrStatusQueryHelper.getInstance().cacheStatusPwr(endpointInfo.getEndpointId());

        // The tag is set even when it is null, so a recycled view cannot carry an older endpoint's
        // power value into the tap handler.
        llDeviceState.setTag(status);
        if (status != null) {
            stateIcon.setVisibility(View.VISIBLE);
            // Any cached value other than 1, for example 0, is drawn as off with the off
            // background and icon.
            if (status != 1) {
                llDeviceState.setBackgroundResource(R.drawable.selector_main_item_device_power_off);
                stateIcon.setImageResource(R.drawable.selector_main_device_power_off_icon);
                showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_off), false);
            } else {
                // This changes the state-area background. onBindViewHolder resets it to the
                // default selector before every device bind, so the on or off look never carries
                // over to another row.
                llDeviceState.setBackgroundResource(R.drawable.selector_main_item_device_power_on);
                stateIcon.setImageResource(R.drawable.selector_main_device_power_on_icon);
                showDeviceOnLineStatus(endpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_on), false);
            }

            llDeviceState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEndpointStatusControlListener != null && v.getTag() != null) {
                        mOnEndpointStatusControlListener.onControl(endpointInfo, (Integer) v.getTag());
                    }
                }
            });
        } else {
            if (EndpointPwrStatusQueryHelper.getInstance().isEndpointStatusTimeout(endpointInfo.getEndpointId())) {
                showTimeoutView(holder, endpointInfo);
            } else {
                showLoadingDeviceStatus(tvOnlineState, holder, endpointInfo);
            }
        }
    }

    /**
     * Used when no status arrived in time. The row is shown as online with an arrow, and a tap
     * sends -1 so the listener can handle it without a known status.
     */
    private void showTimeoutView(BLBaseViewHolder holder, final BLEndpointInfo blEndpointInfo) {
        holder.get(R.id.pb_loading).setVisibility(View.GONE);
        holder.get(R.id.tv_device_status).setVisibility(View.GONE);
        ImageView statusIcon = holder.get(R.id.iv_state_icon);
        FrameLayout llDeviceState = holder.get(R.id.ll_device_state);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.icon_equipment_arrowright_black);
        llDeviceState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    mOnEndpointStatusControlListener.onControl(blEndpointInfo, -1);
                }
            }
        });

        TextView tvOnlineState = holder.get(R.id.tv_online_state);
        TextView tvRoom = holder.get(R.id.tv_room);
        // showDeviceOnLineStatus makes the room text visible again when rooms are shown, which
        // undoes the loading view hiding it.
        showDeviceOnLineStatus(blEndpointInfo, tvRoom, tvOnlineState, BLMultiResourceFactory.text(R.string.common_main_online), false);
    }

    @Override
    public int getItemViewType(int position) {
        // Any DeviceGroupInfo is a header. Every other item is cast to BLEndpointInfo in
        // onBindViewHolder.
        if (getItem(position) instanceof DeviceGroupInfo) {
            return TYPE_GROUP;
        }
        return TYPE_GROUP_ITEM;
    }

    @Override
    public int layoutId(int position) {
        // The argument is compared with the view-type constants, so it is read as a value from
        // getItemViewType. A value of 1 picks the group header layout; anything else picks the
        // device row.
        if (position == TYPE_GROUP) {
            return R.layout.item_homepage_device_list_group;
        } else {
            return R.layout.item_homepage_device_list;
        }
    }

    public List<String> getRmPids(Context context) {
        // Reads the string array resource again on every call. showDeviceItem calls this for each
        // row that reaches that branch.
        return Arrays.asList(context.getResources().getStringArray(R.array.rm_pids));
    }

    public void setOnEndpointStatusControlListener(
        OnEndpointStatusControlListener onEndpointStatusControlListener) {
        mOnEndpointStatusControlListener = onEndpointStatusControlListener;
    }

    /**
     * Counts the cached endpoints that the data manager lists under this gateway's endpoint id.
     */
    public int subDeviceCount(BLEndpointInfo endpointInfo) {
        List<BLEndpointInfo> subDeviceEndpointList = mBLEndpointDataManager.endpointListForGeteway(endpointInfo.getEndpointId());
        return subDeviceEndpointList.size();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        // The base binding runs first, then the type-specific binding fills the row.
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == TYPE_GROUP) {
            showGroupItem(holder, (DeviceGroupInfo) getItem(position));
        } else {
            // Resets the state-area background before showDeviceItem, because showPwr may have set
            // the on or off background on this recycled holder.
            holder.get(R.id.ll_device_state).setBackgroundResource(R.drawable.selector_main_item_device);
            showDeviceItem(holder, (BLEndpointInfo) getItem(position));
            // Every device row is 80 dp high. Only the last item gets an extra 58 dp bottom
            // margin, and other rows reset it to 0 in case their holder was last used for the
            // final item.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, BLConvertUtils.dip2px(holder.itemView.getContext(), 80));

            if (position == getItemCount() - 1) {
                param.setMargins(0, 0, 0, BLConvertUtils.dip2px(holder.itemView.getContext(), 58));
            } else {
                param.setMargins(0, 0, 0, 0);
            }
            holder.itemView.setLayoutParams(param);
        }
    }

    /**
     * Receives taps from the adapter. onControl gets -1 when there is no direct control, 0 for
     * rm_pids rows, the cached power value from showPwr, or NOTIFY_CHILD_LOCK. onAllControl gets 1
     * for all on and 0 for all off.
     */
    public interface OnEndpointStatusControlListener {
        void onControl(BLEndpointInfo endpointInfo, int status);

        void onAllControl(DeviceGroupInfo groupInfo, int status);
    }
}
