/*
 * Lists devices found by a search, lets the user select them, and passes the selected ones to
 * AddDevicesToRoomActivity. The list starts with an optional device from the intent, which is
 * preselected. A background SearchDevTask then polls DeviceManager's scanned devices every 5 s for
 * ten rounds. In each round it keeps devices with a known pid and a did not listed yet, and pairs
 * them through the BLLet controller. Devices flagged as new config are paired directly; the others
 * are paired only if BLFamily does not report them as already configured. Each paired device is
 * appended to foundDevices and selectedDids on the UI thread, and the adapter holds both lists by
 * reference.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.result.BLFamilyConfigedDevicesResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchDevListActivity extends TitleActivity {

    private TextView                countView;
    private LinearLayout               tryAgainView;
    private ListView                listView;
    private Button                  addAllButton;
    private ProgressBar             progressBar;
    private SearchDevAdapter        devAdapter;
    /**
     * Same list object the adapter draws. The add-all handler filters it in place down to the
     * selected devices before passing it on.
     */
    private ArrayList<BLDNADevice>      foundDevices  = new ArrayList<BLDNADevice>();
    /**
     * Dids of checked rows. The adapter holds this same list, so changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<String>           selectedDids  = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dev_list_layout);

        setTitle(R.string.str_search_device_over);
        setLeftButtonTitle(R.string.str_common_quit);

        findView();
        setListener();
        loadDevices();
    }

    private void loadDevices() {
        // The optional "INTENT_DEVICE" extra seeds the list. When present it is preselected and
        // the count reads 1; otherwise the count reads 0.
        BLDNADevice dev = getIntent().getParcelableExtra("INTENT_DEVICE");
        if (dev != null) {
            foundDevices.add(dev);
            selectedDids.add(dev.getDid());
            countView.setText(getResources().getString(R.string.str_search_device_number, 1));
        } else {
            countView.setText(getResources().getString(R.string.str_search_device_number, 0));
        }
        // Wraps foundDevices directly, so devices appended later appear without building a new
        // adapter.
        devAdapter = new SearchDevAdapter(foundDevices, this);
        devAdapter.setSelectedDids(selectedDids);
        listView.setAdapter(devAdapter);

        (new SearchDevTask((MainApplication) getApplication())).executeOnExecutor(MainApplication.threadPool);
    }

    private void findView() {
        countView = (TextView) findViewById(R.id.device_number);
        tryAgainView = (LinearLayout) findViewById(R.id.try_again);
        listView = (ListView) findViewById(R.id.search_dev_list);
        addAllButton = (Button) findViewById(R.id.btn_add_all);
        progressBar = (ProgressBar) findViewById(R.id.loading_view);
    }

    private void setListener() {
        // Starts another search round. The task's onPreExecute hides this view while the search
        // runs.
        tryAgainView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                (new SearchDevTask((MainApplication) getApplication())).executeOnExecutor(MainApplication.threadPool);
            }
        });
        addAllButton.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                Intent i = new Intent();
                i.setClass(SearchDevListActivity.this, AddDevicesToRoomActivity.class);
                // Steps ix back after each removal so the element that slides into slot ix is
                // still checked. With [A,B,C] and only C selected: A is removed, giving [B,C] with
                // ix back to 0, then B is removed, giving [C], and C is kept.
                for (int ix = 0; ix < foundDevices.size(); ix++) {
                    if (!selectedDids.contains(foundDevices.get(ix).getDid())) {
                        foundDevices.remove(ix);
                        ix--;
                    }
                }
                // Sends the filtered list under the same "INTENT_DEVICE" key that this screen
                // reads, then finishes.
                i.putParcelableArrayListExtra("INTENT_DEVICE", foundDevices);
                startActivity(i);
                finish();
            }
        });
        listView.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the row's did in selectedDids. setSelectedDids passes the same list and
                // triggers a redraw, and the add button follows the new count.
                if (selectedDids.contains(foundDevices.get(position).getDid())) {
                    selectedDids.remove(foundDevices.get(position).getDid());
                    devAdapter.setSelectedDids(selectedDids);
                    devAdapter.notifyDataSetChanged();
                } else {
                    selectedDids.add(foundDevices.get(position).getDid());
                    devAdapter.setSelectedDids(selectedDids);
                    devAdapter.notifyDataSetChanged();
                }

                updateAddButton();
            }
        });
    }

    private void updateAddButton() {
        // Enabled when at least one did is selected, disabled when none is.
        if (selectedDids.size() > 0) {
            addAllButton.setEnabled(true);
        } else {
            addAllButton.setEnabled(false);
        }
    }

    /**
     * Background search that runs for about 50 s and publishes progress only in rounds that paired
     * at least one device.
     */
    class SearchDevTask extends AsyncTask<Void, Integer, Boolean> {
        private MainApplication mainApplication;

        public SearchDevTask(MainApplication mainApplication) {
            this.mainApplication = mainApplication;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            tryAgainView.setVisibility(View.GONE);
        }

        protected Boolean doInBackground(Void... params) {
            // Ten rounds of a 5 s sleep, about 50 s in total. An interrupted sleep is ignored and
            // the round continues.
            for (int i = 0; i < 10; i++) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {}
                List<BLDNADevice> devList =
                        DeviceManager.getInstance(mainApplication).getScannedDevices();
                if (pairNewDevices(devList)) {
                    publishProgress(0);
                }
            }

            return true;
        }

        /**
         * Shows "try again" so the user can start another search.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            tryAgainView.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            countView.setText(getResources().getString(R.string.str_search_device_number, foundDevices.size()));
            if (devAdapter != null) {
                devAdapter.setDevices(foundDevices);
                devAdapter.setSelectedDids(selectedDids);
            }
        }

        /**
         * First filters devList in place: it drops devices whose pid is unknown or whose did is
         * already in foundDevices, and renames the rest with the cached product name. It then
         * pairs the survivors and returns true if any pairing succeeded in this round.
         */
        private boolean pairNewDevices(List<BLDNADevice> devList) {
            boolean result = false;
            List<String> pairingDevices = new ArrayList<String>();
            for (int ix = 0; ix < devList.size(); ix++) {
                if (ProductInfoCache.getInstance().hasProduct(devList.get(ix).getPid())) {
                    DNAKitProductInfo info = ProductInfoCache.getInstance().getProductInfo(devList.get(ix).getPid());
                    if (info != null) {
                        devList.get(ix).setName(info.getName());
                    }
                    boolean isNew = true;
                    for (BLDNADevice found : foundDevices) {
                        if (devList.get(ix).getDid().equals(found.getDid())) {
                            isNew = false;
                            break;
                        }
                    }
                    if (!isNew) {
                        // Removes the element and steps back so the next element, shifted into
                        // this slot, is not skipped.
                        devList.remove(ix);
                        ix--;
                    }
                } else {
                    devList.remove(ix);
                    ix--;
                }
            }
            for (BLDNADevice dev : devList){
                Logger.log("BLDNADevice = " + JSON.toJSONString(dev));
                
                // Devices flagged as new config are paired at once; the rest are collected and
                // checked in one batch against BLFamily.
                if (dev.isNewconfig()) {
                 // New device, pair it
                    BLPairResult resp = BLLet.Controller.pair(dev);
                    if (resp != null && resp.getError() == 0) {
                        // After a successful pair, the controller's entry for this did is replaced
                        // by a copy carrying the new key and id. The device then joins both the
                        // found and the selected lists, on the UI thread that draws them.
                        dev.setKey(resp.getKey());
                        dev.setId(resp.getId());
                        BLLet.Controller.removeDevice(dev.getDid());
                        BLLet.Controller.addDevice(dev.copy());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                foundDevices.add(dev);
                                selectedDids.add(dev.getDid());
                                devAdapter.notifyDataSetChanged();
                            }
                        });

                        // A true result makes doInBackground publish progress, which refreshes the
                        // count text.
                        result = true;
                    }
                } else {
                    pairingDevices.add(dev.getDid());
                }
            }
            
            // The dids are checked with one call. If it fails or returns null, these devices are
            // skipped this round and can be checked again next round, since they were not added to
            // foundDevices.
            if (pairingDevices.size() > 0){//是否需要往配过的设备
                BLFamilyConfigedDevicesResult r = BLFamily.chargeDevicesHavaFamilyConfiged(pairingDevices);
                if (r != null && r.getError() == 0) {
                    List<String> configedDids = r.getDidList();
                    // Matches each remaining device to its entry in pairingDevices. It is paired
                    // only if its did is absent from the configured dids the call returned.
                    for (BLDNADevice dev : devList){
                        for (String did : pairingDevices){
                            if (dev.getDid().equals(did)){
                                
                                boolean isNew = true;
                                for (String str : configedDids){
                                    if (str.equals(dev.getDid())){
                                        isNew = false;
                                        break;
                                    }
                                }
                                if (isNew){//没配过的设备
                                    BLPairResult resp = BLLet.Controller.pair(dev);
                                    if (resp != null && resp.getError() == 0) {
                                        dev.setKey(resp.getKey());
                                        dev.setId(resp.getId());
                                        BLLet.Controller.removeDevice(dev.getDid());
                                        BLLet.Controller.addDevice(dev.copy());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                foundDevices.add(dev);
                                                selectedDids.add(dev.getDid());
                                                devAdapter.notifyDataSetChanged();
                                            }
                                        });
                                        
                                        result = true;
                                    }
                                }
                                // Stops scanning pairingDevices once this device's did has
                                // matched.
                                break;
                            }
                        }
                    }
                }
            }
            return result;
        }

    }

    /**
     * Holds the activity's device and selection lists by reference. setDevices and setSelectedDids
     * swap the references and redraw.
     */
    private class SearchDevAdapter extends BaseAdapter implements ListAdapter {
        private ArrayList<BLDNADevice> devices;
        private Context               context;
        private ArrayList<String>     selectedDids;

        private SearchDevAdapter(ArrayList<BLDNADevice> devList, Context c) {
            devices = devList;
            context = c;
        }

        public void setDevices(ArrayList<BLDNADevice> devices) {
            this.devices = devices;
            notifyDataSetChanged();
        }

        public void setSelectedDids(ArrayList<String> selectedDids) {
            this.selectedDids = selectedDids;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return getDevice(position);
        }

        public BLDNADevice getDevice(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the item id, matching how the click handler indexes
            // foundDevices.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchItemHolder holder = null;
            View view = convertView;
            if (convertView == null) {
                holder = new SearchItemHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.activity_search_dev_list_item_layout, null, false);
                holder.nameView = (TextView) view.findViewById(R.id.dev_name);
                holder.iconView = (ImageView) view.findViewById(R.id.device_icon);
                holder.selectView = (ImageView) view.findViewById(R.id.select_image);
                view.setTag(holder);
            } else {
                holder = (SearchItemHolder) convertView.getTag();
            }
            // The name may have been replaced with the cached product name in pairNewDevices.
            holder.nameView.setText(devices.get(position).getName());
            loadIcon(holder, devices.get(position).getPid());

            // The check mark shows only when the row's did is in selectedDids.
            if (selectedDids.contains(devices.get(position).getDid())) {
                holder.selectView.setVisibility(View.VISIBLE);
            } else {
                holder.selectView.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Loads the product's shortcut icon through Glide from the URL built by CommonUtils.
         * Without product info it clears the image, so a recycled row does not keep the previous
         * device's icon.
         */
        private void loadIcon(SearchItemHolder holder, String pid) {
            DNAKitProductInfo devInfo =
                    ProductInfoCache.getInstance().getProductInfo(pid);
            if (devInfo != null) {
                Glide.with(context).load(CommonUtils.getIconUrl(devInfo.getShortcuticon())).into(holder.iconView);
            } else {
                holder.iconView.setImageBitmap(null);
            }
        }

    }

    /**
     * View holder for one search row; it is stored in the row's tag so recycled rows skip
     * findViewById.
     */
    private static class SearchItemHolder {
        TextView  nameView;
        ImageView iconView;
        ImageView selectView;
    }
}
