package cn.com.broadlink.unify.app.main.fragment.edit;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceEditViewPageAdapter;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home edit screen's pages, one per room (with the phone IR remotes, the groups and the
 * shared devices where there are any), opened at the room the home screen showed.
 */
public class HomeEditFragment extends BaseFragment {

    public ViewPager mViewPager;
    public List<BLRoomInfo> mRoomList = new ArrayList<>();
    public HomeDeviceEditViewPageAdapter mAdapter;

    @Override
    public int provideLayout() {
        return R.layout.fragment_home_edit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.vp_room);
        mAdapter = new HomeDeviceEditViewPageAdapter(getChildFragmentManager(), mRoomList);
        mViewPager.setAdapter(mAdapter);
        initRoomList();
        int index = ((HomeFamilyDeviceEditActivity) getActivity()).mCurIndex;
        if (index >= 0 && index < mRoomList.size()) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    /** Reads the rooms again (after a deletion a room may have no device left). */
    public void initRoomList() {
        mRoomList.clear();
        mRoomList.addAll(((HomeFamilyDeviceEditActivity) getActivity()).mHomePagePresenter.roomList());
        mAdapter.notifyDataSetChanged();
    }
}
