/*
 * Lists each distinct light product the current family owns, so the user can pick one and then
 * choose a light of that product. loadTypes reads the family's modules from the database, keeps
 * only usable lights, and collapses them into one LightTypeItem per pid. initView then shows an
 * empty view, jumps straight to ChooseLightActivity when exactly one type exists, or shows the
 * list with a count. A picked row opens ChooseLightActivity for a result, and onActivityResult
 * passes a returned provider back to this screen's caller before closing.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.data.BLsubdevmodule;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChooseLightTypeActivity extends TitleActivity {
    private ListView         typeList;
    private TextView         countText;
    /**
     * Filled once by loadTypes and handed to the adapter, which keeps this same list object, so
     * row positions and click positions index the same items.
     */
    private List<LightTypeItem>   types=new ArrayList<LightTypeItem>();
    private LightTypeAdapter adapter;
    private LinearLayout     emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_light_type_layout);
        showBlackBackButton();
        setTitle(R.string.str_control_light_type);
        findView();
        // loadTypes has to run before initView, because initView reads types to choose
        // between the empty view, the single-type shortcut and the list.
        loadTypes();
        initView();
        setListener();
    }

    private void findView() {
        countText = (TextView) findViewById(R.id.light_type_number);
        typeList =  (ListView) findViewById(R.id.list_of_type);
        emptyView = (LinearLayout) findViewById(R.id.ne_scene_device);
    }

    private void initView() {
        adapter=new LightTypeAdapter(this,types);
        typeList.setAdapter(adapter);

        // Nothing usable was found, so the count and list are hidden and the empty placeholder is
        // shown.
        if (types.size() == 0) {
            countText.setVisibility(View.GONE);
            typeList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (types.size() == 1) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_DATA", types.get(0).pid);
            intent.setClass(ChooseLightTypeActivity.this, ChooseLightActivity.class);
            startActivity(intent);
            finish();
        } else {
            String typeText = types.size() == 1 ? getResources().getString(R.string.str_choose_light, types.size() + ""):getResources().getString(R.string.str_choose_light2, types.size() + "");
            countText.setText(typeText);
        }
    }

    private void setListener() {
        typeList.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();
                // arg2 is the clicked row position, which indexes types directly because the
                // adapter serves that list in order.
                intent.putExtra("INTENT_DATA", types.get(arg2).pid);
                intent.setClass(ChooseLightTypeActivity.this, ChooseLightActivity.class);
                // onActivityResult does not check request code 1, so any OK result from the next
                // screen closes this one.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void loadTypes(){
        try{
            BLModuleInfoDao dao=new BLModuleInfoDao(getHelper());
            // The application-wide currentFamilyInfo is dereferenced here, so a family has to be
            // selected before this screen opens.
            List<BLModuleInfo> list=dao.queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            if (list==null) {
                list=new ArrayList<BLModuleInfo>();
            }
            if(list!=null&&list.size()>0){
                // Removing in place shifts later items left, so i is stepped back to test the
                // element that moved into slot i. For example, removing index 1 of [a, b, c] puts
                // c at index 1, and the next pass tests it.
                for(int i=0;i<list.size();i++){
                    if(!isValidModule(list.get(i))){
                        list.remove(i);
                        i--;
                    }
                }
            }
            // one entry per product id
            List<String> pids=new ArrayList<String>();
            // Each module's pid is searched linearly against the pids already seen. The first
            // module of each pid supplies the icon, and its device supplies the name and pid. For
            // example, modules with pids A, A, B give two items: A (from the first module) and B.
            for(int i=0;i<list.size();i++){
                boolean isPid=true;
                for(int j=0;j<pids.size();j++){
                    if(DeviceManager.getInstance(this).getDeviceInfo(list.get(i)).getPid().equals(pids.get(j))){
                        isPid=false;
                        break;
                    }
                }
                if(isPid){
                    BLDeviceInfo dev=DeviceManager.getInstance(this).getDeviceInfo(list.get(i));
                    pids.add(dev.getPid());
                    LightTypeItem item = new LightTypeItem();
                    item.setIconPath(list.get(i).getIconPath());
                    item.setName(dev.getName());
                    item.setPid(dev.getPid());
                    types.add(item);
                }
            }
        }catch (SQLException e) {
        }
    }

    private boolean isValidModule(BLModuleInfo bLModuleInfo) {
        // A module is kept only if all of these hold: it has a did, its type is 3, and its profile
        // exists and is a light category. The profile is looked up by subDevId when that is
        // non-empty, else by did. Its device's type flag must also not be 2, and a file must exist
        // at the path AppDirectories gives for its pid.
        if(bLModuleInfo.getDid()==null){
            return false;
        }else if(bLModuleInfo.getType()==3){
            BLDevProfileInfo devInfo = ProfileManager.getProfile(!TextUtils.isEmpty(bLModuleInfo.getSubDevId()) ? bLModuleInfo.getSubDevId() : bLModuleInfo.getDid());
            if (devInfo!=null&&BLDevSrvConstans.isLightCategory(devInfo)) {
                BLDeviceInfo dev = DeviceManager.getInstance(this).getDeviceInfo(bLModuleInfo);
                if(dev.getDevicetypeflag()==2){
                    return false;
                }else{
                    return fileExists(dev.getPid());
                }
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    private boolean fileExists(String pid){
        String filePath=AppDirectories.getFilePathByPid(pid);
        // A null path counts as missing, so a pid without a known path drops its module.
        if(filePath!=null&&new File(filePath).exists()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as backing out of the next screen, leave this screen open so
        // another type can be picked.
        if (resultCode == RESULT_OK) {
            BLsubdevmodule provider = (BLsubdevmodule) data.getSerializableExtra("INTENT_PROVIDER");
            // Only a result that carries a provider is forwarded to this screen's caller, but any
            // OK result closes this screen.
            if (provider != null) {
                setResult(RESULT_OK, data);
            }
            back();
        }
    }

    /**
     * One list row. The enclosing activity reads pid directly as a field because the class has no
     * getter for it.
     */
    private static class LightTypeItem {
        private String name;
        private String iconPath;
        private String pid;
        public void setName(String name) {
            this.name = name;
        }
        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }
        public void setPid(String pid) {
            this.pid = pid;
        }
        public String getName() {
            return name;
        }

        public String getIconPath() {
            return iconPath;
        }

    }

    private static class LightTypeViewHolder {
        ImageView   iconView;
        TextView    nameView;
    }

    private static class LightTypeAdapter extends BaseAdapter {

        private List<LightTypeItem>  items;
        private Context         context;

        public LightTypeAdapter(Context context,List<LightTypeItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public LightTypeItem getItemAt(int index) {
            return items.get(index);
        }

        @Override
        public Object getItem(int arg0) {
            return getItemAt(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row position doubles as its id.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LightTypeViewHolder holder = null;
            View view = convertView;
            // New rows are inflated and their two views cached in a holder stored as the tag.
            // Recycled rows reuse that holder instead of looking the views up again.
            if (convertView == null) {
                holder = new LightTypeViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.activity_choose_light_type_item_layout, null);
                holder.nameView = (TextView) view.findViewById(R.id.device_name);
                holder.iconView = (ImageView) view.findViewById(R.id.device_icon);
                view.setTag(holder);
            } else {
                holder = (LightTypeViewHolder) convertView.getTag();
            }
            holder.nameView.setText(getItemAt(position).getName());
            loadIcon(holder, getItemAt(position).getIconPath());
            return view;
        }

        /**
         * A nonzero IconResolver id means the icon is a bundled drawable. Otherwise the string is
         * handed to Glide as is. An empty icon clears the view.
         */
        private void loadIcon(LightTypeViewHolder holder, String icon) {
            if (!TextUtils.isEmpty(icon)) {
                int drawable = IconResolver.getIconResId(icon);
                if (drawable != 0) {
                    Glide.with(context).load(drawable).into(holder.iconView);
                }else {
                    Glide.with(context).load(icon).into(holder.iconView);
                }
            } else {
                // Clearing matters for recycled rows, which would otherwise keep the previous
                // row's image.
                Glide.with(context).clear(holder.iconView);
            }
        }
    }
}
