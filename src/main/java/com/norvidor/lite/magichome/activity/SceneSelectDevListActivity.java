/*
 * Lists the current family's modules that can serve as scene actions, grouped by room, and returns
 * the configured action to the caller. In list mode, initData loads modules from the database, and
 * checkModuleInfos drops unusable ones and groups the rest by room. A tap hands the module to the
 * DevLinkModel parameter screen, along with this class's name. When a string INTENT_DATA extra is
 * present, the list is skipped, DeviceH5Activity is started directly, and onResume backs out on a
 * later resume. A new intent carrying a name, a module or device, and a BLStdData list is packed
 * into mBLModuleDevInfo and set as the RESULT_OK data, and then the screen closes.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.LogUtils;
import com.norvidor.lite.magichome.common.app.BLProfileTools;
import com.norvidor.lite.magichome.common.app.BLStorageUtils;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevProfileInftsValueInfo;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.BLCustomSceneCmdParam;
import com.norvidor.lite.magichome.http.data.BLCutomSceneCmdItemInfo;
import com.norvidor.lite.magichome.mvp.model.DevLinkModel;
import com.norvidor.lite.magichome.mvp.presenter.DevLinkPresenter;
import com.norvidor.lite.magichome.view.OnSingleItemClickListener;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SceneSelectDevListActivity extends TitleActivity {

    /**
     * Replaced wholesale by the DAO result in initData, then filtered in place. The adapter is
     * pointed at the new reference through refreshList, and the click listener indexes this same
     * list.
     */
    private List<BLModuleInfo> mModuleList = new ArrayList<BLModuleInfo>();

    private List<BLRoomInfo> mRoomList = new ArrayList<BLRoomInfo>();

    private ListView          mModuleListView;

    private SceneDevAdapter   mSceneDevAdapter;

    private BLFamilyInfo      mFamilyInfo;

    private LinearLayout      layout1, layout2;

    /**
     * True until the first onResume, so onResume can tell the initial resume apart from a return
     * out of DeviceH5Activity.
     */
    private boolean           firstin   = true;

    /**
     * Holds a DevLinkPresenter; it is used only to open the parameter-selection screen for a
     * tapped module.
     */
    private DevLinkModel mDevLinkPresenter;

    /**
     * Entry returned to the caller; taken from the INTENT_OBJECT extra, or created in onNewIntent
     * when absent.
     */
    private BLModuleDevInfo   mBLModuleDevInfo;
    /**
     * Echoed back unchanged as INTENT_INDEX so the caller can place the returned entry; defaults
     * to 0.
     */
    private int               mPosition;

    /**
     * A non-null value switches the activity into pass-through mode towards DeviceH5Activity.
     */
    private String            data;

    public BLDeviceInfo       mBlDeviceInfo;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_select_dev_list_layout);
        setTitle(R.string.str_chones_device_scene_add);
        setBackBlackVisible();

        mPosition = this.getIntent().getIntExtra("INTENT_INDEX", 0);
        mBLModuleDevInfo = (BLModuleDevInfo) this.getIntent().getSerializableExtra("INTENT_OBJECT");
        data = this.getIntent().getStringExtra("INTENT_DATA");
        mBlDeviceInfo = (BLDeviceInfo) this.getIntent().getSerializableExtra("INTENT_DEVICE");

        mFamilyInfo = MainApplication.mFamilyInfo;
        mDevLinkPresenter = new DevLinkPresenter();

        // Order matters: findView binds the views both later calls use, and initView creates the
        // adapter that initData refreshes.
        findView();
        initView();
        initData();

    }

    private void findView() {
        layout1 = (LinearLayout) findViewById(R.id.devicelist_layout);
        layout2 = (LinearLayout) findViewById(R.id.no_scene_device);
        mModuleListView = (ListView) findViewById(R.id.dev_listview);

        mModuleListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick( AdapterView<?> parent, View view, int position, long id ) {
                BLModuleInfo moduleInfo = mModuleList.get(position);
                toEditModuleStatus(moduleInfo);
            }
        });
    }

    @Override
    protected void onNewIntent( Intent intent ) {

        super.onNewIntent(intent);

        if (mBLModuleDevInfo == null) {
            mBLModuleDevInfo = new BLModuleDevInfo();
        }

        String name = intent.getStringExtra("INTENT_NAME");
        BLModuleInfo module = (BLModuleInfo) intent.getSerializableExtra("INTENT_MODEL");
        BLDeviceInfo device = (BLDeviceInfo) intent.getSerializableExtra("INTENT_DEVICE");

        // A module takes precedence over a device; with neither, did and sdid keep whatever the
        // entry already held.
        if (module != null) {
            mBLModuleDevInfo.setDid(module.getDid());
            mBLModuleDevInfo.setSdid(module.getSubDevId());
        } else if (device != null) {
            // For a sub-device (non-empty pdid), the parent id becomes did and the device's own id
            // becomes sdid: pdid "P" with did "S" gives did "P", sdid "S". With no pdid, did is
            // the device id and sdid is null.
            String did = TextUtils.isEmpty(device.getPdid()) ? device.getDid() : device.getPdid();
            String sdid = TextUtils.isEmpty(device.getPdid()) ? null : device.getDid();
            mBLModuleDevInfo.setDid(did);
            mBLModuleDevInfo.setSdid(sdid);
        }

        // Same key as in onCreate, but here it holds a serialized ArrayList of BLStdData rather
        // than a string; a null list yields an item with an empty parameter list.
        ArrayList<BLStdData> stddata = (ArrayList<BLStdData>) intent.getSerializableExtra("INTENT_DATA");
        BLCutomSceneCmdItemInfo mSceneCmdItem = new BLCutomSceneCmdItemInfo();
        mSceneCmdItem.setName(name);
        mSceneCmdItem.getCmdParamList().clear();
        if (stddata != null) {
            // Each BLStdData becomes one BLCustomSceneCmdParam whose params and vals lists receive
            // its entries in order.
            for (BLStdData bLStdData : stddata) {
                BLCustomSceneCmdParam _p = new BLCustomSceneCmdParam();
                _p.getParams().addAll(bLStdData.getParams());
                _p.getVals().addAll(bLStdData.getVals());
                mSceneCmdItem.getCmdParamList().add(_p);
            }
        }

        // The command item is stored as a JSON string in the extend field, so the caller receives
        // the name and parameters inside the one serialized entry.
        mBLModuleDevInfo.setExtend(JSON.toJSONString(mSceneCmdItem));

        Intent _intent = new Intent();
        _intent.putExtra("INTENT_OBJECT", mBLModuleDevInfo);
        _intent.putExtra("INTENT_INDEX", mPosition);
        // The result must be set before back() so it is delivered with the closing screen.
        this.setResult(RESULT_OK, _intent);
        back();
    }

    private void toEditModuleStatus( BLModuleInfo moduleInfo ) {
        mDevLinkPresenter.toLinkDevParamSelectActivity(SceneSelectDevListActivity.this,
                moduleInfo,
                SceneSelectDevListActivity.class.getName());
    }

    /**
     * Drops unusable modules, then reorders the rest so each room's modules sit together, in order
     * of the room's first appearance. Getter results are compared with equals, so getRoomId must
     * not be null.
     */
    private void checkModuleInfos() {

        if (mModuleList == null || mModuleList.size() <= 0)
            return;

        // Decrementing i after a removal re-checks the element that shifted into slot i; without
        // it, the module after each removed one would skip the check.
        for (int i = 0; i < mModuleList.size(); i++) {
            if (!checkModule(mModuleList.get(i))) {
                mModuleList.remove(i);
                i--;
            }
        }
        // Quadratic grouping. A module whose room is already collected starts no new group;
        // otherwise it and every later module in the same room are appended. Example: [A(r1),
        // B(r2), C(r1)] becomes [A, C, B].
        List<BLModuleInfo> newList = new ArrayList<BLModuleInfo>();
        for (int i = 0; i < mModuleList.size(); i++) {

            boolean contans = false;

            for (int l = 0; l < newList.size(); l++) {
                if (newList.get(l).getRoomId().equals(mModuleList.get(i).getRoomId())) {
                    contans = true;
                    break;
                }
            }

            if (!contans) {
                for (int j = i; j < mModuleList.size(); j++) {
                    if (mModuleList.get(j).getRoomId().equals(mModuleList.get(i).getRoomId())) {
                        newList.add(mModuleList.get(j));
                    }
                }
            }

        }
        // Clear and refill rather than reassign, which keeps the same list object that the adapter
        // and click listener hold.
        mModuleList.clear();
        mModuleList.addAll(newList);

    }

    /**
     * Returns true only when the device is in the cache, its type is outside the excluded set, and
     * a profile exists for its did. It also needs either an H5 parameter page on disk for its pid,
     * or some interface of the pid's profile that passes meetCodition.
     */
    private boolean checkModule( BLModuleInfo moduleInfo ) {

        BLDeviceInfo deviceinfo = ((MainApplication) this.getApplicationContext()).mBLDeviceManager.queryDeivceFromCache(moduleInfo.getDid());
        if (deviceinfo == null)
            return false;

        // module types that cannot be used in a scene
        if (moduleInfo.getType() == 11 || moduleInfo.getType() == 24) {
            return false;
        }
        if (moduleInfo.getType() == 10) {
            return false;
        }
        if (moduleInfo.getType() == 12 || moduleInfo.getType() == 25) {
            return false;
        }
        if (moduleInfo.getType() == 26) {
            return false;
        }
        if (moduleInfo.getType() == 14) {
            return false;
        }
        if (moduleInfo.getType() == 18 || moduleInfo.getType() == 22) {
            return false;
        }
        if (moduleInfo.getType() == 19 || moduleInfo.getType() == 21) {
            return false;
        }
        if (moduleInfo.getType() == 15 || moduleInfo.getType() == 16 || moduleInfo.getType() == 17) {
            return false;
        }
        if (moduleInfo.getType() == 20) {
            return false;
        }
        if (moduleInfo.getType() == 23) {
            return false;
        }

        // This check runs before the H5 shortcut, so a device with a parameter page but no profile
        // for its did is still rejected.
        if (BLProfileTools.queryProfileInfoByDid(moduleInfo.getDid()) == null) {
            return false;
        }

        if (selectSelectCmdAndExitSceneHtml(deviceinfo.getPid())) {
            return true;
        }

        BLDevProfileInfo devProfileInfo = BLProfileTools.queryProfileInfoByPid(deviceinfo.getPid());
        if (devProfileInfo == null) {
            return false;
        }

        if (devProfileInfo != null) {

            boolean hasIftttValue = isNewProfileFormat(devProfileInfo);

            // Only the first suid's interfaces are examined, here and in isNewProfileFormat.
            List<String> suidList = devProfileInfo.getSuids().get(0).getIntfsList();

            // Returns on the first qualifying interface; a profile with no interfaces falls
            // through to false.
            for (String intfs : suidList) {
                int ifttt = checkOutIftttValue(devProfileInfo, intfs);
                LogUtils.info("iftttValue = "+ifttt+";name = "+deviceinfo.getName());
                int act = checkOutIftttAct(devProfileInfo, intfs);
                if (meetCodition(hasIftttValue, ifttt, act)) {
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * 是否存在操作的cmd和离开场景Html
     */
    private boolean selectSelectCmdAndExitSceneHtml( String pid ){
        // True only when the storage path is non-null and a file exists there.
        String path = BLStorageUtils.getH5DeviceParamPath(pid);
        return path != null && new File(path).exists();
    };


    /**
     * A profile counts as the newer format when any interface of its first suid yields an ifttt
     * value of 0 or more; -1 from checkOutIftttValue marks an interface with no value entries.
     */
    public boolean isNewProfileFormat( BLDevProfileInfo profileInfo ) {

        List<String> suidList = profileInfo.getSuids().get(0).getIntfsList();

        for (String intfs : suidList) {

            if (checkOutIftttValue(profileInfo, intfs) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析数据协议，是否可以作为场景联动条件
     */
    private int checkOutIftttValue( BLDevProfileInfo localProfile, String cmd ) {
        // Only the first value entry's ifttt is read; an empty list gives the -1 sentinel.
        List<BLDevProfileInftsValueInfo> valueList = localProfile.getSuids().get(0).getIntfValue(cmd);
        if (!valueList.isEmpty()) {
            return valueList.get(0).getIfttt();
        }

        return -1;
    }

    /**
     * Same lookup as checkOutIftttValue, but reads the act field; -1 when there is no value entry.
     */
    private int checkOutIftttAct( BLDevProfileInfo localProfile, String cmd ) {
        List<BLDevProfileInftsValueInfo> valueList = localProfile.getSuids().get(0).getIntfValue(cmd);
        if (!valueList.isEmpty()) {
            return valueList.get(0).getAct();
        }

        return -1;
    }

    /**
     * Tests bit 1 (value 2), since shift binds tighter than &: ifttt 3 gives (3 >> 1) & 1 = 1 and
     * passes, while ifttt 1 gives 0 and fails. New-format profiles also need ifttt above zero;
     * old-format profiles test act the same way, so act 2 passes.
     */
    private boolean meetCodition( boolean hasIftttValue, int ifttt, int act ) {

        // 新协议的报文格式，按ifttt值的第二位是否为1判断
        if (hasIftttValue && ifttt > 0 && ((ifttt >> 1 & 1) == 1)) {
            return true;
        }
        // 旧协议的报文格式，按act值的第二位是否为1判断
        if (!hasIftttValue && ((act >> 1 & 1) == 1)) {
            return true;
        }

        return false;
    }

    private void initView() {
        mSceneDevAdapter = new SceneDevAdapter(this, mModuleList);
        mModuleListView.setAdapter(mSceneDevAdapter);
    }

    @Override
    protected void onResume() {

        // In pass-through mode the first resume only clears firstin; any later resume, such as
        // returning from DeviceH5Activity, closes this screen.
        if (data != null && !firstin) {
            back();
        } else {
            firstin = false;
        }
        super.onResume();
    }

    private void initData() {

        // Pass-through mode: looks up the module for the given device using the same did/sdid
        // split as onNewIntent, then forwards it with the data string to DeviceH5Activity. If the
        // query throws, the device and module extras are omitted but the H5 page is still opened.
        if (data != null) {
            Intent intent = new Intent();
            if (mBlDeviceInfo != null) {
                BLModuleInfo mModule = null;
                try {
                    mModule = new BLModuleInfoDao(this.getHelper()).queryModuleInfoByDeviceId(TextUtils.isEmpty(mBlDeviceInfo.getPdid()) ? mBlDeviceInfo.getDid() : mBlDeviceInfo.getPdid(),
                            TextUtils.isEmpty(mBlDeviceInfo.getPdid()) ? null : mBlDeviceInfo.getDid());
                    intent.putExtra("INTENT_DEVICE", mBlDeviceInfo);
                    intent.putExtra("INTENT_MODEL", mModule);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra("INTENT_DATA", data);
            // Names this activity as INTENT_ACTION and passes type 0 with a "?type=scene"
            // parameter to the H5 page.
            intent.putExtra("INTENT_ACTION",
                    SceneSelectDevListActivity.class.getName());
            intent.putExtra("INTENT_TYPE", 0);
            intent.putExtra("INTENT_PARAM", "?type=scene");
            intent.setClass(SceneSelectDevListActivity.this, DeviceH5Activity.class);
            startActivity(intent);
        } else {
            // List mode: mFamilyInfo must be non-null here, as its family id drives both queries.
            mModuleList.clear();
            try {
                BLModuleInfoDao mModuleInfoDao = new BLModuleInfoDao(
                        this.getHelper());
                BLRoomInfoDao mRoomInfoDao = new BLRoomInfoDao(this.getHelper());
                mModuleList = mModuleInfoDao.queryHomeModuleList(mFamilyInfo.getFamilyId());
                checkModuleInfos();
                // Rooms are loaded before refreshList because getView resolves room names and
                // header visibility from mRoomList.
                mRoomList = mRoomInfoDao.queryShowRoomList(mFamilyInfo.getFamilyId());
                mSceneDevAdapter.refreshList(mModuleList);

                if (mModuleList.size() == 0) {
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    layout2.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * getItem and getCount read moduleList rather than the ArrayAdapter's own storage, so swapping
     * the reference in refreshList takes effect on notifyDataSetChanged. The zero resource ids go
     * unused because getView inflates its own layout.
     */
    private class SceneDevAdapter extends ArrayAdapter<BLModuleInfo> {
        private List<BLModuleInfo> moduleList;

        public SceneDevAdapter( Context context, List<BLModuleInfo> list ) {
            super(context, 0, 0, list);
            this.moduleList = list;
        }

        public void refreshList( List<BLModuleInfo> list ) {
            this.moduleList = list;
            this.notifyDataSetChanged();
        }

        private class ViewHolder {
            LinearLayout roomLayout;
            TextView     roomNameView,
                    moduleNameView;
            ImageView    moduleIconView;
            View         lineView;

        }
        /**
         * Picks a bundled icon by the first matching substring of the icon path, in the order sp,
         * light, rm, ct, and falls back to the tc icon; an empty path leaves the image view
         * unchanged.
         */
        private void showDeviceIcon(ViewHolder viewHolder, BLModuleInfo module){
            if(!TextUtils.isEmpty(module.getIconPath())){
                String iconPath = module.getIconPath();
                if(iconPath.contains("type_sp")){
                    viewHolder.moduleIconView.setImageResource(R.mipmap.icon_product_sp);
                }else if(iconPath.contains("type_light")){
                    viewHolder.moduleIconView.setImageResource(R.mipmap.icon_product_light);
                }else if(iconPath.contains("type_rm")){
                    viewHolder.moduleIconView.setImageResource(R.mipmap.icon_product_rm);
                }else if(iconPath.contains("type_ct")){
                    viewHolder.moduleIconView.setImageResource(R.mipmap.icon_product_ct);
                }else{
                    viewHolder.moduleIconView.setImageResource(R.mipmap.icon_product_tc);
                }
                    
            }            
        }

        @Override
        @Nullable
        public BLModuleInfo getItem( int position ) {
            return moduleList.get(position);
        }

        @Override
        public int getCount() {
            return moduleList.size();
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            ViewHolder viewHolder;
            // Views are inflated once, their children are cached in a ViewHolder tag, and the
            // holder is reused on recycled rows.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.scene_module_item_layout, null);
                viewHolder.lineView = convertView
                        .findViewById(R.id.line_view);
                viewHolder.roomLayout = (LinearLayout) convertView
                        .findViewById(R.id.room_layout);
                viewHolder.roomNameView = (TextView) convertView
                        .findViewById(R.id.room_name_view);
                viewHolder.moduleNameView = (TextView) convertView
                        .findViewById(R.id.module_name_view);
                viewHolder.moduleIconView = (ImageView) convertView
                        .findViewById(R.id.device_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BLModuleInfo moduleInfo = getItem(position);
            BLRoomInfo roomInfo = null;
            // Cleared first so a recycled row shows no stale room name when no room matches.
            viewHolder.roomNameView.setText("");
            for (int i = 0; i < mRoomList.size(); i++) {
                if (mRoomList.get(i).getRoomId()
                        .equals(moduleInfo.getRoomId())) {
                    viewHolder.roomNameView.setText(mRoomList.get(i).getName());
                    roomInfo = mRoomList.get(i);
                }
            }
            viewHolder.moduleNameView.setText(moduleInfo.getName());
            showDeviceIcon(viewHolder, moduleInfo);
            // last becomes true when the next row belongs to another room or this row's room is
            // unknown; it stays false on the final row, which is handled separately below.
            boolean last = false;
            if (position + 1 < getCount()) {
                String roomId = getItem(position + 1).getRoomId();
                last = !(roomInfo != null && roomInfo.getRoomId().equals(roomId));
            }

            // The divider is hidden on the final row and before a room change. With rows [A(r1),
            // C(r1), B(r2)], A shows it, C hides it, and B hides it as the final row.
            if (position == getCount() - 1) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(last ? View.GONE : View.VISIBLE);
            }

            // A room header appears on the first row, and wherever the previous row's room differs
            // or this row's room was not found. This relies on checkModuleInfos having placed each
            // room's modules together.
            if (position == 0) {
                viewHolder.roomLayout.setVisibility(View.VISIBLE);
            } else {
                String roomId = getItem(position - 1).getRoomId();

                if (roomInfo != null
                        && roomInfo.getRoomId().equals(roomId)) {
                    viewHolder.roomLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.roomLayout.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
    }

}
