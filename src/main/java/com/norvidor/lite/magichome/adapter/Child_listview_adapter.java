/*
 * Binds a list of module records to rows that show each module's name, icon and online state, and
 * opens a device page when a row's info area is tapped. setData swaps in the module list and the
 * device list together. The module list decides the row count, and the device list is only
 * searched to find the device that belongs to a row. For each row, getView fills in the name, icon
 * and state, finds the device, and registers it with the device cache. It then attaches a click
 * listener that repeats the search at tap time and starts DeviceH5Activity with both records.
 */
package com.norvidor.lite.magichome.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.common.app.DeviceCacheManager;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Child_listview_adapter extends BaseAdapter
{

    /**
     * Starts empty, so getCount returns zero before setData is called. setData replaces this list
     * object rather than copying into it.
     */
    private List<BLModuleInfo> moduleInfos = new ArrayList<BLModuleInfo>();
    /**
     * Searched by id when a row is bound or tapped. Its order matters only when several entries
     * match, because the last match wins.
     */
    private List<BLDeviceInfo> deviceInfos = new ArrayList<BLDeviceInfo>();
    private Context context;
    /**
     * Created from the context the first time a row has no recycled view, and reused after that.
     */
    private LayoutInflater inflater;

    public Child_listview_adapter(Context context2) {
        this.context = context2;
    }

    /**
     * Neither list may be null, because getCount and the row search call size on them. Both lists
     * must describe the same devices, since a row's device is looked up by id in the second list.
     */
    public void setData(List<BLModuleInfo> moduleInfos, List<BLDeviceInfo> deviceInfos) {
    	
    	this.moduleInfos = moduleInfos;
    	this.deviceInfos = deviceInfos;
    	notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return moduleInfos.size();
    }

    @Override
    public Object getItem(int arg0) {
        return moduleInfos.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Uses the position itself as the id, so an id refers to different modules after setData
        // swaps the list.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
    	
    	ViewHolder holder;
    	
        // A recycled row already keeps its ViewHolder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
        	
        	holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
			// Inflated without a parent, so inflate does not apply the layout params declared on
			// the XML root.
			convertView = inflater.inflate(R.layout.accept_share_listview_itemlist_item_layout, null, false);

            holder.icon = (ImageView) convertView.findViewById(R.id.item_dev_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_dev_name);
            holder.state = (TextView) convertView.findViewById(R.id.item_dev_state);
            
            holder.infoView = (RelativeLayout) convertView.findViewById(R.id.dev_info_view);
            
			convertView.setTag(holder);
        }
        else 
        {
			holder = (ViewHolder) convertView.getTag();
		}
        
        holder.name.setText(moduleInfos.get(position).getName());

        // Icon and state are set on every bind, because a recycled row still shows the values of
        // the row it last displayed.
        loadIcon(holder, position);
        updateStatus(holder, position);
        
        // A sub-device is matched by its own id and by its parent's did
        BLModuleInfo info = moduleInfos.get(position);
        // For a module with did "A" and subDevId "B", devId is "B" and pdevId is "A", so only a
        // device with did "B" and pdid "A" matches. With an empty subDevId, devId is "A", pdevId
        // is null, and any parent is accepted.
        String devId = TextUtils.isEmpty(info.getSubDevId())?info.getDid():info.getSubDevId();
        String pdevId = TextUtils.isEmpty(info.getSubDevId())?null:info.getDid();
        
        BLDeviceInfo deviceInfo = null;
        // The loop does not stop at the first match, so when several devices pass both checks the
        // last one in the list is used. When none match, deviceInfo stays null.
        for (int i = 0; i < deviceInfos.size(); i++) {
        	
        	BLDeviceInfo candidate = deviceInfos.get(i);
        	
        	if (candidate.getDid().equals(devId)) {
        		
        		if (pdevId == null || (pdevId != null && pdevId.equals(candidate.getPdid()))) {
        			
            		deviceInfo = deviceInfos.get(i);
				}
        	}
		}
        
        // The match, which may be null, is handed to the device cache each time this row is bound.
        DeviceCacheManager.getInstance().registerDevice(context, deviceInfo);
        
        // Setting a new listener replaces the one left on a recycled row, so a tap refers to this
        // row's position.
        holder.infoView.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The list is read through the field at tap time, so a setData call made after
                // binding changes which module this position refers to.
                BLModuleInfo moduleInfo = (BLModuleInfo) moduleInfos.get(position);
                
                String devId = TextUtils.isEmpty(moduleInfo.getSubDevId())?moduleInfo.getDid():moduleInfo.getSubDevId();
                String pdevId = TextUtils.isEmpty(moduleInfo.getSubDevId())?null:moduleInfo.getDid();
                
                BLDeviceInfo deviceInfo = null;
                
                for (int i = 0; i < deviceInfos.size(); i++)
                {
                    BLDeviceInfo candidate = deviceInfos.get(i);
                    
                    if (candidate.getDid().equals(devId))
                    {
                        
                        if (pdevId == null || (pdevId != null && pdevId.equals(candidate.getPdid())))
                        {
                            
                            deviceInfo = deviceInfos.get(i);
                        }
                    }
                }
                
                // When no device matches, the tap does nothing.
                if (deviceInfo != null)
                {
                    
                    Intent intent = new Intent();
                    intent.setClass(context, DeviceH5Activity.class);
                    // Both records travel as intent extras under these two keys, which the
                    // receiving activity must read with the same names.
                    intent.putExtra("INTENT_MODEL", moduleInfo);
                    intent.putExtra("INTENT_DEVICE", deviceInfo);
                    context.startActivity(intent);
                }
            }
        });
        
		return convertView;
    }
    /**
     * IconResolver maps the icon path to a bundled drawable id. An id of 0 means there is no
     * bundled icon, so the path itself is loaded as a URL.
     */
    private void loadIcon(ViewHolder holder,int position) {
    	
    	// With an empty icon path any earlier request is replaced and the image is cleared.
    	if (!TextUtils.isEmpty(moduleInfos.get(position).getIconPath())) {
    		String url = moduleInfos.get(position).getIconPath();
    		int resid = IconResolver.getIconResId(url);
			if(resid != 0){
				Glide.with(context).load(resid).into(holder.icon);
			}else{
				Glide.with(context).load(url).into(holder.icon);
			}
		} else {
			Glide.with(context).load((String) null).into(holder.icon);
		}
    }
    /**
	 * Shows the online state of the device behind the given row.
	 */
    private void updateStatus(ViewHolder holder,int position)
    {
        // Looks the device up through DeviceManager from the module, rather than searching
        // deviceInfos as getView does.
        BLDeviceInfo deviceInfo = DeviceManager.getInstance(context).getDeviceInfo(moduleInfos.get(position));
        
        // Devices whose type flag is 2 are shown as online without checking the cached state.
        if (deviceInfo.getDevicetypeflag() == 2)
        {
            holder.state.setText(R.string.str_main_device_online);
        }
        else
        {
            int status = DeviceCacheManager.getInstance().getDeviceState(deviceInfo);
            
            // Only state 3 shows offline. States 1 and 2 and any other value show online.
            switch (status)
            {
                case 1:
                    holder.state.setText(R.string.str_main_device_online);
                    break;
                
                case 2:
                    holder.state.setText(R.string.str_main_device_online);
                    
                    break;
                
                case 3:
                    holder.state.setText(R.string.str_main_device_offline);
                    
                    break;
                
                default:
                	holder.state.setText(R.string.str_main_device_online);
                    break;
            }
        }
    }
    /**
     * Holds a row's views so getView can skip findViewById on recycled rows. The fields are set
     * only when a row is first inflated.
     */
    public static  class ViewHolder{
    	ImageView icon;
        TextView name;
        TextView state;
        RelativeLayout infoView;
    }
}
