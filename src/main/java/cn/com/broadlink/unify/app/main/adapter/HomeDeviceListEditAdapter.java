/*
 * Backs a ListView of endpoints in edit mode. Every row shows delete and drag icons, the
 * endpoint's icon, a shortened name, and a status text built from online-state and power-state
 * helpers. getView reuses rows through a tagged ViewHolder and resets every visual property on
 * each bind. It then picks one status string and passes it to showDeviceOnLineStatus, which colors
 * it and formats it with the room name when mShowRoom is set. Taps on the delete icon go to
 * OnEndpointDeleteListener with that row's endpoint.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class HomeDeviceListEditAdapter extends BaseAdapter {

    /**
     * Weak reference to the activity, used for inflating rows and loading icons, so this adapter
     * alone does not keep the activity reachable.
     */
    public final WeakReference<Activity>     mReference;
    public List<BLEndpointInfo>    mList;
    public boolean                 mShowRoom;
    public BLEndpointDataManager   mBLEndpointDataManager;
    public BLRoomDataManager       mBLRoomDataManager;
    /**
     * Decides whether device names are drawn bold; set once in the constructor from the device
     * manufacturer.
     */
    public boolean                 mBold;

    public HomeDeviceListEditAdapter(Activity context, List<BLEndpointInfo> list, BLEndpointDataManager
            endpointDataManager, BLRoomDataManager roomDataManager, boolean showRoom) {
        mReference = new WeakReference<>(context);
        mList = list;
        mBLEndpointDataManager = endpointDataManager;
        mBLRoomDataManager = roomDataManager;
        mShowRoom = showRoom;
        // Bold is turned off only when the manufacturer string exactly equals one of the two
        // listed names, and the comparison is case-sensitive.
        mBold = !"HUAWEI".equals(Build.MANUFACTURER) && !"OPPO".equals(Build.MANUFACTURER);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BLEndpointInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row slot, not the endpoint, when the list
        // changes.
        return position;
    }

    /**
     * Returns the adapter's own list, so changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<BLEndpointInfo> getList() {
        return mList;
    }

    /**
     * Reads the resource string array on each call; getView calls it for every row that reaches
     * the product check.
     */
    private List<String> getRmPids (Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.rm_pids));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Each row is inflated once and its views are cached in a ViewHolder stored as the tag;
        // recycled rows read the holder back instead of calling findViewById.
        if (convertView == null) {
            convertView = mReference.get().getLayoutInflater().inflate(R.layout.item_homepage_device_list, parent, false);
            holder = new ViewHolder();
            holder.mLLDeviceState = convertView.findViewById(R.id.ll_device_state);
            holder.mIVDelete = convertView.findViewById(R.id.iv_delete);
            holder.mIVIcon = convertView.findViewById(R.id.iv_icon);
            holder.mTVName = convertView.findViewById(R.id.tv_name);
            holder.mTVRoom = convertView.findViewById(R.id.tv_room);
            holder.mTVState = convertView.findViewById(R.id.tv_online_state);
            holder.mIVDrag = convertView.findViewById(R.id.iv_drag);
            holder.mIvShortcut = convertView.findViewById(R.id.iv_shortcut);
            holder.mIVStateIcon = convertView.findViewById(R.id.iv_state_icon);
            holder.mLLDeviceState = convertView.findViewById(R.id.ll_device_state);
            holder.mPbLoading = convertView.findViewById(R.id.pb_loading);
            holder.mTvDeviceStatus = convertView.findViewById(R.id.tv_device_status);
            holder.itemBgRL = convertView.findViewById(R.id.rl_device);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Padding, backgrounds, typeface and visibilities are set on every bind because a recycled
        // row may still carry another row's settings.
        convertView.setPadding(BLConvertUtils.dip2px(convertView.getContext(), 9), 0,
                BLConvertUtils.dip2px(convertView.getContext(), 9), BLConvertUtils.dip2px(convertView
                        .getContext(), 9));
        holder.itemBgRL.setBackgroundResource(R.drawable.shape_white_round);
        convertView.setBackgroundColor(convertView.getResources().getColor(R.color.page_common_bg));
        holder.mTVName.setTypeface(Typeface.defaultFromStyle(mBold ? Typeface.BOLD : Typeface.NORMAL));
        // Edit mode always shows the delete and drag handles and hides the state panel and
        // shortcut; the status text stays hidden until a branch below shows it.
        holder.mIVDelete.setVisibility(View.VISIBLE);
        holder.mIVDrag.setVisibility(View.VISIBLE);
        holder.mLLDeviceState.setVisibility(View.GONE);
        holder.mIvShortcut.setVisibility(View.GONE);
        holder.mTVState.setVisibility(View.GONE);

        BLEndpointInfo endpointInfo = getItem(position);

        //实现在线离线状态的显示
        if (endpointInfo.getDevicetypeFlag() == 2) {
            // Entries with type flag 2 are groups, and the count of offline members picks the
            // text. For example, 0 of 4 offline shows online, 4 of 4 shows offline in light gray,
            // and 1 of 4 shows the partial-offline text filled with 1.
            int offlineCount = BLEndpointOnlineStatusHelper.getInstance().queryGroupDeviceOfflineCount
                    (endpointInfo);
            holder.mTVState.setVisibility(View.VISIBLE);
            if (offlineCount == 0) {
                //组内所有子设备都在线
                showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState, BLMultiResourceFactory.text(R
                        .string.common_main_online), false);

            } else if (offlineCount == endpointInfo.getGroupdevice().size()) {
                //组内所有子设备全都离线
                showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState,BLMultiResourceFactory.text(R
                        .string.common_main_offline), true);

            } else {
                //组内有部分子设备离线
                showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState, BLMultiResourceFactory.text(R
                        .string.common_main_group_device_offline_num, offlineCount), false);

            }
        } else {
            holder.mTVState.setVisibility(View.VISIBLE);
            // For single endpoints, state 3 is shown as offline in light gray, and any other state
            // goes on to the profile check.
            int onlineState = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(endpointInfo
                    .getEndpointId());
            if (onlineState == 3) {
                showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState, BLMultiResourceFactory.text(R
                        .string.common_main_offline), true);

            } else {
                // Without a profile for the endpoint, the status text stays hidden and
                // showDeviceOnLineStatus is not called for this row.
                if (EndpointProfileTools.profileInfoByDid(endpointInfo.getEndpointId()) == null) {
                    holder.mTVState.setVisibility(View.GONE);
                } else {
                    // Products listed in the rm_pids array show plain online without any power
                    // lookup.
                    if (getRmPids(parent.getContext()).contains(endpointInfo.getProductId())) {
                        showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState, BLMultiResourceFactory.text(R
                                .string.common_main_online), false);

                    } else {
                        // For products that support power status, the cached value decides: 1
                        // shows on, any other value shows off, and no cached value falls back to
                        // online. Unsupported products show online.
                        if (EndpointPwrStatusQueryHelper.getInstance().supportPwr(endpointInfo.getProductId())){
                            Integer pwrState = EndpointPwrStatusQueryHelper.getInstance().cacheStatusPwr
                                    (endpointInfo.getEndpointId());
                            if (pwrState != null) {
                                if (pwrState != 1) {
                                    showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState, BLMultiResourceFactory.text(R
                                            .string.common_main_off),false);

                                } else {
                                    showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState, BLMultiResourceFactory.text(R
                                            .string.common_main_on),false);

                                }
                            } else {
                                showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState, BLMultiResourceFactory.text(R
                                        .string.common_main_online),false);

                            }
                        } else {
                            showDeviceOnLineStatus(endpointInfo, holder.mTVRoom, holder.mTVState,BLMultiResourceFactory.text(R
                                    .string.common_main_online),false);

                        }
                    }

                }
            }
        }
        // The placeholder icon is shown while the endpoint's icon loads.
        BLImageLoader.loadBitmap(mReference.get(), getItem(position).getIcon()).placeholder(R.mipmap.icon_homepage_equ).into(holder.mIVIcon);

        // The endpoint is read from mList when the icon is tapped, not captured at bind time;
        // without a listener the tap does nothing.
        holder.mIVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointDeleteListener != null) {
                    mOnEndpointDeleteListener.onDelete(mList.get(position));
                }
            }
        });

        String deviceName = getItem(position).getFriendlyName();
        // Names of 20 or more characters keep their first 19 and gain three dots, e.g. a
        // 25-character name becomes 19 characters plus "..."; shorter names are shown whole.
        holder.mTVName.setText(deviceName.length() >= 20 ? deviceName.substring(0,19) + "..." : deviceName);

        return convertView;
    }

    /**
     * The room label and status share one color: light gray when isLightGray is set, hint color
     * otherwise. With mShowRoom set and the room found, the room name is shown and the status gets
     * a " | " prefix. In every other case the status is written without the separator.
     */
    private void showDeviceOnLineStatus(BLEndpointInfo endpointInfo, TextView roomView, TextView stateView, String
            state, boolean isLightGray) {
        roomView.setTextColor(stateView.getContext().getResources().getColor(isLightGray ? R.color.main_device_offline : R.color.text_hint));
        stateView.setTextColor(stateView.getContext().getResources().getColor(isLightGray ? R.color.main_device_offline : R.color.text_hint));
        if (mShowRoom) {
            roomView.setVisibility(View.VISIBLE);
            BLRoomInfo roomInfo = mBLRoomDataManager.roomInfo(endpointInfo.getRoomId());
            if (roomInfo != null) {
                roomView.setText(roomInfo.getName());
                stateView.setText(" | " + state);
            } else {
                stateView.setText(state);
            }
        } else {
            roomView.setVisibility(View.GONE);
            stateView.setText(state);
        }

    }

    public class ViewHolder {
        public ImageView    mIVIcon;
        public TextView     mTVName;
        public FrameLayout  mLLDeviceState;
        public TextView     mTVState;
        public ImageView    mIVDelete;
        public ImageView    mIVDrag;
        public TextView     mTvDeviceStatus;
        public TextView     mTVRoom;
        public ImageView    mIvShortcut;
        public ImageView    mIVStateIcon;
        public ProgressBar  mPbLoading;
        public RelativeLayout itemBgRL;
    }

    /**
     * Optional; getView's click handler checks it for null at tap time.
     */
    public OnEndpointDeleteListener mOnEndpointDeleteListener;

    public void setOnEndpointDeleteListener(OnEndpointDeleteListener onEndpointDeleteListener) {
        mOnEndpointDeleteListener = onEndpointDeleteListener;
    }

    public interface OnEndpointDeleteListener {
        void onDelete(BLEndpointInfo endpoint);
    }
}
