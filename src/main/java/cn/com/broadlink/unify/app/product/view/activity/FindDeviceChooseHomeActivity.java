/*
 * Lists the families from the local family database and marks the one equal to
 * BLFamilyCacheHelper.curtFamilyID(). A tap starts FindDeviceChooseRoomActivity with every
 * incoming extra plus the tapped family as INTENT_FAMILY, and that screen then lists rooms of the
 * tapped family instead of the current one. This screen is not left on tap, so going back from the
 * room screen lands here.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the family a found device (INTENT_DEVICE, mProductInfo) goes to; the room is chosen next.
 */
public class FindDeviceChooseHomeActivity extends TitleActivity {

    /**
     * AndroidInjection fills this in onCreate, and it is read once there for the family list.
     */
    public BLFamilyDataManager mFamilyDataManager;

    @BLViewInject(id = R.id.rv_family)
    public RecyclerView mRVFamily;

    /**
     * Filled once in onCreate and never reloaded here, so families changed elsewhere show up only
     * when the screen is created again.
     */
    public List<BLFamilyInfo> mFamilyList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_find_device_choose_home);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_discover_choose_home));
        setBackBlackVisible();
        // The list is read directly during onCreate; an empty result just shows no rows.
        mFamilyList.addAll(mFamilyDataManager.getFamilyDBHelper().getFamilyList());
        BLBaseRecyclerAdapter<BLFamilyInfo> adapter = new BLBaseRecyclerAdapter<BLFamilyInfo>(mFamilyList, R.layout.item_find_device_room) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                holder.setText(R.id.tv_name, getItem(position).getName());
                // The check mark follows the app's current family, not a choice made on this
                // screen.
                holder.setVisible(R.id.iv_check, getItem(position).getFamilyId().equals(BLFamilyCacheHelper.curtFamilyID()));
            }
        };
        adapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(FindDeviceChooseHomeActivity.this, FindDeviceChooseRoomActivity.class);
                intent.putExtras(getIntent());
                // This is set after putExtras, so it replaces any INTENT_FAMILY that came in.
                intent.putExtra("INTENT_FAMILY", mFamilyList.get(position));
                startActivity(intent);
            }
        });
        mRVFamily.setLayoutManager(new LinearLayoutManager(this));
        mRVFamily.setAdapter(adapter);
    }
}
