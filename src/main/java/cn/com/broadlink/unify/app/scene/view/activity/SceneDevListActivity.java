/*
 * Shows a tabbed device picker for scenes, with one tab per room that has cached endpoints plus a
 * leading all-devices tab, paged through a ViewPager. The callback, pid list and protocol list
 * extras from the Intent go to SceneDevListFragmentAdapter together with mRoomList; rooms are
 * added to that list after the adapter is built, and the adapter is then notified. When no room
 * has endpoints, the content area is hidden and the empty view is shown. A RESULT_OK result for
 * request code 1002 is passed back to the caller and the screen closes.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.uiwidget.tablayout.BLTabLayout;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.adapter.DeviceListFragmentAdapter;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneDevListFragmentAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SceneDevListActivity.
 *
 */
public class SceneDevListActivity extends TitleActivity {

    /**
     * Both data managers are assigned by SceneDevListActivity_MembersInjector during
     * AndroidInjection.inject, at the start of onCreate, before the room scan reads them.
     */
    public BLEndpointDataManager        mEndpointDataManager;

    public BLRoomDataManager            mRoomDataManager;

    @BLViewInject(id = R.id.tl_top)
    public BLTabLayout          mTlTop;

    @BLViewInject(id = R.id.vp_cotent)
    public ViewPager            mVpContent;

    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout         mLlEmpty;

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout         mLlContent;

    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_account_device_no_go_add)
    public TextView             mTvEmpty;

    /**
     * Tab source for the adapter; stays empty when no room has endpoints, otherwise holds the
     * all-devices entry followed by the qualifying rooms.
     */
    public List<BLRoomInfo>     mRoomList                = new ArrayList<BLRoomInfo>();

    public DeviceListFragmentAdapter mDeviceListFragmentAdapter;

    public String                    mCallBackUri;

    public ArrayList<String>    mPidList;

    public ArrayList<String>    mProtocolList;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1002 is relayed; the same Intent goes back
        // unchanged and back() closes this screen.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            setResult(RESULT_OK, data);
            back();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so both managers are set before anything reads
        // them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deivce_list);
        setBackBlackVisible();
        setTitle(R.string.common_scene_select_device);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // Any of the three extras is null when the caller did not supply it; the values are passed
        // to the adapter as they are.
        mCallBackUri = getIntent().getStringExtra("INTENT_CALLBACK");
        mPidList = getIntent().getStringArrayListExtra("INTENT_PID_LIST");
        mProtocolList = getIntent().getStringArrayListExtra("INTENT_PROTOCOL_LIST");
        // The adapter is built over the still-empty mRoomList; the list is filled further down and
        // the adapter notified.
        mDeviceListFragmentAdapter = new SceneDevListFragmentAdapter(getSupportFragmentManager(), mRoomList,
                mCallBackUri, mPidList, mProtocolList);
        mVpContent.setAdapter(mDeviceListFragmentAdapter);
        mTlTop.setupWithViewPager(mVpContent);
        List<BLRoomInfo> lqRoom = mRoomDataManager.roomCacheList();
        List<BLRoomInfo> bfList = new ArrayList<BLRoomInfo>();
        // Keeps only rooms whose cached endpoint list is non-null and non-empty; rooms without
        // devices get no tab.
        for (BLRoomInfo blRoomInfo : lqRoom) {
            List<BLEndpointInfo> sceneEndpoints = mEndpointDataManager.endpointCacheListByRoom(blRoomInfo.getRoomid());
            if (sceneEndpoints != null && !sceneEndpoints.isEmpty()) {
                bfList.add(blRoomInfo);
            }
        }
        if (bfList.isEmpty()) {
            mLlContent.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            // With exactly one qualifying room, e.g. [A], the list is cleared so only the
            // all-devices tab remains; with two rooms, e.g. [A, B], the tabs become [all, A, B].
            if (bfList.size() == 1) {
                bfList.clear();
            }
            // Synthetic entry with the fixed id "ID_ALL_DEVICE" and a localized name, inserted at
            // index 0 so it is always the first tab.
            BLRoomInfo bfinfo = new BLRoomInfo();
            bfinfo.setRoomid("ID_ALL_DEVICE");
            bfinfo.setName(BLMultiResourceFactory.text(R.string.common_main_home_my_device));
            bfList.add(0, bfinfo);
            mRoomList.addAll(bfList);
            // Needed because the list was filled after setAdapter; the tab layout then picks up
            // the new pages.
            mDeviceListFragmentAdapter.notifyDataSetChanged();
        }
    }

}
