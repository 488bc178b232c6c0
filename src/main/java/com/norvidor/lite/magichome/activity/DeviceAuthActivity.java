/*
 * Lets the user choose which services of a device to authorize, sends an encrypted and signed
 * authorization request, and hands the returned ticket back to the caller. onCreate reads the
 * device, the module and a JSON payload from the intent. initData turns the payload's
 * "servicelist" into ServiceItem rows, all preselected, held in the services list. The list
 * adapter, the row and checkbox handlers and the request builder all share that list. startAuth
 * runs AuthTask off the UI thread behind a loading dialog and a watchdog thread. On success the
 * ticket goes back under "INTENT_VALUE" with RESULT_OK and the screen closes; on failure a retry
 * dialog appears.
 */
package com.norvidor.lite.magichome.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.CryptoUtils2;
import com.norvidor.lite.magichome.common.app.AppConstants;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.BLHttpPostAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.DeviceAuthParam;
import com.norvidor.lite.magichome.http.data.DeviceAuthResult;
import com.norvidor.lite.magichome.http.data.RequestTimestampResult;
import com.norvidor.lite.magichome.http.data.UserHeadParam;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyTimestampPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAuthActivity extends TitleActivity {
    private ImageView moduleIconView;

    private TextView authHintView;

    private ListView authListView;

    private Button   authButton;

    /**
     * Supplies the did and pid sent in the request; it must be in the intent before startAuth
     * runs.
     */
    private BLDeviceInfo deviceInfo;

    private BLModuleInfo moduleInfo;

    private String intentJson;

    /**
     * Copied from the payload's "extend" key into the request without change.
     */
    private String extend;

    private ServiceAdapter adapter;

    private LoadingDialog loadingDialog;

    /**
     * The one list behind the adapter: row clicks and checkboxes flip its selected flags, and
     * hasSelectedService and requestAuth read them.
     */
    private List<ServiceItem> services = new ArrayList<ServiceItem>();

    /**
     * Kept so showAuthFailDialog can refuse to open a second dialog while one is still showing.
     */
    private Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_device_auth);
        this.setTitle(R.string.str_common_authorize);
        this.showBlackBackButton();
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        intentJson = getIntent().getStringExtra("INTENT_VALUE");
        // Order matters: views must exist before listeners are set, and initData must fill
        // services and create loadingDialog before applyValues builds the adapter and enables the
        // button.
        this.findView();
        this.setListener();
        this.initData();
        this.applyValues();
    }

    private void findView(){
        this.moduleIconView = (ImageView)this.findViewById(R.id.module_icon_view);
        this.authHintView = (TextView)this.findViewById(R.id.device_auth_view);
        this.authListView = (ListView)this.findViewById(R.id.auth_listview);
        this.authButton = (Button)this.findViewById(R.id.btn_auth);

    }

    private void setListener(){
        this.authListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Flips the flag on the shared item and redraws, so the row's checkbox follows;
                // the checkbox listener in the adapter writes the same field.
                services.get(position).selected = !services.get(position).selected;
                adapter.notifyDataSetChanged();
            }
        });
        this.authButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                startAuth();
            }
        });
    }

    private void startAuth(){
        // With nothing selected, only a toast is shown and no request is sent.
        if (hasSelectedService()) {
            final AuthTask task = new AuthTask();
            task.execute();
            // Watchdog: show the failure dialog if the request takes longer than 10 seconds
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocks only this helper thread; get returns early once the task
                        // finishes. Only a timeout shows the dialog, while interruption or an
                        // exception inside the task is just printed. The timed-out task keeps
                        // running, so its onPostExecute may also call showAuthFailDialog, and the
                        // isShowing check there keeps this to one dialog.
                        task.get(10000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (TimeoutException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                                showAuthFailDialog();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            CommonUtils.showToast(this, R.string.str_device_select_authorized);
        }
    }

    private boolean hasSelectedService() {
        for (ServiceItem serviceItem : services) {
            if (serviceItem.selected) {
                return true;
            }
        }
        return false;
    }

    public void showAuthFailDialog() {
        // Skipped while finishing, because a dialog needs a live window.
        if (! this.isFinishing() ){
            if (alertDialog != null && alertDialog.isShowing()){
                return;
            }
            alertDialog = ConfirmDialog.showDialog(this, getString(R.string.str_common_hint),
                    getString(R.string.str_auth_fail_tip), getString(R.string.str_do_again),
                    getString(R.string.str_common_cancel), new DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                            super.onPositiveClick();
                            // A retry goes through the whole startAuth again, including the
                            // selection check and a new watchdog.
                            startAuth();
                        }
                    });
        }
    }

    private void initData(){
        // A missing or empty payload leaves services empty, and applyValues then disables the
        // button; malformed JSON fails in the constructor, so nothing is added.
        if (!TextUtils.isEmpty(intentJson)) {
            try {
                JSONObject jsonObject = new JSONObject(intentJson);
                extend = jsonObject.optString("extend");
                JSONObject serviceListObject = jsonObject.optJSONObject("servicelist");
                if (serviceListObject != null) {
                    // Each key of "servicelist" is a service id, and its value object gives the
                    // title and desc. For example {"servicelist":{"s1":{"title":"Timer"}}} yields
                    // one item "s1" titled "Timer" with desc "", since optString gives "" for a
                    // missing key. If a value is not an object, the null dereference is caught and
                    // the item is still added with a null title.
                    Iterator<String> iterator = serviceListObject.keys();
                    while (iterator.hasNext()) {
                        String serviceId = iterator.next();
                        JSONObject serviceObject = serviceListObject.optJSONObject(serviceId);
                        ServiceItem serviceItem = new ServiceItem();
                        serviceItem.serviceId = serviceId;
                        try {
                            serviceItem.title = serviceObject.optString("title");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            serviceItem.desc = serviceObject.optString("desc");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        services.add(serviceItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Created here so that AuthTask and the watchdog can show and dismiss it later.
        this.loadingDialog = LoadingDialog.createDialog(this, getString(R.string.str_on_auth));
    }

    private void applyValues(){
        this.authButton.setEnabled(!services.isEmpty());
        adapter = new ServiceAdapter(this, services);
        this.authListView.setAdapter(adapter);
        // moduleInfo must have come in the intent; both its name and its icon path are read
        // without a null check.
        this.authHintView.setText(getString(R.string.str_device_authorize, moduleInfo.getName()));
        Glide.with(this).load(moduleInfo.getIconPath()).into(this.moduleIconView);
    }

    private static class ServiceItem {
        /**
         * Every service starts selected, so the user opts out rather than in.
         */
        public boolean selected = true;

        public String  serviceId;

        public String  title;

        public String  desc;
    }

    private class ServiceAdapter extends ArrayAdapter<ServiceItem> {

        public ServiceAdapter(Context context, List<ServiceItem> objects) {
            // A layout id of 0 works here only because getView inflates its own row layout and
            // never calls the base implementation.
            super(context, 0, 0, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ServiceViewHolder holder = null;
            if (convertView == null) {
                holder = new ServiceViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.auth_list_item_layout, null);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.select_view);
                holder.nameView = (TextView)convertView.findViewById(R.id.auth_name_view);
                convertView.setTag(holder);
            } else {
                holder = (ServiceViewHolder)convertView.getTag();
            }

            holder.nameView.setText(getItem(position).title);
            // The listener is cleared before setChecked, so a recycled view's old listener cannot
            // write this item's state into the item it showed before.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(getItem(position).selected);
            // The final position captured here ties this listener to the item bound in this call.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    getItem(position).selected = isChecked;
                }
            });
            return convertView;
        }

        private class ServiceViewHolder {
            CheckBox checkBox;

            TextView nameView;
        }
    }

    private class AuthTask extends AsyncTask<Void, Void, DeviceAuthResult> {

        @Override
        protected DeviceAuthResult doInBackground(Void... params) {
            // Runs on a background thread; it reads services and extend, which are only changed on
            // the UI thread before the task starts.
            return requestAuth(params);
        }

        @Override
        protected void onPostExecute(DeviceAuthResult result) {
            onAuthResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isFinishing()) {
                loadingDialog.show();
            }
        }

        protected DeviceAuthResult requestAuth(Void... params) {
            DeviceAuthParam authParam = new DeviceAuthParam();
            authParam.setDid(deviceInfo.getDid());
            authParam.setExtend(extend);
            authParam.setPid(deviceInfo.getPid());
            authParam.setLid(BLLet.getLicenseId());
            // Only the ids of selected items go into the server list, in the order of services.
            for (ServiceItem serviceItem : services) {
                if (serviceItem.selected) {
                    authParam.getServerlist().add(serviceItem.serviceId);
                }
            }

            // The timestamp and key must be fetched first; a null result or a non-zero error skips
            // the request, returns null and leads to the retry dialog.
            RequestTimestampResult timestampResult = BLFamilyTimestampPresenter.getTimestamp(DeviceAuthActivity.this);
            if (timestampResult != null && timestampResult.getError() == 0) {
                String paramStr = JSON.toJSONString(authParam);
                // The body is encrypted with the key that came with this timestamp result.
                byte[] bodyData = CryptoUtils2.encryptData(timestampResult.getKey(), paramStr);
                // The signature is the hex digest of the JSON text, then SIGN_SALT, then the
                // timestamp, then the user id, all joined as one string. It uses the same paramStr
                // that was encrypted.
                UserHeadParam userHeadParam = new UserHeadParam(timestampResult.getTimestamp(),
                        CryptoUtils2.toHexString(CryptoUtils2.digest((paramStr + AppConstants.SIGN_SALT
                                + timestampResult.getTimestamp() + UserSession.getInstance().getUserId()))));
                userHeadParam.setLoginsession(UserSession.getInstance().getLoginSession());
                userHeadParam.setUserid(UserSession.getInstance().getUserId());
                // Needs MainApplication.currentFamilyInfo to be set; its family id goes into the
                // header.
                userHeadParam.setFamilyid(MainApplication.currentFamilyInfo.getFamilyId());
                DeviceAuthResult authResult = BLHttpPostAccessor.execute(BLApiUrls.AppManager.DEVICE_AUTH(),
                        userHeadParam, bodyData, DeviceAuthResult.class);
                if (authResult != null) {
                    return authResult;
                }
            }
            return null;
        }

        protected void onAuthResult(DeviceAuthResult deviceAuthResult) {
            super.onPostExecute(deviceAuthResult);
            // When the activity is finishing, the result is dropped and no dialog is touched.
            if (DeviceAuthActivity.this == null || DeviceAuthActivity.this.isFinishing()) {
                return;
            }
            loadingDialog.dismiss();
            // Success needs both succeed() and a non-null ticket; a null result or any other
            // outcome shows the retry dialog.
            if (deviceAuthResult != null && deviceAuthResult.succeed()
                    && deviceAuthResult.getTicket() != null) {
                Intent data = new Intent();
                data.putExtra("INTENT_VALUE", deviceAuthResult.getTicket());
                setResult(RESULT_OK, data);
                // Closing with RESULT_OK delivers the ticket to the starting activity's
                // onActivityResult.
                onBackAction();
            } else {
                showAuthFailDialog();
            }
        }

    }
}
