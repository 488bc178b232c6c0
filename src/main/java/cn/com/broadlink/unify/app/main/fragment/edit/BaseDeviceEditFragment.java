package cn.com.broadlink.unify.app.main.fragment.edit;

import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.presenter.IRoomEndpointsModifyProvider;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

/**
 * One page of the home edit screen (a room, the groups, the phone IR remotes or the shared
 * devices, by INTENT_ID): a list the user reorders by dragging. The new order is kept by the edit
 * screen's presenter (IRoomEndpointsModifyProvider) until the user taps finish.
 */
public abstract class BaseDeviceEditFragment extends BaseFragment {

    public String mRoomInfoID;

    public DragSortListView mListView;

    @Override
    public int provideLayout() {
        return R.layout.fragment_home_device_edit_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomInfoID = bundle.getString("INTENT_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = view.findViewById(R.id.dslv_device_list);
        mListView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                if (from != to) {
                    onItemMoved(from, to);
                }
            }
        });
    }

    /** The item moved by a drag; the page puts it in place and hands the new order on. */
    public abstract void onItemMoved(int from, int to);

    public static <T> void move(List<T> list, int from, int to) {
        T item = list.remove(from);
        list.add(to, item);
    }

    public HomeFamilyDeviceEditActivity editActivity() {
        return (HomeFamilyDeviceEditActivity) getActivity();
    }

    public IRoomEndpointsModifyProvider modifyProvider() {
        return editActivity().mHomePagePresenter;
    }
}
