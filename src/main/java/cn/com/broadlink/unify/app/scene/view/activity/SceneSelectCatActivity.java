/*
 * Loads category groups through SceneCatListPresenter, which answers with refreshCatList. Each
 * group becomes an inflated block holding a title and a four-column grid. A tap copies the
 * category's type id, name and icon onto the scene from INTENT_SCENE. The scene is then saved
 * through ScenePropertyPresenter when INTENT_CALLBACK names ScenePropertyActivity; otherwise
 * onSaveSucc runs at once. onSaveSucc returns the changed scene as INTENT_SCENE with RESULT_OK and
 * closes the screen.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.model.data.BLSceneGroup;
import cn.com.broadlink.unify.app.scene.presenter.SceneCatListPresenter;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneCatListMvpView;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneCategoryAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.List;

/**
 * The scene categories (templates) by tag. Picking one gives the scene its category, name and
 * icon. For SceneEditActivity the scene comes back as INTENT_SCENE; for a saved scene
 * (ScenePropertyActivity) it is saved first.
 */
public class SceneSelectCatActivity extends TitleActivity implements ISceneCatListMvpView, IScenePropertyMvpView {

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLlContent;

    public SceneCatListPresenter mSceneCatListPresenter;

    public ScenePropertyPresenter mPropertyPresenter;

    public BLSceneInfo mSceneInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_scene_select_cat);
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        // Without a scene there is nothing to edit, so the screen closes before any presenter is
        // attached or asked for data.
        if (mSceneInfo == null) {
            back();
            return;
        }
        setBackBlackVisible();
        setTitle(R.string.common_scene_icon);
        mSceneCatListPresenter.attachView(this);
        mPropertyPresenter.attachView(this);
        // Both presenters are attached first, so the answer to initData can reach refreshCatList
        // on this view.
        mSceneCatListPresenter.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSceneCatListPresenter.detachView();
        mPropertyPresenter.detachView();
    }

    @Override
    public void refreshCatList(List<BLSceneGroup> groupList) {
        // Clears earlier blocks so a repeated refresh does not show the groups twice.
        mLlContent.removeAllViews();
        for (BLSceneGroup group : groupList) {
            View groupView = LayoutInflater.from(this).inflate(R.layout.item_scene_category_group, mLlContent, false);
            ((TextView) groupView.findViewById(R.id.tv_name)).setText(group.getName());
            RecyclerView rvCategory = groupView.findViewById(R.id.rv_content);
            // Four category icons per row.
            rvCategory.setLayoutManager(new GridLayoutManager(this, 4));
            // Final so the listener can index this group's own list; pos counts within the group,
            // not across all groups.
            final List<SceneClassifyInfo> categoryList = group.getCategoryList();
            SceneCategoryAdapter adapter = new SceneCategoryAdapter(this, categoryList);
            adapter.setOnItemClickListener(new SceneCategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    selectCategory(categoryList.get(pos));
                }
            });
            rvCategory.setAdapter(adapter);
            mLlContent.addView(groupView);
        }
    }

    public void selectCategory(SceneClassifyInfo classifyInfo) {
        // Changes the held scene in place, so the saved or returned object carries the new type
        // id, name and icon.
        mSceneInfo.getExtendInfo().setTypeId(classifyInfo.getTypeId());
        mSceneInfo.setFriendlyName(classifyInfo.getName());
        mSceneInfo.setIcon(classifyInfo.getIcon());
        // Only an exact class-name match saves; a missing extra gives null and takes the
        // return-only path.
        if (ScenePropertyActivity.class.getName().equals(getIntent().getStringExtra("INTENT_CALLBACK"))) {
            mPropertyPresenter.saveProperty(mSceneInfo);
        } else {
            onSaveSucc();
        }
    }

    @Override
    public void onSaveSucc() {
        // The caller reads INTENT_SCENE from this result when it gets RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        setResult(Activity.RESULT_OK, intent);
        back();
    }

    @Override
    public void onDelSucc() {
    }

    @Override
    public BLProgressDialog deleteProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_deleting));
    }

    @Override
    public BLProgressDialog saveProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }
}
