/*
 * Holds what the room device-list fragments share: the room ID read from the INTENT_ID argument in
 * onCreate, and the RecyclerView found in onViewCreated, which subclasses fill with their own
 * adapters and ask about vertical scrolling.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * Base fragment for the homepage device lists of a room
 */
public class HomeDevBaseFragment extends BaseFragment {

    /**
     * Null until onViewCreated runs, so canScrollVertically reports false before then.
     */
    public RecyclerView   mLvDeviceList;

    public String         mRoomInfoID;

    @Override
    public int provideLayout() {
        return R.layout.item_homepage_device_list_view_pager;
    }

    public boolean canScrollVertically(int direction) {
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Left null when the fragment has no arguments.
            mRoomInfoID = bundle.getString("INTENT_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLvDeviceList = view.findViewById(R.id.rcv_device_list);
    }
}
