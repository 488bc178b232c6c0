/*
 * Shows the user's scenes as a pull-to-refresh list, lets a tap run a scene or open its detail
 * page, and offers an edit mode for selecting and deleting scenes. Scene lists arrive through
 * EventBus: they refill and sort mSceneList, which the adapter shares. Execution status maps
 * arrive the same way and update mCachedSceneMap, the row states and the queue of failed scenes.
 * Running a scene seeds a local "running" task, asks the presenter to run it remotely and arms a
 * RunHandler timeout. A "fail" report, a start failure, or the timeout firing while the task is
 * still "running" queues the scene in mFailSceneMap, whose dialogs are shown one at a time.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.scene.common.ExecuteState;
import cn.com.broadlink.unify.app.scene.common.SceneExecuteFailContainer;
import cn.com.broadlink.unify.app.scene.common.SceneFrequencyUtil;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneListMvpView;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneFragmentListAdapter;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneSyncService;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import com.alibaba.fastjson.JSON;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View side of the scene-list MVP pair: SceneListPresenter does the data and remote work and calls
 * back into the ISceneListMvpView methods below. Fields marked BLViewInject are used as non-null
 * from onViewCreated on, because initView and setListener dereference them there.
 */
public class SceneListFragment extends BaseFragment implements ISceneListMvpView {
    @BLViewInject(id = R.id.ll_no_content)
    public LinearLayout                               mLlNoContent;
    @BLViewInject(id = R.id.ll_scene_body)
    public LinearLayout                               mLlSceneBody;
    @BLViewInject(id = R.id.ll_scene_title)
    public RelativeLayout                             mSceneTitle;
    @BLViewInject(id = R.id.tv_no_content_hint_title, textKey = R.string.common_scene_execution_no_device)
    public TextView                                   mTvContentHintTitle;
    @BLViewInject(id = R.id.tv_no_content_hint_msg, textKey = R.string.common_main_scene_slogan)
    public TextView                                   mTvNoContentHintMsg;
    @BLViewInject(id = R.id.tv_add, textKey = R.string.common_main_sence_button_add_sence)
    public TextView                                   mTvAdd;
    @BLViewInject(id = R.id.img_add_right)
    public ImageView                                  mImgAddRight;
    @BLViewInject(id = R.id.img_edit)
    public ImageView                                  mImgEdit;
    /**
     * Built in initView over mSceneList itself, so refreshSceneList changes the list in place
     * rather than replacing it. It also holds the edit mode flag and the current selection.
     */
    public SceneFragmentListAdapter                   mSceneAdapter;
    @BLViewInject(id = R.id.gv_scene)
    public ListView                                   mGVScene;
    @BLViewInject(id = R.id.rl_add)
    public RelativeLayout                             mRlAdd;
    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout                    mPtrClassicRefreshLayout;
    @BLViewInject(id = R.id.img_left_back)
    public ImageView                                  mImgLeftBack;
    @BLViewInject(id = R.id.tv_left_title)
    public TextView                                   mLeftTitleTv;
    @BLViewInject(id = R.id.tv_add_right)
    public TextView                                   mTvAddRight;
    @BLViewInject(id = R.id.tv_choose_title, textKey = R.string.common_scene)
    public TextView                                   mTVCenterTitle;
    @BLViewInject(id = R.id.title_right)
    public FrameLayout                                mTitleRight;
    /**
     * Together with mFlDelBox, this stays null until showDelBtnInActivity first runs with editMode
     * true and builds the bottom delete bar.
     */
    public TextView                                   mTvDel;
    public FrameLayout                                mFlDelBox;
    /**
     * Created in onViewCreated before initView, because the adapter is constructed with it. It is
     * also used to read each scene's device command list.
     */
    public DBSceneHelper                              mSceneDBHelper;
    /**
     * Not assigned anywhere in this class. onAttach runs Dagger member injection, and
     * onViewCreated then attaches this view to the presenter before anything else calls it.
     */
    public SceneListPresenter                         mSceneListPresenter;
    public BLEndpointDataManager mEndpointDataManager;
    /**
     * The failure dialog on screen, or null when there is none. Other code checks it so a second
     * failure dialog is never stacked on top of one already open.
     */
    public BLAlertDialog                      mFailAlert;
    /**
     * True between onResume and onPause.
     */
    public boolean                            mIsInForgroud     = true;
    public List<BLSceneInfo>                  mSceneList        = new ArrayList<>();
    /**
     * Read from the "EDIT" argument. When true, the fragment opens straight into edit mode, and
     * leaving edit mode through the finish button or the back key closes the activity instead of
     * returning to the normal list.
     */
    public boolean                            mIntentEdit;
    public HashMap<String, SceneExecuteTaskInfo> mFailSceneMap     = new HashMap<>();                   //当前执行失败的情景，临时保存，用于弹出多个失败情景弹层
    /**
     * Holds the latest known task per scene id. Entries come either from the local seed in
     * executeScene or from status events, and are read for cancel task ids and for the detail
     * page.
     */
    public HashMap<String, SceneExecuteTaskInfo> mCachedSceneMap   = new HashMap<>();
    public Set<String>                        mHasShowFailSceneSet = new HashSet<>();                   //用于记录所有已经弹出的执行失败情景
    /**
     * Keyed by scene id. A new run of the same scene cancels and replaces the earlier handler, so
     * only the latest run's timeout can fire.
     */
    public HashMap<String, RunHandler>        mRunTiemoutHandlerMap = new HashMap<>();                  //当前运行中的情景运行超时handler
    public boolean                            inSingleMode       = false;                              //true 表示单个子view的情景页
    /**
     * The message what value that RunHandler treats as "this run has timed out".
     */
    public static final int                   HANDLER_MSG_RUN_TIMEOUT = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs Dagger member injection during attach, which is before onViewCreated uses
        // mSceneListPresenter.
        AndroidSupportInjection.inject(this);
    }

    /**
     * Registers the two Subscribe methods, onSceneDataRefresh and onSceneExecStatusRefresh.
     * onDestroy undoes this registration.
     */
    private void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_scene_list;
    }

    /**
     * Must run after mSceneDBHelper exists, since the adapter takes it. The refresh header only
     * gets its icon, colour and progress drawable here.
     */
    private void initView() {
        mSceneAdapter = new SceneFragmentListAdapter(getActivity(), mSceneList, mSceneDBHelper);
        mGVScene.setAdapter(mSceneAdapter);
        mPtrClassicRefreshLayout
                .getHeader()
                .setStyle(R.mipmap.icon_refresh_dropdown,
                        getResources().getColor(R.color.theme_normal),
                        getResources()
                                .getDrawable(R.drawable.animated_progress_style_blue));
    }

    /**
     * Switches the title bar, the padding and the delete bar between list and edit modes. For
     * example, entering edit mode shows "finish" on the right, the title "0 selected", and a left
     * "select all" button tagged SELECT_ALL. Leaving edit mode restores the scene title and the
     * add icon.
     */
    private void refreshEditModeUI(boolean editMode) {
        mSceneAdapter.setEditMode(editMode);
        showDelBtnInActivity(editMode);

        mTvAddRight.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mImgAddRight.setVisibility(editMode ? View.GONE : View.VISIBLE);

        if (editMode) {
            mTvAddRight.setText(BLMultiResourceFactory.text(R.string.common_general_button_finish));
            mTvAddRight.setTextColor(getResources().getColor(R.color.text_hint));

            mTVCenterTitle.setText(
                    BLMultiResourceFactory.text(R.string.common_scene_already_selected, 0));
            mLeftTitleTv.setVisibility(View.VISIBLE);
            mLeftTitleTv.setTextColor(getResources().getColor(R.color.theme_normal));
            mImgLeftBack.setVisibility(View.GONE);
            mLeftTitleTv.setText(BLMultiResourceFactory.text(R.string.common_scene_execution_select_all));

            // The 60dp bottom padding matches the 60dp height of the delete bar, so the last rows
            // can scroll clear of it.
            mGVScene.setPadding(0, BLConvertUtils.dip2px(getActivity(), 10),
                    0, BLConvertUtils.dip2px(getActivity(), 60));
        } else {
            mLeftTitleTv.setVisibility(View.GONE);
            // The back arrow only appears when the fragment runs as its own page ("SINGLE"
            // argument); on other pages it stays hidden.
            if(inSingleMode){
                mImgLeftBack.setVisibility(View.VISIBLE);
            }
            mTVCenterTitle.setText(BLMultiResourceFactory.text(R.string.common_scene));
            mImgAddRight.setVisibility(View.VISIBLE);
            mTvAddRight.setVisibility(View.GONE);

            mGVScene.setPadding(0, BLConvertUtils.dip2px(getActivity(), 10), 0, 0);
        }
        // INVISIBLE rather than GONE keeps the icon's space in the title. It is hidden while
        // editing, for non-admins, and when there are no scenes.
        mImgEdit.setVisibility(editMode || !BLUserPermissions.isAdmin() || mSceneList
                .isEmpty()
                ? View.INVISIBLE
                : View.VISIBLE);
        // The tag is what mLeftTitleTv's click listener and the selection callback read to decide
        // the next select-all action.
        mLeftTitleTv.setTag(editMode ? SELECT_TAG.SELECT_ALL : SELECT_TAG.INITIAL);
    }

    private void setListener() {
        mSceneAdapter
                .setOnExecViewClickListener(new SceneFragmentListAdapter.OnExecViewClickListener() {
                    @Override
                    public void onClick(final BLSceneInfo bLSceneInfo, ExecuteState executeState) {
                        // A run starts only when the row has no state yet, or its last run ended
                        // FAIL or CANCEL. Taps on a scene in any other state are ignored here.
                        if (executeState == null || executeState == ExecuteState.FAIL || executeState == ExecuteState.CANCEL) {

                            boolean needUpdateScene = false;

                            // Before running, commands whose target device no longer exists
                            // locally are removed. For example, with 3 commands of which one
                            // device was removed, 2 remain and needUpdateScene becomes true. The
                            // trimmed scene is then saved through the presenter, and
                            // onUpdateSceneSucc runs it afterwards.
                            List<SceneDevItemInfo> devItemInfoList = mSceneDBHelper.sceneDevCmdListList(bLSceneInfo.getSceneId());
                            if(devItemInfoList != null && devItemInfoList.size() > 0){
                                Iterator<SceneDevItemInfo> iterator = devItemInfoList.iterator();
                                while (iterator.hasNext()){
                                    SceneDevItemInfo devItemInfo = iterator.next();

                                    // The device id from the extend JSON's h5Extend "did" takes
                                    // priority; the command's endpoint id is used only when that
                                    // lookup yields null.
                                    String did = null;
                                    if (getSelectDevDid(devItemInfo) != null)
                                        did = getSelectDevDid(devItemInfo);
                                    else
                                        did = devItemInfo.getEndpointId();

                                    // A null lookup means the device is gone from the local
                                    // endpoint data.
                                    if(mEndpointDataManager.endpointInfo(did) == null){
                                        iterator.remove();
                                        needUpdateScene = true;
                                    }
                                }
                            }

                            if(needUpdateScene){
                                mSceneListPresenter.updateScene(bLSceneInfo, devItemInfoList);
                            } else {
                                executeScene(bLSceneInfo);
                            }
                            // The usage count is bumped per scene, family and user on each
                            // accepted tap, whether the scene ran directly or went through an
                            // update first.
                            SceneFrequencyUtil.addFrequency(getActivity(), bLSceneInfo.getSceneId(),
                                    bLSceneInfo.getFamilyId(), BLAccountCacheHelper.userInfo()
                                            .getUserId());
                        }
                    }
                });

        mSceneAdapter.setOnInfoViewClickListener(
                new SceneFragmentListAdapter.OnInfoViewClickListener() {
                    @Override
                    public void onClick(final BLSceneInfo bLSceneInfo,
                            ExecuteState executeState) {
                        gotoSceneDetailPage(bLSceneInfo);
                    }
                });

        mSceneAdapter
                .setOnSelectionChangeListener(new SceneFragmentListAdapter.OnSelectionChangeListener() {
                    @Override
                    public void onChange(int selectSize) {
                        if (mSceneAdapter.isInEditMode()) {
                            mTVCenterTitle.setText(BLMultiResourceFactory.text(R.string.common_scene_already_selected,
                                    selectSize));
                        }
                        // When every scene is selected, the left button flips to "select none" and
                        // its tag follows, so the next tap clears the selection. Any smaller count
                        // restores "select all".
                        if (selectSize == mSceneList.size()) {
                            mLeftTitleTv.setText(
                                    BLMultiResourceFactory.text(R.string.common_scene_execution_select_none));
                            mLeftTitleTv.setTag(SELECT_TAG.SELECT_NONE);
                        } else {
                            mLeftTitleTv.setText(
                                    BLMultiResourceFactory.text(R.string.common_scene_execution_select_all));
                            mLeftTitleTv.setTag(SELECT_TAG.SELECT_ALL);
                        }
                        // The delete bar is clickable only while at least one scene is selected.
                        mFlDelBox.setEnabled(selectSize <= 0 ? false : true);
                        mTvDel.setTextColor(
                                selectSize > 0 ?
                                        getResources().getColor(R.color.theme_normal) :
                                        getResources().getColor(R.color.text_disable));
                    }
                });
        // Toggles between list and edit modes. onViewCreated also triggers it with performClick to
        // open in edit mode.
        mImgEdit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                refreshEditModeUI(!mSceneAdapter.isInEditMode());
            }
        });
        // Opens the add-scene flow from the empty-state add button.
        mRlAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(getActivity(), SceneSelectTypeActivity.class);
                startActivity(intent);
            }
        });
        mImgAddRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SceneSelectTypeActivity.class);
                startActivity(intent);
            }
        });

        // In edit mode, the tag decides the action: SELECT_ALL selects every row and SELECT_NONE
        // clears the selection, and the text and tag swap to match. Outside edit mode, a tap opens
        // the add-scene flow.
        mLeftTitleTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if(mSceneAdapter.isInEditMode()){
                    if (mLeftTitleTv.getTag() == SELECT_TAG.SELECT_ALL) {
                        mLeftTitleTv.setText(BLMultiResourceFactory.text(R.string.common_scene_execution_select_none));
                        mLeftTitleTv.setTag(SELECT_TAG.SELECT_NONE);
                        mSceneAdapter.setSelectAll(true);
                    } else {
                        mLeftTitleTv.setText(BLMultiResourceFactory.text(R.string.common_scene_execution_select_all));
                        mLeftTitleTv.setTag(SELECT_TAG.SELECT_ALL);
                        mSceneAdapter.setSelectAll(false);
                    }
                }else{
                    Intent intent = new Intent(getActivity(), SceneSelectTypeActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Acts only in edit mode. When the page was opened for editing, it closes the activity;
        // otherwise it returns to list mode.
        mTvAddRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if(mSceneAdapter.isInEditMode()){
                    if (mIntentEdit && getActivity() != null) {
                        getActivity().finish();
                        return;
                    }
                    refreshEditModeUI(false);
                }
            }
        });

        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull only starts the sync service. The spinner stops when onSceneDataRefresh
                // receives the resulting message.
                BLAppUtils.getApp().startService(BLSceneSyncService.getStartIntent(BLAppUtils.getApp()));
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                // The pull is allowed only when mGVScene itself can be pulled down, that is, when
                // it is scrolled to the top. The content view passed in is not used for this
                // check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGVScene, header);
            }
        });
        // The cast assumes the host is SceneListActivity. The arrow is shown only in single mode.
        mImgLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SceneListActivity)getActivity()).finishActivity();
            }
        });
    }


    /**
     * State of the left title button. INITIAL applies outside edit mode, SELECT_ALL means the next
     * tap selects everything, and SELECT_NONE means the next tap clears the selection.
     */
    public enum SELECT_TAG {
        INITIAL,
        SELECT_ALL,
        SELECT_NONE
    }

    /**
     * Sets the page and status bar background from the host activity and from whether the list is
     * empty. Inside HomepageActivity this only happens while this fragment is the current tab, so
     * a hidden tab does not repaint the home page.
     */
    private void setTopColor() {
        if (getActivity() instanceof SceneListActivity) {
            SceneListActivity sceneListActivity = (SceneListActivity) getActivity();
            if (!mSceneList.isEmpty()) {
                sceneListActivity.setPageDrawable(
                        getResources().getDrawable(R.drawable.shape_title_bar_bg_white));
            } else {
                sceneListActivity
                        .setPageDrawable(getResources().getDrawable(R.mipmap.pic_scene_bg));
            }
            mLlSceneBody.setBackgroundResource(
                    mSceneList.isEmpty() ? R.mipmap.pic_scene_bg : R.drawable.shape_pic_home_bg_device);
            BLNavStatusBarUtils.setStatusBarIntColor(sceneListActivity,
                    getResources().getColor(R.color.page_bg_white));

        } else if (getActivity() instanceof HomepageActivity) {
            HomepageActivity homepageActivity = (HomepageActivity) getActivity();
            if (homepageActivity.getCurrentFragment() instanceof SceneListFragment) {
                if (!mSceneList.isEmpty()) {
                    homepageActivity.setSystemStatusBarColor(
                            getResources().getColor(R.color.page_bg_white));
                    homepageActivity.setPageDrawable(
                            getResources()
                                    .getDrawable(R.drawable.shape_pic_home_bg_device));
                } else {
                    homepageActivity.setSystemStatusBarColor(
                            getResources().getColor(R.color.transparent));
                    homepageActivity
                            .setPageDrawable(getResources().getDrawable(R.mipmap.pic_scene_bg));
                }
            }
        }
    }

    /**
     * The first call with editMode true builds the 60dp delete bar and attaches it to the
     * activity's root. Later calls only toggle its visibility and reset it to disabled with
     * hint-coloured text. A call with editMode false before the bar exists returns, since there is
     * nothing to hide.
     */
    private void showDelBtnInActivity(final boolean editMode) {
        if (mFlDelBox != null) {
            mFlDelBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            mFlDelBox.setEnabled(false);
            mTvDel.setTextColor(getResources().getColor(R.color.text_hint));
        } else {
            if (!editMode) {
                return;
            }
            // The delete bar is attached to the activity's root layout, at the bottom of the screen
            Activity activity = getActivity();
            // The first child of the activity's content view must be a FrameLayout for this cast
            // to succeed.
            final FrameLayout rootView = (FrameLayout) ((ViewGroup) activity
                    .findViewById(android.R.id.content)).getChildAt(0);
            mFlDelBox = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    BLConvertUtils.dip2px(getActivity(), 60));
            layoutParams.gravity = Gravity.BOTTOM;
            mFlDelBox.setLayoutParams(layoutParams);
            mTvDel = new TextView(activity);
            mTvDel.setBackgroundColor(getResources().getColor(R.color.page_bg_white));
            mTvDel.setText(BLMultiResourceFactory.text(R.string.common_scene_button_delete));
            mTvDel.setTextColor(getResources().getColor(R.color.text_hint));
            mTvDel.setTextSize(16);
            mTvDel.setGravity(Gravity.CENTER);
            mTvDel.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            View line = new View(getActivity());
            line.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            line.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    BLConvertUtils.dip2px(getActivity(), 1)));
            mFlDelBox.addView(mTvDel);
            mFlDelBox.addView(line);
            // Called on the UI thread, Activity.runOnUiThread runs the block immediately. That
            // attaches the bar, sets its click handler and resets its state before this method
            // returns.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.addView(mFlDelBox);
                    mFlDelBox.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            showDeleteAlert();
                        }
                    });
                    mFlDelBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                    mFlDelBox.setEnabled(false);
                    mTvDel.setTextColor(getResources().getColor(R.color.text_hint));
                }
            });
        }
    }

    /**
     * After confirmation, collects the selected scene ids plus the task ids of those selected
     * scenes that are still executing, and passes both lists to the presenter. For example, with A
     * and B selected and only A executing with task t1, idList is [A, B] and taskResultList is
     * [t1].
     */
    private void showDeleteAlert() {
        BLAlertDialog deleteAlert = BLAlertDialog
                .Builder(getActivity())
                .setMessage(
                        BLMultiResourceFactory.text(R.string.common_scene_execution_confirm_delete_scene))
                .setConfimButton(
                        BLMultiResourceFactory.text(R.string.common_scene_button_delete),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button v) {
                                List<BLSceneInfo> sceneList = mSceneAdapter.getSelectedList();
                                List<String> executingSceneList = mSceneAdapter
                                        .getSceneListByStatus(ExecuteState.EXECUTING);
                                ArrayList<String> idList = new ArrayList<>();
                                for (BLSceneInfo sceneInfo : sceneList) {
                                    idList.add(sceneInfo.getSceneId());
                                }
                                ArrayList<String> taskResultList = new ArrayList<>();
                                for (String scene : executingSceneList) {
                                    if (idList.contains(scene)) {
                                        // A scene in the EXECUTING state is expected to have an
                                        // entry in mCachedSceneMap, seeded by executeScene or by a
                                        // status event.
                                        taskResultList.add(
                                                mCachedSceneMap.get(scene).getTaskid());
                                    }
                                }

                                mSceneListPresenter.cancelAndDelete(idList, taskResultList);
                            }
                        });
        deleteAlert.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null).show();
    }

    @Override
    @Deprecated
    public void sceneExecuteProgressUpdate(BLSceneInfo sceneInfo, ExecuteState executeState) {
        // Forwards one scene's state straight to the adapter row.
        mSceneAdapter.notifyDataSetChanged(sceneInfo, executeState);
    }

    /**
     * Refills the shared list in place, where a null input leaves it empty, and sorts it by
     * ascending order. For example, orders 3, 1, 2 become 1, 2, 3. It then switches the title,
     * edit icon, add button, list and empty-state views to match.
     */
    @Override
    public void refreshSceneList(List<BLSceneInfo> sceneList) {
        mSceneList.clear();
        if (sceneList != null) {
            mSceneList.addAll(sceneList);
        }
        if (mSceneList.size() > 0) {
            Collections.sort(mSceneList, new Comparator<BLSceneInfo>() {
                @Override
                public int compare(BLSceneInfo t1, BLSceneInfo t2) {
                    return t1.getOrder() - t2.getOrder();
                }
            });
            mSceneAdapter.notifyDataSetChanged();
        }
        mSceneAdapter.notifyDataSetChanged();


        mImgEdit.setVisibility(
                !mSceneAdapter.isInEditMode() && BLUserPermissions
                        .isAdmin() && !mSceneList.isEmpty() ? View.VISIBLE
                        : View.INVISIBLE);
        mTitleRight.setVisibility(
                !mSceneList.isEmpty() && BLUserPermissions
                        .isAdmin() && !mSceneList.isEmpty() ? View.VISIBLE
                        : View.INVISIBLE);
        // The empty-state add button is shown only to admins. Non-admins get a different hint
        // message below instead.
        mRlAdd.setVisibility(
                mSceneList.isEmpty() && BLUserPermissions.isAdmin() ? View.VISIBLE
                        : View.INVISIBLE);
        mPtrClassicRefreshLayout.setVisibility(mSceneList.isEmpty() ? View.GONE : View.VISIBLE);
        mLlNoContent.setVisibility(mSceneList.isEmpty() ? View.VISIBLE : View.GONE);
        mSceneTitle.setVisibility(!mSceneList.isEmpty() ? View.VISIBLE : View.GONE);
        setTopColor();
        mTvContentHintTitle.setTextColor(getResources().getColor(R.color.main_scene_empty_title));
        mTvNoContentHintMsg.setTextColor(getResources().getColor(R.color.main_scene_empty_hint));
        mTvNoContentHintMsg.setText(BLUserPermissions
                .isAdmin()
                ? BLMultiResourceFactory.text(R.string.common_main_scene_slogan)
                : BLMultiResourceFactory.text(R.string.common_main_scene_no_scene_tips));

        // An empty list forces the page out of edit mode and hides the delete bar, since nothing
        // is left to select.
        if (mSceneList.isEmpty()) {
            showDelBtnInActivity(false);
            refreshEditModeUI(false);
        }
    }

    @Override
    public BLProgressDialog showUpdateSceneDialog() {
        // Only creates the dialog; this method neither shows nor dismisses it.
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_updating));
    }

    @Override
    public void onUpdateSceneSucc(BLSceneInfo bLSceneInfo) {
        // Re-reads the commands saved by the update. If any remain, the scene runs. If trimming
        // left no commands, the rows are only redrawn and nothing is executed.
        List<SceneDevItemInfo> devItemInfoList = mSceneDBHelper.sceneDevCmdListList(bLSceneInfo.getSceneId());
        if (devItemInfoList != null && devItemInfoList.size() > 0){
            executeScene(bLSceneInfo);
        } else {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdateSceneFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public BLProgressDialog cancelProgressDialog() {
        return BLProgressDialog.createDialog(
                getActivity(),
                BLMultiResourceFactory.text(R.string.common_scene_execution_terminating));
    }

    @Override
    public void onCancelExecFail(String execId) {
        BLToastUtils.show(
                BLMultiResourceFactory.text(R.string.common_scene_execution_termination_failure));
    }

    @Override
    public BLProgressDialog deleteProgressDialog() {
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_deleting));
    }

    @Override
    public void oDeleteSuccess() {
        // Leaves edit mode first, then asks the presenter to reload, and the new list arrives
        // through the view callbacks.
        refreshEditModeUI(false);
        mSceneListPresenter.initData();
    }

    @Override
    public void oDeleteAllSuccess() {
        // In single mode, removing every scene closes the page. Otherwise it behaves like a normal
        // delete success.
        if (inSingleMode) {
            getActivity().finish();
        }else {
            refreshEditModeUI(false);
            mSceneListPresenter.initData();
        }
    }

    @Override
    public void oDeleteFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_delete_failure));
    }

    /**
     * Marks the task seeded by executeScene as failed, both overall and in its first detail entry.
     * It then queues the task for the failure dialog, records it in the shared fail container,
     * redraws the row and tries to show the dialog. Nothing happens when no task is cached for the
     * scene.
     */
    @Override
    public void onStartExecFail(BLSceneInfo sceneInfo) {
        if (mCachedSceneMap.size() > 0) {
            SceneExecuteTaskInfo task = mCachedSceneMap.get(sceneInfo.getSceneId());
            if (task != null) {
                task.setResult("fail");
                List<SceneExecuteDetailInfo> detail = task.getDetail();
                if (detail != null) {
                    SceneExecuteDetailInfo info = detail.get(0);
                    info.setResult("fail");
                }
                HashMap<String, SceneExecuteTaskInfo> sceneResultMap = new HashMap<>();
                sceneResultMap.put(sceneInfo.getSceneId(), task);
                mFailSceneMap.put(sceneInfo.getSceneId(), task);
                // The container keeps the first failure recorded per scene; an existing entry is
                // not overwritten.
                if (!SceneExecuteFailContainer.instance().existFailInfo(sceneInfo.getSceneId())) {
                    SceneExecuteFailContainer.instance().addFailInfo(sceneInfo.getSceneId(), task);
                }
                mSceneAdapter.notifyDataSetChanged(sceneResultMap);
                showExeFailAlert(task);
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, it reloads, repaints the top area, reclaims the back
        // key and starts a sync.
        if (!hidden) {
            mSceneListPresenter.initData();
            setTopColor();
            registerBackListener();
            BLAppUtils.getApp().startService(BLSceneSyncService.getStartIntent(BLAppUtils.getApp()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsInForgroud = false;
    }

    /**
     * Reloads, then prunes mFailSceneMap down to scenes still in SceneExecuteFailContainer;
     * showExeFailAlert removes a scene from that container once its dialog is shown. For example,
     * with a map of {A, B} and only B in the container, the map becomes {B} and B's dialog is
     * offered.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsInForgroud = true;
        registerBackListener();
        mSceneListPresenter.initData();
        if (mFailSceneMap.size() > 0) {
            // Ids are collected first and removed afterwards, so the key set is not modified while
            // it is being iterated.
            ArrayList<String> failSceneList = new ArrayList<>();
            for (String failSceneId : mFailSceneMap.keySet()) {
                if (!SceneExecuteFailContainer.instance().existFailInfo(failSceneId)) {
                    failSceneList.add(failSceneId);
                }
            }
            for (String failSceneId : failSceneList) {
                mFailSceneMap.remove(failSceneId);
            }
        }
        if (mFailSceneMap.size() > 0) {
            showExeFailAlert(
                    mFailSceneMap.get(mFailSceneMap.keySet().iterator().next()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSceneListPresenter.unregisterSceneExecuteStatusService(getActivity());
        EventBus.getDefault().unregister(this);
        mSceneListPresenter.detachView();
        if (mRunTiemoutHandlerMap.size() > 0) {
            for (Map.Entry<String, RunHandler> entry : mRunTiemoutHandlerMap.entrySet()) {
                // Drops pending timeout messages so no RunHandler fires against this fragment
                // after it is destroyed.
                entry.getValue().removeCallbacksAndMessages(null);
            }
            mRunTiemoutHandlerMap.clear();
        }
    }

    @Subscribe
    public void onSceneDataRefresh(MessageSceneListInfo messageSceneListInfo) {
        // The refresh spinner stops on every message. Only status 0 replaces the list; any other
        // status keeps the current rows.
        mPtrClassicRefreshLayout.refreshComplete();
        if (messageSceneListInfo.getStatus() == 0) {
            refreshSceneList(messageSceneListInfo.getSceneList());
        }
    }

    @Subscribe
    public void onSceneExecStatusRefresh(final HashMap<String, SceneExecuteTaskInfo> sceneResultMap) {
        // Subscribe without a thread mode delivers on the posting thread, so the view work is
        // moved onto the UI thread here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String sceneId : sceneResultMap.keySet()) {
                    if(mCachedSceneMap.containsKey(sceneId)){
                        mCachedSceneMap.remove(sceneId);
                    }
                    // Every reported task replaces the cached one, whatever its result.
                    mCachedSceneMap.put(sceneId,sceneResultMap.get(sceneId));

                    // A "fail" result replaces any queued entry for that scene and is added to the
                    // shared container if the container has no entry for it yet.
                    if (sceneResultMap.get(sceneId).getResult().equals("fail")) {
                        if (mFailSceneMap.containsKey(sceneId)) {
                            mFailSceneMap.remove(sceneId);
                        }
                        mFailSceneMap.put(sceneId, sceneResultMap.get(sceneId));

                        if(!SceneExecuteFailContainer.instance().existFailInfo(sceneId)){
                            SceneExecuteFailContainer.instance().addFailInfo(sceneId,sceneResultMap.get(sceneId));
                        }
                    }
                }
                // The market prompt is attempted on every status batch, but showMarketDialog only
                // acts while the fragment is resumed.
                showMarketDialog();
                mSceneAdapter.notifyDataSetChanged(sceneResultMap);
                if (mFailAlert == null && !mFailSceneMap.isEmpty()) {
                    showExeFailAlert(
                            mFailSceneMap.entrySet().iterator().next().getValue());
                }
            }
        });
    }

    private void showMarketDialog(){
        if(isResumed()){
            BLAppMarketDialog.triggerMarket(getActivity());
        }
    }

    /**
     * Guards, in order: the fragment must be resumed, the scene must still be in the list, and no
     * failure dialog may be showing. Each scene then alerts once, until executeScene or
     * gotoSceneDetailPage clears it from mHasShowFailSceneSet.
     */
    private void showExeFailAlert(final SceneExecuteTaskInfo info) {
        if (!isResumed()) {
            return;
        }

        final BLSceneInfo blSceneInfo = getBLSceneInfo(info.getSceneid());
        if (blSceneInfo == null) {
            BLLogUtils.e("showExeFailAlert() scene info return null: " + JSON.toJSONString(info));
            return;
        }
        if (mFailAlert != null && mFailAlert.isShowing()) {
            return;
        }

        if (!mHasShowFailSceneSet.contains(info.getSceneid())) {
            mHasShowFailSceneSet.add(info.getSceneid());
            mFailAlert = BLAlertDialog.Builder(getActivity())
                    .setMessage(BLMultiResourceFactory.text(R.string.common_scene_execution_failedalert, blSceneInfo
                            .getFriendlyName()))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_scene_execution_see_detail),
                            new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button v) {
                                    // "See detail" marks the row FAIL, unqueues the scene, drops
                                    // its cached task and opens the detail page with the failed
                                    // task. Other queued failures are not shown from this button.
                                    mSceneAdapter.notifyDataSetChanged(blSceneInfo, ExecuteState.FAIL);
                                    mFailSceneMap.remove(info.getSceneid());
                                    mFailAlert.dismiss();
                                    mFailAlert = null;
                                    mCachedSceneMap.remove(blSceneInfo.getSceneId());

                                    Intent intent = new Intent(getActivity(),
                                            SceneInfoActivity.class);
                                    intent.putExtra("INTENT_SCENE", blSceneInfo);
                                    intent.putExtra("INTENT_DATA", info);
                                    startActivity(intent);
                                }
                            })
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know),
                            new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button v) {
                                    mSceneAdapter.notifyDataSetChanged(blSceneInfo, ExecuteState.FAIL);
                                    mFailSceneMap.remove(info.getSceneid());
                                    mFailAlert.dismiss();
                                    mFailAlert = null;
                                    if (!mFailSceneMap.isEmpty()) {
                                        showExeFailAlert(mFailSceneMap.entrySet().iterator().next()
                                                .getValue());
                                    }
                                }
                            });
            mFailAlert.show();

            // Removing the scene from the container here is what lets onResume drop it from
            // mFailSceneMap later.
            SceneExecuteFailContainer.instance().removeFailInfo(info.getSceneid());
        }
    }

    /**
     * The order matters: the DB helper comes before initView because the adapter needs it, and
     * attachView comes before any presenter call. Listeners are set before performClick, so that
     * the edit toggle has a handler. The arguments "EDIT" and "SINGLE" choose the opening mode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSceneDBHelper = new DBSceneHelper(AppDBHelper.class);
        mSceneListPresenter.attachView(this);
        initView();
        initData();
        setListener();
        if (getArguments() != null) {
            mIntentEdit = getArguments().getBoolean("EDIT");
            inSingleMode = getArguments().getBoolean("SINGLE");
            if (mIntentEdit) {
                mImgEdit.performClick();
            }
        }
        if(!inSingleMode){
            mImgLeftBack.setVisibility(View.GONE);
        }
        BLAppUtils.getApp().startService(BLSceneSyncService.getStartIntent(BLAppUtils.getApp()));
    }

    /**
     * Clears the scene's alerted flag so a new failure can alert again. It then seeds a "running"
     * task with an empty task id and one "waiting" detail, so the row shows progress at once. Next
     * it starts the remote run and replaces any earlier timeout with a fresh one sized by
     * getExecuteTimeout.
     */
    private void executeScene(BLSceneInfo bLSceneInfo) {
        if(mHasShowFailSceneSet.contains(bLSceneInfo.getSceneId())){
            mHasShowFailSceneSet.remove(bLSceneInfo.getSceneId());
        }

        SceneExecuteTaskInfo taskInfo = new SceneExecuteTaskInfo();
        taskInfo.setTaskid("");
        ArrayList<SceneExecuteDetailInfo> sceneExecuteDetailList = new ArrayList<>();
        SceneExecuteDetailInfo sceneExecuteDetailInfo = new SceneExecuteDetailInfo();
        sceneExecuteDetailInfo.setOrder(0);
        sceneExecuteDetailInfo.setResult("waiting");
        sceneExecuteDetailList.add(sceneExecuteDetailInfo);
        taskInfo.setDetail(sceneExecuteDetailList);
        taskInfo.setResult("running");
        taskInfo.setSceneid(bLSceneInfo.getSceneId());
        mCachedSceneMap.put(bLSceneInfo.getSceneId(),taskInfo);
        HashMap<String, SceneExecuteTaskInfo> sceneResultMap = new HashMap<>();
        sceneResultMap.put(bLSceneInfo.getSceneId(), taskInfo);
        mSceneAdapter.notifyDataSetChanged(sceneResultMap);
        mSceneListPresenter.executeRemoteScene(bLSceneInfo);

        RunHandler oldHandler = mRunTiemoutHandlerMap.get(bLSceneInfo.getSceneId());
        if (oldHandler != null) {
            oldHandler.removeCallbacksAndMessages(null);
        }
        RunHandler handler = new RunHandler(bLSceneInfo.getSceneId());
        handler.sendEmptyMessageDelayed(HANDLER_MSG_RUN_TIMEOUT,getExecuteTimeout(bLSceneInfo.getSceneId()));
        mRunTiemoutHandlerMap.put(bLSceneInfo.getSceneId(),handler);

        // The status service is registered on every run; onDestroy unregisters it.
        mSceneListPresenter.registerSceneExecuteStatusService(getActivity());
    }

    /**
     * Reads the command's extend JSON, then its "h5Extend" string as JSON, and returns that
     * object's "did". For example, an extend of {"h5Extend":"{\"did\":\"x\"}"} yields "x". The
     * result is null when the content or extend is null, when h5Extend is empty, or when a key is
     * missing or the JSON cannot be parsed.
     */
    private String getSelectDevDid(SceneDevItemInfo devItemInfo) {
        try {
            if (devItemInfo.getContentInfo() != null && devItemInfo.getContentInfo().getExtend() != null) {
                JSONObject extendObj = new JSONObject(devItemInfo.getContentInfo().getExtend());
                String h5Extend = (String) extendObj.get("h5Extend");
                if (!TextUtils.isEmpty(h5Extend)) {
                    JSONObject h5ExtendObj = new JSONObject(h5Extend);
                    return (String) h5ExtendObj.get("did");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing without a cached task. Once confirmed, it cancels the task by its task id and
     * then deletes the scene.
     */
    private void showStopAndDeleteAlert(final BLSceneInfo bLSceneInfo) {
        final SceneExecuteTaskInfo task = mCachedSceneMap.get(bLSceneInfo.getSceneId());
        if (task == null) {
            return;
        }
        BLAlertDialog blAlertDialog = BLAlertDialog.Builder(getActivity())
                .setMessage(BLMultiResourceFactory.text(R.string.common_scene_execution_whether_abort_and_delete_execution))
                .setConfimButton(
                        BLMultiResourceFactory.text(R.string.common_scene_execution_button_abort_and_delete),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button v) {
                                mSceneListPresenter.cancelRemoteScene(task.getTaskid());
                                mSceneListPresenter.deleteScene(bLSceneInfo);
                            }
                        }
                );
        blAlertDialog.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null).show();
    }

    /**
     * Linear search of the current list; returns null for a scene that is no longer in it.
     */
    private BLSceneInfo getBLSceneInfo(String sceneId) {
        for (BLSceneInfo blSceneInfo : mSceneList) {
            if (blSceneInfo.getSceneId().equals(sceneId)) {
                return blSceneInfo;
            }
        }
        return null;
    }

    /**
     * The cached task is passed on only while it is still "running". Opening the details also
     * unqueues the scene's failure and clears its alerted flag.
     */
    public void gotoSceneDetailPage(BLSceneInfo bLSceneInfo) {
        SceneExecuteTaskInfo sceneExecuteTaskInfo = null;
        if (mCachedSceneMap.size() > 0){
            sceneExecuteTaskInfo = mCachedSceneMap.get(bLSceneInfo.getSceneId());
        }

        Intent intent = new Intent(getActivity(), SceneInfoActivity.class);
        intent.putExtra("INTENT_SCENE", bLSceneInfo);
        if (sceneExecuteTaskInfo != null && sceneExecuteTaskInfo.getResult().equals("running")) {
            intent.putExtra("INTENT_DATA", sceneExecuteTaskInfo);
        }
        if (mFailSceneMap.containsKey(bLSceneInfo.getSceneId())) {
            mFailSceneMap.remove(bLSceneInfo.getSceneId());
        }
        if (mHasShowFailSceneSet.contains(bLSceneInfo.getSceneId())){
            mHasShowFailSceneSet.remove(bLSceneInfo.getSceneId());
        }
        startActivity(intent);
    }

    /**
     * The fragment's view must be focusable and focused to receive key events, and getView must be
     * non-null. A back key release is consumed only when it ends edit mode; otherwise false lets
     * the activity handle it.
     */
    public void registerBackListener() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return exitEditMode();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns true when the key was used. That is either closing a page opened for editing, or
     * returning to list mode.
     */
    private boolean exitEditMode() {
        if (mSceneAdapter.isInEditMode()) {
            if (mIntentEdit && getActivity() != null) {
                getActivity().finish();
                return true;
            }
            mSceneAdapter.setEditMode(false);
            refreshEditModeUI(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The budget is the sum of positive command delays plus 5000 ms per command. For example, 3
     * commands with delays of 0, 2000 and 1000 give 3000 + 15000 = 18000 ms. With no command list
     * the result is 0, so the timeout is posted with no delay.
     */
    private int getExecuteTimeout(String sceneId) {
        int ret = 0;
        List<SceneDevItemInfo> sceneDevItemInfoList = mSceneDBHelper.sceneDevCmdListList(sceneId);
        if(sceneDevItemInfoList != null){
            for (SceneDevItemInfo sceneDevItemInfo : sceneDevItemInfoList) {
                BLSceneContentInfo contentInfo = sceneDevItemInfo.getContentInfo();
                // Each command is expected to carry non-null content info.
                if(contentInfo.getDelay() > 0){
                    ret += contentInfo.getDelay();
                }
            }

            ret += sceneDevItemInfoList.size() * 5000; //一条命令按5秒计算
            return ret;
        }
        return ret;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is the
     * UI thread in executeScene. Each handler watches the single scene id it was created for.
     */
    public class RunHandler extends Handler {
        public String sceneId;

        public RunHandler(String sceneId){
            this.sceneId = sceneId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HANDLER_MSG_RUN_TIMEOUT:
                    SceneExecuteTaskInfo taskInfo = mCachedSceneMap.get(sceneId);
                    // The timeout fails the task only if it is still "running". A task that has
                    // already finished or failed through a status event is left alone.
                    if (taskInfo != null && taskInfo.getResult().equals("running")) {
                        taskInfo.setResult("fail");
                        List<SceneExecuteDetailInfo> detail = taskInfo.getDetail();
                        if(detail != null){
                            // As in onStartExecFail, only the first detail entry, the one seeded
                            // by executeScene, is marked failed.
                            SceneExecuteDetailInfo info = detail.get(0);
                            info.setResult("fail");
                        }
                        HashMap<String, SceneExecuteTaskInfo> sceneResultMap = new HashMap<>();
                        sceneResultMap.put(sceneId, taskInfo);
                        mFailSceneMap.put(sceneId,taskInfo);
                        if (!SceneExecuteFailContainer.instance().existFailInfo(sceneId)) {
                            SceneExecuteFailContainer.instance().addFailInfo(sceneId, taskInfo);
                        }
                        mSceneAdapter.notifyDataSetChanged(sceneResultMap);
                        showExeFailAlert(taskInfo);
                    }
                    break;
            }
        }
    }
}
