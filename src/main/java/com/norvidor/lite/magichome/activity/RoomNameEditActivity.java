/*
 * Lets the user name a new room in the current family and creates it through
 * BLFamilyManagerPresenter. At startup it loads the family's rooms from the local database so it
 * can reject a duplicate name. On Save, checkInput validates the text and, if it is non-empty and
 * unique, calls saveEditNameTask. That method builds an "add" request whose order is one more than
 * the highest existing orderIndex. After the presenter reports success, the room name is returned
 * to the caller under "INTENT_NAME" with RESULT_OK, and the screen closes.
 * MainApplication.mFamilyInfo must already hold the current family, because its ID is used both
 * for the query and for the request.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.com.broadlink.family.params.BLFamilyRoomInfo;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RoomNameEditActivity extends TitleActivity {

    private InputTextView mRoomName;
    /**
     * Starts as an empty list, so if the database query throws, roomList stays empty and no name
     * counts as a duplicate.
     */
    private List<BLRoomInfo> roomList = new ArrayList<BLRoomInfo>();
    private TextView nick_name_err_textview;
    private BLFamilyManagerPresenter mFamilyManagerPresenter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_userinfo_edit_nick_layout);
        setTitle(R.string.str_devices_add_sucess_title);
        setBackVisible(R.string.str_common_cancel, getResources().getColor(R.color.enter_black), 0);
        // getHelper() comes from TitleActivity and is also used for the DAO in initView.
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(RoomNameEditActivity.this, getHelper());
        findView();
        initView();
        setListener();
        // 显示软键盘
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mRoomName.showSoftInput(m);
    }

    private void findView() {

        mRoomName = (InputTextView) findViewById(R.id.nick_name_text);
        nick_name_err_textview = (TextView) findViewById(R.id.nick_name_err_text);
        // The reused nickname layout gets a room-specific hint here.
        mRoomName.setTextHintsize(getResources().getString(R.string.str_please_enter_room_name));
    }

    private void initView() {

        mRoomName.setfilter(this);
        try {
            BLRoomInfoDao roomInfoDao = null;
            roomInfoDao = new BLRoomInfoDao(getHelper());
            // Only rooms of the family in MainApplication.mFamilyInfo are loaded, so duplicate
            // checks are per family.
            roomList = roomInfoDao.querymyRoomList(MainApplication.mFamilyInfo.getFamilyId());
            // A null result becomes an empty list so nameExist can iterate without a null check.
            if (roomList == null) {
                roomList = new ArrayList<BLRoomInfo>();
            }
        } catch (SQLException e) {

        }
    }

    private void setListener() {

        setRightButtonOnClickListener(R.string.str_common_save, getResources().getColor(R.color.color_222222), new OnSingleClickListener() {
            @Override
            public void doOnClick( View v ) {

                saveName();
            }
        });
    }

    private void saveName() {

        String strNrickname = mRoomName.getTextString();
        // checkInput both validates and, when valid, starts the save; saving happens inside it.
        boolean resulet = checkInput(strNrickname);
    }

    /**
     * Returns false only for empty input. A duplicate name shows an error but still returns true,
     * and only a non-empty, unique name reaches saveEditNameTask.
     */
    private boolean checkInput( final String userNickName ) {

        if (TextUtils.isEmpty(userNickName)) {
            nick_name_err_textview.setText(R.string.str_room_name_can_not_empty);
            nick_name_err_textview.setVisibility(View.VISIBLE);
            return false;
        } else {
            if (nameExist(userNickName)) {
                nick_name_err_textview.setText(R.string.str_have_same_room);
                nick_name_err_textview.setVisibility(View.VISIBLE);
            } else {
                saveEditNameTask(userNickName);
            }
        }
        return true;
    }

    /**
     * Uses exact, case-sensitive String.equals against each loaded room name, so "Kitchen" and
     * "kitchen" count as different.
     */
    private boolean nameExist( String userNickName ) {

        for (BLRoomInfo room : roomList) {
            if (room.getName().equals(userNickName)) {
                return true;
            }
        }
        return false;
    }

    private void saveEditNameTask( final String roomName ) {

        // Type 0 and action "add" make this a create request, not an edit of an existing room.
        BLFamilyRoomInfo roomInfo = new BLFamilyRoomInfo();
        roomInfo.setFamilyId(MainApplication.mFamilyInfo.getFamilyId());
        roomInfo.setName(roomName);
        String action = "add";
        roomInfo.setAction(action);
        roomInfo.setType(0);

        // The order is the highest orderIndex plus one; for existing indexes 2, 5 and 3 the new
        // room gets 6. An empty list gives 0 + 1 = 1.
        if (roomList != null) {
            int max = 0;
            for (int i = 0; i < roomList.size(); i++) {
                if (roomList.get(i).getOrderIndex() > max) {
                    max = roomList.get(i).getOrderIndex();
                }
            }
            max++;
            roomInfo.setOrder(max);
        } else {
            roomInfo.setOrder(0);
        }
        // Only the success callback is handled here; the result is set and the activity finished
        // only after the presenter reports success.
        mFamilyManagerPresenter.CreateorEditRoom(roomInfo, new BLFamilyManagerModule.CreateOrEditRoomListener() {
            @Override
            public void CreateOrEditSuccess() {

                Intent intent = new Intent();
                // The caller reads the new room name from "INTENT_NAME".
                intent.putExtra("INTENT_NAME", roomInfo.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

}
