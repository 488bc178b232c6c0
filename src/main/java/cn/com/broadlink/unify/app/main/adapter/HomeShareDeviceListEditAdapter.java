/*
 * Shows a home's endpoints as an editable list where each row has a delete icon, an icon, a name
 * shortened to fit, and a status line. getView fills each recycled row through a ViewHolder stored
 * in the view's tag. The status text comes from the online-status helper: grouped endpoints report
 * how many members are offline, and single endpoints report offline, a cached on/off power state,
 * or plain online. A tap on the delete icon goes only to the registered OnEndpointDeleteListener,
 * and the adapter's list is left unchanged. The Activity is held weakly, and getView uses it
 * directly, so rows can be built only while it is still reachable.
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
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class HomeShareDeviceListEditAdapter extends BaseAdapter {
    /**
     * Supplies the layout inflater for new rows and the context for icon loading. It is
     * dereferenced without a null check.
     */
    public final WeakReference<Activity> mReference;
    /**
     * Decides once, at construction, whether row names are bold. It is true unless
     * Build.MANUFACTURER is exactly "HUAWEI" or "OPPO".
     */
    public boolean         mBold;
    /**
     * The backing list is shared by reference, so changes the caller makes show up at the next
     * refresh.
     */
    public List<BLEndpointInfo> mList;

    public OnEndpointDeleteListener mOnEndpointDeleteListener;

    public HomeShareDeviceListEditAdapter(Activity activity, List<BLEndpointInfo> list) {
        mReference = new WeakReference<>(activity);
        this.mList = list;
        mBold =  !("HUAWEI".equals(Build.MANUFACTURER)) && !("OPPO".equals(Build.MANUFACTURER));
    }



    /**
     * Reads the rm_pids string array from resources each time it is called. Rows that are not
     * offline and have a profile call it once per bind.
     */
    private List<String> getRmPids(Context context) {
        String[] rm_pids = context.getResources().getStringArray(R.array.rm_pids);
        return Arrays.asList(rm_pids);
    }

    /**
     * Offline text uses the error color and every other state uses the hint color, so the caller
     * picks the color through the boolean and not through the string.
     */
    private void showDeviceOnLineStatus(BLEndpointInfo endpointInfo, TextView tvDeviceStatus, String statusStr, boolean offline) {
        int colorId = offline ? R.color.text_error : R.color.text_hint;
        tvDeviceStatus.setTextColor(tvDeviceStatus.getContext().getResources().getColor(colorId));
        tvDeviceStatus.setText(statusStr);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public List<BLEndpointInfo> getList() {
        return mList;
    }

    @Override
    public BLEndpointInfo getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row is inflated only when no recycled view is given. Otherwise the ViewHolder
        // cached in the tag is reused.
        if (convertView == null) {
            convertView = mReference.get().getLayoutInflater().inflate(R.layout.item_homepage_device_list, parent, false);
            holder = new ViewHolder();
            holder.mLLDeviceState = convertView.findViewById(R.id.ll_device_state);
            holder.mIVDelete = convertView.findViewById(R.id.iv_delete);
            holder.mIVIcon = convertView.findViewById(R.id.iv_icon);
            holder.mTVName = convertView.findViewById(R.id.tv_name);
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
        // A recycled row may carry state from another endpoint, so padding, backgrounds, typeface
        // and every visibility are reset on each bind. Padding is 9dp on the left, right and
        // bottom and 0 on top.
        convertView.setPadding(BLConvertUtils.dip2px(convertView.getContext(), 9), 0, BLConvertUtils.dip2px(convertView.getContext(), 9), BLConvertUtils.dip2px(convertView.getContext(), 9));
        holder.itemBgRL.setBackgroundResource(R.drawable.shape_white_round);
        convertView.setBackgroundColor(convertView.getResources().getColor(R.color.page_common_bg));
        holder.mTVName.setTypeface(Typeface.defaultFromStyle(mBold ? Typeface.BOLD : Typeface.NORMAL));
        holder.mIVDelete.setVisibility( View.VISIBLE);
        holder.mIVDrag.setVisibility(View.GONE);
        holder.mLLDeviceState.setVisibility(View.GONE);
        holder.mIvShortcut.setVisibility(View.GONE);

        holder.mTVState.setVisibility(View.GONE);
        BLEndpointInfo endpointInfo = getItem(position);
        // Flag value 2 takes the group path, where status depends on how many entries of
        // getGroupdevice() are offline. For example, with 3 members: 0 offline shows online, 3
        // offline shows offline in the error color, and 1 offline shows the count text in the hint
        // color.
        if (endpointInfo.getDevicetypeFlag() == 2) {
            int offineCount = BLEndpointOnlineStatusHelper.getInstance().queryGroupDeviceOfflineCount(endpointInfo);
            holder.mTVState.setVisibility(View.VISIBLE);
            if (offineCount == 0) {
                showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_online), false);
            } else if (offineCount == endpointInfo.getGroupdevice().size()) {
                showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_offline), true);
            } else {
                showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_group_device_offline_num, offineCount), false);
            }
        } else {
            holder.mTVState.setVisibility(View.VISIBLE);
            // A state of 3 is shown as offline. Any other state moves on to the profile checks
            // below.
            int status = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(endpointInfo.getEndpointId());
            if (status == 3) {
                showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_offline), true);
            } else if (EndpointProfileTools.profileInfoByDid(endpointInfo.getEndpointId()) != null) {
                if (getRmPids(parent.getContext()).contains(endpointInfo.getProductId())) {
                    showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_online), false);
                } else if (EndpointPwrStatusQueryHelper.getInstance().supportPwr(endpointInfo.getProductId())) {
                    // Only the cached power value is read here. A value of 1 shows on, any other
                    // non-null value shows off, and null falls back to online.
                    Integer pwr = EndpointPwrStatusQueryHelper.getInstance().cacheStatusPwr(endpointInfo.getEndpointId());
                    if (pwr != null) {
                        if (pwr != 1) {
                            showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_off), false);
                        } else {
                            showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_on), false);
                        }
                    } else {
                        showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_online), false);
                    }
                } else {
                    showDeviceOnLineStatus(endpointInfo, holder.mTVState, BLMultiResourceFactory.text(R.string.common_main_online), false);
                }
            } else {
                holder.mTVState.setVisibility(View.GONE);
            }

        }
        // The placeholder icon shows until the endpoint icon loads, and it remains if the load
        // fails.
        BLImageLoader.loadBitmap(mReference.get(), getItem(position).getIcon())
                .placeholder(R.mipmap.icon_homepage_equ)
                .into(holder.mIVIcon);

        // The listener is set again on every bind and captures this bind's position, and
        // mList.get(position) is read when the tap happens.
        holder.mIVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnEndpointDeleteListener != null) {
                    mOnEndpointDeleteListener.onDelete(mList.get(position));
                }
            }
        });
        String deviceName = getItem(position).getFriendlyName();
        // Names of 20 or more characters are cut to their first 19 followed by "...". A
        // 25-character name becomes 19 characters plus the ellipsis, and a 19-character name is
        // left whole.
        if (deviceName.length() >= 20) {
            deviceName = deviceName.substring(0, 19) + "...";
        }
        holder.mTVName.setText(deviceName);
        return convertView;
    }

    public void setOnEndpointDeleteListener(OnEndpointDeleteListener onEndpointDeleteListener) {
        mOnEndpointDeleteListener = onEndpointDeleteListener;
    }

    /**
     * Holds the row's child views, looked up once at inflation, so rebinding needs no findViewById
     * calls.
     */
    public class ViewHolder {
        public TextView       mTVName;
        public FrameLayout mLLDeviceState;
        public TextView       mTVState;
        public ProgressBar mPbLoading;
        public TextView mTvDeviceStatus;
        public ImageView      mIVIcon;
        public ImageView      mIVStateIcon;
        public ImageView      mIVDelete;
        public ImageView      mIVDrag;
        public ImageView       mIvShortcut;

        public RelativeLayout itemBgRL;

    }

    /**
     * Called with the tapped entry. Removing it and refreshing the adapter is left to the
     * implementer.
     */
    public interface OnEndpointDeleteListener {
        void onDelete(BLEndpointInfo info);
    }

}
