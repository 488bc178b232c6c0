package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.adapter.HomeShareDeviceListEditAdapter;
import cn.com.broadlink.unify.app.main.presenter.HomepageShareDevPresenter;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListEditView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The devices shared with the user: drag to reorder, delete a shared device. */
public class HomeShareDevEditFragment extends BaseDeviceEditFragment implements IHomeEndpointListEditView {

    public HomepageShareDevPresenter mHomeEndpointListEditPresenter;
    public BLEndpointDataManager mBLEndpointDataManager;

    public List<BLEndpointInfo> mEndpointList = new ArrayList<>();
    public HomeShareDeviceListEditAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeEndpointListEditPresenter.attachView(this);
        List<BLEndpointInfo> cached = modifyProvider().getCacheEditEndpointOrderList(mRoomInfoID);
        if (cached != null) {
            mEndpointList = cached;
        } else {
            List<BLEndpointInfo> shared = mBLEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
            if (shared != null) {
                mEndpointList.addAll(shared);
            }
        }
        mAdapter = new HomeShareDeviceListEditAdapter(getActivity(), mEndpointList);
        mAdapter.setOnEndpointDeleteListener(new HomeShareDeviceListEditAdapter.OnEndpointDeleteListener() {
            @Override
            public void onDelete(BLEndpointInfo info) {
                mHomeEndpointListEditPresenter.deleteDevice(info);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemMoved(int from, int to) {
        move(mEndpointList, from, to);
        mAdapter.notifyDataSetChanged();
        modifyProvider().addEditEndpointOrderList(mRoomInfoID, mEndpointList);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void onDeleteEndpointSuccess(List<BLEndpointInfo> endpointInfoList) {
        modifyProvider().removeCacheEndpoint(endpointInfoList);
        for (BLEndpointInfo removed : endpointInfoList) {
            Iterator<BLEndpointInfo> iterator = mEndpointList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getEndpointId().equals(removed.getEndpointId())) {
                    iterator.remove();
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        editActivity().refreshRoomList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomeEndpointListEditPresenter.detachView();
    }
}
