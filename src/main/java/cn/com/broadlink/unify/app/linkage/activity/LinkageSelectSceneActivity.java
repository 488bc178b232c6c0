/*
 * Lists the family's scenes so one can be picked as an automation action, then sends a
 * sceneControl action for it to LinkageEditActivity. initData sorts cached scenes into usable
 * ones, which have at least one device still known to the endpoint cache, and the rest, which
 * follow under a single explanatory header. initView hands the list to the adapter and marks the
 * scene from INTENT_ID as selected. It shows the empty view when there are no scenes at all.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageSelectSceneAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkageSelectSceneActivity extends TitleActivity{

    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_automation_action_select_scene_headline_explanation)
    public TextView                       mTVHint;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_automation_action_select_scene_headline)
    public TextView                       mTVTitle;

    @BLViewInject(id = R.id.rv_scene)
    public RecyclerView                   mRVScene;

    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout                   mLLEmpty;

    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_homeset_no_scene_in_family)
    public TextView                       mTVEmpty;

    @BLViewInject(id = R.id.ll_data)
    public LinearLayout                   mLLData;

    @Inject
    public BLSceneDataManager           mSceneDataManager;

    @Inject
    public BLEndpointDataManager        mEndpointDataManager;

    public LinkageSelectSceneAdapter mAdapter;

    /**
     * Holds usable scenes first, then disabled ones marked empty; built once in onCreate.
     */
    public List<LinkageSelectSceneAdapter.Item> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_linkage_select_scene);
        setBackBlackVisible();

        initData();
        initView();
        setListener();
    }

    private void initData() {

        List<BLSceneInfo> list = mSceneDataManager.sceneCacheList();
        List<BLSceneInfo> registerList = new ArrayList<>();
        List<BLSceneInfo> disableList = new ArrayList<>();

        for (BLSceneInfo blSceneInfo : list) {
            List<SceneDevItemInfo> sceneDevCmdListList = mSceneDataManager.sceneDevCmdListList(blSceneInfo.getSceneId());

            // a scene counts as disabled unless one of its devices is known
            boolean isJumpScene = true;
            // A scene with no device items never enters this loop, so it stays disabled.
            for (SceneDevItemInfo info : sceneDevCmdListList) {
                String mSelectH5Did = getSelectDevDid(info);
                // A did taken from the item's h5Extend is used when present; otherwise the item's
                // own endpoint id is looked up.
                String selectDevDid = mSelectH5Did != null ? getSelectDevDid(info) : info.getEndpointId();

                BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(selectDevDid);
                // One known device is enough to stop the scan. For example, items pointing first
                // to an unknown id and then to a known one end up usable.
                if (endpointInfo != null) {
                    isJumpScene = false;
                    break;
                }else {
                    isJumpScene = true;
                }
            }

            if (isJumpScene){
                disableList.add(blSceneInfo);
            }else {
                registerList.add(blSceneInfo);
            }
        }

        for (BLSceneInfo blSceneInfo : registerList) {
            LinkageSelectSceneAdapter.Item item = new LinkageSelectSceneAdapter.Item();
            item.setEmpty(false);
            item.setSceneInfo(blSceneInfo);

            mList.add(item);
        }

        // Only the first disabled item carries the title, so the header appears once. Scene A
        // usable with B and C disabled gives [A, B with title, C].
        for (int i = 0; i < disableList.size(); i++) {
            LinkageSelectSceneAdapter.Item item = new LinkageSelectSceneAdapter.Item();
            item.setEmpty(true);
            item.setSceneInfo(disableList.get(i));
            if (i == 0){
                item.setTitle(BLMultiResourceFactory.text(R.string.common_automation_action_select_scene_support_explanation));
            }
            mList.add(item);
        }
    }

    private void initView() {
        mAdapter = new LinkageSelectSceneAdapter(mList, this);
        String id = getIntent().getStringExtra("INTENT_ID");
        if (!TextUtils.isEmpty(id)) {
            // An empty or missing INTENT_ID leaves no scene preselected.
            mAdapter.setSelectSceneId(id);
        }

        mRVScene.setAdapter(mAdapter);
        mRVScene.setLayoutManager(new LinearLayoutManager(this));

        // Disabled scenes count too, so the list is shown whenever any scene exists.
        mLLData.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        mLLEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads a did nested two levels deep: the content's extend is JSON whose h5Extend field is
     * itself a JSON string holding did. Returns null when the content or extend is null or
     * h5Extend is empty. It also returns null when parsing fails or a key is absent, since
     * JSONObject.get throws JSONException in that case.
     */
    private String getSelectDevDid(SceneDevItemInfo info) {
        try {
            if (info.getContentInfo() != null && info.getContentInfo().getExtend() != null) {
                JSONObject extendJo = new JSONObject(info.getContentInfo().getExtend());
                String h5Extend = (String) extendJo.get("h5Extend");
                if (!TextUtils.isEmpty(h5Extend)) {
                    extendJo = new JSONObject(h5Extend);
                    return (String) extendJo.get("did");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new LinkageSelectSceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BLSceneInfo info) {
                try {
                    IFTActionData action = new IFTActionData();
                    // The data is the JSON {"sceneId": id}, built with org.json and passed through
                    // fastjson to become the string stored in the action.
                    action.setType("sceneControl");

                    JSONObject jo = new JSONObject();
                    jo.put("sceneId", info.getSceneId());
                    String extend = JSON.parseObject(jo.toString()).toJSONString();
                    action.setData(extend);
                    Intent intent = new Intent(LinkageSelectSceneActivity.this, LinkageEditActivity.class);
                    intent.putExtra("INTENT_ACTION", action);
                    // The action goes in the INTENT_ACTION extra, the same key the notification
                    // editor uses, for LinkageEditActivity to read.
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
