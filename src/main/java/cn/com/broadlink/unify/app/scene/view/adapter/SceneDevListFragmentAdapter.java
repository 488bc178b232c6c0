/*
 * Pages through rooms like DeviceListFragmentAdapter, but each page is a SceneDevListFragment.
 * Every page is built with the same callback uri, pid list and protocol list, and the room id is
 * still passed under "INTENT_ID". Fragment tracking and the page-rebuild logic are inherited
 * unchanged.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.os.Bundle;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class SceneDevListFragmentAdapter extends DeviceListFragmentAdapter {
    public String                mCallBackUri;
    public ArrayList<String> mPidList;
    public ArrayList<String> mProtocolList;

    public SceneDevListFragmentAdapter(FragmentManager fm, List<BLRoomInfo> list, String callBackUri, ArrayList<String> pidList, ArrayList<String> protocolList) {
        super(fm, list);
        mCallBackUri = callBackUri;
        mPidList = pidList;
        mProtocolList = protocolList;
    }

    @Override
    public BaseFragment getItem(int position) {
        Bundle mBundle = new Bundle();
        mBundle.putString("INTENT_ID", mRoomList.get(position).getRoomid());
        // The same list references are handed to every page's fragment; they are not copied.
        SceneDevListFragment dl = new SceneDevListFragment(mCallBackUri, mPidList, mProtocolList);
        dl.setArguments(mBundle);
        // Registering the fragment in the inherited map keeps it in step with the superclass's
        // destroyItem, which removes the entry by position.
        mFragmentList.put(position, dl);
        return dl;
    }
}
