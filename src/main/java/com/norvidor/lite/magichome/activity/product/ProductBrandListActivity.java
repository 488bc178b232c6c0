/*
 * Shows a pull-to-refresh list of brand names for adding parts to a device, and opens the product
 * list of the brand the user taps. onCreate reads the device, room and type from the launching
 * Intent, builds the list over the shared brandNames list, and sets up the listeners. Each
 * onResume and each swipe starts a BrandListTask on the application thread pool. The task looks up
 * the device's profile by pid and asks the product manager for brands of that type under the
 * profile's protocol. On success it replaces brandNames in place, while the Handler switches the
 * refresh spinner on and off.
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
import com.norvidor.lite.magichome.adapter.BrandListAdapter;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.GetProductBrandListResult;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.norvidor.lite.magichome.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProductBrandListActivity extends TitleActivity {
    private ListView           brandListView;

    private SwipeRefreshLayout   refreshLayout;

    private BrandListAdapter   brandAdapter;
    /**
     * The adapter and the click listener share this list, so it is cleared and refilled rather
     * than replaced; assigning a new list would leave the adapter showing the old one.
     */
    private List<String>       brandNames = new ArrayList<String>();

    private BLDeviceInfo       deviceInfo;
    private String             productType;
    private BLRoomInfo         roomInfo;
    private BLProductManager   productManager;

    /**
     * The Handler is created in a field initializer while the activity is built on the main
     * thread, so its messages run on the UI thread: what 1 refreshes the adapter, 2 stops the
     * spinner and 3 starts it.
     */
    private Handler            handler    = new Handler() {
                                              @Override
                                              public void handleMessage(
                                                      Message msg) {
                                                  super.handleMessage(msg);
                                                  switch (msg.what) {
                                                      case 1:
                                                          brandAdapter.notifyDataSetChanged();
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
        setContentView(R.layout.activity_product_brand_list);
        setTitle(R.string.add_parts);
        showBlackBackButton();

        productManager = BLProductManager.getInstance();
        // These three extras are passed on unchanged when a brand is tapped, so the next screen
        // gets the same device, room and type this one was given.
        productType = getIntent().getStringExtra("INTENT_TYPE");
        deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra(
                "INTENT_DEVICE");
        roomInfo = (BLRoomInfo) getIntent().getSerializableExtra(
                "INTENT_ROOM");
        
        findView();
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the spinner before loading; the brand list is fetched again on every resume,
        // including when the user comes back from the product list.
        this.handler.sendEmptyMessage(3);
        new BrandListTask().executeOnExecutor(
                MainApplication.threadPool, new String[0]);
    }

    private void findView() {
        brandListView = (ListView) findViewById(R.id.brand_listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void initView() {
        brandAdapter = new BrandListAdapter(this, brandNames);
        brandListView.setAdapter(brandAdapter);
    }

    private void setListener() {
        // A swipe already shows the layout's own spinner, so only the task is started here; its
        // onPostExecute sends message 2 to hide the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new BrandListTask().executeOnExecutor(
                        MainApplication.threadPool, new String[0]);
            }
        });

        brandListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position,
                    long id) {
                // The position indexes brandNames directly, which matches the rows because the
                // adapter displays this same list.
                String brandname = brandNames.get(position);
                Intent intent = new Intent();
                intent.putExtra("INTENT_NAME", brandname);
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                intent.putExtra("INTENT_ROOM", roomInfo);
                intent.putExtra("INTENT_TYPE", productType);
                intent.setClass(ProductBrandListActivity.this,
                        ProductListByBrandActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {

    }

    private class BrandListTask extends AsyncTask<String, Integer, GetProductBrandListResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected GetProductBrandListResult doInBackground(String... params) {

            GetProductBrandListResult result = null;
            // If the device's pid has no profile, no query is made and null is returned, which
            // onPostExecute handles like a failed request.
            BLDevProfileInfo dev = ProfileManager.getDevProfile(deviceInfo.getPid());
            if (dev != null) {
                result = productManager.queryBrandList(ProductBrandListActivity.this, productType,
                        dev.getProtocol());
            }
            return result;
        }

        @Override
        protected void onPostExecute(GetProductBrandListResult result) {
            super.onPostExecute(result);
            if (ProductBrandListActivity.this == null) {
                return;
            }

            // Every branch sends message 2 so the spinner stops. Only status 0 with a non-null
            // name list changes the data, and an empty list is accepted and clears the rows. Any
            // other outcome keeps the old names and shows the network error toast.
            if (result != null) {
                if (result.getStatus() == 0) {
                    if (result.getBrandnamelist() != null) {
                        brandNames.clear();
                        brandNames.addAll(result.getBrandnamelist());
                        brandAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(2);
                        CommonUtils.showToast(
                                ProductBrandListActivity.this, R.string.str_err_network);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                    CommonUtils.showToast(ProductBrandListActivity.this, R.string.str_err_network);
                }
            } else {
                handler.sendEmptyMessage(2);
                CommonUtils.showToast(ProductBrandListActivity.this, R.string.str_err_network);
            }
        }
    }

}
