/*
 * Shows a grid of product categories for adding sub-devices to a gateway, loaded in the background
 * through the product manager using the gateway profile's protocol. Intent extras and the local
 * database supply the gateway record, its module and the module's room; the room is forwarded when
 * a category opens ProductListByBrandActivity. For gateways whose profile is in the RM category,
 * pull-to-refresh is blocked, no automatic load starts and a cooperation tip is shown. A
 * connection listener swaps the grid's click handler: offline taps show a hint dialog, online taps
 * open the category again.
 */
package com.norvidor.lite.magichome.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleDevCtrlActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.DeviceConnectionManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.data.GetDNAKitDirResult;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.db.data.DNAKitDirInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.presenter.BLProductManager;
import com.norvidor.lite.magichome.pull.PtrClassicFrameLayout;
import com.norvidor.lite.magichome.pull.PtrContentChecker;
import com.norvidor.lite.magichome.pull.PtrFrameLayout;
import com.norvidor.lite.magichome.pull.PtrHandler;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网关子设备 产品大类列表
 */
public class GatewaySubProductCategoryListActivity extends TitleDevCtrlActivity {
    /**
     * Typed as Object because the adapter can draw DNAKitDirInfo, ProductDninfo and String items;
     * the loader here fills it with DNAKitDirInfo only.
     */
    private List<Object> items = new ArrayList<Object>();
    private GridView gridView;
    private CategoryAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private BLDeviceInfo deviceInfo;
    private BLModuleInfo moduleInfo;
    private BLRoomInfo room;
    private TextView cooperationTip;
    private BLProductManager productManager;
    private String title;
    private String familyId;
    private BLDevProfileInfo profileInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_sub_product_category_list);
        setTitle(R.string.add_parts);
        showBlackBackButton();
        productManager = BLProductManager.getInstance();

        // initData must run first, since the other steps read profileInfo and title; autoRefresh
        // comes last so the handler and adapter are set before a refresh begins.
        initData();
        bindViews();
        setupPullRefresh();
        setupGrid();
        autoRefresh();
    }

    private void initData() {
        this.deviceInfo = (BLDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE");
        this.moduleInfo = (BLModuleInfo) getIntent().getSerializableExtra("INTENT_MODEL");
        this.familyId = getIntent().getStringExtra("INTENT_FAMILY_ID");
        // The INTENT_DEVICE extra is required, because its pid is read with no null check; a null
        // profile is treated as non-RM everywhere below.
        this.profileInfo = ProfileManager.getProfileInfo(deviceInfo.getPid());

        this.title = getIntent().getStringExtra("INTENT_TITLE");
        try {

            // Only when no module came with the intent: for a sub-device (non-empty pdid) the
            // lookup uses the parent's did plus its own did, for a top-level device its own did
            // and null, and the family is the extra if given, else the current family.
            if (this.moduleInfo == null) {
                BLModuleInfoDao dao = new BLModuleInfoDao(getHelper());
                this.moduleInfo = dao
                    .queryModuleInfoByDeviceId(TextUtils.isEmpty(deviceInfo.getPdid()) ? deviceInfo.getDid() : deviceInfo.getPdid(),
                        TextUtils.isEmpty(deviceInfo.getPdid()) ? null : deviceInfo.getDid(),
                            TextUtils.isEmpty(familyId) ? MainApplication.currentFamilyInfo.getFamilyId() : familyId);
            }

            // Picks the room whose id equals the module's room id; if several match, the last one
            // wins, and room stays null when none matches.
            List<BLRoomInfo> list = new BLRoomInfoDao(getHelper()).querymyRoomList(this.moduleInfo.getFamilyId());
            for (BLRoomInfo blRoomInfo : list) {
                if (blRoomInfo.getRoomId().equals(this.moduleInfo.getRoomId())) {
                    this.room = blRoomInfo;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_refresh_scrollview);
        gridView = (GridView) findViewById(R.id.often_listview);
        cooperationTip = (TextView) findViewById(R.id.tv_cooperation);
        adapter = new CategoryAdapter(this, items);
    }

    private void setupGrid() {
        gridView.setAdapter(adapter);
        if (profileInfo != null && BLDevSrvConstans.isRMCategory(profileInfo.getSrvs())) {
            cooperationTip.setVisibility(View.VISIBLE);
        } else {
            cooperationTip.setVisibility(View.GONE);
        }

        // A non-empty INTENT_TITLE extra replaces the default title set in onCreate.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            setTitle(R.string.str_devices_appliance_type);
        }
    }

    private void setupPullRefresh() {
        // Registered before the handlers are set, so connection changes can replace the click
        // listener set at the end of this method.
        registerOfflineListener();
        refreshLayout.setLastUpdateTimeRelateObject(this);

        if (profileInfo != null && BLDevSrvConstans.isRMCategory(profileInfo.getSrvs())) {
            // RM profiles get a handler that refuses every pull and does nothing on refresh, so no
            // category load is ever started for them.
            refreshLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                }
            });

        } else {
            refreshLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                    // Whether a pull may start is left to PtrContentChecker, with the grid as the
                    // content view.
                    return PtrContentChecker.checkCanBePulledDown(frame, gridView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Each refresh starts a new task; results replace the grid contents rather
                    // than add to them.
                    new LoadCategoriesTask().execute();
                }
            });
        }

        gridView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes items directly, because the adapter is backed by that same
                // list.
                openCategory(items.get(position));
            }
        });
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        // Same RM test as setupPullRefresh, so an automatic refresh happens only where the pull
        // handler actually loads.
        if (profileInfo == null || !BLDevSrvConstans.isRMCategory(profileInfo.getSrvs())) {
            // 开始自动刷新
            refreshLayout.setRefreshing();
        }
    }

    private void registerOfflineListener() {
        DeviceConnectionManager.getInstance(GatewaySubProductCategoryListActivity.this).addConnectionListener(new DeviceConnectionManager.ConnectionListener() {
            @Override
            public void onOffline() {
                // While offline, taps only show a hint and never open a category.
                gridView.setOnItemClickListener(new ItemClickListener() {

                    @Override
                    public void onSafeItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        ConfirmDialog.show(GatewaySubProductCategoryListActivity.this, R.string.str_common_hint,
                            R.string.tip_dev_offline, R.string.str_common_sure, 0, new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // Confirming just closes the hint; there is nothing to retry.
                                    super.onConfirm();
                                }
                            });
                    }
                });

            }

            @Override
            public void onOnline() {
                // Restores the same tap behaviour that setupPullRefresh installs.
                gridView.setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openCategory(items.get(position));
                    }
                });
            }
        });

    }

    @Override
    protected BLDeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    @Override
    protected BLModuleInfo getModuleInfo() {
        return this.moduleInfo;
    }

    private void openCategory(Object object) {
        // Only category items open the next screen; taps on other item types do nothing.
        if (object instanceof DNAKitDirInfo) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_DEVICE", deviceInfo);
            intent.putExtra("INTENT_ROOM", room);
            // The category id travels as INTENT_TYPE, alongside the gateway and its room.
            intent.putExtra("INTENT_TYPE", ((DNAKitDirInfo) object).getCategoryid());
            intent.setClass(GatewaySubProductCategoryListActivity.this, ProductListByBrandActivity.class);
            startActivity(intent);
        }
    }

    private class CategoryAdapter extends ArrayAdapter<Object> {
        private Context context;

        public CategoryAdapter(Context context, List<Object> objects) {
            // Both resource ids are 0 because getView inflates its own layout and never uses the
            // ArrayAdapter default.
            super(context, 0, 0, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder categoryViewHolder = null;
            View view;
            if (convertView == null) {
                categoryViewHolder = new CategoryViewHolder();
                view = getLayoutInflater().inflate(R.layout.product_classify_list_item_layout, null);
                categoryViewHolder.name = (TextView) view.findViewById(R.id.add_device_name_view);
                categoryViewHolder.icon = (ImageView) view.findViewById(R.id.add_device_icon_view);
                categoryViewHolder.more = (TextView) view.findViewById(R.id.tv_more);
                view.setTag(categoryViewHolder);
            } else {
                categoryViewHolder = (CategoryViewHolder) convertView.getTag();
                view = convertView;
            }
            // Every branch sets all three views' visibility because a recycled view may last have
            // shown an item of another type.
            if (getItem(position) instanceof DNAKitDirInfo) {
                categoryViewHolder.name.setVisibility(View.VISIBLE);
                categoryViewHolder.icon.setVisibility(View.VISIBLE);
                categoryViewHolder.more.setVisibility(View.GONE);
                DNAKitDirInfo category = (DNAKitDirInfo) getItem(position);
                categoryViewHolder.name.setText(category.getName());
                Glide.with(context).load(CommonUtils.getIconUrl(category.getLink())).into(categoryViewHolder.icon);
            } else if (getItem(position) instanceof ProductInfoResult.ProductDninfo) {
                categoryViewHolder.name.setVisibility(View.VISIBLE);
                categoryViewHolder.icon.setVisibility(View.VISIBLE);
                categoryViewHolder.more.setVisibility(View.GONE);
                ProductInfoResult.ProductDninfo product = (ProductInfoResult.ProductDninfo) getItem(position);
                categoryViewHolder.name.setText(product.getName());
                // 禁用磁盘缓存
                Glide.with(GatewaySubProductCategoryListActivity.this).load(CommonUtils.getIconUrl(product.getIcon()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(categoryViewHolder.icon);
            } else if (getItem(position) instanceof String) {
                // A String item is drawn as the "more" label only, hiding the name and icon.
                categoryViewHolder.name.setVisibility(View.GONE);
                categoryViewHolder.icon.setVisibility(View.GONE);
                categoryViewHolder.more.setVisibility(View.VISIBLE);
            }
            return view;
        }

        private class CategoryViewHolder {
            TextView name;
            ImageView icon;
            TextView more;
        }
    }

    private class LoadCategoriesTask extends AsyncTask<Void, Integer, GetDNAKitDirResult> {

        @Override
        protected GetDNAKitDirResult doInBackground(Void... params) {
            return loadCategories(params);
        }

        @Override
        protected void onPostExecute(GetDNAKitDirResult result) {
            onCategoriesLoaded(result);
        }

        protected GetDNAKitDirResult loadCategories(Void... params) {
            // 分类
            BLDevProfileInfo profileInfo = ProfileManager.getProfileInfo(GatewaySubProductCategoryListActivity.this.deviceInfo.getPid());
            // The profile may not be cached yet, so it is read and looked up again; if it is still
            // missing, null is returned and the grid keeps its items.
            if (profileInfo == null) {
                ProfileManager.readProfile(GatewaySubProductCategoryListActivity.this.deviceInfo.getPid());
                profileInfo = ProfileManager.getProfileInfo(GatewaySubProductCategoryListActivity.this.deviceInfo.getPid());
            }
            if (profileInfo != null) {
                // The gateway profile's protocol selects which category list is queried.
                return productManager.queryProductCategoryList(GatewaySubProductCategoryListActivity.this, profileInfo.getProtocol());
            }
            return null;
        }

        protected void onCategoriesLoaded(GetDNAKitDirResult result) {
            super.onPostExecute(result);
            // Skips all UI work when the screen is closing by the time the result arrives.
            if (isFinishing()) {
                return;
            }
            // Ends the refresh animation for failed results too, so the header does not stay
            // stuck.
            refreshLayout.refreshComplete();
            // Status 0 counts as success; any other status, or a null result, keeps the current
            // items.
            if (result != null && result.getStatus() == 0) {

                List<DNAKitDirInfo> categories = result.getCategorylist();
                if (categories == null)
                    return;

                // Clearing first makes repeated refreshes replace the list instead of adding
                // duplicates.
                items.clear();
                items.addAll(categories);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
