/*
 * Feeds a ViewPager with one editing fragment per room in mRoomlist and titles each page with the
 * room's name. getItem chooses the fragment class from the room's id and name, passes the room id
 * as the "INTENT_ID" argument, and records the fragment in mFragmentList until destroyItem removes
 * it. notifyDataSetChanged arms a counter, and getItemPosition spends it to report pages as gone
 * so the pager rebuilds them.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.fragment.edit.BaseDeviceEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.List;

public class HomeDeviceEditViewPageAdapter extends FragmentStatePagerAdapter {

    public List<BLRoomInfo>     mRoomlist;
    /**
     * Holds only the fragments currently created, keyed by page position; getItem adds entries and
     * destroyItem drops them.
     */
    public HashMap<Integer, BaseFragment> mFragmentList = new HashMap<>();

    /**
     * Number of upcoming getItemPosition calls that still answer POSITION_NONE. For example, after
     * a refresh with 3 rooms the next 3 calls return POSITION_NONE, and later calls get the
     * default answer.
     */
    public int mChildCount;

    public HomeDeviceEditViewPageAdapter(FragmentManager fm, List<BLRoomInfo> roomlist) {
        super(fm);
        this.mRoomlist = roomlist;
    }

    @Override
    public int getCount() {
        return mRoomlist.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomlist.get(position).getName();
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseDeviceEditFragment fragment;
        final String room_ID = mRoomlist.get(position).getRoomid();
        // The checks run in order, so an entry with an empty id whose name matches the localized
        // phone-remote text gets the IR editor before any id comparison. "ID_ALL_DEVICE" gets the
        // group editor only while group display is enabled.
        if (TextUtils.isEmpty(room_ID) && mRoomlist.get(position).getName().equals(BLMultiResourceFactory.text(R.string.common_ir_phone_remote))) {
            fragment = new HomeIrDevEditFragment();
        } else if (APPSettingConfig.info().isGroupShow() && mRoomlist.get(position)
                .getRoomid().equals("ID_ALL_DEVICE")) {
            fragment = new HomeGroupEditFragment();
        } else if (mRoomlist.get(position).getRoomid().equals("ID_SHARE_DEVICE")) {
            fragment = new HomeShareDevEditFragment();
        } else {
            fragment = new HomeGroupDevEditFragment();
        }
        Bundle bundle = new Bundle();
        // The id is stored even when it is empty, as it is for the IR page.
        bundle.putString("INTENT_ID", room_ID);
        fragment.setArguments(bundle);
        mFragmentList.put(position, fragment);
        return fragment;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Reset after the super call, so every page counted here is reported once as POSITION_NONE
        // by getItemPosition.
        mChildCount = getCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        BLLogUtils.i("HomepageDevFragmentAdapter destroyItem position:" + position);
        mFragmentList.remove(position);
    }
}
