/*
 * Shows the family's devices, grouped by room in tabs, for picking a device while building an
 * automation, either as an action or as a trigger depending on the INTENT_TYPE extra. initData
 * reads the type and the keep flag, then initView builds the room tabs from cached rooms and
 * endpoints. The fragments in LinkageSelectDeviceListFragmentAdapter receive the shared mRoomList,
 * the type and the keep flag. For non-action types, onResume and each MessageEndpointUiResInfo
 * event re-check whether any device has its IFTTT resource on disk. If none does, the tabs are
 * swapped for an empty view that lists all devices.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import java.io.File;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.tablayout.BLTabLayout;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageDeviceListAdapter;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageSelectDeviceListFragmentAdapter;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkageSelectDeviceActivity extends TitleActivity {

    @BLViewInject(id = R.id.tl_top)
    public BLTabLayout mTlTop;

    @BLViewInject(id = R.id.vp_content)
    public ViewPager mVpContent;

    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout mLlEmpty;

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLlContent;

    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_scene_no_device_in_family)
    public TextView mTVEmpty;

    @BLViewInject(id = R.id.rl_linkage_help)
    public RelativeLayout mRLLinkageHelp;

    @BLViewInject(id = R.id.ll_empty_head)
    public LinearLayout mLlEmptyHead;

    @BLViewInject(id = R.id.iv_help)
    public ImageView mIVLinkageHelp;

    @BLViewInject(id = R.id.tv_name, textKey = R.string.common_automation_trigger_select_device_support_explanation)
    public TextView mTVLinkageHint;

    @BLViewInject(id = R.id.rv_disable_device)
    public RecyclerView mRVDisableDevice;

    public LinkageSelectDeviceListFragmentAdapter mDeviceListFragmentAdapter;

    public LinkageDeviceListAdapter mDisableAdapter;

    @Inject
    public BLRoomDataManager mRoomDataManager;

    @Inject
    public BLEndpointDataManager mEndpointDataManager;

    /**
     * Action or trigger selection, defaulting to ACTION when the extra is absent. It decides both
     * the empty-view text and whether the on-disk resource check runs.
     */
    public ConstantsLinkage.Type mType;

    /**
     * Read from INTENT_SELECT_KEEPTIME and passed unchanged to the device fragments and to the
     * IFTTT page helper.
     */
    public boolean mKeep;

    /**
     * Backs the tab adapter. The adapter holds this same list, so it is filled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    public List<BLRoomInfo> mRoomList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        // Registered here and unregistered in onDestroy, so onUIResSyn receives UI resource events
        // for the whole life of the activity, including while it is in the background.
        EventBus.getDefault().register(LinkageSelectDeviceActivity.this);
        setContentView(R.layout.activity_linkage_select_dev_action);
        setBackBlackVisible();
        setTitle(R.string.common_scene_select_device);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));

        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(LinkageSelectDeviceActivity.this);
    }

    private void initData() {
        mType = (ConstantsLinkage.Type) getIntent().getSerializableExtra("INTENT_TYPE");
        if (mType == null) {
            mType = ConstantsLinkage.Type.ACTION;
        }
        mKeep = getIntent().getBooleanExtra("INTENT_SELECT_KEEPTIME", false);
    }

    private void initView() {
        // The adapter is built while mRoomList is still empty; tabs appear only after the list is
        // filled below.
        mDeviceListFragmentAdapter = new LinkageSelectDeviceListFragmentAdapter(getSupportFragmentManager(), mRoomList, mType, mKeep);
        mVpContent.setAdapter(mDeviceListFragmentAdapter);
        mTlTop.setupWithViewPager(mVpContent);

        List<BLRoomInfo> rooms = mRoomDataManager.roomCacheList();
        List<BLRoomInfo> list = new ArrayList<>();
        // Rooms with no cached endpoints get no tab.
        for (BLRoomInfo blRoomInfo : rooms) {
            List<BLEndpointInfo> endpoints = mEndpointDataManager.endpointCacheListByRoom(blRoomInfo.getRoomid());
            if (endpoints == null || endpoints.isEmpty()) {
                continue;
            }
            list.add(blRoomInfo);
        }
        if (list.isEmpty()) {
            mLlContent.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTVEmpty.setText(BLMultiResourceFactory.text(mType == ConstantsLinkage.Type.ACTION ? R.string.common_scene_no_device_in_family : R.string.common_automation_trigger_select_device_empty));
        } else {
            // When only one room holds devices, that room gets no tab of its own and only the
            // all-devices entry remains. One room gives [all devices]; rooms A and B give [all
            // devices, A, B].
            if (list.size() == 1) {
                list.clear();
            }
            // A made-up entry with room id ID_ALL_DEVICE, always placed first. The disabled-device
            // adapter below is given the same id.
            BLRoomInfo info = new BLRoomInfo();
            info.setRoomid("ID_ALL_DEVICE");
            info.setName(BLMultiResourceFactory.text(R.string.common_main_home_my_device));
            list.add(0, info);

            mRoomList.addAll(list);
            mDeviceListFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIResSyn(MessageEndpointUiResInfo messageUIResInfo) {
        if(mType != ConstantsLinkage.Type.ACTION) {
            initDisableList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume, so returning from another screen checks the files on disk
        // again.
        if (mType != ConstantsLinkage.Type.ACTION) {
            initDisableList();
        }
    }

    private void initDisableList() {
        boolean isSelect = false;
        // Scans until the first endpoint with a non-empty IFTTT path that exists on
        // disk. If none is found, the empty view is shown instead of the tabs.
        final List<BLEndpointInfo> endpoints = mEndpointDataManager.endpointCacheList();
        for (BLEndpointInfo info : endpoints) {
            //判断h5是否在设备中
            String deviceIftttPath = EndpointResPathProvider.deviceIftttPath(info.getProductId());
            if(!TextUtils.isEmpty(deviceIftttPath) && new File(deviceIftttPath).exists()){
                isSelect = true;
                break;
            }
        }

        if(!isSelect){
            mLlContent.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            mTVEmpty.setText(BLMultiResourceFactory.text(R.string.common_automation_trigger_select_device_empty));

           // With no devices at all, only the empty text shows. With devices but none found on
           // disk, the help row and a list of all devices are shown under it.
           if(endpoints.size() > 0){
               mRLLinkageHelp.setVisibility(View.VISIBLE);
               mRVDisableDevice.setVisibility(View.VISIBLE);

               mIVLinkageHelp.setOnClickListener(new OnSingleClickListener() {
                   @Override
                   public void doOnClick(View v) {
                       Intent intent = new Intent(LinkageSelectDeviceActivity.this, LinkageHelpActivity.class);
                       startActivity(intent);
                   }
               });

               mRVDisableDevice.setLayoutManager(new LinearLayoutManager(LinkageSelectDeviceActivity.this));
               // Rebuilt on each check. It receives an empty list and the full endpoints list
               // under room id ID_ALL_DEVICE, and clicks read positions from that same endpoints
               // list.
               mDisableAdapter = new LinkageDeviceListAdapter(LinkageSelectDeviceActivity.this, new ArrayList<BLEndpointInfo>(), endpoints, "ID_ALL_DEVICE", mRoomDataManager, mType);
               mDisableAdapter.showTitle(false);
               mRVDisableDevice.setAdapter(mDisableAdapter);
               mDisableAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
                   @Override
                   public void onClick(int position) {
                       BLEndpointInfo deviceInfo = endpoints.get(position);
                       // When h5ResIsMissing returns true for the product, the helper opens the
                       // device's IFTTT page with the type and keep flag. Otherwise a
                       // not-supported dialog with a single acknowledge button is shown.
                       if (EndpointResPathProvider.h5ResIsMissing(deviceInfo.getProductId())) {
                           IntoDeviceMainPageHelper deviceMainPageHelper = new IntoDeviceMainPageHelper(LinkageSelectDeviceActivity.this);
                           deviceMainPageHelper.toIFTTTPage(deviceInfo, mType, mKeep);
                       } else {
                           BLAlertDialog dialog = BLAlertDialog.Builder(LinkageSelectDeviceActivity.this).setMessage(BLMultiResourceFactory.text(R.string.common_automation_select_device_not_support_pop_up_content));
                           dialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know)).show();
                       }
                   }
               });
           }
        }else {
            // Turns the tabs back on once at least one device has its file, for example when the
            // check runs again on a later resume.
            mLlContent.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
        }
    }
}
