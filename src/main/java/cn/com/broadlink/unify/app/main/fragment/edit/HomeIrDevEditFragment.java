package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.adapter.HomeIRDeviceListEditAdapter;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.app.main.view.IHomepageIrDevView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

/** The phone IR remotes page of the home edit screen: drag to reorder, delete a remote. */
public class HomeIrDevEditFragment extends BaseDeviceEditFragment implements IHomepageIrDevView {

    public BLEndpointDataManager mBLEndpointDataManager;
    public HomepageIrDevPresenter mHomepageIrDevPresenter;

    public List<IRDeviceInfo> mDeviceList = new ArrayList<>();
    public HomeIRDeviceListEditAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomepageIrDevPresenter.attachView(this);
        List<IRDeviceInfo> cached = modifyProvider().getCacheEditIrDeviceOrderList();
        mDeviceList.addAll(cached != null && !cached.isEmpty() ? cached : mHomepageIrDevPresenter.deviceList());
        mAdapter = new HomeIRDeviceListEditAdapter(getActivity(), mDeviceList);
        mAdapter.setInEdit(true);
        mAdapter.setOnEndpointerDeleteListener(new HomeIRDeviceListEditAdapter.OnEndpointerDeleteListener() {
            @Override
            public void onDelete(IRDeviceInfo deviceInfo) {
                mHomepageIrDevPresenter.deleteDevice(deviceInfo);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemMoved(int from, int to) {
        move(mDeviceList, from, to);
        mAdapter.notifyDataSetChanged();
        modifyProvider().addEditIrDeviceOrderList(mDeviceList);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void onDeleteSuccess(IRDeviceInfo irDeviceInfo) {
        for (int i = mDeviceList.size() - 1; i >= 0; i--) {
            if (mDeviceList.get(i).getId().equals(irDeviceInfo.getId())) {
                mDeviceList.remove(i);
            }
        }
        mAdapter.notifyDataSetChanged();
        if (!modifyProvider().getCacheEditIrDeviceOrderList().isEmpty()) {
            modifyProvider().addEditIrDeviceOrderList(mDeviceList);
        }
        editActivity().refreshRoomList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomepageIrDevPresenter.detachView();
    }
}
