/*
 * A base fragment that puts each subclass's content view inside a shared frame layout and gives it
 * a database helper that is opened only when first needed. onCreateView inflates the frame, keeps
 * the application object, then adds whatever setContentView returns into the frame. getHelper
 * caches one helper reference per fragment, and onDestroy hands that reference back.
 */
package com.norvidor.lite.magichome.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class ConfigStep extends Fragment {
    protected MainApplication mApplication;
    private FrameLayout mBody;
    private volatile DatabaseHelper mHelper;
    public DatabaseHelper getHelper() {
        if (mHelper == null) {
            // Cached in the field, so a fragment takes at most one OpenHelperManager reference and
            // onDestroy has exactly one to release.
            mHelper = OpenHelperManager.getHelper(MainApplication.context, DatabaseHelper.class);
        }


        return mHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases only when getHelper was called; clearing the field makes any later getHelper
        // open a new reference.
        if (mHelper != null) {
            OpenHelperManager.releaseHelper();
            mHelper = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.base_frame_layout, container,false);
        // Set before setContentView runs, so subclasses can use mApplication while building their
        // views.
        mApplication = (MainApplication) getActivity().getApplication();
        findView(inflate);
        mBody.addView(setContentView(inflater, container, savedInstanceState));
        return inflate;
    }

    /**
     * 重写这个方法,将布局写进去
     *
     * @return view
     */
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /**
     * 找到控件
     *
     */
    private void findView(View inflate) {
        mBody=inflate.findViewById(R.id.base_frame);
    }
}
