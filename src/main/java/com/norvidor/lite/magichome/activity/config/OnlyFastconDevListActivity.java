/*
 * Shows the devices passed in the "INTENT_ARRAY" extra, lets the user mark one, and starts adding
 * it to the current family. On Next, an entry whose issubdev is 1 is built into a new BLDNADevice
 * from its ids and cached product info. Any other entry is looked up in DeviceManager and paired
 * in the background by PairDeviceTask. Both paths end in checkAndAddDevice, which searches the
 * family's stored modules; on a match, after the user agrees, removeDevice and deleteModule run
 * before goToAddDevice opens the add screen. selectedDevice is shared by the click handlers, the
 * adapter and goToAddDevice.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.fastcon.AddFastconDeviceCommonActivity;
import com.norvidor.lite.magichome.activity.config.fastcon.FastConDevAddActivity;
import com.norvidor.lite.magichome.common.app.ConfigParamProvider;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.http.data.FastConQueryResult;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OnlyFastconDevListActivity extends TitleActivity {
    /**
     * Entries shown by the list. onCreate replaces this with the intent's list, and the adapter
     * wraps that same list object, so a ListView position indexes straight into it.
     */
    private ArrayList<FastConQueryResult.DataBean.DevlistBean> devices  = new ArrayList<>();
    private DeviceListAdapter                                  adapter;
    private TextView                                           nextButton,toProductListView;
    private BLFamilyManagerPresenter   presenter;
    private boolean ready = false;

    /**
     * Initialize state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_dev_list_layout);
        // The presenter carries out the module deletions in deleteModule and uses the activity's
        // database helper.
        presenter = new BLFamilyManagerPresenter(this,getHelper());
        // Replaces the empty initial list; an absent extra falls back to an empty list.
        // initView treats null the same as an empty list.
        devices = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        if (null == devices) {
            devices = new ArrayList<>();
        }
        Logger.log("mClientList = " + JSON.toJSONString(devices));
        findView();
        initView();
        initAdapter();
        setupListeners();
        // Message 1 sets ready after half a second; until then a tap on the product-list link does
        // nothing.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    private TextView deviceNumText;
    private ListView deviceListView;
    /**
     * The entry tapped last, or null when nothing is chosen. Next is enabled only after a row tap
     * sets it, and onStart clears it again.
     */
    private FastConQueryResult.DataBean.DevlistBean selectedDevice;

    private void findView() {
        deviceNumText = (TextView) findViewById(R.id.device_num_text);
        deviceListView = (ListView) findViewById(R.id.device_listview);
        nextButton = (TextView) findViewById(R.id.btn_next);
        toProductListView = (TextView) findViewById(R.id.to_productlist) ;
    }

    private void initView() {
        // The left title button opens the home page but does not finish this activity.
        setLeftButton(0, 0, R.mipmap.icon_addscene, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                goHome();
            }
        });
        setTitle(R.string.str_subdev_found);
        // With no devices there is nothing to choose, so the product list opens and this screen
        // closes via back(). One device and several devices get different heading texts.
        int num = 0;
        if (null != devices) {
            num += devices.size();
        }
        if (num == 0) {
            startActivity(new Intent(this,ProductListActivity.class));
            back();
        } else if (num > 1) {
            deviceNumText.setText(R.string.str_found_client2);
        } else {
            deviceNumText.setText(R.string.str_found_client1);
        }
    }

    private void initAdapter() {
        adapter = new DeviceListAdapter(this, devices);
        deviceListView.setAdapter(adapter);
    }

    private void setupListeners() {
        // Tapping a row selects its entry, and notifyDataSetChanged redraws the rows so the check
        // mark moves to the new choice.
        deviceListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> av, View view, int position, long id) {
                selectedDevice   = devices.get(position);
                adapter.notifyDataSetChanged();
                nextButton.setEnabled(true);
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Entries flagged issubdev 1 are built locally from their ids. Other entries must
                // already be known to DeviceManager and are paired first; if DeviceManager has no
                // such did, the tap does nothing.
                if (selectedDevice.getIssubdev() == 1) {
                    MainApplication.pendingId = null;
                    ProductInfoResult.ProductDninfo productDninfo = new ProductInfoResult.ProductDninfo();
                    // Model and name both come from the kit's name, and icon and shortcut icon
                    // both come from its shortcut icon. On a cache miss the empty productDninfo
                    // still reaches buildDevice, so the device name is whatever that object's
                    // unset name returns.
                    DNAKitProductInfo info = ProductInfoCache.getInstance().getKitProductInfo(selectedDevice.getPid());
                    if (null != info) {
                        productDninfo.setModel(info.getName());
                        productDninfo.setName(info.getName());
                        productDninfo.setPid(info.getPid());
                        productDninfo.setShortcuticon(info.getShortcuticon());
                        productDninfo.setIcon(info.getShortcuticon());
                    }

                    BLDNADevice dnaDevice = buildDevice(selectedDevice,productDninfo);
                    checkAndAddDevice(dnaDevice);
                } else {
                    BLDNADevice mClient = DeviceManager.getInstance(getApplicationContext()).getDevice(selectedDevice.getDid());
                    if (mClient != null) {
                        new PairDeviceTask(mClient,OnlyFastconDevListActivity.this).executeOnExecutor(MainApplication.threadPool);
                    }
                }
            }
        });

        toProductListView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (ready){
                    Intent mIntent = new Intent(OnlyFastconDevListActivity.this, ProductListActivity.class);
                    startActivity(mIntent);
                    back();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to this screen drops the earlier choice, clears the check marks and disables
        // Next until a row is tapped again.
        selectedDevice = null;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
            nextButton.setEnabled(false);
        }
    }

    /**
     * Copies did, pdid and pid from the list entry and derives the type from the pid. The name
     * falls back to "device" only when the productDninfo argument is null.
     */
    private BLDNADevice buildDevice(FastConQueryResult.DataBean.DevlistBean selectedDevice,ProductInfoResult.ProductDninfo productDninfo) {
        BLDNADevice mClient = new BLDNADevice();
        mClient.setType(getDeviceType(selectedDevice.getPid()));
        mClient.setDid(selectedDevice.getDid());
        mClient.setpDid(selectedDevice.getPdid());
        mClient.setPid(selectedDevice.getPid());
        if (null == productDninfo) {
            mClient.setName("device");
        } else {
            mClient.setName(productDninfo.getName());
        }
        return mClient;
    }

    private int getDeviceType(String pid) {
        // Passes characters 24 to 29 of the pid to CommonUtils.hexToLong and narrows the result to
        // int. The pid must be at least 30 characters long, or substring throws
        // StringIndexOutOfBoundsException.
        String type = pid.substring(24, 30);
        return (int) CommonUtils.hexToLong(type);
    }

    /**
     * Pairs one device off the main thread while a loading dialog is shown. It then hands the
     * paired device to checkAndAddDevice, or shows a failure toast.
     */
    private class PairDeviceTask extends AsyncTask<Void, Void, BLDNADevice> {
        private BLDNADevice    device;
        private Context        context;
        private LoadingDialog progressDialog;
        public PairDeviceTask(BLDNADevice device,Context context) {
            this.device = device;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.create(context,"");
            progressDialog.show();
        }

        @Override
        protected BLDNADevice doInBackground(Void... arg0) {
            // Makes up to five pairing attempts. A null or failed result moves on to the next
            // attempt, and after the fifth failure the task returns null.
            for (int i = 0; i < 5; i++) {
                // A missing MAC is derived from the did before pairing; once set, it is kept for
                // the later attempts.
                if(TextUtils.isEmpty(device.getMac())){
                    device.setMac(CommonUtils.didToMac(device.getDid()));
                }
                BLConfigParam param = ConfigParamProvider.getConfigParam();
                BLPairResult result = BLLet.Controller.pair(device, param);
                // On success the key and id from the pair result are stored on the device. The
                // SDK's entry for that did is then removed and a fresh copy is added, so the SDK
                // holds the paired credentials.
                if (result != null&&result.getError()==0) {
                    device.setKey(result.getKey());
                    device.setId(result.getId());
                    BLLet.Controller.removeDevice(device.getDid());
                    BLLet.Controller.addDevice(device.copy());
                    return device;
                } else {
                    continue;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(BLDNADevice result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the activity is not destroyed. A finishing
            // activity then skips the follow-up, so no dialog or new screen is started from it.
            if (progressDialog!=null&&progressDialog.isShowing()&&!isDestroyed()) {
                progressDialog.dismiss();
            }
            if (null == OnlyFastconDevListActivity.this || OnlyFastconDevListActivity.this.isFinishing()) {
                return;
            }
            if (result != null) {
                checkAndAddDevice(result);
            } else {
                ToastUtil.show(OnlyFastconDevListActivity.this, R.string.str_add_device_fail);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first runs the base handling and then always opens the home page.
        super.onBackPressed();
        goHome();
    }

    private void goHome(){
        Intent intent = new Intent();
        intent.setClass(this, HomePageActivity.class);
        startActivity(intent);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1 is handled. Returning false lets the Handler's own handleMessage run
            // as well.
            switch (msg.what) {
                case 1:
                    ready=true;
                    break;
            }
            return false;
        }
    });


    /**
     * Looks the device up among the modules stored for the current family. It either goes straight
     * to the add screen or asks whether to replace the existing entry.
     */
    private void checkAndAddDevice(final BLDNADevice device){
        BLModuleInfo mBLModuleInfo = null;
        boolean addtype = false;
        boolean sameSubDevice = false;
        int arrayCount = 0;
        try {
            List<BLModuleInfo> devices = new BLModuleInfoDao(getHelper()).queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            if (null == devices) {
                devices = new ArrayList<>();
            }
            // A stored module matches on its subDevId, or on its did when subDevId is empty, and
            // the first match wins. Example: a row with an empty subDevId and did D matches a
            // device whose did is D.
            for (int i = 0; i < devices.size(); i++) {
                String id = "";
                if ((TextUtils.isEmpty(devices.get(i).getSubDevId()))) {
                    id = devices.get(i).getDid();
                } else {
                    id = devices.get(i).getSubDevId();
                }
                if (device.getDid().equals(id)) {
                    mBLModuleInfo = devices.get(i);
                    arrayCount = i;
                    break;
                }
            }
            if (mBLModuleInfo != null) {
                // an existing entry always asks before re-adding; only the message differs
                if ((TextUtils.isEmpty(devices.get(arrayCount).getSubDevId()))) {
                    // A match without a subDevId counts as a sub-device only when its did is not a
                    // main-device did. A match with a subDevId always counts as one; this only
                    // picks the dialog text.
                    sameSubDevice = !CommonUtils.isMainDeviceDid(devices.get(arrayCount).getDid());
                } else {
                    sameSubDevice = true;
                }
                addtype = false;
            } else {
                addtype = true;
            }
        } catch (SQLException e) {
            mBLModuleInfo = null;
            addtype = true;
        }
        Logger.log("addtype = " + addtype);
        if (addtype) {
            goToAddDevice(device);
        } else {
            // Confirming deletes the stored entry before adding again. Cancelling leaves
            // everything as it is and stays on this screen.
            ConfirmDialog.show(this, null, getResources().getString(sameSubDevice ? R.string.str_add_same_subdevice : R.string.str_add_same_device), getResources().getString(R.string.str_Yes),
                    getResources().getString(R.string.str_No), new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            removeDevice(device);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                        }
                    });
        }
    }

    /**
     * Shown after a delete failed. Confirming repeats the whole removeDevice lookup and delete, so
     * the user can retry as often as needed.
     */
    private void confirmDeleteDevice(final BLDNADevice mClient) {
        ConfirmDialog.show(this, null, getResources().getString(R.string.str_delete_device_fail), getResources().getString(R.string.str_Yes),
                getResources().getString(R.string.str_No), new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        removeDevice(mClient);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
    }

    /**
     * Finds the stored module by the same subDevId-or-did rule as checkAndAddDevice and then
     * deletes it. If nothing matches or the query throws, nothing happens and no message is shown.
     */
    private void removeDevice(final BLDNADevice mClient){
        BLModuleInfo mBLModuleInfo = null;
        try {
            List<BLModuleInfo> devices = new BLModuleInfoDao(getHelper()).queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            if (null == devices) {
                devices = new ArrayList<>();
            }
            for (int i = 0; i < devices.size(); i++) {
                String id = "";
                if ((TextUtils.isEmpty(devices.get(i).getSubDevId()))) {
                    id = devices.get(i).getDid();
                } else {
                    id = devices.get(i).getSubDevId();
                }
                if (mClient.getDid().equals(id)) {
                    mBLModuleInfo = devices.get(i);
                    break;
                }
            }
        } catch (SQLException e) {

        }
        if (mBLModuleInfo != null) {
            deleteModule(mClient,mBLModuleInfo);
        }
    }

    /**
     * Modules with a subDevId go through deleteSubDevModule; others go through deleteFamilyModule.
     * In both, error 0 and error -2007 are handled alike: local rows and DeviceManager entries are
     * removed, deviceListChanged is set and the add screen opens. Any other error, a null result,
     * a SQLException or editFail brings up confirmDeleteDevice.
     */
    private void deleteModule(final BLDNADevice mClient,final BLModuleInfo mBLModuleInfo) {
        if ((!TextUtils.isEmpty(mBLModuleInfo.getSubDevId()))) {
            presenter.deleteSubDevModule(mBLModuleInfo, new BLFamilyManagerModule.EditModuleListener2() {
                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }

                @Override
                public void editSuccess(BLBaseResult result) {
                    if (OnlyFastconDevListActivity.this == null || OnlyFastconDevListActivity.this.isFinishing()) {
                        return;
                    }
                    if (result != null && result.getError() == 0) {
                        AppState.deviceListChanged = true;
                        try {
                            BLModuleInfoDao blModuleInfoDao = new BLModuleInfoDao(getHelper());
                            DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(OnlyFastconDevListActivity.this).toDevice(mBLModuleInfo));
                            blModuleInfoDao.delete(mBLModuleInfo);
                            goToAddDevice(mClient);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            confirmDeleteDevice(mClient);
                        }

                    } else if (result != null) {
                        if (result.getError() == -2007) {
                            AppState.deviceListChanged = true;
                            try {
                                BLModuleInfoDao blModuleInfoDao = new BLModuleInfoDao(getHelper());
                                DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(OnlyFastconDevListActivity.this).toDevice(mBLModuleInfo));
                                blModuleInfoDao.delete(mBLModuleInfo);
                                goToAddDevice(mClient);
                            } catch (SQLException e) {
                                e.printStackTrace();
                                confirmDeleteDevice(mClient);
                            }
                        } else
                        {
                            confirmDeleteDevice(mClient);
                        }
                    } else {
                        confirmDeleteDevice(mClient);
                    }
                }

                @Override
                public void editFail() {
                    if (OnlyFastconDevListActivity.this == null || OnlyFastconDevListActivity.this.isFinishing()) {
                        return;
                    }
                    confirmDeleteDevice(mClient);
                }
            });
        } else {
            presenter.deleteFamilyModule(mBLModuleInfo, new BLFamilyManagerModule.EditModuleListener2() {
                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }
                @Override
                public void editSuccess(BLBaseResult result) {
                    if (OnlyFastconDevListActivity.this == null || OnlyFastconDevListActivity.this.isFinishing()) {
                        return;
                    }
                    if (result != null && result.getError() == 0) {
                        try {
                            BLModuleInfoDao blModuleInfoDao = new BLModuleInfoDao(getHelper());
                            // For a main module, every stored row of that family with the same did
                            // is deleted and dropped from DeviceManager, not only the matched row.
                            // Rows with a null did are skipped.
                            List<BLModuleInfo> familyModules = blModuleInfoDao.queryAllModuleListByFamilyId(mBLModuleInfo.getFamilyId());
                            if (familyModules != null) {
                                for (int i = 0; i < familyModules.size(); i++) {
                                    if (familyModules.get(i).getDid() != null&&mBLModuleInfo.getDid().equals(familyModules.get(i).getDid())) {
                                        blModuleInfoDao.delete(familyModules.get(i));
                                        DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(OnlyFastconDevListActivity.this).toDevice(familyModules.get(i)));
                                    }
                                }
                            }
                            AppState.deviceListChanged = true;
                            goToAddDevice(mClient);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            confirmDeleteDevice(mClient);
                        }
                    } else if (result != null) {
                        if (result.getError() == -2007) {
                            try {
                                BLModuleInfoDao blModuleInfoDao = new BLModuleInfoDao(getHelper());
                                List<BLModuleInfo> familyModules = blModuleInfoDao.queryAllModuleListByFamilyId(mBLModuleInfo.getFamilyId());
                                if (familyModules != null) {
                                    for (int i = 0; i < familyModules.size(); i++) {
                                        if (familyModules.get(i).getDid() != null&&mBLModuleInfo.getDid().equals(familyModules.get(i).getDid())) {
                                            blModuleInfoDao.delete(familyModules.get(i));
                                            DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(OnlyFastconDevListActivity.this).toDevice(familyModules.get(i)));
                                        }
                                    }
                                }
                                AppState.deviceListChanged = true;
                                goToAddDevice(mClient);
                            } catch (SQLException e) {
                                e.printStackTrace();
                                confirmDeleteDevice(mClient);
                            }
                        } else
                        {
                            confirmDeleteDevice(mClient);
                        }
                    } else {
                        confirmDeleteDevice(mClient);
                    }
                }

                @Override
                public void editFail() {
                    if (OnlyFastconDevListActivity.this == null || OnlyFastconDevListActivity.this.isFinishing()) {
                        return;
                    }
                    OnlyFastconDevListActivity.this.confirmDeleteDevice(mClient);
                }
            });
        }
    }

    private void goToAddDevice(BLDNADevice mClient){
        // Reads selectedDevice, so it relies on a row still being selected when the async delete
        // callback arrives. Sub-devices go to FastConDevAddActivity with product info looked up by
        // the selected entry's pid. Others go to AddFastconDeviceCommonActivity with product info
        // looked up by the device's pid.
        if (selectedDevice.getIssubdev()==1) {
            Intent intent = new Intent(this, FastConDevAddActivity.class);
            MainApplication.pendingId = null;
            intent.putExtra("INTENT_DATA", ProductInfoCache.getInstance().getProductDninfo(selectedDevice.getPid()));
            intent.putExtra("INTENT_DEVICE", mClient);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_DEVICE", mClient);
            MainApplication.pendingId = null;
            intent.putExtra("INTENT_DATA", ProductInfoCache.getInstance().getProductDninfo(mClient.getPid()));
            intent.setClass(this, AddFastconDeviceCommonActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The device list adapter.
     */
    private class DeviceListAdapter extends ArrayAdapter<FastConQueryResult.DataBean.DevlistBean> {
        private LayoutInflater inflater;
        private Context        context;

        public DeviceListAdapter(Context context, List<FastConQueryResult.DataBean.DevlistBean> masterList) {
            // Passes masterList itself to ArrayAdapter, so the adapter shows the activity's
            // devices list. The zero resource ids go unused because getView inflates its own
            // layout.
            super(context, 0, 0, masterList);
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.fastcon_dev_list_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.device_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.device_name);
                holder.selectMark = (ImageView) convertView.findViewById(R.id.img_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FastConQueryResult.DataBean.DevlistBean device = getItem(position);
                ProductInfoResult.ProductDninfo productDninfo = ProductInfoCache.getInstance().getProductDninfo(device.getPid());
                // Without cached product info or a shortcut icon, the image is cleared so a
                // recycled row does not keep the previous device's icon.
                if (null != productDninfo&&productDninfo.getShortcuticon()!=null) {
                    String url = CommonUtils.getIconUrl(productDninfo.getShortcuticon());
                    Glide.with(context).load(url).into(holder.icon);
                } else {
                    Glide.with(context).clear(holder.icon);
                }
                // Shows the product name when it is known, otherwise the raw did.
                holder.nameText.setText(productDninfo != null ? productDninfo.getName() : device.getDid());
                // The check mark is visible only on rows whose did equals the selected entry's
                // did.
                holder.selectMark.setVisibility(selectedDevice != null
                        && getItem(position).getDid().equals(selectedDevice.getDid()) ? View.VISIBLE : View.GONE);
            return convertView;
        }

        private class ViewHolder {
            ImageView icon;
            TextView  nameText;
            ImageView  selectMark;
        }
    }
}
