/*
 * Lists the products of one brand for a device and, when one is tapped, fetches its full product
 * info and opens AddSubDeviceActivity with it. onCreate reads the device, room, type and brand
 * name from the Intent and wraps the device in a one-element devices list for the next screen.
 * ProductListTask runs on the application thread pool on a swipe, or on resume while the list is
 * empty. It uses the protocol from the profile of the device's pid and refills productList in
 * place. ProductInfoTask runs once per tap, shows a loading dialog, and queries by the tapped
 * product's pid.
 */
package com.norvidor.lite.magichome.activity.product;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.AddSubDeviceActivity;
import com.norvidor.lite.magichome.adapter.ProductListAdapter;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.http.data.GetDNAKitProductListResult;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.ItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListByBrandActivity extends TitleActivity {
    private ListView           deviceListView;

    private SwipeRefreshLayout refreshLayout;

    private ProductListAdapter productAdapter;
    /**
     * The adapter and the click listener both use this list; it is refilled in place so row
     * positions always match its indexes.
     */
    private List<DNAKitProductInfo>  productList = new ArrayList<DNAKitProductInfo>();

    private BLDeviceInfo       deviceInfo;
    private String             brandName;
    private String             productType;
    private BLRoomInfo         roomInfo;
    private BLProductManager   productManager;

    /**
     * Holds the one device from the Intent, which is sent to AddSubDeviceActivity as the array
     * extra.
     */
    private List<BLDeviceInfo> devices     = new ArrayList<BLDeviceInfo>();

    /**
     * The messages run on the UI thread: what 3 starts the refresh spinner, 2 stops it, and 1 only
     * refreshes the adapter.
     */
    private Handler            handler     = new Handler() {
                                              @Override
                                              public void handleMessage(
                                                      Message msg) {
                                                  super.handleMessage(msg);
                                                  switch (msg.what) {
                                                      case 1:
                                                          productAdapter.notifyDataSetChanged();
                                                          break;
                                                      case 2:
                                                          refreshLayout.setRefreshing(false);
                                                          break;
                                                      case 3:
                                                          refreshLayout.setRefreshing(true);
                                                          break;
                                                      default:
                                                          break;
                                                  }
                                              }
                                          };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_by_brand);
        setTitle(R.string.add_parts);
        showBlackBackButton();

        productManager = BLProductManager.getInstance();
        productType = getIntent().getStringExtra("INTENT_TYPE");
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra(
                "INTENT_DEVICE");
        // The brand picked on the previous screen, later passed to queryProductList as the brand
        // filter.
        brandName = getIntent().getStringExtra("INTENT_NAME");
        roomInfo = (BLRoomInfo) getIntent().getSerializableExtra(
                "INTENT_ROOM");
        // Added once in onCreate, so the list always has exactly one entry. That entry is null if
        // the launching Intent had no device extra.
        devices.add(deviceInfo);

        findView();
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while the list is empty, so coming back from AddSubDeviceActivity keeps the
        // loaded products. A failed or empty load leaves the list empty, so the next resume tries
        // again.
        if (productList.size() == 0) {
            this.handler.sendEmptyMessage(3);
            new ProductListTask().executeOnExecutor(
                    MainApplication.threadPool, new String[0]);
        }
    }

    private void findView() {
        deviceListView = (ListView) findViewById(R.id.device_listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void initView() {
        productAdapter = new ProductListAdapter(this, productList);
        deviceListView.setAdapter(productAdapter);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads no matter what the list holds; the layout shows its own spinner,
                // and the task hides it when done.
                new ProductListTask().executeOnExecutor(
                        MainApplication.threadPool, new String[0]);
            }
        });

        deviceListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position,
                    long id) {
                // Each tap starts its own ProductInfoTask with its own loading dialog. The tapped
                // item is passed as the task parameter instead of being read from the list later.
                DNAKitProductInfo info = productList.get(position);
                new ProductInfoTask().executeOnExecutor(
                        MainApplication.threadPool, info);
            }
        });

    }

    private void initData() {

    }

    private class ProductInfoTask extends AsyncTask<DNAKitProductInfo, Integer, ProductInfoResult> {

        /**
         * Kept per task so onPostExecute dismisses the dialog that this same task opened.
         */
        private LoadingDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.create(ProductListByBrandActivity.this);
            progressDialog.show();
        }

        @Override
        protected ProductInfoResult doInBackground(DNAKitProductInfo... params) {
            ProductInfoResult result = null;
            DNAKitProductInfo info = params[0];
            if (info != null) {
                // A null item skips the query and returns null, which leads to the network error
                // toast.
                result = productManager
                        .queryProducInfo(ProductListByBrandActivity.this, info.getPid());
            }
            return result;
        }

        @Override
        protected void onPostExecute(ProductInfoResult result) {
            super.onPostExecute(result);
            // Stops here when the activity is finishing, so no new screen is started from a
            // closing one.
            if (isFinishing()) {
                return;
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Opens AddSubDeviceActivity only for status 0 with non-null product info; in every
            // other case the network error toast is shown and the user stays on this list.
            if (result != null) {
                if (result.getStatus() == 0) {
                    if (result.getProductinfo() != null) {
                        Intent intent = new Intent(ProductListByBrandActivity.this,
                                AddSubDeviceActivity.class);
                        intent.putExtra("INTENT_OBJECT", result.getProductinfo());
                        intent.putExtra("INTENT_ROOM", roomInfo);
                        // The cast is needed because putExtra takes a Serializable, and the
                        // ArrayList created for devices is one.
                        intent.putExtra("INTENT_ARRAY", (Serializable) devices);
                        startActivity(intent);
                    } else {
                        CommonUtils.showToast(
                                ProductListByBrandActivity.this, R.string.str_err_network);
                    }
                } else {
                    CommonUtils.showToast(ProductListByBrandActivity.this, R.string.str_err_network);
                }
            } else {
                CommonUtils.showToast(ProductListByBrandActivity.this, R.string.str_err_network);
            }
        }
    }

    private class ProductListTask extends
            AsyncTask<String, Integer, GetDNAKitProductListResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected GetDNAKitProductListResult doInBackground(String... params) {

            GetDNAKitProductListResult result = null;
            // Same profile lookup as the brand list: if the pid has no profile, no request is sent
            // and the result is null.
            BLDevProfileInfo dev = ProfileManager.getDevProfile(deviceInfo.getPid());
            if (dev != null) {
                result = productManager.queryProductList(ProductListByBrandActivity.this,
                        productType, brandName, dev.getProtocol());
            }
            return result;
        }

        @Override
        protected void onPostExecute(GetDNAKitProductListResult result) {
            super.onPostExecute(result);
            if (ProductListByBrandActivity.this == null) {
                return;
            }

            // Every branch sends message 2 to stop the spinner. Only status 0 with a non-null list
            // replaces productList, and an empty list is accepted, which also makes the next
            // resume load again.
            if (result != null) {
                if (result.getStatus() == 0) {
                    if (result.getProductlist() != null) {
                        productList.clear();
                        productList.addAll(result.getProductlist());
                        productAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(2);
                        CommonUtils.showToast(ProductListByBrandActivity.this,
                                R.string.str_err_network);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                    CommonUtils.showToast(ProductListByBrandActivity.this, R.string.str_err_network);
                }
            } else {
                handler.sendEmptyMessage(2);
                CommonUtils.showToast(ProductListByBrandActivity.this, R.string.str_err_network);
            }
        }
    }

}
