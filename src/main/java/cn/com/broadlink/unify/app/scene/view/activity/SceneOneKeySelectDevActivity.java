/*
 * Reads the scene description and any items already chosen from the intent, asks the presenter to
 * turn them into selectable rows, and shows those rows in a RecyclerView with an empty-state text.
 * A row tap hands the whole list and the position to the presenter, then redraws every row. On
 * confirm the presenter builds scene items from the rows, and an empty result is refused.
 * Otherwise the items go back to the caller or on to SceneEditActivity, and the screen closes.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.model.data.SceneOneKeySelectData;
import cn.com.broadlink.unify.app.scene.presenter.SceneOneKeySelectDevPresenter;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneOneKeySelectDevAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses, room by room, the devices a one-key scene switches (INTENT_DATA: its description).
 * Started for a result (from SceneEditActivity) it returns the commands as
 * INTENE_SCENE_ITEM_LIST; started on its own it goes on to SceneEditActivity with them.
 */
public class SceneOneKeySelectDevActivity extends TitleActivity {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;

    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_scene_no_executable_device)
    public TextView mTvEmpty;

    public BLRoomDataManager mBLRoomMangaer;

    public BLEndpointDataManager mEndpointDataManager;

    public SceneOneKeySelectDevPresenter mSceneOneKeySelectDevPresenter;

    public SceneDescriptionInfo mDescriptionInfo;

    public BLSceneInfo mSceneInfo;

    public List<SceneOneKeySelectData> mDataList = new ArrayList<>();

    public SceneOneKeySelectDevAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate here, so the injected managers and presenter are
        // still null while the base onCreate runs.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_scene_onekey_select_dev);
        setBackBlackVisible();
        setTitle(R.string.common_scene_select_device);

        mDescriptionInfo = getIntent().getParcelableExtra("INTENT_DATA");
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        // Without a description there is nothing to build rows from, so the screen closes, and
        // return skips the rest of setup.
        if (mDescriptionInfo == null) {
            back();
            return;
        }
        // This extra may be null when the starter put no items; the presenter receives it as it
        // is.
        ArrayList<SceneDevItemInfo> itemList = getIntent().getParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST");
        mDataList.addAll(mSceneOneKeySelectDevPresenter.buildSelectList(mDescriptionInfo, itemList));
        // Set only once here; later taps do not update the empty text.
        mTvEmpty.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);

        mAdapter = new SceneOneKeySelectDevAdapter(this, mDataList, mBLRoomMangaer, mEndpointDataManager);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SceneOneKeySelectDevAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SceneOneKeySelectData data, int position) {
                mSceneOneKeySelectDevPresenter.clickItem(mDataList, position);
                // Redraws every row, because the presenter reports nothing about which rows its
                // change touched.
                mAdapter.notifyDataSetChanged();
            }
        });

        addRightBtn(R.string.common_general_button_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Rows and description are turned into the item list that is returned or forwarded below.
        ArrayList<SceneDevItemInfo> itemList = mSceneOneKeySelectDevPresenter.buildSceneItems(mDataList, mDescriptionInfo);
        // An empty selection gets a toast, and the screen stays open for another try.
        if (itemList.isEmpty()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_no_device_added));
            return;
        }
        // getCallingActivity is non-null only when this screen was started with
        // startActivityForResult, which separates the return-to-editor case from a fresh start.
        if (getCallingActivity() != null) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST", itemList);
            setResult(Activity.RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, SceneEditActivity.class);
            intent.putParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST", itemList);
            // The edit screen gets the same description this screen was opened with, together with
            // the items.
            intent.putExtra("INTENT_DATA", mDescriptionInfo);
            startActivity(intent);
        }
        // Runs in both cases; setResult above must come before this so the result is delivered
        // when the activity finishes.
        back();
    }
}
