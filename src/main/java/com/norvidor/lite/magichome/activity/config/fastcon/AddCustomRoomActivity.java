/*
 * Collects a room name, checks it against the current family's rooms read from the local database,
 * and asks the presenter to create the room. onCreate builds the presenter, finds the views, loads
 * the room list and installs the save button, in that order. A save tap runs the blank and
 * duplicate checks and then createRoom. When the presenter reports success, the name goes back to
 * the caller under "INTENT_VALUE" with RESULT_OK and the screen finishes.
 */
package com.norvidor.lite.magichome.activity.config.fastcon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class AddCustomRoomActivity extends TitleActivity {

	private InputTextView	nameInputView;
	private TextView		errorText;
	/**
	 * Rooms of the current family, loaded once in initData; a null query result becomes an empty
	 * list. It is read by the duplicate-name check and to pick the new room's order.
	 */
	private List<BLRoomInfo>	roomList;
	private BLFamilyManagerPresenter		presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_custom_room_layout);
		showBlackBackButton();
		presenter = new BLFamilyManagerPresenter(this, getHelper());
		findView();
		initView();
		initData();
		initSaveAction();
	}

	private void findView() {
		nameInputView = (InputTextView) findViewById(R.id.edit_name_view);
		errorText = (TextView) findViewById(R.id.nick_name_err_text);
	}

	private void initView() {
		setTitle(R.string.str_add_custom_room);
	}

	private void initData() {
		try {
			roomList = new BLRoomInfoDao(getHelper()).querymyRoomList(MainApplication.currentFamilyInfo
					.getFamilyId());
			if (roomList == null) {
				roomList = new ArrayList<BLRoomInfo>();
			}
		}catch (SQLException e) {

		}
	}

	private void initSaveAction() {
		this.setRightButton(R.string.str_common_save, getResources().getColor(R.color.color_222222), new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				onSaveClicked();
			}
		});
	}

	private void onSaveClicked() {
		String roomName = nameInputView.getTextString();
		submitRoomName(roomName);
	}

	// 判断房间是否合法。
	private boolean submitRoomName(String nameString) {

		// 判断空。
		if (TextUtils.isEmpty(nameString.replace(" ", ""))) {
			// Only plain spaces are stripped before the emptiness test, so a name made only of
			// spaces is rejected. This is the only branch that returns false, and the caller
			// ignores the result.
			errorText.setText(R.string.str_room_name_can_not_empty);
			errorText.setVisibility(View.VISIBLE);
			return false;
		} else if (isRoomNameExists(nameString)) {
			// The duplicate test is an exact, case-sensitive match on the untrimmed name, so
			// "Kitchen " does not clash with "Kitchen".
			errorText.setText(R.string.str_have_same_room);
			errorText.setVisibility(View.VISIBLE);
		} else {
			createRoom(nameString);
		}
		return true;
	}

	private boolean isRoomNameExists(String nameString) {
		for (BLRoomInfo blRoomInfo : roomList) {
			if (blRoomInfo.getName().equals(nameString)) {
				return true;
			}
		}
		return false;
	}

	private void createRoom(String nameString) {
		final BLFamilyRoomInfo roomInfo = new BLFamilyRoomInfo();
		roomInfo.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
		roomInfo.setName(nameString);
		roomInfo.setAction("add");
		roomInfo.setType(0);
		// The new room goes after the highest existing orderIndex: indices 0, 2 and 5 give 6, and
		// an empty list gives 1. A null list falls back to order 0.
		int maxIndex = 0;
		if (roomList != null) {
			for (int i = 0; i < roomList.size(); i++) {
				if (roomList.get(i).getOrderIndex() > maxIndex) {
					maxIndex = roomList.get(i).getOrderIndex();
				}
			}
			maxIndex += 1;
			roomInfo.setOrder(maxIndex);
		} else {
			roomInfo.setOrder(0);
		}
		// Only success is handled. The caller locates the new room by the returned name.
		presenter.CreateorEditRoom(roomInfo, new BLFamilyManagerModule.CreateOrEditRoomListener() {
			
			@Override
			public void CreateOrEditSuccess() {
				Intent intent = new Intent();
				intent.putExtra("INTENT_VALUE", roomInfo.getName());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
	
	}
}
