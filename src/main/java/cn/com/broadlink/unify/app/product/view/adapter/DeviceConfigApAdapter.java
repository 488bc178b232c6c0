/*
 * Lists Wi-Fi access points during AP-mode setup. It shows a saved-AP section and a
 * discoverable-AP section, each headed by a title row, followed by one footer row for joining a
 * hidden network. Row kinds come from positions and from the entries' own types: title rows are
 * entries in mAllList whose SSID is shown as the heading, entries of type 0 show no lock icon, and
 * other entry types show one. Both lists are shared with the caller, who fills them and then
 * refreshes; showProgessBar and hideProgessBar toggle a spinner on the discoverable title. Each
 * tap reports the row's position and type to the listener.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * AP二级配网设备选择页面的适配器类
 */
public class DeviceConfigApAdapter extends RecyclerView.Adapter<DeviceConfigApAdapter.ViewHolder> {

    public List<BLAPInfo> mSaveList    = new ArrayList<>(); //已保存的AP列表
    public List<BLAPInfo> mAllList     = new ArrayList<>(); //已保存AP列表+可发现的AP列表
    public boolean        mShowProgessBar;

    public Context mContext;

    public OnItemClickListener mOnItemClickListener; //监听接口

    public static int TILTE_TYPE_SAVE = 1001; //标题 类型: 已保存的
    public static int TITLE_TYPE_FIND = 1002; //标题 类型：可发现的
    public static int FOOT_TYPE       = 1003; //尾部 类型: 设备连接热点

    /**
     * The given lists replace the empty defaults and are kept by reference, not copied; the
     * spinner starts visible.
     */
    public DeviceConfigApAdapter(Context context, List<BLAPInfo> mSaveList, List<BLAPInfo> mAllList) {
        mShowProgessBar = true;
        mContext = context;
        this.mSaveList = mSaveList;
        this.mAllList = mAllList;
    }

    @Override
    public int getItemCount() {
        //已保存的列表+可发现的列表，再加一行尾部
        return mAllList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //第1行 标题，根据是否选择显示
        if (position == 0) {
            // Example: with mSaveList of size 3 and mAllList of size 8, position 0 is the saved
            // title, 3 the discoverable title and 8 the footer of 9 rows, and the rest use their
            // entry's type; with mSaveList empty, position 0 is the discoverable title.
            if (mSaveList.size() > 0) {
                return TILTE_TYPE_SAVE;
            } else {
                return TITLE_TYPE_FIND;
            }
        } else {
            //第已选择+1 的行位标题
            if (position == mSaveList.size()) {
                return TITLE_TYPE_FIND;
            } else {
                //最后一行是尾部
                if (position == mAllList.size()) {
                    return FOOT_TYPE;
                }
                // Entry types must differ from the title and footer constants, since binding and
                // layout choice tell rows apart by this value.
                return mAllList.get(position).getType();
            }
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgessBar() {
        mShowProgessBar = false;
        // A full refresh rebinds the discoverable title, which reads this flag.
        this.notifyDataSetChanged();
    }

    public void setOnItemClicListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 显示进度条
     */
    public void showProgessBar() {
        mShowProgessBar = true;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == FOOT_TYPE) {
            // 连接隐藏热点
            viewHolder.mHideSsid.setText(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi));
            viewHolder.mHideSsid.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    // The position is read at tap time rather than taken from bind; -1 means the
                    // holder no longer has a position, and the tap is dropped.
                    int position = viewHolder.getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(v, position, getItemViewType(position));
                }
            });
        } else {
            //实际显示的Connect ssid name
            viewHolder.mTVName.setText(mAllList.get(i).getSsid());

            //计算WIFI强度
            int level = WifiManager.calculateSignalLevel(-mAllList.get(i).getRssi(), 3);

            // The stored RSSI is negated before use, so an entry holding 55 is rated as -55 dBm;
            // with 3 levels the result is 0, 1 or 2, which picks one of three icons.
            switch (level) {
                case 2:
                    viewHolder.mIVWiFi.setImageResource(R.mipmap.icon_wifi3);
                    break;
                case 1:
                    viewHolder.mIVWiFi.setImageResource(R.mipmap.icon_wifi2);
                    break;
                default:
                    viewHolder.mIVWiFi.setImageResource(R.mipmap.icon_wifi1);
                    break;
            }

            //三种不同样式的Item
            if (getItemViewType(i) == TILTE_TYPE_SAVE) {
                //已保存的
                viewHolder.mIVLock.setVisibility(View.GONE);
                // Title rows also get the strength icon set above but hide it, and use the page
                // background instead of white.
                viewHolder.mIVWiFi.setVisibility(View.GONE);
                viewHolder.mProgressBar.setVisibility(View.GONE);
                viewHolder.mItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.page_common_bg));
            } else if (getItemViewType(i) == TITLE_TYPE_FIND) {
                //可发现的
                viewHolder.mIVLock.setVisibility(View.GONE);
                viewHolder.mIVWiFi.setVisibility(View.GONE);
                // Only the discoverable title shows the spinner, and only while mShowProgessBar is
                // true.
                viewHolder.mProgressBar.setVisibility(mShowProgessBar ? View.VISIBLE : View.GONE);
                viewHolder.mItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.page_common_bg));
            } else {
                //热点条目
                if (getItemViewType(i) != 0) {
                    //显示锁图标
                    viewHolder.mIVWiFi.setVisibility(View.VISIBLE);
                    // Every AP row, locked or not, shows the strength icon, hides the spinner and
                    // uses a white background; only the lock differs.
                    viewHolder.mProgressBar.setVisibility(View.GONE);
                    viewHolder.mItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
                    viewHolder.mIVLock.setVisibility(View.VISIBLE);
                } else {
                    //不显示锁图标
                    viewHolder.mIVWiFi.setVisibility(View.VISIBLE);
                    viewHolder.mProgressBar.setVisibility(View.GONE);
                    viewHolder.mItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));
                    viewHolder.mIVLock.setVisibility(View.GONE);
                }
            }

            //点击连接Item的动作
            viewHolder.mItemLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Title rows get this listener too; itemType lets the receiver tell
                        // headings from AP rows.
                        int position = viewHolder.getAdapterPosition();
                        if (position == -1) {
                            return;
                        }
                        mOnItemClickListener.onItemClick(v, position, getItemViewType(position));
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        // The footer has its own layout; titles and AP rows share one layout and differ only in
        // what binding shows or hides.
        if (viewType == FOOT_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.foot_view_product_config_ap_list, viewGroup, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_add_device_ap_wifi, viewGroup, false);
        }

        ViewHolder holder = new ViewHolder(view, viewType);

        return holder;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position, int itemType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView      mTVName;
        public TextView      mHideSsid;
        public ImageView     mIVLock;
        public ImageView     mIVWiFi;
        public ProgressBar   mProgressBar;
        public RelativeLayout mItemLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            // A footer holder fills only mHideSsid and the others leave it null, so binding relies
            // on the view type the holder was created with.
            if (viewType != FOOT_TYPE) {
                mTVName = (TextView) itemView.findViewById(R.id.tv_name);
                mIVLock = (ImageView) itemView.findViewById(R.id.iv_lock);
                mIVWiFi = (ImageView) itemView.findViewById(R.id.iv_wifi);
                mProgressBar = (ProgressBar) itemView.findViewById(R.id.iv_progress);
                mItemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            } else {
                mHideSsid = (TextView) itemView.findViewById(R.id.tv_hide_ssid);
            }
        }
    }
}
