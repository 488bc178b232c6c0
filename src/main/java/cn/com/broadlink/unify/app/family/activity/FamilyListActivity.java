/*
 * Lists the user's families from the local database, oldest first, with the current family moved
 * to the top. When no families remain, it routes to the empty-family hint. The list reloads in
 * onResume, and a pull-to-refresh downloads it again through FamilyListLoadHelper. That helper's
 * callback sorts the result and replaces the contents of the same mFamilyList the adapter was
 * built with. Tapping a family downloads its data behind a progress dialog and then opens
 * FamilySetActivity; the add button starts family creation.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.FamilyListAdapter;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyDataLoadHelper;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.data.MessageFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/family/list")
public class FamilyListActivity extends TitleActivity {

    /**
     * APP发版时间
     */
    public static final String RELASE_APP_TIME = "2019-08-01 18:44:41";

    @BLViewInject(id = R.id.rcv_family_list)
    public RecyclerView mRcvFamilyList;

    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout mPtrClassicRefreshLayout;

    public BLEndpointDataManager     mEndpointDataManager;
    public BLRoomDataManager         mRoomDataManager;
    public BLFamilyDataManager       mFamilyDataManager;

    /**
     * Given to the adapter at construction and never reassigned. It is refilled in place with
     * clear and addAll, followed by notifyDataSetChanged.
     */
    public List<BLFamilyInfo>  mFamilyList = new ArrayList<>();

    public FamilyListAdapter   mFamilyListAdapter;
    public AFamilyDataLoadHelper mAFamilyDataLoadHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, which passes mEndpointDataManager, mRoomDataManager and
        // mAFamilyDataLoadHelper to the adapter.
        AndroidInjection.inject(this);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_home_management));
        setContentView(R.layout.activity_family_list);
        setBackBlackVisible();
        // initView must come before setListener, because setListener registers the item click
        // listener on the adapter that initView creates.
        initView();
        setListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database every time the screen becomes visible, so database changes
        // made while away show up on return.
        initData();
    }

    private void initData() {
        List<BLFamilyInfo> familyList = mFamilyDataManager.getFamilyDBHelper().getFamilyList();

        // Sorting must come first; moving the current family to the front before sorting would be
        // undone by the sort.
        sortFamilyOrderByCreateTime(familyList);

        // the current family goes first
        for (BLFamilyInfo familyInfo : familyList) {
            if (familyInfo.getFamilyId().equals(BLFamilyCacheHelper.curtFamilyID())) {
                familyList.remove(familyInfo);
                familyList.add(0, familyInfo);
                // The break is required: the list was just modified, and continuing the for-each
                // would throw ConcurrentModificationException.
                break;
            }
        }

        // An empty database list leaves this screen for the empty hint instead of showing an empty
        // list.
        if(familyList.isEmpty()) {
            toFamilyEmptyActivity();
        } else {
            mFamilyList.clear();
            mFamilyList.addAll(familyList);
            mFamilyListAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mRcvFamilyList.setLayoutManager(new LinearLayoutManager(this));
        mFamilyListAdapter = new FamilyListAdapter(this, mFamilyList, mEndpointDataManager, mRoomDataManager, mAFamilyDataLoadHelper);
        mRcvFamilyList.setAdapter(mFamilyListAdapter);


        mPtrClassicRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown,
                getResources().getColor(R.color.theme_normal),
                getResources().getDrawable(R.drawable.animated_progress_style_blue));
    }

    private void setListener() {
        mFamilyListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes mFamilyList, the same list the adapter displays.
                toFmailyInfo(mFamilyList.get(position));
            }
        });

        addRightBtn(getResources().getDrawable(R.mipmap.icon_nav_add), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FamilyListActivity.this, FamilyCreateNameEditActivity.class);
                startActivity(intent);
            }
        });

        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcvFamilyList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A new helper is made for each refresh; results come back in
                // familyDataListDownLoad or toCreateFamilyActivity.
                new FamilyListLoadHelper(mFamilyDataManager).loadFamilyDataList(null);
            }
        });
    }

    private void sortFamilyOrderByCreateTime(List<BLFamilyInfo> familyList) {
        Collections.sort(familyList, new Comparator<BLFamilyInfo>() {
            @Override
            public int compare(BLFamilyInfo o1, BLFamilyInfo o2) {
                // Sorts ascending by creation time; for times T1 < T2 the result is negative, so
                // the older family comes first. A create time before the epoch parses to a
                // negative value and is replaced by RELASE_APP_TIME. An unparsable value makes the
                // pair compare equal.
                String COMPARE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(COMPARE_DATE_FORMAT);
                try {
                    Date dt1 = sdf.parse(o1.getCreateTime());
                    if (dt1.getTime() < 0) {
                        dt1 = sdf.parse(RELASE_APP_TIME);
                    }
                    Date dt2 = sdf.parse(o2.getCreateTime());
                    if (dt2.getTime() < 0) {
                        dt2 = sdf.parse(RELASE_APP_TIME);
                    }
                    return Long.compare(dt1.getTime(), dt2.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }

        });
    }

    /**
     * Declared as an inner class so its callbacks can reach the activity's list, adapter and
     * refresh layout directly.
     */
    public class FamilyListLoadHelper extends AFamilyListLoadHelper {

        public FamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
            super(familyDataManager);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyList) {
            // Stops the refresh animation first, so it ends even when familyList is null and
            // nothing else changes.
            mPtrClassicRefreshLayout.refreshComplete();

            if(familyList != null) {
                sortFamilyOrderByCreateTime(familyList);

                // A change in the number of families posts a MessageFamilyInfo through EventBus.getDefault().post.
                // A change with the same count posts nothing.
                if(mFamilyList.size() != familyList.size()) {
                    EventBus.getDefault().post(new MessageFamilyInfo());
                }

                // The same current-first move as in initData, applied after sorting; the break
                // again avoids iterating a list that was just modified.
                for (BLFamilyInfo familyInfo : familyList) {
                    if (familyInfo.getFamilyId().equals(BLFamilyCacheHelper.curtFamilyID())) {
                        familyList.remove(familyInfo);
                        familyList.add(0, familyInfo);
                        break;
                    }
                }

                mFamilyList.clear();
                mFamilyList.addAll(familyList);
                mFamilyListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void toCreateFamilyActivity() {
            // The helper's request to create a family is handled the same way as an empty local
            // list.
            toFamilyEmptyActivity();

        }
    }

    private void toFamilyEmptyActivity() {
        // Started with mApplication as the context; this screen then closes itself through back().
        Intent intent = new Intent(mApplication, FamilyEmptyHintActivity.class);
        startActivity(intent);

        back();
    }

    private void toFmailyInfo(final BLFamilyInfo familyInfo) {
        final BLProgressDialog progressDialog = BLProgressDialog.createDialog(this);
        progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_downloading));
        progressDialog.show();

        // FamilySetActivity opens once the loader calls back, whatever baseResult holds, because
        // baseResult is never read.
        mAFamilyDataLoadHelper.dowanLoadFamilyData(familyInfo, true, new AFamilyDataLoadHelper.OnFamilyDataLoadListener() {
            @Override
            public void onResult(String familyId, BaseResult baseResult) {
                // If the screen is finishing when the download returns, the dialog, navigation and
                // adapter update are all skipped.
                if(isFinishing()) {
                    return;
                }

                progressDialog.dismiss();

                Intent intent = new Intent();
                intent.putExtra("INTENT_FAMILY", familyInfo);
                intent.setClass(FamilyListActivity.this, FamilySetActivity.class);
                startActivity(intent);
                // The adapter gets the id reported by the loader, not the one read from
                // familyInfo.
                mFamilyListAdapter.notifyFamilyData(familyId, null, null);
            }
        });
    }
}
