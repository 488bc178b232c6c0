/*
 * Lists the gateway sub-devices handed in by the intent and lets the user set up each one before
 * finishing. Until a row is set up, it shows the product model and icon, fetched in the background
 * by product id. Only one fetch per did runs at a time, and it can be re-aimed at whichever
 * recycled row view shows that device. Tapping a row queries the product again and opens the
 * common add-device screen with request code 104; the result is stored in subDevConfigs by did,
 * which then drives how that row is drawn. The done button opens the gateway's control page and
 * closes other screens.
 */
package com.norvidor.lite.magichome.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.AddDeviceCommonActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class AddGatewaySubDevActivity extends TitleActivity {

    private ListView listView;
    private SubDevAdapter adapter;
    private Button doneButton;
    private BLDeviceInfo deviceInfo;
    private BLModuleInfo moduleInfo;
    private BLDNADevice device;
    private ProductInfoResult.ProductDninfo productDnInfo;

    /**
     * Backing list shared by the adapter and the row click handler, so a click position indexes it
     * directly; replaced by an empty list when the intent carries none.
     */
    private List<BLDNADevice> devices;

    /**
     * Keyed by sub-device did and filled only from onActivityResult; a later result for the same
     * did replaces the earlier one, and having an entry switches that row from the fetched-product
     * look to the stored name, room and icon.
     */
    private HashMap<String, SubDevConfig> subDevConfigs = new HashMap<String, SubDevConfig>();

    /**
     * Values returned by the add-device screen for one sub-device; room may be null, and such
     * entries are left out of buildSubDevMap.
     */
    private static class SubDevConfig {
        BLRoomInfo room;
        String name;
        String icon;
        String extend;
        BLDNADevice device;
    }

    private BLRoomInfo room = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_gateway_sub_dev);
        setTitle(R.string.str_config_gatway_accessories);
        showBlackBackButton();

        // The list and records arrive as Serializable extras while the single device and room
        // arrive as Parcelable, so each must be put into the starting intent the same way.
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        devices = (List<BLDNADevice>) getIntent().getSerializableExtra("INTENT_ARRAY");
        productDnInfo = (ProductInfoResult.ProductDninfo) getIntent().getSerializableExtra("INTENT_PRODUCT");
        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        device = (BLDNADevice) getIntent().getParcelableExtra("INTENT_DEV");
        room = (BLRoomInfo) getIntent().getParcelableExtra("INTENT_ROOM");

        findView();
        setListener();
        // Must run before the adapter is built, because ArrayAdapter keeps this exact list and a
        // null list would fail on the first count.
        if (devices == null) {
            devices = new ArrayList<BLDNADevice>();
        }

        adapter = new SubDevAdapter(this, devices);

        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so this refresh also redraws rows changed by a
        // returning add-device screen.
        adapter.notifyDataSetChanged();
    }

    private void findView() {
        listView = (ListView) findViewById(R.id.sub_device_listview);
        doneButton = (Button) findViewById(R.id.done_btn);
    }

    private void setListener() {
        listView.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {

                BLDNADevice dev = devices.get(position);
                // A new task per tap; each ProductQueryTask instance handles exactly one device.
                new ProductQueryTask().execute(dev);
            }
        });

        doneButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openDeviceControl(moduleInfo, deviceInfo, null);
            }
        });
    }

    private void openDeviceControl(BLModuleInfo moduleInfo, final BLDeviceInfo deviceInfo, List<BLDNADevice> devices) {
        Intent intent = new Intent();
        // Only the module and device records reach the control page.
        intent.setClass(this, DeviceH5Activity.class);
        intent.putExtra("INTENT_MODEL", moduleInfo);
        intent.putExtra("INTENT_DEVICE", deviceInfo);

        startActivity(intent);
        finishOtherActivities();

    }

    // Closes every open activity except the home page
    private void finishOtherActivities() {
        for (final Activity activity : ActivityStack.activities) {
            if (!(activity instanceof HomePageActivity)) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 104 is the request code used by ProductQueryTask, so only results from the add-device
        // screen are stored; cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            BLDNADevice dev = (BLDNADevice) data.getParcelableExtra("INTENT_DEVICE");

            SubDevConfig config = new SubDevConfig();
            config.device = dev;
            config.room = (BLRoomInfo) data.getSerializableExtra("INTENT_ROOM");
            config.name = data.getStringExtra("INTENT_NAME");
            config.icon = data.getStringExtra("INTENT_ICON");
            config.extend = data.getStringExtra("INTENT_EXTEND");
            // Keyed by the returned device's did, so a second setup of the same sub-device
            // overwrites the first.
            subDevConfigs.put(dev.getDid(), config);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds did -> {name -> roomId}, one inner entry per set-up device; for example a config with
     * did "a1", name "Lamp" and a room whose id is "r2" yields {"a1": {"Lamp": "r2"}}, while a
     * config without a room or device is skipped.
     */
    private Map<String/* did */, Map<String/* name */, String/* roomid */>> buildSubDevMap() {
        Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>();
        Set<Entry<String, SubDevConfig>> set = this.subDevConfigs.entrySet();
        for (Entry<String, SubDevConfig> entry : set) {
            SubDevConfig config = entry.getValue();
            if (config.room == null || config.device == null) {
                continue;
            }

            Map<String, String> value = new HashMap<String, String>();
            value.put(config.name, config.room.getRoomId());
            map.put(config.device.getDid(), value);
        }

        return map;
    }

    private class SubDevAdapter extends ArrayAdapter<BLDNADevice> {
        private Context context;
        // did, task
        private HashMap<String, ProductInfoTask> pendingTasks = new HashMap<String, ProductInfoTask>();

        public SubDevAdapter(Context context, List<BLDNADevice> objects) {
            super(context, 0, objects);
            this.context = context;
        }

        private class ViewHolder {
            private ImageView icon;
            private TextView name;
            private TextView room;
            private TextView select;
            /**
             * Did of the device this recycled view currently shows; a finished fetch compares
             * against it before touching the views.
             */
            private String did;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = AddGatewaySubDevActivity.this.getLayoutInflater().inflate(
                    R.layout.add_gateway_accessories_tem_layout, null);
                viewHolder.icon = (ImageView) view.findViewById(R.id.device_icon_view);
                viewHolder.name = (TextView) view.findViewById(R.id.device_name_tv);
                viewHolder.room = (TextView) view.findViewById(R.id.room_tv);
                viewHolder.select = (TextView) view.findViewById(R.id.icon_select_view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Set before bindItem so a fetch still running for the device this view showed earlier
            // sees a different did and leaves the view alone.
            viewHolder.did = getItem(position).getDid();
            SubDevConfig config = subDevConfigs.get(getItem(position).getDid());
            // Rows without a stored config fetch product info; set-up rows draw straight from the
            // stored config without any request.
            if (config == null) {

                bindItem(getItem(position), viewHolder, new ProductCallback() {

                    @Override
                    public void onProductLoaded(BLDNADevice dev, ViewHolder viewHolder, ProductInfoResult.ProductDninfo productinfo) {
                        // Falls back to the device's own name when the fetch failed and
                        // productinfo arrived as null.
                        viewHolder.name.setText(productinfo != null ? productinfo.getModel() : dev.getName());
                        viewHolder.room.setVisibility(View.GONE);
                        viewHolder.select.setText(R.string.str_please_config_room);
                        if (productinfo != null) {
                            Glide.with(context).load(CommonUtils.getIconUrl(productinfo.getShortcuticon())).into(viewHolder.icon);
                        }
                    }
                });
            } else {
                viewHolder.name.setText(config.name);
                // Clears the "please set room" prompt shown on rows that are not yet set up.
                viewHolder.select.setText(null);
                if (config.room != null) {
                    viewHolder.room.setVisibility(View.VISIBLE);
                    viewHolder.room.setText(config.room.getName());
                } else {
                    viewHolder.room.setVisibility(View.GONE);
                }
                // The stored icon string is loaded as is, unlike fetched product icons, which go
                // through CommonUtils.getIconUrl.
                Glide.with(context).load(config.icon).into(viewHolder.icon);
            }

            return view;
        }

        /**
         * When a fetch for this did is already running, only its target is swapped to the latest
         * view holder and callback, so a view bound twice causes one request; otherwise a new task
         * runs on the shared thread pool with the device's pid.
         */
        private void bindItem(BLDNADevice dev, ViewHolder viewHolder, ProductCallback callback) {
            // A null callback leaves nothing to notify, so no fetch is started.
            if (callback == null)
                return;
            PendingConfig pendingConfig = new PendingConfig();
            pendingConfig.device = dev;
            pendingConfig.viewHolder = viewHolder;
            pendingConfig.callback = callback;
            if (pendingTasks.containsKey(dev.getDid())) {
                pendingTasks.get(dev.getDid()).setPendingConfig(pendingConfig);
            } else {
                ProductInfoTask task = new ProductInfoTask();
                task.setPendingConfig(pendingConfig);
                pendingTasks.put(dev.getDid(), task);
                task.executeOnExecutor(MainApplication.threadPool, dev.getPid());
            }
        }

        private class ProductInfoTask extends AsyncTask<String, Integer, ProductInfoResult> {
            private BLProductManager productManager = BLProductManager.getInstance();
            private PendingConfig pendingConfig;

            @Override
            protected ProductInfoResult doInBackground(String... params) {
                return queryProductInfo(params);
            }

            @Override
            protected void onPostExecute(ProductInfoResult result) {
                onProductInfoLoaded(result);
            }

            void setPendingConfig(PendingConfig pendingConfig) {
                this.pendingConfig = pendingConfig;
            }

            protected ProductInfoResult queryProductInfo(String... params) {
                return productManager.queryProducInfo(AddGatewaySubDevActivity.this, params[0], false);
            }

            protected void onProductInfoLoaded(ProductInfoResult result) {
                super.onPostExecute(result);
                if (this.pendingConfig != null) {

                    // Views are recycled while fetches run; without this did check, a late result
                    // could overwrite a row now showing another device.
                    if (this.pendingConfig.device.getDid().equals(this.pendingConfig.viewHolder.did)) {
                        // The callback receives null unless the result exists, reports success and
                        // carries product info.
                        this.pendingConfig.callback.onProductLoaded(this.pendingConfig.device, this.pendingConfig.viewHolder,
                                result != null && result.isSuccess() && result.getProductinfo() != null ? result.getProductinfo() : null);
                    }
                    // The entry is dropped whether or not the view was updated, so the next
                    // getView for this did starts a new fetch.
                    pendingTasks.remove(pendingConfig.device.getDid());
                }

            }
        }

        private class PendingConfig {
            BLDNADevice device;
            ViewHolder viewHolder;
            ProductCallback callback;
        }
    }

    interface ProductCallback {
        void onProductLoaded(BLDNADevice dev, SubDevAdapter.ViewHolder viewHolder, ProductInfoResult.ProductDninfo dninfo);
    }

    private class ProductQueryTask extends AsyncTask<BLDNADevice, Integer, ProductInfoResult> {
        private BLProductManager productManager = BLProductManager.getInstance();
        BLDNADevice device;

        @Override
        protected ProductInfoResult doInBackground(BLDNADevice... params) {
            return queryProductInfo(params);
        }

        @Override
        protected void onPostExecute(ProductInfoResult result) {
            onProductInfoLoaded(result);
        }

        protected ProductInfoResult queryProductInfo(BLDNADevice... params) {
            // Kept in a field because onPostExecute, on the UI thread, needs the device after the
            // background query.
            device = params[0];
            return productManager.queryProducInfo(AddGatewaySubDevActivity.this, device.getPid());
        }

        protected void onProductInfoLoaded(ProductInfoResult result) {
            super.onPostExecute(result);

            // Looked up so a room picked in an earlier setup of this device is passed to the
            // add-device screen again.
            SubDevConfig config = subDevConfigs.get(device.getDid());

            // A failed or empty product query opens nothing, so the tap has no visible effect.
            if (result != null && result.isSuccess() && result.getProductinfo() != null) {
                Intent intent = new Intent();
                intent.setClass(AddGatewaySubDevActivity.this, AddDeviceCommonActivity.class);
                intent.putExtra("INTENT_MODEL", result.getProductinfo());
                intent.putExtra("INTENT_DEVICE", device);
                intent.putExtra("INTENT_CONFIG", false);
                // Passes the already set-up sub-devices as the did/name/room map; the cast is
                // needed because putExtra takes a Serializable, and HashMap is one.
                intent.putExtra("INTENT_DATA", (Serializable) buildSubDevMap());

                if (config != null) {
                    intent.putExtra("INTENT_ROOM", config.room);
                }

                // 104 is matched in onActivityResult.
                startActivityForResult(intent, 104);
            }

        }
    }
}
