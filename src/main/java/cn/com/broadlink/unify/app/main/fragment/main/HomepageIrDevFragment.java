/*
 * Lists the infrared devices returned by HomepageIrDevPresenter and sends their power commands
 * through HomeDeviceControlHelper. The adapter is built on mEndpointList in onViewCreated.
 * initData refills that list on every resume and whenever the fragment becomes visible. A tap
 * opens the device page. A power toggle sends the command, redraws the list and calls
 * BLAppMarketDialog.triggerMarket.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.main.adapter.HomeIRDeviceListRcvAdapter;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Homepage infrared device fragment
 */
public class HomepageIrDevFragment extends HomeDevBaseFragment {

    public HomepageIrDevPresenter   mHomepageIrDevPresenter;

    /**
     * The same list object the adapter is built with; initData refreshes it in place.
     */
    public List<IRDeviceInfo>                 mEndpointList = new ArrayList<>();

    public HomeIRDeviceListRcvAdapter mHomepageDeviceListAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        mLvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomepageDeviceListAdapter = new HomeIRDeviceListRcvAdapter(mEndpointList);
        mLvDeviceList.setAdapter(mHomepageDeviceListAdapter);
    }

    private void setListener() {
        mHomepageDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                new IntoDeviceMainPageHelper(getActivity()).navigation(mEndpointList.get(position));
            }
        });

        mHomepageDeviceListAdapter.setOnEndpointStatusControlListener(new HomeIRDeviceListRcvAdapter.OnEndpointStatusControlListener() {
            @Override
            public void onControl(IRDeviceInfo irDeviceInfo, Integer pwrPid) {
                controlIRDevicePwr(irDeviceInfo, pwrPid);
            }
        });
    }

    private void controlIRDevicePwr(IRDeviceInfo irDeviceInfo, Integer pwrPid){
        if (irDeviceInfo.getType() == 3) {
            // Type 3 devices get the inverted power value
            int controlType = pwrPid == 0 ? 1 : 0;
            HomeDeviceControlHelper.getInstance().controlDevicePwr(irDeviceInfo, controlType);
        }else {
            HomeDeviceControlHelper.getInstance().controlDevicePwr(irDeviceInfo, pwrPid);
        }

        // Redraws the rows once controlDevicePwr returns. Unlike the endpoint fragment, the market
        // dialog is triggered here without checking isResumed.
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        BLAppMarketDialog.triggerMarket(getActivity());
    }

    private void initData() {
        List<IRDeviceInfo> endpointInfoList = null;
        // The adapter is null before onViewCreated, so a visibility change that arrives first
        // loads nothing; the onResume that follows fills the list.
        if (mHomepageDeviceListAdapter != null) {
            endpointInfoList =  irDeviceList();
            mEndpointList.clear();
            mEndpointList.addAll(endpointInfoList);
            mHomepageDeviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetched from the presenter again on each initData call. Nothing is cached here.
     */
    private List<IRDeviceInfo> irDeviceList(){
        return mHomepageIrDevPresenter.deviceList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onResume, whose initData uses the injected presenter.
        AndroidSupportInjection.inject(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomepageIrDevPresenter.detachView();
        BLLogUtils.i("onDestroy roomId:" + mRoomInfoID);
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Only becoming visible reloads the list. Hiding the page leaves the list as it is.
            initData();
        }
    }
}
