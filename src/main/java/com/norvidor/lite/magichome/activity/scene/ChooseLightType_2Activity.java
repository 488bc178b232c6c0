/*
 * Lists each distinct light product the current family owns, so the user can pick one and hand off
 * to ChooseLight_2Activity. It reads an optional pid (selectedData) and a provider from its
 * launching intent. loadTypes builds one item per pid from the family's usable light modules.
 * initView shows an empty view, skips the list when only one type exists, or shows the list with a
 * count. When selectedData is set, the provider travels on to the next screen, and
 * onActivityResult forwards a returned provider to this screen's caller and closes.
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

public class ChooseLightType_2Activity extends TitleActivity {
    private ListView         typeList;
    private TextView         countText;
    private List<ChooseLightType2Item>   types=new ArrayList<ChooseLightType2Item>();
    private ChooseLightType2Adapter adapter;
    private LinearLayout     emptyView;
    /**
     * Pid from the launching intent's INTENT_DATA, or null when absent. It decides whether the
     * provider is passed on and, for a single type, whether this screen waits for a result.
     */
    private String           selectedData;
    /**
     * Provider from the launching intent. It is forwarded unchanged to the next screen only when
     * selectedData is non-null.
     */
    private BLsubdevmodule   provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_light_type_layout);
        showBlackBackButton();
        setTitle(R.string.str_control_light_type);
        selectedData = getIntent().getStringExtra("INTENT_DATA");
        provider = (BLsubdevmodule) getIntent().getSerializableExtra("INTENT_PROVIDER");
        findView();
        // loadTypes has to run before initView, which reads types to choose the empty view,
        // the single-type shortcut or the list.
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
        adapter=new ChooseLightType2Adapter(this,types);
        typeList.setAdapter(adapter);

        // Nothing usable was found, so the count and list are hidden and the empty placeholder is
        // shown.
        if (types.size() == 0) {
            countText.setVisibility(View.GONE);
            typeList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (types.size() == 1) {
            Intent intent = new Intent();
            if (selectedData != null) {
                if (selectedData.equals(types.get(0).pid)) {
                    intent.putExtra("INTENT_PROVIDER", provider);
                    intent.putExtra("INTENT_DATA", types.get(0).pid);
                    intent.setClass(ChooseLightType_2Activity.this, ChooseLight_2Activity.class);
                    startActivityForResult(intent, 1);
                }else{
                    intent.putExtra("INTENT_PROVIDER", provider);
                    intent.putExtra("INTENT_DATA", types.get(0).pid);
                    intent.setClass(ChooseLightType_2Activity.this, ChooseLight_2Activity.class);
                    startActivityForResult(intent, 1);
                }
            } else {
                intent.putExtra("INTENT_DATA", types.get(0).pid);
                intent.setClass(ChooseLightType_2Activity.this, ChooseLight_2Activity.class);
                startActivity(intent);
                finish();
            }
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
                // Without selectedData no provider is attached, but the launch still uses
                // startActivityForResult, so an OK result still closes this screen.
                if (selectedData != null) {
                    if (selectedData.equals(types.get(0).pid)) {
                        // With selectedData set, the launched screen gets the provider and the
                        // clicked row's pid as INTENT_DATA.
                        intent.putExtra("INTENT_PROVIDER", provider);
                        intent.putExtra("INTENT_DATA", types.get(arg2).pid);
                        intent.setClass(ChooseLightType_2Activity.this, ChooseLight_2Activity.class);
                        startActivityForResult(intent, 1);
                    }else{
                        intent.putExtra("INTENT_PROVIDER", provider);
                        intent.putExtra("INTENT_DATA", types.get(arg2).pid);
                        intent.setClass(ChooseLightType_2Activity.this, ChooseLight_2Activity.class);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    intent.putExtra("INTENT_DATA", types.get(arg2).pid);
                    intent.setClass(ChooseLightType_2Activity.this, ChooseLight_2Activity.class);
                    startActivityForResult(intent, 1);
                }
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
                // element that moved into slot i. For example, removing index 0 of [a, b] puts b
                // at index 0, and the next pass tests it.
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
            // example, modules with pids A, B, A give two items, A and B.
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
                    ChooseLightType2Item item = new ChooseLightType2Item();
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
            // This local provider is the one returned by the next screen; it shadows the field
            // read from the launching intent.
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
    private static class ChooseLightType2Item {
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

    private static class ChooseLightType2ViewHolder {
        ImageView   iconView;
        TextView    nameView;
    }

    private static class ChooseLightType2Adapter extends BaseAdapter {

        /**
         * The same list object as the activity's types, so getCount matches types.size() and
         * clicked positions index it directly.
         */
        private List<ChooseLightType2Item>  items;
        private Context         context;

        public ChooseLightType2Adapter(Context context,List<ChooseLightType2Item> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public ChooseLightType2Item getItemAt(int index) {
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
            ChooseLightType2ViewHolder holder = null;
            View view = convertView;
            // New rows are inflated and their two views cached in a holder stored as the tag.
            // Recycled rows reuse that holder instead of looking the views up again.
            if (convertView == null) {
                holder = new ChooseLightType2ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.activity_choose_light_type_item_layout, null);
                holder.nameView = (TextView) view.findViewById(R.id.device_name);
                holder.iconView = (ImageView) view.findViewById(R.id.device_icon);
                view.setTag(holder);
            } else {
                holder = (ChooseLightType2ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(getItemAt(position).getName());
            loadIcon(holder, getItemAt(position).getIconPath());
            return view;
        }

        /**
         * A nonzero IconResolver id loads a bundled drawable. Otherwise the string goes to Glide
         * as is. An empty icon clears the view.
         */
        private void loadIcon(ChooseLightType2ViewHolder holder, String icon) {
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
