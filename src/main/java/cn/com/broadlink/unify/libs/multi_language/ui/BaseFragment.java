/*
 * Base fragment that inflates the subclass's layout, injects views into it, and reports visibility
 * through onFragmentVisibleChange, which subclasses can override. The first visible state is
 * reported from onViewCreated if the hint is already true. Later changes are reported from
 * setUserVisibleHint once the root view exists.
 */
package cn.com.broadlink.unify.libs.multi_language.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.libs.multi_language.BLViewTextInjectUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * 实现View annotation的工具类
     */
    public BLViewTextInjectUtils mBLViewTextInjectUtils;


    public BLBaseApplication mApplication;

    public View mRootView;

    public boolean mIsFragementVisibe;

    public boolean mHasCreateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host application extends
        // BLBaseApplication.
        mApplication = (BLBaseApplication) getActivity().getApplication();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(provideLayout(), container, false);
        mBLViewTextInjectUtils = new BLViewTextInjectUtils();
        mBLViewTextInjectUtils.injectViews(this, mRootView);
        return mRootView;
    }

    /**
     * 需要由子类去实现，用于提供Layout资源ID，继而在其中使用注解实现View和属性注入
     */
    public abstract int provideLayout();


    public void onFragmentVisibleChange(boolean isVisible) {
        mIsFragementVisibe = isVisible;
        Log.i("mIsFragemntVisibe", mIsFragementVisibe + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran, such as for a fragment destroyed before its view was
        // built.
        if (mBLViewTextInjectUtils != null) {
            mBLViewTextInjectUtils.onDestory();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the hint was set true before the view existed, setUserVisibleHint returned early
        // without reporting, so the first visible state is reported here instead.
        if (!mHasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hint changes that arrive before onCreateView has stored the root view are not reported.
        if (mRootView == null) {
            return;
        }

        mHasCreateView = true;

        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
        } else if (mIsFragementVisibe) {
            onFragmentVisibleChange(false);
        }
    }
}
