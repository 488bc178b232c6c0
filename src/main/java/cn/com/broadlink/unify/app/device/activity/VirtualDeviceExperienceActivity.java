/*
 * Lists the product ids in AppFunctionConfigs.virtualExperience, naming each one from the product
 * cache, and opens a made-up device of the chosen product on the /device/h5 page. The mode of that
 * page is set through the static DeviceModeConfig.type. toVirtualDevice sets it to VIRTUAL just
 * before navigating, and onResume sets it back to NORMAL, so the order of these calls matters.
 * Unlike the other device pages here, this activity uses no injection.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The products the app lets one try without owning them (AppFunctionConfigs.virtualExperience):
 * tapping one opens its device page in virtual mode, for a device that exists only in the page.
 */
@Route(path = "/device/virtualExperience")
public class VirtualDeviceExperienceActivity extends TitleActivity {

    @BLViewInject(id = R.id.rv_virtual_device)
    public RecyclerView mRvVirtualDevice;

    /**
     * Filled once in onCreate from the config; the adapter reads this same list.
     */
    public List<String> mPidList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_device_experience);
        setTitle(R.string.common_device_virtual_experience);
        setBackBlackVisible();
        mPidList.addAll(AppFunctionConfigs.virtualExperience);
        mRvVirtualDevice.setLayoutManager(new LinearLayoutManager(this));
        BLBaseRecyclerAdapter<String> adapter = new BLBaseRecyclerAdapter<String>(mPidList, R.layout.item_sub_device) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(getItem(position));
                // When no product is cached, the row shows the raw product id, and the icon load
                // is given null in place of an icon URL.
                holder.setText(R.id.tv_sub_device_name, productInfo == null ? getItem(position) : productInfo.getName());
                // The room line of the reused sub-device row layout is left blank, because these
                // products belong to no room.
                holder.setText(R.id.tv_sub_device_room, "");
                BLImageLoader.load(VirtualDeviceExperienceActivity.this, productInfo == null ? null : productInfo.getShortcuticon())
                        .placeholder(R.mipmap.icon_homepage_equ).into((ImageView) holder.get(R.id.iv_sub_device_icon));
            }
        };
        adapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                toVirtualDevice(mPidList.get(position));
            }
        });
        mRvVirtualDevice.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the virtual page, the device screens serve real devices again.
        DeviceModeConfig.type = DeviceModeConfig.DeviceType.NORMAL;
    }

    private void toVirtualDevice(String pid) {
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        BLEndpointInfo endpointInfo = new BLEndpointInfo();
        // The id is derived from the pid; for pid P it is "virtual_P", so choosing the same
        // product twice gives the same virtual id.
        endpointInfo.setEndpointId("virtual_" + pid);
        endpointInfo.setProductId(pid);
        endpointInfo.setFriendlyName(productInfo == null ? pid : productInfo.getName());
        // Set before navigating so the device page opens in virtual mode. Because the field is
        // static, it stays VIRTUAL everywhere until this page resumes.
        DeviceModeConfig.type = DeviceModeConfig.DeviceType.VIRTUAL;
        // Only the endpoint record is passed, without the "did" extra that the sub-device list
        // sends.
        ARouter.getInstance().build("/device/h5").withParcelable("deviceInfo", endpointInfo).navigation(this);
    }
}
