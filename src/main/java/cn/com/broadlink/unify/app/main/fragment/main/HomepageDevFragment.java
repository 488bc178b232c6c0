/*
 * Shows one room's endpoints in a list and passes taps and power commands to
 * HomeEndpointListPresenter, which answers through the IHomeEndpointListView callbacks. Dagger
 * fills the presenter and data managers in onAttach, onViewCreated attaches the view and wires the
 * adapter, and each onResume asks the presenter to reload the room. The static
 * HomeEndpointListPresenter.mRoomID is shared by all instances. Whichever fragment becomes visible
 * writes its room ID there, and on resume only the fragment whose room matches registers the
 * status listener again.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceListRcvAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.common.data.EventOneKeyControl;
import cn.com.broadlink.unify.app.main.presenter.DeviceGroupHelper;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Homepage device fragment
 */
public class HomepageDevFragment extends HomeDevBaseFragment implements IHomeEndpointListView {

    public HomeEndpointListPresenter mHomeEndpointListEditPresenter;

    /**
     * The same list object the adapter is built with in initView, so onEndpointListSuccess clears
     * and refills it rather than assigning a new list.
     */
    public List<Object>             mEndpointList = new ArrayList<>();

    public HomeDeviceListRcvAdapter mHomepageDeviceListAdapter;

    public BLEndpointDataManager            mBLEndpointDataManager;

    public BLRoomDataManager                mRoomDataManager;

    /**
     * Starts true and follows onFragmentVisibleChange, so onPause reports the page as invisible
     * only when a visibility change has not already done so.
     */
    public boolean                  mIsVisible    = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated has found mLvDeviceList. initView must come before
        // setListener because the listeners go on the adapter that initView creates.
        mHomeEndpointListEditPresenter.attachView(this);
        initView();
        setListener();
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomeEndpointListEditPresenter.initEndpointInfoList(mRoomInfoID);
        BLLogUtils.i("HomepageDevFragment onResume:" + mRoomInfoID);
        // Only the fragment whose room was made visible last matches the shared static room ID, so
        // other room pages do not register the status listener on resume.
        if (!TextUtils.isEmpty(mRoomInfoID) && mRoomInfoID.equals(HomeEndpointListPresenter.mRoomID)) {
            mHomeEndpointListEditPresenter.registerEndpointListStatusListener();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsVisible) {
            mHomeEndpointListEditPresenter.onFragmentInVisible();
        }
        BLLogUtils.i("HomepageDevFragment onPause:" + mRoomInfoID);
    }

    private void initView() {
        mLvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The last argument is true only for the ID_ALL_DEVICE room. Calling equals on the literal
        // also gives false when mRoomInfoID is null.
        mHomepageDeviceListAdapter = new HomeDeviceListRcvAdapter(mEndpointList, mBLEndpointDataManager,
            mRoomDataManager, "ID_ALL_DEVICE".equals(mRoomInfoID));
        mLvDeviceList.setAdapter(mHomepageDeviceListAdapter);
    }

    private void setListener() {
        mHomepageDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Positions outside the current list are ignored, e.g. position 5 when the list
                // now holds 3 items.
                if (position >= 0 && position < mEndpointList.size()) {
                    new IntoDeviceMainPageHelper(getActivity()).navigation(mEndpointList.get(position));
                }
            }
        });

        mHomepageDeviceListAdapter.setOnEndpointStatusControlListener(new HomeDeviceListRcvAdapter.OnEndpointStatusControlListener() {
            @Override
            public void onControl(BLEndpointInfo deviceInfo, int pwrStatus) {
                // The adapter's status code picks the action: -1 opens the device page, 1001 only
                // shows the common_mainpage_chilldlock_tip text, 1002 opens a shortcut, and any
                // other value is treated as a power command.
                if (pwrStatus == -1) {
                    new IntoDeviceMainPageHelper(getActivity()).navigation(deviceInfo);
                } else if (pwrStatus == 1001) {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_mainpage_chilldlock_tip));
                } else if (pwrStatus == 1002) {
                    HomeEndpointShortcutHelper.getInstance().openShortcut(deviceInfo);
                } else {
                    if (APPSettingConfig.info().getVibrateStatus()) {
                        BLVibratorUtils.vibrator(getContext());
                    }
                    // Products in the adapter's getRmPids list go through devicePowerControl
                    // without the status. All other products send pwrStatus through
                    // devicePwrControl.
                    if (mHomepageDeviceListAdapter.getRmPids(getContext()).contains(deviceInfo.getProductId())) {
                        mHomeEndpointListEditPresenter.devicePowerControl(deviceInfo);
                    } else {
                        mHomeEndpointListEditPresenter.devicePwrControl(deviceInfo, pwrStatus);
                    }
                }
            }

            @Override
            public void onAllControl(DeviceGroupInfo group, int status) {
                // The group's members are picked from the whole cached endpoint list. A null or
                // empty result sends nothing.
                List<BLEndpointInfo> allDeviceList = mBLEndpointDataManager.endpointCacheList();
                List<BLEndpointInfo> endpointInfoList = DeviceGroupHelper.getInstance().groupDeviceList(allDeviceList,
                    group);
                if (endpointInfoList != null && endpointInfoList.size() > 0) {
                    // At most 60 devices are sent in one control request
                    if (endpointInfoList.size() <= 60) {
                        mHomeEndpointListEditPresenter.devicePwrAllControl(endpointInfoList, status, endpointInfoList);
                    } else {
                        // For a group of 75, subList(0, 60) sends items 0 to 59, while all 75 are
                        // still passed as the last argument. subList is a view backed by
                        // endpointInfoList, not a copy.
                        mHomeEndpointListEditPresenter.devicePwrAllControl(endpointInfoList.subList(0,
                            60), status, endpointInfoList);
                    }
                }
            }
        });
    }

    @Subscribe
    public void onEvent(EventOneKeyControl event) {
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEndpointListSuccess(List<Object> endpointInfoList) {
        mEndpointList.clear();
        mEndpointList.addAll(endpointInfoList);
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Creates a new dialog on each call, bound to the current activity.
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void notifyEndpointStatusChanged() {
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMarketDialog() {
        // The dialog is skipped while the fragment is not resumed, so a page in the background
        // cannot show it.
        if (isResumed()) {
            BLAppMarketDialog.triggerMarket(getActivity());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen here, before onViewCreated uses the presenter and the data
        // managers.
        AndroidSupportInjection.inject(this);
        // EventBus throws on register if the subscriber has no @Subscribe method, so this call
        // depends on onEvent below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLLogUtils.i("onDestroy roomId:" + mRoomInfoID);
        mHomeEndpointListEditPresenter.detachView();
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        // Keep this paired with the EventBus.getDefault().register(this) call in onAttach.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        mIsVisible = isVisible;
        BLLogUtils.i("HomepageDevFragment onFragmentVisibleChange:" + mRoomInfoID);
        if (isVisible) {
            // The room lookup only feeds the log line. If the room is missing, the log is skipped.
            BLRoomInfo roomInfo = mRoomDataManager.roomInfo(mRoomInfoID);
            if (roomInfo != null) {
                BLLogUtils.i("Homepage onFragmentVisibleChange:" + roomInfo.getName());
            }
            // Publishes this room as the current one, so this fragment's onResume, and not the
            // others', registers the listener again.
            HomeEndpointListPresenter.mRoomID = mRoomInfoID;
            mHomeEndpointListEditPresenter.registerEndpointListStatusListener();
            // The adapter is null if visibility changes before onViewCreated has run.
            if (mHomepageDeviceListAdapter != null) {
                mHomepageDeviceListAdapter.notifyDataSetChanged();
            }
        } else {
            mHomeEndpointListEditPresenter.onFragmentInVisible();
        }
    }
}
