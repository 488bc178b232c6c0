/*
 * Shows the linkage (IFTTTInfo) list on the home page and lets admins add, open, configure and
 * enable or disable entries. Dagger fills the presenter and data managers in onAttach.
 * onViewCreated then attaches the view to the presenter, builds the adapter and wires the
 * listeners, in that order. The presenter is asked to reload on every resume and each time the
 * fragment is unhidden. It reports back through refreshLinkageList, showLoading and
 * dismissLoading. Which add, settings and empty-state views appear depends on whether the list is
 * empty and on BLUserPermissions.isAdmin().
 */
package cn.com.broadlink.unify.app.linkage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageListAdapter;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageListPresenter;
import cn.com.broadlink.unify.app.linkage.view.ILinkageListMvpView;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : ifttt dashboard
 */
public class LinkageListFragment extends BaseFragment implements ILinkageListMvpView {

    public LinkageListPresenter mPresenter;
    public BLEndpointDataManager mEndpointDataManager;
    public BLSceneDataManager    mSceneDataManager;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_automation_main_title)
    public TextView              mTVCenterTitle;
    @BLViewInject(id = R.id.tv_add, textKey = R.string.common_automation_main_button_add)
    public TextView              mTvAdd;
    @BLViewInject(id = R.id.tv_no_content_hint_title, textKey = R.string.common_automation_main_empty_headline)
    public TextView              mTvContentHintTitle;
    @BLViewInject(id = R.id.tv_no_content_hint_msg, textKey = R.string.common_automation_main_empty_content)
    public TextView              mTvNoContentHintMsg;
    @BLViewInject(id = R.id.img_add_right)
    public ImageView             mImgAddRight;
    @BLViewInject(id = R.id.img_set)
    public ImageView             mImgSet;
    @BLViewInject(id = R.id.img_set_empty)
    public ImageView             mImgSetEmpty;
    @BLViewInject(id = R.id.rl_add)
    public RelativeLayout        mRlAdd;
    @BLViewInject(id = R.id.ll_linkage_body)
    public LinearLayout          mLLLinkageBody;
    @BLViewInject(id = R.id.ll_linkage_title)
    public RelativeLayout        mLinkageTitle;
    @BLViewInject(id = R.id.rl_loading_layout)
    public RelativeLayout        mRLLoading;
    @BLViewInject(id = R.id.lv_linkage)
    public ListView              mLVLinkage;
    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout mPtrClassicRefreshLayout;
    @BLViewInject(id = R.id.ll_no_content)
    public LinearLayout          mLlNoContent;

    /**
     * Backing data for the list view; refreshLinkageList clears and refills this same instance,
     * and item taps index into it by position, so it is not reassigned here.
     */
    public List<IFTTTInfo> mLinkageList = new ArrayList<>();

    public LinkageListAdapter mAdapter;


    @Override
    public int provideLayout() {
        return R.layout.fragment_linkage_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection sets mPresenter and both data managers, which onViewCreated and initView read.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter.attachView(this);

        // initView must run before setListener and before any refreshLinkageList call, since both
        // dereference mAdapter, which only initView creates.
        initView();

        setListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide do not get onResume, so becoming visible again
        // triggers the reload and the status bar repaint here too.
        if (!hidden) {
            mPresenter.initData();
            setTopColor();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onViewCreated.
        mPresenter.detachView();
    }

    @Override
    public void refreshLinkageList(List<IFTTTInfo> iftttInfoList) {
        // Ends the pull-to-refresh started in onRefreshBegin; it is called for every result,
        // including those that come from initData.
        mPtrClassicRefreshLayout.refreshComplete();

        mLinkageList.clear();

        // A null result leaves the list empty, which then switches to the empty-state views below.
        if (iftttInfoList != null) {
            mLinkageList.addAll(iftttInfoList);
        }

        mAdapter.notifyDataSetChanged();

        // With zero entries the header row is GONE and, below, mLlNoContent is VISIBLE; with one
        // or more entries it is the reverse.
        if (mLinkageList == null || mLinkageList.isEmpty()) {
            mLinkageTitle.setVisibility(View.GONE);
        } else {
            mLinkageTitle.setVisibility(View.VISIBLE);
        }

        // Non-admins get INVISIBLE rather than GONE, so the icon keeps its space; initView used
        // GONE for the same case.
        if (BLUserPermissions.isAdmin()) {
            mImgAddRight.setVisibility(View.VISIBLE);
        } else {
            mImgAddRight.setVisibility(View.INVISIBLE);
        }

        //列表
        if (mLinkageList == null || mLinkageList.isEmpty()) {
            mLlNoContent.setVisibility(View.VISIBLE);
        } else {
            mLlNoContent.setVisibility(View.GONE);
        }

        mImgSet.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.INVISIBLE);

        // The empty-state settings icon shows only when the user is an admin and there are no
        // entries; in every other case it is GONE.
        mImgSetEmpty.setVisibility(BLUserPermissions.isAdmin() && (mLinkageList == null || mLinkageList.isEmpty()) ? View.VISIBLE : View.GONE);

        // The add area follows the same admin-and-empty rule but falls back to INVISIBLE instead
        // of GONE.
        mRlAdd.setVisibility((mLinkageList == null || mLinkageList.isEmpty()) && BLUserPermissions.isAdmin() ? View.VISIBLE : View.INVISIBLE);

        setTopColor();

        mTvContentHintTitle.setTextColor(getResources().getColor(R.color.main_device_empty_title));
        mTvNoContentHintMsg.setTextColor(getResources().getColor(R.color.main_device_empty_hint));
    }

    @Override
    public void showLoading() {
        mRLLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        mRLLoading.setVisibility(View.GONE);
    }

    @Override
    public BLProgressDialog getProgressDialog() {
        // Creates a new dialog on every call rather than reusing one.
        return BLProgressDialog.createDialog(getContext());
    }

    private void setListener() {
        // Both add controls open the editor without an INTENT_DATA extra, unlike an item tap,
        // which passes the tapped entry; both settings icons open LinkageSetActivity.
        mImgAddRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(getActivity(), LinkageEditActivity.class);
                startActivity(intent);
            }
        });

        mImgSet.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(getActivity(), LinkageSetActivity.class);
                startActivity(intent);
            }
        });

        mImgSetEmpty.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(getActivity(), LinkageSetActivity.class);
                startActivity(intent);
            }
        });

        mRlAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(getActivity(), LinkageEditActivity.class);
                startActivity(intent);
            }
        });

        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library helper with mLVLinkage instead of the content argument, so
                // whether a pull may start is judged by the linkage list view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLVLinkage, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload result comes back through refreshLinkageList, which calls
                // refreshComplete.
                mPresenter.queryLinkageList();
            }
        });

        mAdapter.setOnSwitchClickListener(new LinkageListAdapter.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(IFTTTInfo iftttInfo) {
                // Only admins can toggle. The flag is flipped on the object itself before it goes
                // to the presenter: 1 becomes 0, and any other value becomes 1, so 0 becomes 1.
                if (BLUserPermissions.isAdmin()) {
                    iftttInfo.setEnable((iftttInfo.getEnable() == 1 ? 0 : 1));

                    mPresenter.updateLinkageInfo(iftttInfo);
                }
            }
        });

        mLVLinkage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only admins can open an existing entry; the row position indexes mLinkageList
                // directly, so adapter rows must match the list one to one.
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(getActivity(), LinkageEditActivity.class);
                    intent.putExtra(ConstantsLinkage.INTENT_DATA, (Parcelable) mLinkageList.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        // The adapter is built from the same list instance that refreshLinkageList later clears
        // and refills.
        mAdapter = new LinkageListAdapter(mLinkageList, mEndpointDataManager, mSceneDataManager);

        mLVLinkage.setAdapter(mAdapter);

        mPtrClassicRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown, getResources().getColor(R.color.theme_normal),
                getResources().getDrawable(R.drawable.animated_progress_style_blue));

        mImgAddRight.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);

        // The loading layout stays visible until the presenter calls dismissLoading.
        mRLLoading.setVisibility(View.VISIBLE);
    }

    private void setTopColor() {
        // The host is cast to HomepageActivity; colours change only while this fragment is the
        // homepage's current fragment, so a hidden tab does not repaint over another tab.
        HomepageActivity homepageActivity = (HomepageActivity) getActivity();

        if (homepageActivity.getCurrentFragment() instanceof LinkageListFragment) {
            // A non-empty list gets a white status bar and the device background; an empty list
            // gets a transparent bar and the linkage background picture.
            if (!mLinkageList.isEmpty()) {
                homepageActivity.setSystemStatusBarColor(getResources().getColor(R.color.page_bg_white));
                homepageActivity.setPageDrawable(getResources().getDrawable(R.drawable.shape_pic_home_bg_device));
            } else {
                homepageActivity.setSystemStatusBarColor(getResources().getColor(R.color.transparent));
                homepageActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_linkage_bg));
            }
        }
    }
}
