/*
 * Supplies one ViewPager page per room, each a LinkageRoomDeviceListFragment given that room's id
 * and the keep-time flag as arguments. After notifyDataSetChanged, getItemPosition reports as many
 * pages as there are rooms as changed, so the pager rebuilds them from the current room list.
 * mFragmentList holds the fragments currently alive, keyed by page position: getItem adds them and
 * destroyItem removes them.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

public class LinkageSelectDeviceListFragmentAdapter extends FragmentStatePagerAdapter {

    public List<BLRoomInfo>           mRoomList;
    /**
     * Live fragments by page position; a position is absent once the pager has destroyed that
     * page.
     */
    public HashMap<Integer, BaseFragment> mFragmentList = new HashMap<>();
    /**
     * Countdown of pages still to be reported as changed, consumed one per getItemPosition call.
     */
    public int                        mChildCount;
    public ConstantsLinkage.Type      mType;
    public boolean mKeep = false;

    public LinkageSelectDeviceListFragmentAdapter(FragmentManager fm, List<BLRoomInfo> roomList,
            ConstantsLinkage.Type type, boolean keepTime) {
        super(fm);
        mRoomList = roomList;
        mType = type;
        mKeep = keepTime;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        BLLogUtils.i("HomepageDevFragmentAdapter destroyItem position:" + position);
        mFragmentList.remove(position);
    }

    @Override public int getCount() {
        return mRoomList.size();
    }

    /**
     * While the countdown is positive, each call uses up one unit and forces a rebuild; after that
     * the default answer applies.
     */
    @Override public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            // -2: page position changed, the pager recreates the page
            return -2;
        }
        return super.getItemPosition(object);
    }

    @Override public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    /**
     * Resets the countdown to the current number of rooms, so that many later getItemPosition
     * calls force page rebuilds.
     */
    @Override public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mChildCount = getCount();
    }

    /**
     * With three rooms, position 1 gets a fragment whose "INTENT_ID" is the second room's id.
     */
    @Override public BaseFragment getItem(int position) {
        LinkageRoomDeviceListFragment fragment = new LinkageRoomDeviceListFragment(mType);
        Bundle b = new Bundle();
        b.putString("INTENT_ID", mRoomList.get(position).getRoomid());
        b.putBoolean("INTENT_SELECT_KEEPTIME", mKeep);
        fragment.setArguments(b);
        mFragmentList.put(position, fragment);
        return fragment;
    }
}
