/*
 * Room picker step of device setup. The current family's rooms are read from the local database
 * and split into rooms that already show modules and empty rooms. They are then laid out as one
 * flat list in which rows without a room id act as section titles, between a list header view and
 * a footer view. Tapping a room row selects it in the adapter, and tapping the footer opens
 * AddCustomRoomActivity for a result. The returned room is inserted at the top of the list and
 * selected. Next forwards the product info, the selected room id and the device to
 * AddDeviceNameActivity.
 */
package com.norvidor.lite.magichome.activity.config.fastcon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.view.ItemClickListener;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AddFastconDeviceCommonActivity extends TitleActivity {

	private ListView roomListView;
	private RoomAdapter roomAdapter;
	/**
	 * Flat row list: section titles plus rooms. initView refills this very instance and gives it
	 * to the adapter, so rows inserted later in onActivityResult show up once the adapter is
	 * notified.
	 */
	private List<BLRoomInfo> rooms = new ArrayList<BLRoomInfo>();
	private TextView nextButton;
	private ProductInfoResult.ProductDninfo productInfo;
	/**
	 * Filled by initData and read by initView, so onCreate must run them in that
	 * order.
	 */
	private List<BLRoomInfo> roomsWithModules = new ArrayList<BLRoomInfo>();
	/**
	 * Rooms whose home-shown module query returned null or nothing; they are listed under the
	 * "create new" title.
	 */
	private List<BLRoomInfo> emptyRooms = new ArrayList<BLRoomInfo>();
	private BLDNADevice device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fastcon_dev_commom_layout);
		this.setTitle(R.string.str_setup);
		device = (BLDNADevice) getIntent().getParcelableExtra(
				"INTENT_DEVICE");
		productInfo = (ProductInfoResult.ProductDninfo) getIntent()
				.getSerializableExtra("INTENT_DATA");
		findView();
		// Must run before initView, which builds the list from the two groups filled here.
		initData();
		initView();
		initListeners();
	}

	private void findView() {
		nextButton = (TextView) findViewById(R.id.btn_next);
		roomListView = (ListView) findViewById(R.id.room_listview);
	}

	private void initView() {
		View headView = getLayoutInflater().inflate(R.layout.add_common_list_head_view, null);
		
		View footView = getLayoutInflater().inflate(R.layout.add_common_list_foot_view, null);
		roomListView.addHeaderView(headView);
		roomListView.addFooterView(footView);
		List<BLRoomInfo> roomsInfos = new ArrayList<BLRoomInfo>();
		// The "my rooms" title and its group appear only when at least one room has modules.
		if (roomsWithModules.size() != 0) {
			BLRoomInfo roomInfo = new BLRoomInfo();
			roomInfo.setName(getResources().getString(R.string.str_my_rooms));
			roomsInfos.add(roomInfo);
			roomsInfos.addAll(roomsWithModules);
		}
		// The "create new" title is always present, so the list has at least one row.
		BLRoomInfo roomInfo = new BLRoomInfo();
		roomInfo.setName(getResources().getString(R.string.str_create_new));
		roomsInfos.add(roomInfo);
		roomsInfos.addAll(emptyRooms);
		rooms.clear();
		rooms.addAll(roomsInfos);
		roomAdapter = new RoomAdapter(this, rooms);
		roomListView.setAdapter(roomAdapter);
		// Index 1 is the first row after the first title. For example, [My rooms, Kitchen, Create
		// new, Garage] selects Kitchen, and [Create new, Garage] selects Garage. A list holding
		// only the title leaves nothing to select, so next is disabled.
		if (rooms.size() > 1) {
			roomAdapter.setSelectedRoomId(rooms.get(1).getRoomId());
		} else {
			nextButton.setEnabled(false);
			nextButton.setTextColor(getResources().getColor(R.color.line_hint_color));
		}
	}

	private void initData() {
		// rooms is replaced with the loaded list here; initView later clears it and refills it
		// with the grouped rows.
		rooms = loadRooms();
		for (BLRoomInfo r : rooms) {
			try {
				List<BLModuleInfo> modules = new BLModuleInfoDao(getHelper())
						.queryHomeShowModuleList(
								MainApplication.currentFamilyInfo.getFamilyId(),
								r.getRoomId());
				// A room whose module query throws goes into neither group and so is not listed.
				if(modules != null && modules.size()>0)
				{
					roomsWithModules.add(r);
				}else
				{
					emptyRooms.add(r);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private void initListeners() {
		this.setLeftButton(R.string.str_common_cancel,getResources().getColor(R.color.lv_title_color),0, new SafeClickListener() {
			@Override
			public void onSafeClick(View view) {
				back();
			}
		});
		roomListView.setOnItemClickListener(new ItemClickListener() {
			@Override
			public void onSafeItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position 0 is the list header view, so adapter rows start at position 1. A
				// position past the last row is the footer, which starts room creation. Title rows
				// have no id and are ignored.
				if(position == 0) {
					return;
				}
				int roomPosition = position-1;
				if (roomPosition < rooms.size()) {
					BLRoomInfo roomInfo = rooms.get(roomPosition);
					if (!TextUtils.isEmpty(roomInfo.getRoomId())) {
						roomAdapter.setSelectedRoomId(roomInfo.getRoomId());
						nextButton.setEnabled(true);
						nextButton.setTextColor(getResources().getColor(R.color.main_blue_color));
					}
				} else {
					Intent intent = new Intent(AddFastconDeviceCommonActivity.this,AddCustomRoomActivity.class);
					// Request code 1 equals Activity.RESULT_FIRST_USER, which is the value
					// onActivityResult checks for.
					startActivityForResult(intent, 1);
				}
			}
		});
		nextButton.setOnClickListener(new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				String roomId = roomAdapter.getSelectedRoomId();
				// Without a selection the user is only prompted, and nothing is started.
				if (TextUtils.isEmpty(roomId)) {
					ToastUtil.show(AddFastconDeviceCommonActivity.this, R.string.str_appliances_choose_room_please);
				}else{
					Intent intent = new Intent(AddFastconDeviceCommonActivity.this,
							AddDeviceNameActivity.class);
					intent.putExtra("INTENT_DATA", productInfo);
					intent.putExtra("INTENT_VALUE", roomId);
					intent.putExtra("INTENT_DEVICE", device);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == RESULT_FIRST_USER) {
			BLRoomInfo blRoomInfo = null;
			String createRoomName = data.getStringExtra("INTENT_VALUE");
			List<BLRoomInfo> myRoomList;
			try {
				myRoomList = new BLRoomInfoDao(getHelper())
						.querymyRoomList(MainApplication.currentFamilyInfo.getFamilyId());
				if (myRoomList == null) {
					return;
				}
				// Matches by name. The loop does not stop early, so the last room with that name
				// wins; AddCustomRoomActivity refuses exact duplicates.
				for (BLRoomInfo roomInfo : myRoomList) {
					if (roomInfo.getName().equals(createRoomName)) {
						blRoomInfo = roomInfo;
					}
				}
				// If the "my rooms" group was empty, its title is added first. The new room is
				// then placed right after it at index 1 and selected. Adding it to
				// roomsWithModules keeps the group non-empty, so a second created room does not
				// add another title.
				if(roomsWithModules.size()==0){
					BLRoomInfo roomsRoom = new BLRoomInfo();
					roomsRoom.setName(getResources().getString(R.string.str_my_rooms));
					rooms.add(0, roomsRoom);
				}
				rooms.add(1, blRoomInfo);
				roomsWithModules.add(0, blRoomInfo);
				// setSelectedRoomId also calls notifyDataSetChanged, which redraws the list with
				// the inserted rows.
				roomAdapter.setSelectedRoomId(rooms.get(1).getRoomId());
				nextButton.setEnabled(true);
				nextButton.setTextColor(getResources().getColor(R.color.main_blue_color));
				roomListView.smoothScrollToPosition(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private List<BLRoomInfo> loadRooms() {
		List<BLRoomInfo> roomInfos = new ArrayList<BLRoomInfo>();
		// With no current family or family id, no rooms are loaded and the list shows only the
		// "create new" title.
		if (MainApplication.currentFamilyInfo == null || MainApplication.currentFamilyInfo.getFamilyId() == null) {
			return roomInfos;
		}
		String familyid = MainApplication.currentFamilyInfo.getFamilyId();
		try {
			roomInfos = new BLRoomInfoDao(getHelper()).querymyRoomList(familyid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return roomInfos;
	}

	/**
	 * Draws the flat row list. Rows with a null room id are styled as section titles, and the
	 * selected room is tracked by id rather than by position, so inserting rows does not move the
	 * check mark.
	 */
	private class RoomAdapter extends BaseAdapter {

		private String selectedRoomId;
		private List<BLRoomInfo> rooms;
		private Context context;

		@Override
		public Object getItem(int position) {
			return getRoom(position);
		}

		RoomAdapter(Context ctx, List<BLRoomInfo> rooms) {
			this.context = ctx;
			this.rooms = rooms;
		}

		void setSelectedRoomId(String roomId) {
			selectedRoomId = roomId;
			notifyDataSetChanged();
		}

		public String getSelectedRoomId() {
			return selectedRoomId;
		}

		@Override
		public int getCount() {
			return rooms.size();
		}

		public BLRoomInfo getRoom(int position) {
			return rooms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View v;
			// Rows are inflated once and then reused through the ViewHolder kept in the view's
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();
				v = LayoutInflater.from(context)
						.inflate(R.layout.room_item_add_fastcon_dev_layout, null);
				holder.nameText = (TextView) v.findViewById(R.id.text_name);
				holder.selectView = (ImageView) v.findViewById(R.id.select_view);
				holder.itemView = (LinearLayout) v.findViewById(R.id.item_view);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				v = convertView;
			}
			// Rooms have an id; section headers do not.
			if (getRoom(position).getRoomId() != null) {
				holder.itemView.setBackgroundColor(AddFastconDeviceCommonActivity.this.getResources().getColor(R.color.white));
				holder.nameText.setTextColor(AddFastconDeviceCommonActivity.this.getResources().getColor(R.color.color_222222));
				holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			} else {
				holder.itemView.setBackgroundColor(AddFastconDeviceCommonActivity.this.getResources().getColor(R.color.bl_home_main_bg_color));
				holder.nameText.setTextColor(AddFastconDeviceCommonActivity.this.getResources().getColor(R.color.color_room_txt));
				holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			}
			holder.nameText.setText(getRoom(position).getName());
			// Title rows have a null id and so never show the check mark.
			if (!TextUtils.isEmpty(selectedRoomId)
					&& selectedRoomId.equals(getRoom(position).getRoomId())) {
				holder.selectView.setVisibility(View.VISIBLE);
			} else {
				holder.selectView.setVisibility(View.GONE);
			}
			return v;
		}

		private class ViewHolder {
			TextView nameText;
			ImageView selectView;
			LinearLayout itemView;
		}
	}
}
