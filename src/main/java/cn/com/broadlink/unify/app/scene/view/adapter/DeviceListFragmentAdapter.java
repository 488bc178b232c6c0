/*
 * Pages through rooms, creating one DeviceListFragment per room with the room id in its arguments
 * under "INTENT_ID". Each fragment it creates is tracked by position in mFragmentList until the
 * pager destroys it. After notifyDataSetChanged, mChildCount lets getItemPosition report up to
 * getCount() pages as removed, so the pager rebuilds them instead of keeping stale fragments.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

public class DeviceListFragmentAdapter extends FragmentStatePagerAdapter {
    public  List<BLRoomInfo>                  mRoomList;
    /**
     * Holds the fragments that are currently alive, keyed by page position: getItem adds an entry
     * and destroyItem removes it.
     */
    public  HashMap<Integer, BaseFragment> mFragmentList = new HashMap<Integer, BaseFragment>();
    public  int                            mChildCount;

    public DeviceListFragmentAdapter(FragmentManager fm, List<BLRoomInfo> roomList) {
        super(fm);
        mRoomList = roomList;
    }

    @Override
    public BaseFragment getItem(int position) {
        Bundle mBundle = new Bundle();
        mBundle.putString("INTENT_ID", mRoomList.get(position).getRoomid());
        DeviceListFragment dl = new DeviceListFragment();
        dl.setArguments(mBundle);
        mFragmentList.put(position, dl);
        return dl;
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        BLLogUtils.i("HomepageDevFragmentAdapter destroyItem position:" + position);
        mFragmentList.remove(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The counter is reset to the current page count, giving getItemPosition one POSITION_NONE
        // answer per page.
        mChildCount = getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each answer uses up one count. Once the counter reaches zero, the default PagerAdapter
        // behaviour applies again, which keeps pages unchanged.
        if (mChildCount > 0) {
            mChildCount--;
            // POSITION_NONE: makes the pager rebuild the page
            return -2;
        }
        return super.getItemPosition(object);
    }
}
