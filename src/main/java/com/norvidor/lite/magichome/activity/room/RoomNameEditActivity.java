/*
 * Lets the user name a new room in the current family and creates it through the family manager
 * presenter. onCreate wires the views, loads the family's existing rooms from the local database
 * into roomList, binds the save button and opens the keyboard. On save, the typed name is rejected
 * if it is blank or matches an existing room name. Otherwise it is sent as an "add" room request
 * placed after the highest existing order index. When the presenter reports success, the activity
 * returns RESULT_OK with the name under INTENT_NAME and finishes.
 */
package com.norvidor.lite.magichome.activity.room;

import android.app.Activity;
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
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RoomNameEditActivity extends TitleActivity {

    private InputTextView inputView;
    private TextView      errorText;

    private BLFamilyManagerPresenter presenter;

    /**
     * Starts as an empty list so the duplicate check and the order calculation still run when the
     * database query fails or returns nothing.
     */
    private List<BLRoomInfo> roomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_userinfo_edit_nick_layout);

        setTitle(R.string.str_devices_add_sucess_title);
        setLeftButton(R.string.str_common_cancel, getResources().getColor(R.color.enter_black), 0);

        // Created before the save button is bound, because createRoom uses it from the click
        // handler.
        presenter = new BLFamilyManagerPresenter(this, getHelper());

        findView();
        initData();
        bindSaveButton();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run after findView, since inputView is only assigned there.
        inputView.showKeyboard(imm);
    }

    private void findView() {
        inputView = (InputTextView) findViewById(R.id.nick_name_text);
        errorText = (TextView) findViewById(R.id.nick_name_err_text);

        inputView.setTextHintsize(getResources().getString(R.string.str_please_enter_room_name));
    }

    private void initData() {
        inputView.setfilter(this);

        try {
            BLRoomInfoDao dao = new BLRoomInfoDao(getHelper());
            // Rooms of the currently selected family only. A null result becomes an empty list. On
            // SQLException roomList keeps its empty initial value, so no name is then treated as a
            // duplicate.
            roomList = dao.querymyRoomList(MainApplication.currentFamilyInfo.getFamilyId());
            if (null == roomList) {
                roomList = new ArrayList<BLRoomInfo>();
            }
        } catch (SQLException e) {
        }
    }

    private void bindSaveButton() {
        setRightButton(R.string.str_common_save,
                getResources().getColor(R.color.color_222222),
                new SafeClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        submitInput();
                    }
                });
    }

    private void submitInput() {
        String roomName = inputView.getTextString();
        validateAndSubmit(roomName);
    }

    private boolean validateAndSubmit(String roomName) {
        // Only plain spaces are removed for this check, so "   " is rejected. The name that is
        // stored is the untrimmed original.
        if (TextUtils.isEmpty(roomName.replace(" ", ""))) {
            errorText.setText(R.string.str_room_name_can_not_empty);
            errorText.setVisibility(View.VISIBLE);
            return false;
        }

        // Exact, case-sensitive comparison with the stored names, so "Kitchen" blocks "Kitchen"
        // but not "kitchen" or "Kitchen ".
        if (isDuplicateName(roomName)) {
            errorText.setText(R.string.str_have_same_room);
            errorText.setVisibility(View.VISIBLE);
        } else {
            createRoom(roomName);
        }
        return true;
    }

    private boolean isDuplicateName(String roomName) {
        for (BLRoomInfo existing : roomList) {
            if (existing.getName().equals(roomName)) {
                return true;
            }
        }
        return false;
    }

    private void createRoom(String roomName) {
        BLFamilyRoomInfo roomInfo = new BLFamilyRoomInfo();
        roomInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
        roomInfo.setName(roomName);
        roomInfo.setAction("add");
        roomInfo.setType(0);

        if (roomList != null) {
            // New rooms go after the highest existing order index. For example, indices 2, 5 and 3
            // give order 6, and an empty list gives 1 because the maximum starts at 0.
            int maxSortIndex = 0;
            for (int i = 0; i < roomList.size(); i++) {
                if (roomList.get(i).getOrderIndex() > maxSortIndex) {
                    maxSortIndex = roomList.get(i).getOrderIndex();
                }
            }
            roomInfo.setOrder(maxSortIndex + 1);
        } else {
            roomInfo.setOrder(0);
        }

        // Only the success callback is handled here. The activity stays open until it fires, then
        // returns the submitted name to the caller.
        presenter.CreateorEditRoom(roomInfo, new BLFamilyManagerModule.CreateOrEditRoomListener() {
            @Override
            public void CreateOrEditSuccess() {
                Intent intent = new Intent();
                intent.putExtra("INTENT_NAME", roomInfo.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }
}
