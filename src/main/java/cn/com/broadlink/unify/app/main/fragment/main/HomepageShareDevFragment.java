/*
 * Shows a room's shared devices in a list that the presenter fills through the
 * IHomeEndpointListView callbacks. onAttach injects the dependencies and registers with EventBus.
 * onViewCreated then attaches the presenter and builds the adapter over mEndpointList, which
 * onEndpointListSuccess refills. Resuming or becoming visible asks the presenter to reload the
 * list and register status listeners, while pausing or hiding calls onFragmentInVisible. Taps
 * either open the device page or are routed by status to a toast, a shortcut or a power command.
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
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomepageShareDevFragment extends HomeDevBaseFragment implements IHomeEndpointListView {

    /**
     * Created in initView, so it is null until onViewCreated runs; onDestroy still calls it.
     */
    public HomeDeviceListRcvAdapter mHomepageDeviceListAdapter;

    /**
     * Filled by injection in onAttach, which runs before onViewCreated attaches this view to it.
     */
    public HomeEndpointListPresenter mHomeEndpointListEditPresenter;

    public BLEndpointDataManager     mBLEndpointDataManager;
    public BLRoomDataManager         mRoomDataManager;

    /**
     * Refilled in place by onEndpointListSuccess and never reassigned, so the reference handed to
     * the adapter in initView stays current; item clicks index into it by adapter position.
     */
    public List<Object> mEndpointList = new ArrayList<>();

    /**
     * Starts true, so onPause calls onFragmentInVisible even if onFragmentVisibleChange has never
     * fired.
     */
    public boolean mIsVisible = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets its view before the adapter exists, so a callback that arrives here
        // must not rely on the adapter.
        mHomeEndpointListEditPresenter.attachView(this);
        initView();
        setListener();
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mLvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomepageDeviceListAdapter = new HomeDeviceListRcvAdapter(mEndpointList, mBLEndpointDataManager, mRoomDataManager, false);
        mLvDeviceList.setAdapter(mHomepageDeviceListAdapter);
    }

    private void setListener() {
        mHomepageDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Item taps pass the SHARED device type, unlike the status -1 path below, which
                // uses the one-argument navigation.
                new IntoDeviceMainPageHelper(getActivity()).navigation(mEndpointList.get(position), DeviceModeConfig.DeviceType.SHARED);
            }
        });

        mHomepageDeviceListAdapter.setOnEndpointStatusControlListener(new HomeDeviceListRcvAdapter.OnEndpointStatusControlListener() {
            @Override
            public void onControl(BLEndpointInfo model, int status) {
                // -1: open the device page, 1001: child lock is on, 1002: open the shortcut
                if (status == -1) {
                    new IntoDeviceMainPageHelper(getActivity()).navigation(model);
                    return;
                } else if (status == 1001) {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_mainpage_chilldlock_tip));
                    return;
                } else if (status == 1002) {
                    HomeEndpointShortcutHelper.getInstance().openShortcut(model);
                    return;
                }
                // Vibration follows the app setting and happens only for real control commands,
                // after the three special statuses have returned.
                if (APPSettingConfig.info().getVibrateStatus()) {
                    BLVibratorUtils.vibrator(getContext());
                }
                // Products in the adapter's getRmPids set go to devicePowerControl without the
                // status; all others send the status through devicePwrControl.
                if (mHomepageDeviceListAdapter.getRmPids(getContext()).contains(model.getProductId())) {
                    mHomeEndpointListEditPresenter.devicePowerControl(model);
                } else {
                    mHomeEndpointListEditPresenter.devicePwrControl(model, status);
                }
            }

            @Override
            public void onAllControl(DeviceGroupInfo deviceGroupInfo, int status) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before onViewCreated, because initView passes the injected managers
        // to the adapter.
        AndroidSupportInjection.inject(this);
        // Paired with the unregister in onDestroy, not in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false while the list view is not yet bound.
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, but status listeners are registered only if this
        // fragment's room is the static current room. For example, if visibility set mRoomID to
        // "A", a fragment for room "B" reloads but does not register.
        mHomeEndpointListEditPresenter.initEndpointInfoList(mRoomInfoID);
        BLLogUtils.i("Homepage onResume:" + mRoomInfoID);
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
        BLLogUtils.i("Homepage onPause:" + mRoomInfoID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BLLogUtils.i("onDestroy roomId:" + mRoomInfoID);
        // The presenter is detached before EventBus unregisters, so no presenter callback reaches
        // this fragment after it is destroyed.
        mHomeEndpointListEditPresenter.detachView();
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEndpointListSuccess(List<Object> mList) {
        // Replaces the contents, so an empty result leaves an empty list on screen.
        mEndpointList.clear();
        mEndpointList.addAll(mList);
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(EventOneKeyControl eventKeyControl) {
        // One-key control events only redraw the rows from the data already held.
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        mIsVisible = isVisible;
        if (isVisible) {
            BLLogUtils.i("Homepage onFragmentVisibleChange:" + mRoomInfoID);
            // This static field is shared by all instances, and onResume compares its room against
            // it.
            HomeEndpointListPresenter.mRoomID = mRoomInfoID;
            mHomeEndpointListEditPresenter.initEndpointInfoList(mRoomInfoID);
            mHomeEndpointListEditPresenter.registerEndpointListStatusListener();
        } else {
            mHomeEndpointListEditPresenter.onFragmentInVisible();
        }
    }

    @Override
    public void notifyEndpointStatusChanged() {
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMarketDialog() {
        // Requests that arrive while the fragment is not resumed are dropped.
        if (isResumed()) {
            BLAppMarketDialog.triggerMarket(getActivity());
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is created on each call.
        return BLProgressDialog.createDialog(getActivity());
    }
}
