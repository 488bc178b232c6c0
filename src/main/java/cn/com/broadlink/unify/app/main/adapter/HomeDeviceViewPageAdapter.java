/*
 * Supplies one fragment page per room to a ViewPager and picks the page type from each room's id
 * and name. Fragments are put in mFragmentList by position in getItem and removed in destroyItem,
 * so getFragment and canScrollVertically only see pages that are currently alive.
 * notifyDataSetChanged sets mChildCount to the room count, and getItemPosition then reports
 * POSITION_NONE for that many calls, so existing pages are rebuilt after the room list changes.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.fragment.main.HomeDevBaseFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

public class HomeDeviceViewPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Maps a page position to its live fragment. An entry exists only between getItem creating
     * that page and destroyItem removing it.
     */
    public HashMap<Integer, BaseFragment> mFragmentList = new HashMap<>();
    /**
     * Countdown of getItemPosition calls still to answer POSITION_NONE. It is set in
     * notifyDataSetChanged and decremented in getItemPosition.
     */
    public int                       mChildCount;
    public List<BLRoomInfo>               mRoomlist;

    public HomeDeviceViewPageAdapter(FragmentManager fm, List<BLRoomInfo> roomlist) {
        super(fm);
        this.mRoomlist = roomlist;
    }

    /**
     * Answers false when the page has no live fragment, for example before it is created or after
     * it is destroyed.
     */
    public boolean canScrollVertically(int page, int direction) {
        if (getFragment(page) != null) {
            return getFragment(page).canScrollVertically(direction);
        }
        return false;
    }

    @Override
    public int getCount() {
        return mRoomlist.size();
    }

    /**
     * Returns null for a position with no live fragment. The cast holds because getItem only
     * stores HomeDevBaseFragment subclasses.
     */
    public HomeDevBaseFragment getFragment(int index) {
        return (HomeDevBaseFragment) mFragmentList.get(index);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // With 4 rooms, the next 4 getItemPosition calls return POSITION_NONE.
        mChildCount = getCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        BLLogUtils.i("HomepageDevFragmentAdapter destroyItem position:" + position);
        // Dropping the entry makes getFragment return null for the destroyed page.
        mFragmentList.remove(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // With 3 rooms, the first three calls return -2 and the counter reaches 0. Later calls
        // fall back to the default answer.
        if (mChildCount > 0) {
            mChildCount--;
            // POSITION_NONE: forces the page to be recreated
            return -2;
        }

        return super.getItemPosition(object);
    }

    @Override
    public HomeDevBaseFragment getItem(int position) {
        HomeDevBaseFragment fragment;
        // The id can be empty for the virtual infrared room, which is detected below by its empty
        // id together with its localized name.
        String roomid = mRoomlist.get(position).getRoomid();
        if (TextUtils.isEmpty(roomid) && mRoomlist.get(position).getName().equals(BLMultiResourceFactory.text(R.string.common_ir_phone_remote))) {
            /** 红外虚拟房间 **/
            fragment = new HomepageIrDevFragment();
        } else if (mRoomlist.get(position).getRoomid().equals("ID_SHARE_DEVICE")) {
            /** 分享房间 **/
            fragment = new HomepageShareDevFragment();
        } else {
            fragment = new HomepageDevFragment();
        }

        // The room id reaches the fragment under "INTENT_ID". For the virtual infrared room this
        // value is empty.
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ID", roomid);
        fragment.setArguments(bundle);
        // Overwrites any earlier fragment stored for this position, so getFragment returns the
        // newest page.
        mFragmentList.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomlist.get(position).getName();
    }
}
