/*
 * Lets the user drag rooms into a new order and saves that order through RoomOrderEditPresenter.
 * The presenter's rooms are copied into mRoomList, which the adapter shares, so drops reorder that
 * list in place and a refresh redraws it. On Finish, each room's order is set to its list index
 * and the whole list goes to the presenter. Success posts a room-list message on EventBus and
 * closes the screen. The presenter is attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.RoomOrderEditAdapter;
import cn.com.broadlink.unify.app.family.presenter.RoomOrderEditPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomOrderEditMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.mobeta.android.dslv.DragSortListView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomOrderActivity extends TitleActivity implements IRoomOrderEditMvpView {

    public RoomOrderEditPresenter mRoomOrderEditPresenter;

    @BLViewInject(id = R.id.lv_room)
    public DragSortListView mLVRoom;

    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_roomset_order_rule_explain)
    public TextView         mTVHint;

    /**
     * The same list instance the adapter holds. It is cleared and refilled, never replaced, so the
     * adapter always sees the current rooms.
     */
    public List<BLRoomInfo> mRoomList = new ArrayList<>();

    public RoomOrderEditAdapter mRoomAdapter;

    private void initData() {
        mRoomList.clear();
        // Runs from onResume, after initView has created the adapter. The list is new, but the
        // BLRoomInfo objects are the presenter's, so setOrder later changes those objects.
        mRoomList.addAll(mRoomOrderEditPresenter.roomList());
    }

    private void initView() {
        mRoomAdapter = new RoomOrderEditAdapter(this, mRoomList);
        mLVRoom.setAdapter(mRoomAdapter);
    }

    private void saveRoomList(){
        // Orders are zero-based positions. For example, rooms A, B, C with C dragged to the top
        // get C=0, A=1, B=2.
        for (int i = 0; i < mRoomList.size(); i++){
            mRoomList.get(i).setOrder(i);
        }
        mRoomOrderEditPresenter.editRoomOrder(mRoomList);
    }

    private void setListener() {
        mLVRoom.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Dropping a row where it started changes nothing.
                if (from != to) {
                    BLRoomInfo product = mRoomList.get(from);
                    // Removing and then inserting at to shifts the rows in between. Moving from 0
                    // to 2 in [A,B,C] gives [B,C] and then [B,C,A].
                    mRoomList.remove(product);
                    mRoomList.add(to, product);
                    mRoomAdapter.notifyDataSetChanged();
                    // Keeps the list view's per-row check state in step with the moved row.
                    mLVRoom.moveCheckState(from, to);
                }
            }
        });

        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_finish), getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                saveRoomList();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_room_order_edit);
        setTitle(BLMultiResourceFactory.text(R.string.common_roomset_order_of_rooms));
        mRoomOrderEditPresenter.attachView(this);
        setListener();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomOrderEditPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onEditRoomOrderSuccess() {
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        back();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so an unsaved drag order is replaced by the presenter's list
        // when the screen returns to the foreground.
        initData();
        mRoomAdapter.notifyDataSetChanged();
    }
}
