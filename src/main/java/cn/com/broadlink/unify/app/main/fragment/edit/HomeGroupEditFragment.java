package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.presenter.HomeGroupEditPresenter;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-devices page when devices show in groups: the groups, dragged into order; a tap opens a
 * group's devices (HomeGroupDevEditFragment over this page).
 */
public class HomeGroupEditFragment extends BaseDeviceEditFragment {

    public HomeGroupEditPresenter mHomeGroupEditPresenter;

    public List<DeviceGroupInfo> mGroupList = new ArrayList<>();
    public List<String> mNames = new ArrayList<>();
    public ArrayAdapter<String> mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<DeviceGroupInfo> cached = modifyProvider().getEditGroupList();
        mGroupList.addAll(cached != null && !cached.isEmpty() ? cached : mHomeGroupEditPresenter.groupList());
        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.device_brand_item_view, R.id.txt_view, mNames);
        refreshNames();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                editActivity().toGroupSubDevFragment(mGroupList.get(position));
            }
        });
    }

    private void refreshNames() {
        mNames.clear();
        for (DeviceGroupInfo group : mGroupList) {
            mNames.add(group.getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int from, int to) {
        move(mGroupList, from, to);
        refreshNames();
        modifyProvider().addEditGroupOrderList(mGroupList);
    }
}
