/*
 * Lists the devices handed over in the INTENT_ARRAY extra, lets the user pick one, and sends it on
 * to an add screen. An entry whose issubdev is 1 is built into a BLDNADevice locally. Any other
 * entry is looked up in DeviceManager by did and paired through the BroadLink SDK on a background
 * task. Both paths then run checkBeforeAdd, which compares the did with the current family's
 * stored modules. On a match the user confirms, the old module is deleted on the server and
 * locally, and only then does goToAddDevice open the next activity; selectedDevice is shared by
 * the adapter, the click handlers and goToAddDevice, and onStart clears it.
 */
package com.norvidor.lite.magichome.activity.config.fastcon;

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
import com.norvidor.lite.magichome.activity.config.ProductListActivity;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.ConfigParamProvider;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.http.data.FastConQueryResult;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;
import com.bumptech.glide.Glide;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FastConDevListActivity extends TitleActivity {

    private TextView                                 deviceNumText;
    private ListView                                 deviceListView;
    private TextView                                 nextButton;
    private TextView                                 productListButton;
    private BLFamilyManagerPresenter                 presenter;
    /**
     * onCreate replaces this with the intent's list. The adapter is built on the same list object,
     * so a clicked position indexes straight into it.
     */
    private ArrayList<FastConQueryResult.DataBean.DevlistBean>    deviceList          = new ArrayList<>();
    private DeviceListAdapter                        adapter;
    /**
     * Null until a row is tapped, and again after each onStart. The adapter shows the check icon
     * only on the row whose did matches it.
     */
    private FastConQueryResult.DataBean.DevlistBean selectedDevice;
    /**
     * Stays false for the first 500 ms after onCreate, so a tap on productListButton in that
     * window is ignored. uiHandler's message 1 sets it.
     */
    private boolean                                  productListEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_con_dev_list_layout);
        // The presenter performs the server-side deletes used by deleteModule. getHelper supplies
        // the database helper that BLModuleInfoDao also uses.
        presenter = new BLFamilyManagerPresenter(this, getHelper());
        Intent intent = getIntent();
        // An empty list is used when the extra is absent; createViews counts it as zero devices.
        deviceList = intent.getParcelableArrayListExtra("INTENT_ARRAY");
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        Logger.log("mClientList = " + JSON.toJSONString(deviceList));
        findView();
        createViews();
        createAdapter();
        setListeners();
        // Message 1 arrives after 500 ms on the main looper and unlocks productListButton.
        uiHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * The handler is created while the activity is constructed, so it uses the main thread's
     * looper and writes the flag on the thread that reads it. Returning false lets Handler's own
     * handleMessage run too, which does nothing for a plain Handler.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                productListEnabled = true;
            }
            return false;
        }
    });

    private void findView() {
        deviceNumText = (TextView) findViewById(R.id.device_num_text);
        deviceListView = (ListView) findViewById(R.id.device_listview);
        nextButton = (TextView) findViewById(R.id.btn_next);
        productListButton = (TextView) findViewById(R.id.to_productlist);

    }

    private void createViews() {

        setLeftButton(0, 0, R.mipmap.icon_addscene, new SafeClickListener() {
            @Override
            public void doOnClick(View view) {
                goToHomePage();
            }
        });

        setTitle(R.string.str_finddev);
        int devicenum = 0;
        if (deviceList != null) {
            devicenum += deviceList.size();
        }

        // With no devices, ProductListActivity is started and back() is called, but onCreate still
        // goes on to build the adapter and listeners. The wording depends on the count: more than
        // one uses str_found_devices_num1 and exactly one uses str_found_devices_num2.
        if (devicenum == 0) {
            startActivity(new Intent(this, ProductListActivity.class));
            back();
        } else if (devicenum > 1) {
            deviceNumText.setText(getResources().getString(R.string.str_found_devices_num1, devicenum));
        } else {
            deviceNumText.setText(getResources().getString(R.string.str_found_devices_num2, devicenum));
        }
    }

    private void createAdapter() {
        adapter = new DeviceListAdapter(this, deviceList);
        deviceListView.setAdapter(adapter);
    }

    private void setListeners() {
        deviceListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void doOnItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged redraws every visible row, so the check mark moves from the
                // old selection to the new one.
                selectedDevice = deviceList.get(position);
                adapter.notifyDataSetChanged();
                nextButton.setEnabled(true);
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void doOnClick(View v) {

                // Issubdev 1 builds the device from the list entry without pairing. Any other
                // value relies on DeviceManager already knowing the did.
                if (selectedDevice.getIssubdev() == 1) {

                    MainApplication.pendingId = null;
                    // productData keeps its default fields when the DNA kit cache has no entry for
                    // the pid. buildDevice then takes the name from productData.getName().
                    ProductInfoResult.ProductDninfo productData = new ProductInfoResult.ProductDninfo();
                    DNAKitProductInfo info = ProductInfoCache.getInstance()
                            .getDnaKitProductInfo(selectedDevice.getPid());
                    if (info != null) {
                        productData.setModel(info.getName());
                        productData.setName(info.getName());
                        productData.setPid(info.getPid());
                        productData.setShortcuticon(info.getShortcuticon());
                        productData.setIcon(info.getShortcuticon());
                    }

                    BLDNADevice device = buildDevice(selectedDevice, productData);
                    checkBeforeAdd(device);

                } else {
                    BLDNADevice device = DeviceManager.getInstance(getApplicationContext())
                            .getDevice(selectedDevice.getDid());
                    // If DeviceManager has no device with this did, the tap does nothing.
                    if (device != null) {
                        // Runs on MainApplication.threadPool instead of AsyncTask's default serial
                        // executor.
                        new PairDeviceTask(device, FastConDevListActivity.this).executeOnExecutor(MainApplication.threadPool);
                    }
                }

            }
        });

        productListButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void doOnClick(View view) {
                if (productListEnabled) {
                    Intent intent = new Intent(FastConDevListActivity.this, ProductListActivity.class);
                    startActivity(intent);
                    back();
                }
            }
        });
    }

    /**
     * Pairs one device off the main thread while a LoadingDialog is shown. On success
     * onPostExecute hands the paired device to the activity's checkBeforeAdd.
     */
    private class PairDeviceTask extends AsyncTask<Void, Void, BLDNADevice> {

        private BLDNADevice   device;
        private Context       context;
        private LoadingDialog progressDialog;

        public PairDeviceTask(BLDNADevice device, Context context) {
            this.device = device;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created with the task's context, which is this activity, and
            // onPostExecute dismisses it.
            progressDialog = LoadingDialog.createDialog(context, "");
            progressDialog.show();
        }

        @Override
        protected BLDNADevice doInBackground(Void... params) {

            //pair device
            for (int i = 0; i < 5; i++) {
                // Fills in the MAC from the did with CommonUtils.didToMac whenever it is still
                // empty before an attempt.
                if (TextUtils.isEmpty(device.getMac())) {
                    device.setMac(CommonUtils.didToMac(device.getDid()));
                }
                BLConfigParam config= ConfigParamProvider.getConfigParam();
                BLPairResult pairResult = BLLet.Controller.pair(device,config);
                // Only error 0 counts as success. A null result or any other code moves straight
                // to the next attempt with no pause. After the fifth failure, null is returned and
                // onPostExecute shows the failure toast.
                if (pairResult != null && pairResult.getError() == 0) {
                    device.setKey(pairResult.getKey());
                    device.setId(pairResult.getId());
                    // The SDK's entry for this did is removed and then a copy of the device, now
                    // holding the new key and id, is added in its place.
                    BLLet.Controller.removeDevice(device.getDid());
                    BLLet.Controller.addDevice(device.copy());
                    return device;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(BLDNADevice device) {
            super.onPostExecute(device);
            // The task can finish after the activity has started closing; the dialog is dismissed
            // first (its window is already gone once the activity is destroyed), then returning
            // early avoids starting screens from a finishing activity.
            if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
                progressDialog.dismiss();
            }
            if (isFinishing()) {
                return;
            }
            if (device != null) {
                checkBeforeAdd(device);
            } else {
                ToastUtil.showToast(FastConDevListActivity.this, R.string.str_add_device_fail);
            }
        }
    }

    /**
     * Each row shows the shortcut icon and name from ProductInfoCache for the row's pid, falls
     * back to the did as the name, and shows a check icon on the selected row.
     */
    private class DeviceListAdapter extends ArrayAdapter<FastConQueryResult.DataBean.DevlistBean> {

        private LayoutInflater inflater;

        private Context        context;

        public DeviceListAdapter(Context context, List<FastConQueryResult.DataBean.DevlistBean> clientList) {
            super(context, 0, 0, clientList);
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View ret = null;

            ViewHolder holder = null;

            // A recycled convertView carries its ViewHolder as a tag, which saves repeated
            // findViewById calls. Inflating with a null parent means the item layout's root layout
            // params are not applied.
            if (convertView == null) {
                holder = new ViewHolder();
                ret = inflater.inflate(R.layout.fastcon_dev_list_item, null);
                holder.icon = (ImageView) ret.findViewById(R.id.device_icon);
                holder.nameText = (TextView) ret.findViewById(R.id.device_name);
                holder.selectIcon = (ImageView) ret.findViewById(R.id.img_select);
                ret.setTag(holder);
            } else {
                ret = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            FastConQueryResult.DataBean.DevlistBean devInfo = getItem(position);
            ProductInfoResult.ProductDninfo productInfo = ProductInfoCache.getInstance().getProductDninfo(devInfo.getPid());
            // A recycled ImageView may still show another row's image, so Glide.clear empties it
            // when this product has no icon.
            if (productInfo != null && productInfo.getShortcuticon() != null) {
                Glide.with(context).load(CommonUtils.getIconUrl(productInfo.getShortcuticon())).into(holder.icon);
            } else {
                Glide.with(context).clear(holder.icon);
            }
            holder.nameText.setText(productInfo != null ? productInfo.getName() : devInfo.getDid());
            // With no selection, every check icon is hidden.
            holder.selectIcon.setVisibility(selectedDevice != null && getItem(position).getDid().equals(selectedDevice.getDid()) ? View.VISIBLE : View.GONE);
            return ret;
        }

        private class ViewHolder {

            public ImageView icon;
            public TextView  nameText;
            public ImageView selectIcon;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the selection on every start, including a return from the add screens, hides
        // all check marks and disables nextButton until a new tap.
        selectedDevice = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            nextButton.setEnabled(false);
        }
    }

    /**
     * Fills type, did, parent did and pid from the list entry, with the type coming from
     * parseDeviceType. The name is "device" only when dninfo is null.
     */
    private BLDNADevice buildDevice(FastConQueryResult.DataBean.DevlistBean fastcon, ProductInfoResult.ProductDninfo dninfo) {

        BLDNADevice device = new BLDNADevice();
        device.setType(parseDeviceType(fastcon.getPid()));
        device.setDid(fastcon.getDid());
        device.setpDid(fastcon.getPdid());
        device.setPid(fastcon.getPid());
        if (dninfo == null) {
            device.setName("device");
        } else {
            device.setName(dninfo.getName());
        }

        return device;
    }

    /**
     * Takes the six characters at indices 24 to 29 of the pid, passes them to
     * CommonUtils.hexToLong, and narrows the result to int. The pid must be at least 30 characters
     * long, or substring throws StringIndexOutOfBoundsException.
     */
    private int parseDeviceType(String type) {

        String encryStr = type.substring(24, 30);
        long didl = CommonUtils.hexToLong(encryStr);
        return (int) didl;
    }

    @Override
    public void onBackPressed() {
        // After the default Back handling, HomePageActivity is started, the same screen the left
        // title button opens.
        super.onBackPressed();
        goToHomePage();
    }

    private void goToHomePage() {
        Intent intent = new Intent();
        intent.setClass(FastConDevListActivity.this, HomePageActivity.class);
        startActivity(intent);
    }

    /**
     * A module matches when its subDevId, or its did if subDevId is empty, equals the device's
     * did, and the first match stops the scan. No match, or a SQLException while reading, goes
     * straight to goToAddDevice. A match opens a dialog, and only Yes starts the delete.
     */
    private void checkBeforeAdd(final BLDNADevice device) {
        boolean sameSubDevice = false;
        boolean addtype = true;
        List<BLModuleInfo> moduleList = null;
        try {
            moduleList = new BLModuleInfoDao(getHelper()).queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            if (moduleList == null) {
                moduleList = new ArrayList<>();
            }
            for (int i = 0; i < moduleList.size(); i++) {
                String did = TextUtils.isEmpty(moduleList.get(i).getSubDevId()) ? moduleList.get(i).getDid() : moduleList.get(i).getSubDevId();
                if (device.getDid().equals(did)) {
                    // already added: ask before replacing it
                    addtype = false;
                    // sameSubDevice only picks the dialog text. It is true for a stored entry with
                    // a subDevId, or for a did that CommonUtils.isMainDeviceDid rejects.
                    if (!(TextUtils.isEmpty(moduleList.get(i).getSubDevId()))) {
                        sameSubDevice = true;
                    } else {
                        boolean l = CommonUtils.isMainDeviceDid(moduleList.get(i).getDid());
                        sameSubDevice = !l;
                    }
                    break;
                }
            }
        } catch (SQLException e) {
            sameSubDevice = false;
        }
        Logger.log("addtype = " + addtype);
        if (!addtype) {
            ConfirmDialog.showDialog(FastConDevListActivity.this, null, getResources().getString(sameSubDevice ? R.string.str_add_same_subdevice : R.string.str_add_same_device),
                    getResources().getString(R.string.str_Yes),
                    getResources().getString(R.string.str_No),
                    new DialogCallback() {

                        @Override
                        public void onPositiveClick() {
                            super.onPositiveClick();
                            findAndDeleteModule(device);
                        }

                        @Override
                        public void onNegativeClick() {
                            super.onNegativeClick();
                        }
                    });
            return;
        } else {
            goToAddDevice(device);
        }
    }

    /**
     * Yes repeats the whole lookup and delete through findAndDeleteModule, so the user can retry
     * any number of times. No leaves the screen as it is.
     */
    private void showDeleteFailDialog(final BLDNADevice device) {
        ConfirmDialog.showDialog(FastConDevListActivity.this, null, getResources().getString(R.string.str_delete_device_fail),
                getResources().getString(R.string.str_Yes),
                getResources().getString(R.string.str_No),
                new DialogCallback() {

                    @Override
                    public void onPositiveClick() {
                        super.onPositiveClick();
                        findAndDeleteModule(device);
                    }

                    @Override
                    public void onNegativeClick() {
                        super.onNegativeClick();
                    }
                });
    }

    /**
     * Looks the module up again from the database with the same did match rather than reusing what
     * checkBeforeAdd found. If nothing matches or the query throws, nothing happens and no dialog
     * is shown.
     */
    private void findAndDeleteModule(final BLDNADevice device) {

        BLModuleInfo moduleinfo = null;
        try {
            List<BLModuleInfo> moduleList = new BLModuleInfoDao(getHelper()).queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            if (moduleList == null) {
                moduleList = new ArrayList<>();
            }
            for (int i = 0; i < moduleList.size(); i++) {
                String did = TextUtils.isEmpty(moduleList.get(i).getSubDevId()) ? moduleList.get(i).getDid() : moduleList.get(i).getSubDevId();
                if (device.getDid().equals(did)) {
                    moduleinfo = moduleList.get(i);
                    break;
                }
            }
        } catch (SQLException e) {

        }

        if (moduleinfo != null) {
            deleteModule(device, moduleinfo);
        }
    }

    private void deleteModule(final BLDNADevice device, final BLModuleInfo moduleInfo) {

        // A non-empty subDevId sends the module through deleteSubDevModule; otherwise
        // deleteFamilyModule is used.
        if (!TextUtils.isEmpty(moduleInfo.getSubDevId())) {

            presenter.deleteSubDevModule(moduleInfo, new BLFamilyManagerModule.EditModuleListener2() {
                @Override
                public void editSuccess(BLBaseResult result) {

                    // The callback can arrive after the activity has begun finishing. Returning
                    // here keeps it from opening dialogs or new screens.
                    if (isFinishing()) {
                        return;
                    }
                    if (result == null) {
                        showDeleteFailDialog(device);
                    } else {
                        // Error 0 and error -2007 are handled the same way: the DeviceManager
                        // entry and the database row are removed, moduleListChanged is set, and
                        // the add screen opens. Any other error, a null result or editFail offers
                        // a retry.
                        if (result.getError() == 0) {
                            AppState.moduleListChanged = true;
                            try {
                                BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                                // The DeviceManager entry is removed before the database row. If
                                // dao.delete throws, that removal has already happened when the
                                // retry dialog appears.
                                DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(FastConDevListActivity.this).toDevice(moduleInfo));
                                dao.delete(moduleInfo);
                                goToAddDevice(device);
                            } catch (SQLException e) {
                                e.printStackTrace();
                                showDeleteFailDialog(device);
                            }

                        } else {
                            if (result.getError() == -2007) {
                                AppState.moduleListChanged = true;
                                try {
                                    BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                                    DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(FastConDevListActivity.this).toDevice(moduleInfo));
                                    dao.delete(moduleInfo);
                                    goToAddDevice(device);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    showDeleteFailDialog(device);
                                }
                            } else {
                                showDeleteFailDialog(device);

                            }
                        }
                    }
                }

                @Override
                public void editFail() {
                    if (isFinishing()) {
                        return;
                    }
                    showDeleteFailDialog(device);

                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }
            });


        } else {

            presenter.deleteFamilyModule(moduleInfo, new BLFamilyManagerModule.EditModuleListener2() {
                @Override
                public void editSuccess(BLBaseResult result) {

                    if (isFinishing()) {
                        return;
                    }

                    if (result == null) {
                        showDeleteFailDialog(device);
                    } else {
                        if (result.getError() == 0) {
                            try {
                                BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                                // Every module row of the family whose did equals this module's
                                // did is deleted, from the database and from DeviceManager, not
                                // only the row that was matched.
                                List<BLModuleInfo> moduleInfos = dao.queryAllModuleListByFamilyId(moduleInfo.getFamilyId());
                                if (moduleInfos != null) {
                                    for (int j = 0; j < moduleInfos.size(); j++) {
                                        if (moduleInfos.get(j).getDid() != null && moduleInfo.getDid().equals(moduleInfos.get(j).getDid()))
                                        {
                                            dao.delete(moduleInfos.get(j));
                                            DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(FastConDevListActivity.this).toDevice(moduleInfos.get(j)));

                                        }
                                    }
                                }

                                // If a delete throws partway through the loop, the rows already
                                // deleted stay deleted, moduleListChanged is not set, and the
                                // retry dialog is shown.
                                AppState.moduleListChanged = true;
                                goToAddDevice(device);
                            } catch (SQLException e) {
                                e.printStackTrace();
                                showDeleteFailDialog(device);
                            }
                        } else {
                            if (result.getError() == -2007) {
                                try {
                                    BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                                    List<BLModuleInfo> moduleInfos = dao.queryAllModuleListByFamilyId(moduleInfo.getFamilyId());
                                    if (moduleInfos != null) {
                                        for (int j = 0; j < moduleInfos.size(); j++) {
                                            if (moduleInfos.get(j).getDid() != null && moduleInfo.getDid().equals(moduleInfos.get(j).getDid()))
                                            {
                                                dao.delete(moduleInfos.get(j));
                                                DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(FastConDevListActivity.this).toDevice(moduleInfos.get(j)));

                                            }
                                        }
                                    }

                                    AppState.moduleListChanged = true;
                                    goToAddDevice(device);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    showDeleteFailDialog(device);
                                }
                            } else {
                                showDeleteFailDialog(device);

                            }
                        }
                    }
                }

                @Override
                public void editFail() {
                    if (isFinishing()) {
                        return;
                    }
                    showDeleteFailDialog(device);

                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }
            });

        }

    }

    private void goToAddDevice(BLDNADevice device) {
        // Branches on selectedDevice, or on the list entry with the device's did when the
        // selection was cleared, not on the device argument. Sub-devices go to
        // FastConDevAddActivity with product info looked up by the list item's pid. Paired devices
        // go to AddFastconDeviceCommonActivity with product info looked up by the device's pid.
        FastConQueryResult.DataBean.DevlistBean listDevice = selectedDevice != null ? selectedDevice : findListDevice(device.getDid());
        if(listDevice.getIssubdev() == 1){
            Intent intent = new Intent(this, FastConDevAddActivity.class);
            MainApplication.pendingId = null;
            intent.putExtra("INTENT_DATA", ProductInfoCache.getInstance().getProductDninfo(listDevice.getPid()));
            intent.putExtra("INTENT_DEVICE", device);
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.putExtra("INTENT_DEVICE", device);
            MainApplication.pendingId = null;
            intent.putExtra("INTENT_DATA", ProductInfoCache.getInstance().getProductDninfo(device.getPid()));
            intent.setClass(this, AddFastconDeviceCommonActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Scans deviceList for the first entry with the same non-null did. It returns null when none
     * matches, which includes a null did argument.
     */
    private FastConQueryResult.DataBean.DevlistBean findListDevice(String did) {
        for (FastConQueryResult.DataBean.DevlistBean bean : deviceList) {
            if (bean.getDid() != null && bean.getDid().equals(did)) {
                return bean;
            }
        }
        return null;
    }
}
