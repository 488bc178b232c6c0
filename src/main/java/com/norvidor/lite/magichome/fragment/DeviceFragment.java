/*
 * Shows the devices tab of the home screen from the local database: one pager page per room of the
 * current family, with a tab strip, or a welcome view when no room remains. Rooms are read, rooms
 * with no device module are dropped, and power-state queries are sent for the devices on the
 * modules that are shown. Loading runs when the view is created and again in onResume whenever any
 * AppState change flag is set. The page listener records the chosen room as a static position and
 * a room id, so a reload can reopen the same room. refresh re-queries power for all family devices
 * and is called from a background loop.
 */
package com.norvidor.lite.magichome.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.config.ProductListActivity;
import com.norvidor.lite.magichome.adapter.RoomPagerAdapter;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.BLDevStatusUtils;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.FamilyDeviceRelationDao;
import com.norvidor.lite.magichome.db.dao.FamilyRoomRelationDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.server.BLSDKUpdateService;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.BLProgressDialog;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DeviceFragment extends ConfigStep {
    private LinearLayout mBodyLayout;
    private RelativeLayout mTabRoomLayout;
    private HomePageActivity mActivity;
    private List<BLModuleInfo> mModuleList       = new ArrayList<>();
    private List<BLRoomInfo> mRoomList           = new ArrayList<>();
    private RelativeLayout mDeviceAdd;
    private BLFamilyManagerPresenter mFamilyManagerPresenter;
    /**
     * Static, so the chosen page outlives this fragment instance; -1 means no page has been chosen
     * yet.
     */
    private static int mSelectRoomPosition = -1;
    /**
     * Id of the chosen room. initData matches on it before falling back to the position, because
     * the position can point at a different room once rooms are added or dropped.
     */
    private String mSelectRoom = null;
    /**
     * initView updates views only when this is true; both load paths set it before reloading.
     */
    private boolean view_type = false;
    private RelativeLayout mHomeWelcomeView;

    private RoomPagerAdapter mRoomPagerAdapter;

    private ViewPager mModuleViewPager;

    private TabLayout mRoomTab;

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.home_device_layout, container, false);

        mActivity = (HomePageActivity) getActivity();
        // The presenter is used only by LoadFamilyInfoTask to load the family.
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(getActivity(), getHelper());

        mActivity.startService(new Intent(mActivity, BLSDKUpdateService.class));

        findView(view);
        setListener();
        view_type = true;
        // Runs queryFamilyModuleList, then initView, then queryFamilyRoomList and initData, all
        // synchronously on the UI thread.
        queryFamilyModuleList();//初始化房间以及列表

		return view;
	}

    private void findView(View view) {

        mHomeWelcomeView = (RelativeLayout) view.findViewById(R.id.home_default_view);
        mDeviceAdd = (RelativeLayout) view.findViewById(R.id.device_add);
        mBodyLayout = (LinearLayout) view.findViewById(R.id.body_layout);

        mRoomTab = (TabLayout) view.findViewById(R.id.room_tabs_layout);
        mTabRoomLayout = (RelativeLayout) view.findViewById(R.id.tab_room_Layout);
        mModuleViewPager = (ViewPager) view.findViewById(R.id.module_layout);
    }



    private void initView() {
        //加载初始房间
        mRoomList = queryFamilyRoomList();

        // mModuleList is only logged here; the pages are built from mRoomList alone.
        Logger.info("init home>> mModuleList: " + JSON.toJSONString(mModuleList));
        Logger.info("init home>> mRoomList: " + JSON.toJSONString(mRoomList));
        if (view_type) {
            // An empty list happens when there is no current family, no rooms, or every room lacks
            // a device module. The activity's device edit is turned off while the welcome view
            // shows.
            if (mRoomList.size() == 0) {
                mHomeWelcomeView.setVisibility(View.VISIBLE);
                mBodyLayout.setVisibility(View.GONE);
                mActivity.disableDeviceEdit();
            } else {
                mActivity.enableDeviceEdit();
                mHomeWelcomeView.setVisibility(View.GONE);
                mBodyLayout.setVisibility(View.VISIBLE);
                initData();
            }
        }
    }

    private void initData() {
        // Read before the pager is rebuilt, because the page listener overwrites mSelectRoom
        // whenever a different page becomes selected.
        String selectRoom = mSelectRoom;
//加载当前房间
        if (mRoomPagerAdapter == null) {
            mRoomPagerAdapter = new RoomPagerAdapter(getChildFragmentManager(), mRoomList);
        } else {
            mRoomPagerAdapter.reFreshList(mRoomList);
        }

        for (BLRoomInfo center : mRoomList) {
            mRoomTab.removeAllTabs();
            mRoomTab.addTab(mRoomTab.newTab().setText(center.getName()));
            // The tab strip shows only when there are two or more rooms; a single room gets no
            // tabs.
            if(mRoomList.size()>1){
                mTabRoomLayout.setVisibility(View.VISIBLE);
            }else{
                mTabRoomLayout.setVisibility(View.GONE);
            }
        }

        mModuleViewPager.setAdapter(mRoomPagerAdapter);
        mRoomTab.setupWithViewPager(mModuleViewPager);

        // Example: rooms [A, B, C] with a saved id of C selects page 2. If the saved room is no
        // longer listed, no page is set and the stored position is ignored too.
        if (selectRoom != null) {
            for(int i=0; i < mRoomList.size(); i++) {
                if (selectRoom.equals(mRoomList.get(i).getRoomId())) {
                    mModuleViewPager.setCurrentItem(i);
                    return;
                }
            }
        } else if (mSelectRoomPosition >= 0) {
            mModuleViewPager.setCurrentItem(mSelectRoomPosition);
        }
    }

    private void setListener() {

        mDeviceAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toActivity(ProductListActivity.class);
            }
        });

        mModuleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-selecting the current page does nothing. Otherwise the newly shown page's
                // fragment is told it is visible, and then the position and room id are recorded.
                if (position != mSelectRoomPosition) {
                    onHiddenModule(position, mSelectRoomPosition);
                    mSelectRoomPosition = position;
                    mSelectRoom = mRoomList.get(mSelectRoomPosition).getRoomId();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setEditMode(boolean isEdit) {

        // Both branches apply the same call to every room page. With no rooms, nothing happens.
        if (mRoomList.size() > 1) {
            for ( int i = 0; i < mRoomList.size(); i++ ) {
                ConfigStep fragment = mRoomPagerAdapter.getFragment(i);
                // A null from getFragment fails this instanceof check, so pages whose fragment is
                // missing are skipped.
                if ( fragment instanceof ModuleDeviceFragment) {
                    ((ModuleDeviceFragment) fragment).setEditViewEnable(isEdit, false);
                }
            }
        } else if ( mRoomList.size() > 0) {
            ConfigStep fragment = mRoomPagerAdapter.getFragment(0);
            if ( fragment instanceof ModuleDeviceFragment) {
                ((ModuleDeviceFragment) fragment).setEditViewEnable(isEdit, false);
            }
        }
    }

    private void onHiddenModule(int cur, int pre) {
        ConfigStep curHiddenFragment;
        curHiddenFragment = mRoomPagerAdapter.getFragment(cur);
        // Only the fragment being shown is notified; the page that was left gets no call.
        if (curHiddenFragment != null) {
            curHiddenFragment.onHiddenChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("------DeviceFragment  onResume------");
        // Any single flag causes one reload. All flags are cleared first, so several changes made
        // while away lead to just one reload.
        if (AppState.deviceListChanged || AppState.moduleListChanged || AppState.modulesChanged
                || AppState.moduleCreated || AppState.groupChanged || AppState.homeNeedsRefresh
                || AppState.needRefresh || AppState.refreshHome || AppState.showAllDevicesAddedTip) {
            AppState.deviceListChanged = false;
            AppState.moduleListChanged = false;
            AppState.modulesChanged = false;
            AppState.moduleCreated = false;
            AppState.groupChanged = false;
            AppState.homeNeedsRefresh = false;
            AppState.needRefresh = false;
            AppState.refreshHome = false;
            queryFamilyModuleList();
            // The tip is shown after the reload and only when its text is set. The flag and the
            // text are cleared in either case, so the tip appears at most once.
            if (AppState.showAllDevicesAddedTip && AppState.allDevicesAddedTip != null) {
                ConfirmDialog.showAlert(getContext(), AppState.allDevicesAddedTip, getResources().getString(R.string.str_i_know), new DialogCallback(){
                    @Override
                    public void onPositiveClick() {
                        super.onPositiveClick();
                    }});
            }
            AppState.showAllDevicesAddedTip = false;
            AppState.allDevicesAddedTip = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("------DeviceFragment  onDestroy------");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("------DeviceFragment  onPause------");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 获取家庭模块列表
     */
    public void queryFamilyModuleList(){

        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            // Without a current family, the previous module list is kept, but the rooms are still
            // rebuilt, giving an empty list and the welcome view.
            if (MainApplication.currentFamilyInfo != null) {
                mModuleList = moduleInfoDao.queryAllModuleListByFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            }
            initView();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取家庭房间列表
     *
     */
    private List<BLRoomInfo> queryFamilyRoomList(){
        // Returns the rooms to show for the current family, without rooms that have no device
        // module. It also sends a power query for each family device that sits on a shown module.
        List<BLRoomInfo> roomlist = new ArrayList<>();
//          没有模组的房间ID
        List<String> noModuleRooms = new ArrayList<>();
        try {
            FamilyRoomRelationDao familyRoomRelationDao = new FamilyRoomRelationDao(getHelper());
            if (MainApplication.currentFamilyInfo != null) {
                Logger.info("init home>> mFamilyInfoid: " + MainApplication.currentFamilyInfo.getFamilyId());
                roomlist = familyRoomRelationDao.queryShowRoomList(MainApplication.currentFamilyInfo.getFamilyId());
                if (roomlist == null) {
                    roomlist = new ArrayList<>();
                }
                Logger.info("init home>> roomListsize: " + roomlist.size());
                BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
                FamilyDeviceRelationDao familyDeviceRelationDao = new FamilyDeviceRelationDao(getHelper());

//              家庭中的全部设备
                List<BLDeviceInfo> devicelist = familyDeviceRelationDao.queryDeviceAllListByFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
                if (devicelist == null) {
                    devicelist = new ArrayList<>();
                }
                for ( int i = 0; i < roomlist.size(); i++) {

                    List<BLModuleInfo> moduleList = moduleInfoDao.queryHomeShowModuleList(MainApplication.currentFamilyInfo.getFamilyId(), roomlist.get(i).getRoomId());
                    if (moduleList == null) {
                        moduleList = new ArrayList<>();
                    }
//                  判断房间有没有模组
                    boolean haveModule = false;
                    for ( int j = 0; j <  moduleList.size(); j++) {
                        // A module counts as a device module only when it has a did. Each family
                        // device with that did gets an asynchronous power query.
                        if (moduleList.get(j).getDid() != null) {
                            for ( int k = 0; k < devicelist.size(); k++) {
                                if(devicelist.get(k).getDid().equals(moduleList.get(j).getDid())) {
                                    BLDevStatusUtils.getInstance().queryPowerAsync(devicelist.get(k));
                                }
                            }
                            haveModule = true;
                        }
                    }
                    if (!haveModule) {
                        noModuleRooms.add(roomlist.get(i).getRoomId());
                    }
                }
                //移除空房间
                for (int i = 0; i < noModuleRooms.size(); i++) {
                    // Removes the first room with the empty room's id; the break stops the loop
                    // before indexes shift. Example: rooms [A, B, C] with B empty become [A, C].
                    for (int j = 0; j < roomlist.size(); j++) {
                        if (roomlist.get(j).getRoomId().equals(noModuleRooms.get(i))){
                            roomlist.remove(j);
                            break;
                        }
                    }
                }
            }
        } catch ( Exception e) {
            // On any exception the list is returned as it stood at that point, which can be before
            // the empty rooms were removed.
            e.printStackTrace();
        }
        return roomlist;
    }


    /**
     * Shows a progress dialog, loads the family and queries device power on a worker thread, then
     * closes the dialog and reloads the screen on the main thread.
     */
    private class LoadFamilyInfoTask extends AsyncTask<Void, Void, Void> {

        private BLProgressDialog mBLProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mBLProgressDialog = BLProgressDialog.createDialog(getActivity(), R.string.cube_ptr_refreshing);
            mBLProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String recentlyFamilyName = getResources().getString(R.string.magic_home_name);
            // The family is loaded under the localized default home name.
            mFamilyManagerPresenter.loadFamilyInfo(recentlyFamilyName, false);
            mActivity.startService(new Intent(mActivity, BLSDKUpdateService.class));
            // This local list hides the field of the same name; the field changes only through the
            // reload in onPostExecute.
            List<BLRoomInfo> mRoomList = new ArrayList<>();
            List<BLModuleInfo> moduleList = new ArrayList<>();
            List<BLDeviceInfo> modulelist = new ArrayList<>();
            try {

                FamilyDeviceRelationDao familyDeviceRelationDao = new FamilyDeviceRelationDao(getHelper());
                BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
                // If there is no current family, the NullPointerException is caught below and no
                // power query is sent for the first room.
                List<BLDeviceInfo> devicelist = familyDeviceRelationDao.queryDeviceAllListByFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
                if ( devicelist == null) {
                    devicelist = new ArrayList<>();
                }
                // This call already sends power queries for every shown room; the loop below then
                // batches a second query for the first room's devices.
                mRoomList = queryFamilyRoomList();//查出来的房间已经去除了空房间
                String firstRoomId = null;
                if (mRoomList.size() > 0) {
                    firstRoomId = mRoomList.get(0).getRoomId();
                    moduleList = moduleInfoDao.queryHomeShowModuleList(MainApplication.currentFamilyInfo.getFamilyId(), firstRoomId);
                    if (moduleList == null) {
                        moduleList = new ArrayList<>();
                    }
                }
                if (firstRoomId != null) {
                    for ( int i = 0; i < moduleList.size(); i++) {
                        for ( int j = 0; j < devicelist.size(); j++) {
                            if (devicelist.get(j).getDid().equals(moduleList.get(i).getDid())) {
                                modulelist.add(devicelist.get(j));
                            }
                        }
                    }
                }
                BLDevStatusUtils.getInstance().MqueryPowerAsync(modulelist);
            } catch ( Exception e) {
                e.printStackTrace();
            }

            try {
                // Waits one second before onPostExecute runs, and ignores an interruption.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
			}

			return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mBLProgressDialog != null && mBLProgressDialog.isShowing()) {
                mBLProgressDialog.dismiss();
            }
            // Turning view updates on before the reload lets initView change the views even if it
            // was false.
            view_type = true;
            queryFamilyModuleList();
        }

    }

    private <T> void toActivity(Class<T> c){
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), c);
        startActivity(mIntent);
    }

    /**
     * Called every two seconds from the home screen's refresh loop (a background thread): asks the
     * devices of the family for their power state, which the device pages show.
     */
    public void refresh() {
        // The fragment is not attached, or there is no family, in which case nothing is queried.
        // This method runs off the UI thread, so it touches only the database and the status
        // utility, never the views.
        if (!isAdded() || MainApplication.currentFamilyInfo == null) {
            return;
        }
        try {
            List<BLDeviceInfo> devices = new FamilyDeviceRelationDao(getHelper())
                    .queryDeviceAllListByFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
            // An empty or null device list sends no query.
            if (devices != null && !devices.isEmpty()) {
                BLDevStatusUtils.getInstance().MqueryPowerAsync(devices);
            }
        } catch (SQLException e) {
            Logger.error("refresh: " + e);
        }
    }
}
