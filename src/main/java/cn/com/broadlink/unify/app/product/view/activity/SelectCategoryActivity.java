/*
 * Shows a two-column grid of device categories that a presenter loads, with loading, error and
 * pull-to-refresh states. onCreate injects the presenter, attaches this view, builds the grid,
 * wires the listeners and then asks for the list. The presenter answers through
 * loadCategorySuccess or loadCategoryFail, which switch the panels and end the pull refresh.
 * Tapping a category stores its id in a static field and opens FindDeviceActivity or
 * AddDeviceGuide1Activity, depending on an app-wide config flag.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.constants.ActivityPathProduct;
import cn.com.broadlink.unify.app.product.presenter.SelectCategoryPresenter;
import cn.com.broadlink.unify.app.product.view.ISelectCategoryView;
import cn.com.broadlink.unify.app.product.view.adapter.DeviceCategoryAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryActivity extends TitleActivity implements ISelectCategoryView {

    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout mPtrClassicRefreshLayout;
    @BLViewInject(id = R.id.rv_data)
    public RecyclerView            mRVData;
    @BLViewInject(id = R.id.ll_load)
    public LinearLayout            mLLLoad;

    /**
     * Set by member injection in onCreate and must be non-null before attachView runs.
     */
    public SelectCategoryPresenter  mPresenter;

    /**
     * The same instance is handed to the adapter, so results are copied into it in place; the
     * field is never reassigned.
     */
    public List<CategoryInfo>      mCategoryList = new ArrayList<>();
    public DeviceCategoryAdapter   mAdapter;
    public GridLayoutManager       mLayoutManager;

    @BLViewInject(id = R.id.ll_error)
    public LinearLayout            mLLError;
    @BLViewInject(id = R.id.tv_loading, textKey = R.string.common_general_load_ing)
    public TextView                mTVLoading;
    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_general_server_failure)
    public TextView                mTVError;
    @BLViewInject(id = R.id.btn_reload, textKey = R.string.common_general_button_reload)
    public Button                  mBtnReload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView, because mPresenter is only filled in here.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_select_category);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_choose_devicetype));
        mPresenter.attachView(this);
        // initView creates mAdapter, and setListener registers on it, so this order is required;
        // reversed, setListener would call into a null adapter.
        initView();
        setListener();
        // The request goes out last, so the result callbacks find the views, adapter and listeners
        // ready.
        mPresenter.getCategoryList();
    }

    private void initView() {
        mAdapter = new DeviceCategoryAdapter(this, mCategoryList);
        mLayoutManager = new GridLayoutManager(this, 2);
        mRVData.setLayoutManager(mLayoutManager);
        mRVData.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                                               state) {
                int spanCount = mLayoutManager.getSpanCount();
                // items in the last column get a -1 right offset
                int childAdapterPosition = parent.getChildAdapterPosition(view) + 1;
                // Adding one makes the position one-based. With spanCount 2, position 1 becomes 2,
                // and 2 % 2 == 0, so it is the right column. Position 0 becomes 1 and gets no
                // offset.
                if (childAdapterPosition % spanCount == 0) {
                    outRect.set(0, 0, -1, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        mRVData.setAdapter(mAdapter);
        // Styles the pull header with the dropdown icon, the theme colour and the blue progress
        // drawable.
        mPtrClassicRefreshLayout.getHeader()
                .setStyle(R.mipmap.icon_refresh_dropdown, getResources().getColor(R.color.theme_normal), getResources().getDrawable
                        (R.drawable.animated_progress_style_blue));
    }

    private void setListener() {
        mBtnReload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Swaps the error panel back to the loading panel before asking again. The result
                // returns through the same success and failure callbacks.
                mLLError.setVisibility(View.GONE);
                mLLLoad.setVisibility(View.VISIBLE);
                mPresenter.getCategoryList();
            }
        });

        mAdapter.setOnItemClickListener(new DeviceCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The id travels to the next screen only through this static field; neither intent
                // carries an extra.
                ActivityPathProduct.CATEGORY_ID = mCategoryList.get(position).getCategoryid();

                if (AppFunctionConfigs.deviceAdd.isLookingDevicesPage()) {
                    Intent intent = new Intent(SelectCategoryActivity.this, FindDeviceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SelectCategoryActivity.this, AddDeviceGuide1Activity.class);
                    startActivity(intent);
                }
            }
        });

        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.getCategoryList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests pull-down against the grid itself rather than the content view passed in,
                // so a refresh starts only when the grid can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRVData, header);
            }
        });
    }

    @Override
    public void loadCategoryFail() {
        // Switches the panels and completes the pull header on failure.
        mLLLoad.setVisibility(View.GONE);
        // The pull layout's visibility and mCategoryList are left as they are, so categories from
        // an earlier load are not cleared.
        mLLError.setVisibility(View.VISIBLE);
        mPtrClassicRefreshLayout.refreshComplete();
    }

    @Override
    public void loadCategorySuccess(List<CategoryInfo> categoryList) {
        mLLLoad.setVisibility(View.GONE);
        // The pull layout is made visible only on success.
        mPtrClassicRefreshLayout.setVisibility(View.VISIBLE);
        mPtrClassicRefreshLayout.refreshComplete();
        mCategoryList.clear();
        // A null result is treated as empty: the list stays cleared and the grid shows nothing.
        if (categoryList != null) {
            mCategoryList.addAll(categoryList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after super so the presenter stops referring to this finished view.
        mPresenter.detachView();
    }
}
