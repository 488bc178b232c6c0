/*
 * BaseAdapter for the editable list of infrared devices. Each row shows the device icon, its name,
 * a delete button and a drag handle; the online text and the power-state frame are hidden. getView
 * writes each item's current position into its order, so after the list is reordered and redrawn
 * every item carries its displayed order. Taps on delete are passed to OnEndpointerDeleteListener.
 * setInEdit stores mInEdit and refreshes the list.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeIRDeviceListEditAdapter extends BaseAdapter {

    /**
     * Read only through inEdit(). The way a row is drawn does not depend on it.
     */
    public boolean                    mInEdit = false;
    public List<IRDeviceInfo>         mList;
    /**
     * The activity is held through a WeakReference. Its layout inflater and the image-loading
     * context both come from it in getView.
     */
    public final WeakReference<Activity> mReference;
    public OnEndpointerDeleteListener mOnEndpointerDeleteListener;
    public boolean mBold;

    public HomeIRDeviceListEditAdapter(Activity activity, List<IRDeviceInfo> list) {
        mReference = new WeakReference<Activity>(activity);
        this.mList = list;
        // Device names are drawn bold unless Build.MANUFACTURER matches one of the two values
        // checked here.
        mBold = !"HUAWEI".equals(Build.MANUFACTURER) && !"OPPO".equals(Build.MANUFACTURER);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IRDeviceInfo getItem(int position) {
        return mList.get(position);
    }

    public List<IRDeviceInfo> getList() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Side effect on each bind: the item's order becomes its row position. A reordered mList,
        // once redrawn, holds matching order values.
        getItem(position).setOrder(position);
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take its layout params from the
            // list without adding it twice.
            convertView = mReference.get().getLayoutInflater().inflate(R.layout.item_homepage_device_list, parent, false);
            holder = new ViewHolder();
            holder.mIVDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.mIVIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.mTVName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTVOnLineState = (TextView) convertView.findViewById(R.id.tv_online_state);
            holder.mIVDrag = (ImageView) convertView.findViewById(R.id.iv_drag);
            holder.mIVStateIcon = (ImageView) convertView.findViewById(R.id.iv_state_icon);
            holder.itemBgRL = (RelativeLayout) convertView.findViewById(R.id.rl_device);
            holder.mLLDeviceState = (FrameLayout) convertView.findViewById(R.id.ll_device_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The padding is 9dp on the left, right and bottom, with none on top. Styling is reapplied
        // on every bind, so a recycled view always gets the edit look.
        convertView.setPadding(BLConvertUtils.dip2px(convertView.getContext(), 9), 0,
                BLConvertUtils.dip2px(convertView.getContext(), 9), BLConvertUtils.dip2px(convertView.getContext(), 9));
        holder.itemBgRL.setBackgroundResource(R.drawable.shape_white_round);
        convertView.setBackgroundColor(holder.mTVName.getResources().getColor(R.color.page_common_bg));
        holder.mTVName.setTypeface(Typeface.defaultFromStyle(mBold ? Typeface.BOLD : Typeface.NORMAL));
        // In edit rows the online text and power-state frame are hidden, while the delete and drag
        // controls are shown.
        holder.mTVOnLineState.setVisibility(View.GONE);
        holder.mIVDelete.setVisibility(View.VISIBLE);
        holder.mIVDrag.setVisibility(View.VISIBLE);
        holder.mLLDeviceState.setVisibility(View.GONE);


        // The bundled device icon shows until the image at the item's icon path loads.
        BLImageLoader.loadBitmap(mReference.get(), getItem(position).getIconPath())
                .placeholder(R.mipmap.icon_homepage_equ)
                .into(holder.mIVIcon);
        holder.mTVName.setText(getItem(position).getName());

        // The listener keeps the bound position and reads mList when tapped, so the item passed is
        // the one at that index at tap time.
        holder.mIVDelete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (mOnEndpointerDeleteListener != null) {
                    mOnEndpointerDeleteListener.onDelete(mList.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one row. The field set matches the shared device-row layout.
     */
    public class ViewHolder {
        public ImageView  mIVIcon;
        public TextView   mTVName;
        public TextView   mTVOnLineState;
        public ImageView  mIVDrag;
        public ImageView  mIVDelete;
        public ImageView  mIVStateIcon;
        public FrameLayout mLLDeviceState;
        public RelativeLayout  itemBgRL;
    }

    public boolean inEdit() {
        return mInEdit;
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is redrawn after the flag changes.
     */
    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        notifyDataSetChanged();
    }

    public void setOnEndpointerDeleteListener(OnEndpointerDeleteListener listener) {
        this.mOnEndpointerDeleteListener = listener;
    }

    /**
     * Receives the device whose delete button was tapped.
     */
    public interface OnEndpointerDeleteListener {
        void onDelete(IRDeviceInfo deviceInfo);
    }
}
