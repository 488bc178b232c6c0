/*
 * Binds stored module records to list rows that show a name, a room value, a product icon and an
 * online or offline badge. getView reuses each row's holder, fills the two texts from the record
 * at that position, then hands the two images to helpers. The icon is picked from substrings of
 * the record's icon path, and the badge comes from the SDK controller's state for the record's
 * did, queried at bind time. refreshList swaps in a new list reference and asks the widget to
 * redraw.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.util.List;

public class DevListHomeAdapter extends BaseAdapter {
    
    private Context               mContext;
    private List<BLModuleInfo>    mDeviceList;
    
    public DevListHomeAdapter(Context context, List<BLModuleInfo> deviceList) {
        mContext = context;
        mDeviceList = deviceList;
    }
    
    /**
     * Replaces the backing list and redraws; the old list is no longer read.
     */
    public void refreshList(List<BLModuleInfo> deviceList) {
        mDeviceList = deviceList;
        notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // The list passed to the constructor or refreshList must not be null, since it is
        // dereferenced directly.
        return mDeviceList.size();
    }
    
    @Override
    public BLModuleInfo getItem(int position) {
        return mDeviceList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when the list is replaced with a different order.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dev_list_item_home_layout, null);
            vh.devIcon = (ImageView) convertView.findViewById(R.id.dev_icon);
            vh.devName = (TextView) convertView.findViewById(R.id.dev_name);
            // The room value goes into the view with id dev_state.
            vh.devRoom = (TextView) convertView.findViewById(R.id.dev_state);
            vh.devSnapshot = (ImageView) convertView.findViewById(R.id.dev_snapshot);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        
        // Both texts are written on every bind, so a recycled row never keeps the previous
        // record's name or room.
        vh.devName.setText(getItem(position).getName());
        vh.devRoom.setText(getItem(position).getRoomId());
    
        // The icon and badge helpers index the list by the same position, so they always describe
        // the same record as the texts.
        showDeviceIcon(vh, position);
        
        showDeviceState(vh, position);
        
        return convertView;
    }
    
    /**
     * Asks the controller for the state of this row's did on each bind. States 1 and 2 give the
     * online icon; 3 and any other value give the offline icon, so for example state 0 shows
     * offline.
     */
    private void showDeviceState(ViewHolder vh, int position) {
        String did = mDeviceList.get(position).getDid();
        switch (BLLet.Controller.queryDeviceState(did)) {
            case 1: {
                vh.devSnapshot.setImageResource(R.mipmap.icon_dev_online);
            }
                break;
            case 2: {
                vh.devSnapshot.setImageResource(R.mipmap.icon_dev_online);
            }
                break;
            case 3: {
                vh.devSnapshot.setImageResource(R.mipmap.icon_dev_offline);
            }
                break;
            default: {
                vh.devSnapshot.setImageResource(R.mipmap.icon_dev_offline);
            }
                break;
        }
    }
    
    private void showDeviceIcon(ViewHolder vh, int position) {
    
        // A null or empty icon path clears the icon view, so a recycled row does not keep its
        // previous image.
        if (!TextUtils.isEmpty(mDeviceList.get(position).getIconPath())) {
            String devIconUrl = mDeviceList.get(position).getIconPath();
            // Substrings are tested in order and the first match wins: a path containing both
            // type_sp and type_light gets the sp icon. A non-empty path with none of the four, for
            // example one containing type_tc, falls through to the last branch.
            if (devIconUrl.contains("type_sp")) {
                vh.devIcon.setImageResource(R.mipmap.icon_product_sp);
            } else if (devIconUrl.contains("type_light")) {
                vh.devIcon.setImageResource(R.mipmap.icon_product_light);
            } else if (devIconUrl.contains("type_rm")) {
                vh.devIcon.setImageResource(R.mipmap.icon_product_rm);
            } else if (devIconUrl.contains("type_ct")){
                vh.devIcon.setImageResource(R.mipmap.icon_product_ct);
            } else {
                vh.devIcon.setImageResource(R.mipmap.icon_product_tc);
            }
        } else {
            vh.devIcon.setImageDrawable(null);
        }
        
    }
    
    /**
     * Holds one row's child views so they are looked up once per inflated row, not on every bind.
     */
    private class ViewHolder {
        private ImageView        devIcon;
        private TextView         devName;
        private TextView         devRoom;
        private ImageView        devSnapshot;
    }
    
}
