/*
 * Shows the product of a sub-device being added, with a button that passes the product, room and
 * collected device list on to ScanSubDeviceActivity. All inputs arrive as intent extras. When
 * "INTENT_PID" is present, the list restarts with the parent device, the parent's room is looked
 * up in the local module and room tables, and LoadProductTask fetches product info to replace
 * productInfo and show its icon. Without a pid the extras are used as given and no icon is loaded.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class AddSubDeviceActivity extends TitleActivity {
        private GifImageView deviceStatusImage;
        private TextView hintText;
        private Button addNextButton;
        private BLDeviceInfo device;
        private BLRoomInfo room;
        private ProductInfoResult.ProductDninfo productInfo;
        /**
         * Replaced in onCreate by the "INTENT_ARRAY" extra, and again by a fresh list when a pid
         * is given.
         */
        private List<BLDeviceInfo> subDevices = new ArrayList<>();
        private String productId;
        private BLProductManager productManager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_add_sub_device);
            setTitle(R.string.add_parts);
            showBlackBackButton();
            productInfo = (ProductInfoResult.ProductDninfo) getIntent().getSerializableExtra("INTENT_OBJECT");
            room = (BLRoomInfo) getIntent().getSerializableExtra("INTENT_ROOM");
            subDevices = (List<BLDeviceInfo>) getIntent().getSerializableExtra("INTENT_ARRAY");
            device = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
            productId = getIntent().getStringExtra("INTENT_PID");
            findView();
            setListener();
            // prepareDevices must run before the task starts, because it assigns productManager,
            // which doInBackground uses.
            if (!TextUtils.isEmpty(productId)) {
                subDevices = new ArrayList<>();
                prepareDevices();
                new LoadProductTask().executeOnExecutor(MainApplication.threadPool);
            }
        }

        private void findView() {
            deviceStatusImage = (GifImageView) findViewById(R.id.iv_device_status);
            hintText = (TextView) findViewById(R.id.hint_text);
            addNextButton = (Button) findViewById(R.id.btn_add_next);
        }

        private void setListener() {
            addNextButton.setOnClickListener(new SafeClickListener() {

                @Override
                public void onSafeClick(View v) {
                    Intent intent = new Intent(AddSubDeviceActivity.this, ScanSubDeviceActivity.class);
                    intent.putExtra("INTENT_OBJECT", productInfo);
                    intent.putExtra("INTENT_ROOM", room);
                    // The cast succeeds for the ArrayList built in onCreate. A list from the extra
                    // is passed in whatever form it was deserialized.
                    intent.putExtra("INTENT_ARRAY", (Serializable) subDevices);
                    startActivity(intent);
                }
            });
        }

        private void showProductIcon() {
            Glide.with(this).load(CommonUtils.getIconUrl(productInfo.getShortcuticon())).into(deviceStatusImage);
        }

        /**
         * Puts the parent device first in the list. It then finds the current family's module with
         * no sub-device id and the parent's did and adopts the room with that module's room id; if
         * several rooms match, the last one wins. With no match, room keeps the intent value. A
         * SQLException stops the scan, leaving the list as built so far.
         */
        private void prepareDevices() {
            try {
                productManager = BLProductManager.getInstance();
                subDevices.add(device);
                BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
                List<BLModuleInfo> modules = moduleDao.queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
                for (int i = 0; i < modules.size(); i++) {
                    BLModuleInfo moduleInfo = modules.get(i);
                    if (TextUtils.isEmpty(moduleInfo.getSubDevId()) && moduleInfo.getDid().equals(device.getDid())) {//父设备
                        BLRoomInfoDao roomDao = new BLRoomInfoDao(getHelper());
                        List<BLRoomInfo> rooms = roomDao.querymyRoomList(moduleInfo.getFamilyId());
                        for (int k = 0; k < rooms.size(); k++) {
                            if (rooms.get(k).getRoomId().equals(moduleInfo.getRoomId())) {
                                room = rooms.get(k);
                            }
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        private class LoadProductTask extends AsyncTask<DNAKitProductInfo, Void, ProductInfoResult> {


            private LoadingDialog loadingDialog;


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = LoadingDialog.create(AddSubDeviceActivity.this);
                loadingDialog.show();
            }

            @Override
            protected ProductInfoResult doInBackground(DNAKitProductInfo... params) {
                // The varargs parameter is unused; the query uses the pid taken from the intent.
                return productManager.queryProducInfo(AddSubDeviceActivity.this, productId);
            }

            @Override
            protected void onPostExecute(ProductInfoResult result) {
                super.onPostExecute(result);
                // The dialog and toasts are skipped once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null result and a nonzero status are treated alike: a network error toast,
                // with productInfo left as the intent supplied it.
                if (result == null || result.getStatus() != 0) {
                    CommonUtils.showToast(AddSubDeviceActivity.this, R.string.str_err_network);
                    return;
                }
                if (result.getProductinfo() != null) {
                    productInfo = result.getProductinfo();
                    showProductIcon();
                } else {
                    CommonUtils.showToast(AddSubDeviceActivity.this, R.string.str_err_network);
                }
            }
        }
    }
