/*
 * Activity shell that injects itself and, on first creation only, puts a SceneListFragment into
 * fl_content. The fragment's arguments are EDIT, copied from the intent and false when absent, and
 * SINGLE set to true. setPageDrawable and finishActivity are public methods that anything holding
 * the activity can call.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;

/**
 * The scene list on a page of its own (route /scene/list): hosts SceneListFragment in single mode,
 * straight in edit mode when the "EDIT" extra is true, over a page background the fragment sets.
 */
@Route(path = "/scene/list")
public class SceneListActivity extends BaseActivity {

    @BLViewInject(id = R.id.iv_page_bg)
    public ImageView mIvPageBg;

    public BLSceneDataManager mSceneDataManger;

    @Override
    public int provideLayout() {
        return R.layout.activity_scene_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, the order dagger-android uses for activities, so
        // the injected field is set during base setup.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself; replacing it again
        // would throw away the restored fragment and its state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean("EDIT", getIntent().getBooleanExtra("EDIT", false));
            args.putBoolean("SINGLE", true);
            SceneListFragment fragment = new SceneListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }

    public void setPageDrawable(Drawable drawable) {
        mIvPageBg.setImageDrawable(drawable);
    }

    public void finishActivity() {
        // Leaves through the base class's back() rather than calling finish directly.
        back();
    }
}
