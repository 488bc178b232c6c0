/*
 * Shows one scene's device commands, starts or aborts the scene's remote execution, and mirrors
 * its progress on a floating start/pause button. Creation reads the scene and any running task
 * from the intent, and then each resume reloads the command list from the local database and drops
 * commands whose device is no longer known. Taps on the floating button go to the presenter, and
 * status comes back as EventBus maps and presenter callbacks. A Handler supplies the delayed
 * timeout and cancel-failure steps. Both routes rewrite the shared task object
 * mSceneExecuteTaskInfo, which is passed to the list adapter.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.common.SceneExecuteFailContainer;
import cn.com.broadlink.unify.app.scene.common.SceneFrequencyUtil;
import cn.com.broadlink.unify.app.scene.presenter.SceneInfoPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneInfoMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneExecuteItemAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import com.alibaba.fastjson.JSON;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 情景执行页面
 */
public class SceneInfoActivity extends TitleActivity implements ISceneInfoMvpView {

    /**
     * What values the Handler built in initData can receive: 1 resets the button to idle, 2
     * reports a failed abort, and 3 marks a still-running execution as timed out.
     */
    public static final int HANDLER_MSG_EXE_SUCCESS  = 1;
    public static final int HANDLER_MSG_CANCEL_FIAL  = 2;
    public static final int HANDLER_MSG_EXE_TIME_OUT = 3;

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;

    @BLViewInject(id = R.id.iv_float)
    public ImageView    mIvFloat;

    /**
     * Holds the commands shown by the adapter. refreshData refills this same list object so that
     * the adapter's reference stays valid.
     */
    public List<SceneDevItemInfo> mSceneItemList         = new ArrayList<SceneDevItemInfo>();
    public SceneExecuteItemAdapter mExecuteItemAdapter;
    public BLSceneInfo             mSceneInfo;
    /**
     * Holds the current or last execution task for this scene, and is null until a run is passed
     * in or started. Its result string drives the button icon and what a tap does.
     */
    public SceneExecuteTaskInfo    mSceneExecuteTaskInfo;
    public Handler                 mSceneExecStatusHandler;
    /**
     * Set by refreshData when it drops commands for unknown devices. While it is true, the next
     * execution first saves the trimmed scene through the presenter.
     */
    public boolean                 mIsNeedUpdateScene;
    public SceneInfoPresenter      mSceneInfoPresenter;
    /**
     * Non-null only while an abort is in progress. cancelRemoteScene creates it and dismissDialog
     * clears it, so onSceneExecStatusRefresh uses it to tell that an abort is still pending.
     */
    public BLProgressDialog        mProgessDialog;
    public DBSceneHelper           mSceneDBHelper;
    public BLRoomDataManager       mRoomDataManger;
    public BLEndpointDataManager   mEndpointDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The database helper is created before anything else so that refreshData in onResume and
        // getExecuteTimeout can read commands.
        mSceneDBHelper = new DBSceneHelper(AppDBHelper.class);

        setContentView(R.layout.activity_scene_info);

        setStyle(getResources().getColor(R.color.text_emphasis), getResources().getColor(R.color.page_bg_white));

        // Injection must come before attachView, because it supplies the presenter and the
        // endpoint and room managers used by initView.
        AndroidInjection.inject(this);

        mSceneInfoPresenter.attachView(this);

        // When the intent has no scene, initData has already called back(), so building the views
        // and listeners is skipped.
        if ( initData() ) {
            return;
        }

        initView();

        setListener();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        mSceneInfoPresenter.detachView();
        if (mSceneExecStatusHandler != null) {
            // Drops any pending timeout or cancel-failure messages so that none of them runs
            // against a destroyed activity.
            mSceneExecStatusHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the scene is replaced here, and the command list is not reloaded in this method.
        // Android calls onResume after onNewIntent, and refreshData reloads the commands from this
        // new scene there.
        BLSceneInfo sceneInfo = intent.getParcelableExtra("INTENT_SCENE");

        if (sceneInfo != null) {
            mSceneInfo = sceneInfo;
        }
    }

    /**
     * Accepts the scene under either of two extra keys and an optional running task. It returns
     * true only when no scene was found, after asking to leave the page.
     */
    @SuppressLint("HandlerLeak")
    private boolean initData() {
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");

        if ( mSceneInfo == null ) {
            mSceneInfo = getIntent().getParcelableExtra("sceneInfo");
        }

        mSceneExecuteTaskInfo = getIntent().getParcelableExtra("INTENT_DATA");

        if ( mSceneInfo == null ) {
            back();
            return true;
        }
        mSceneExecStatusHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HANDLER_MSG_EXE_SUCCESS:
                        resetSceneExecStatus();
                        break;
                    case HANDLER_MSG_CANCEL_FIAL:
                        onCancelFail();
                        break;
                    case HANDLER_MSG_EXE_TIME_OUT:
                        // The timeout only applies while the task is still running, so a run that
                        // finished before the delay expired keeps its real outcome.
                        if (mSceneExecuteTaskInfo.getResult() != null && mSceneExecuteTaskInfo.getResult().equals
                                ("running")) {
                            showTimeoutStatus();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        return false;
    }

    private void initView() {
        // Uses the list object that refreshData later fills. The list is still empty here because
        // refreshData only runs from onResume.
        mExecuteItemAdapter = new SceneExecuteItemAdapter(mSceneItemList, mEndpointDataManager, mRoomDataManger);
        mExecuteItemAdapter.setSceneInfo(mSceneInfo);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mExecuteItemAdapter);

        if ( mSceneExecuteTaskInfo != null ) {
            mExecuteItemAdapter.setSceneExecuteTaskInfo(mSceneExecuteTaskInfo);

            // Sets the button for a task that was passed in. A running task gets a new timeout
            // counted from now, not from when the run actually began.
            switch (mSceneExecuteTaskInfo.getResult()) {
                case "fail":
                    mIvFloat.setImageResource(R.mipmap.icon_scene_start);
                    break;
                case "running":
                    mIvFloat.setImageResource(R.mipmap.icon_scene_pause);
                    if ( getExecuteTimeout() > 0 ) {
                        mSceneExecStatusHandler.sendEmptyMessageDelayed(HANDLER_MSG_EXE_TIME_OUT, getExecuteTimeout());
                    }
                    break;
                case "success":
                    resetSceneExecStatus();
                    break;
                case "cancel":
                    mIvFloat.setImageResource(R.mipmap.icon_scene_start);
                    break;
                default:
                    break;
            }
        }
    }

    private void setListener() {
        String[] items = {
                BLMultiResourceFactory.text(R.string.common_scene_execution_details_edit),
                BLMultiResourceFactory.text(R.string.common_scene_execution_details_property)
        };

        // Administrators get a two-item menu with edit and properties. Other users get a single
        // button that opens properties.
        if (BLUserPermissions.isAdmin()) {
            addMoreBtn(getResources().getDrawable(R.mipmap.icon_nav_more), items, new OnSingleItemClickListener() {
                @Override
                public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Editing is refused while the scene runs. After a run ends,
                            // gotoSceneEditPage resets the task state before leaving the page.
                            if (mSceneExecuteTaskInfo != null && mSceneExecuteTaskInfo.getResult().equals("running")) {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_execution_cannot_edit_when_execution));
                                break;
                            }
                            gotoSceneEditPage();
                            break;
                        case 1:
                            gotoScenePropertyPage();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            addRightBtn(getResources().getDrawable(R.mipmap.icon_nav_more), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    gotoScenePropertyPage();
                }
            });
        }

        mIvFloat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                //如果没有执行任务对象就是需要执行，将执行的任务对象保存起来，并更改图标为暂停
                if (mSceneExecuteTaskInfo == null) {
                    execRemoteScene();
                } else {
                    String result = mSceneExecuteTaskInfo.getResult();

                    switch (result) {
                        case "fail":
                        case "INITIAL":
                        case "cancel":
                            execRemoteScene();
                            break;
                        case "running":
                            BLAlertDialog dialog = BLAlertDialog.Builder(SceneInfoActivity.this)
                                    .setMessage(BLMultiResourceFactory.text(R.string.common_scene_execution_whether_abort))
                                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_scene_execution_button_abort), new BLAlertDialog.OnBLDialogBtnListener() {
                                        @Override
                                        public void onClick(Button button) {
                                            cancelRemoteScene();
                                        }
                                    });
                            dialog.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).show();
                            break;
                        default:
                            break;
                    }
                }

                // Use frequency is recorded on every tap of the button, including taps that only
                // open the abort prompt.
                SceneFrequencyUtil.addFrequency(SceneInfoActivity.this, mSceneInfo.getSceneId(), mSceneInfo.getFamilyId(), BLAccountCacheHelper.userInfo().getUserId());
            }
        });

        addLeftBtn(getResources().getDrawable(R.mipmap.icon_nav_return), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                handleBack();
            }
        });

    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Finishes every tracked activity except the home page and the scene list. When the home page
     * is at the bottom of the stack, it then either opens its scene tab or rebuilds a single scene
     * list above it.
     */
    private void handleBack() {

        for (Activity activity : BLAppUtils.getActivityList()) {
            if ( !(activity instanceof HomepageActivity) && !(activity instanceof SceneListActivity) ) {
                activity.finish();
            }
        }

        // If the app's tab configuration has a scene tab, the home page is reopened on that tab.
        // If not, the old scene list is finished as well and a new one is started, so only the
        // home page remains below it.
        if ( BLAppUtils.getActivityList().get(0) instanceof HomepageActivity ) {
            if ( isHasSceneTab() ) {
                Intent intent = new Intent(this, HomepageActivity.class);
                intent.putExtra("INTENT_TAG", "TAB_SCENE");
                startActivity(intent);
            } else {
                for (Activity activity : BLAppUtils.getActivityList()) {
                    if ( !(activity instanceof HomepageActivity) ) {
                        activity.finish();
                    }
                }
                startActivity(new Intent(this, SceneListActivity.class));
            }
        }
        finish();
    }

    /**
     * Steps through the events of the app_table XML resource and returns true at the first item
     * element whose tag attribute is TAB_SCENE. Reaching the end of the document, or any parse
     * exception, gives false.
     */
    private boolean isHasSceneTab() {
        try {
            XmlResourceParser xmlParser = getResources().getXml(R.xml.app_table);
            while (xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                switch (xmlParser.getEventType()) {
                    case XmlResourceParser.START_TAG:
                        if ( xmlParser.getName().equals("item") ) {
                            if ( "TAB_SCENE".equals(xmlParser.getAttributeValue(null, "tag")) )
                                return true;
                        }
                        break;
                    default:
                        break;
                }
                xmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events are only received between onResume and onPause, so status maps posted while the
        // page is hidden are not seen here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded before registering, so any status event that arrives is applied to
        // current commands.
        refreshData();
        EventBus.getDefault().register(this);
    }

    private void refreshData() {
        // Prefers the stored copy of the scene and keeps the intent's copy only when the database
        // has no row for its id.
        BLSceneInfo mTempSceneInfo = mSceneDBHelper.getSceneInfoBySceneId(mSceneInfo.getSceneId());

        if (mTempSceneInfo != null) {
            mSceneInfo = mTempSceneInfo;
        }

        List<SceneDevItemInfo> sceneCmdList = mSceneDBHelper.sceneDevCmdListList(mSceneInfo.getSceneId());

        // Orders are set before any command is removed, so they keep their database positions. For
        // example, if commands 0, 1 and 2 are loaded and 1 is dropped, the remaining orders are 0
        // and 2.
        for (int i = 0; i < sceneCmdList.size(); i++) {
            sceneCmdList.get(i).setOrder(i);
        }

        Iterator<SceneDevItemInfo> iterator = sceneCmdList.iterator();

        while (iterator.hasNext()) {
            SceneDevItemInfo item = iterator.next();

            //如果绑定设备不为空就取绑定设备
            String did = getSelectDevDid(item) != null ? getSelectDevDid(item) : item.getEndpointId();

            // A command is removed when its device is not known to the endpoint manager. The
            // device id comes from the bound device in h5Extend if there is one, and otherwise
            // from the command's endpoint id.
            if (mEndpointDataManager.endpointInfo(did) == null) {
                iterator.remove();
                mIsNeedUpdateScene = true;
            }
        }

        mSceneItemList.clear();
        mSceneItemList.addAll(sceneCmdList);

        // An empty scene hides the start button and uses a layout manager that cannot scroll
        // vertically. A non-empty one gets a scrolling manager.
        if (mSceneItemList.isEmpty()) {
            mIvFloat.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvContent.setLayoutManager(layoutManager);
        } else {
            mIvFloat.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            mRvContent.setLayoutManager(layoutManager);
        }

        mExecuteItemAdapter.setSceneInfo(mSceneInfo);
        mExecuteItemAdapter.notifyDataSetChanged();
    }

    /**
     * Parses the content's extend JSON, reads its h5Extend string as a second JSON object and
     * returns that object's did. It returns null when there is no content or extend, when h5Extend
     * is empty, or when a key is missing, because JSONObject.get throws JSONException for a
     * missing key.
     */
    private String getSelectDevDid(SceneDevItemInfo item) {
        try {
            if (item.getContentInfo() != null && item.getContentInfo().getExtend() != null) {
                JSONObject extendObject = new JSONObject(item.getContentInfo().getExtend());
                String h5Extend = (String) extendObject.get("h5Extend");
                if (!TextUtils.isEmpty(h5Extend)) {
                    JSONObject jsonObject = new JSONObject(h5Extend);
                    return (String) jsonObject.get("did");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Subscribe
    public void onSceneExecStatusRefresh(HashMap<String, SceneExecuteTaskInfo> sceneExecuteTaskInfoMap) {

        for (String sceneId : sceneExecuteTaskInfoMap.keySet()) {
            if (!sceneId.equals(mSceneInfo.getSceneId()) && sceneExecuteTaskInfoMap.get(sceneId).getResult().equals("fail")) {
                if (!SceneExecuteFailContainer.instance().existFailInfo(sceneId)) {
                    SceneExecuteFailContainer.instance().addFailInfo(sceneId, sceneExecuteTaskInfoMap.get(sceneId));
                }
            }
        }

        final SceneExecuteTaskInfo sceneExecuteTaskInfo = sceneExecuteTaskInfoMap.get(mSceneInfo.getSceneId());
        if (sceneExecuteTaskInfo != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIvFloat.setEnabled(true);
                    mSceneExecuteTaskInfo = sceneExecuteTaskInfo;
                    // A showing progress dialog means an abort was requested before a task id was
                    // known. Calling cancel again now uses the id that this update may carry.
                    if (mProgessDialog != null && mProgessDialog.isShowing()) {
                        cancelRemoteScene();
                    }

                    mExecuteItemAdapter.setSceneExecuteTaskInfo(mSceneExecuteTaskInfo);
                    // Scrolls one row past the adapter's waiting index, so the next command is in
                    // view. No scrolling happens while that index is 0 or lower.
                    if (mExecuteItemAdapter.getWaitIndex() > 0) {
                        mRvContent.smoothScrollToPosition(mExecuteItemAdapter.getWaitIndex() + 1);
                    }

                    switch (mSceneExecuteTaskInfo.getResult()) {
                        case "fail":
                            mIvFloat.setImageResource(R.mipmap.icon_scene_start);
                            break;
                        case "running":
                            mIvFloat.setImageResource(R.mipmap.icon_scene_pause);
                            break;
                        case "success":
                            // A successful run returns the button to INITIAL, so the next tap
                            // starts again, and may show the app-market prompt.
                            resetSceneExecStatus();
                            showMarketDialog();
                            break;
                        case "cancel":
                            mIvFloat.setImageResource(R.mipmap.icon_scene_start);
                            break;
                        default:
                            break;
                    }

                    // 处理完成，清除失败状态
                    SceneExecuteFailContainer.instance().removeFailInfo(mSceneInfo.getSceneId());
                }
            });
        }

    }

    private void showMarketDialog() {
        BLAppMarketDialog.triggerMarket(this);
    }

    private void dismissDialog() {
        if (mProgessDialog != null) {
            mProgessDialog.dismiss();
            mProgessDialog = null;
        }
    }

    /**
     * Assumes a task object exists. The result is set to INITIAL, which the button's click handler
     * treats as ready to run.
     */
    private void resetSceneExecStatus() {
        mSceneExecuteTaskInfo.setResult("INITIAL");
        mIvFloat.setImageResource(R.mipmap.icon_scene_start);
    }

    /**
     * Starts a run, or saves the scene first when commands were dropped. In that case
     * onUpdateSceneSucc clears the flag and calls this method again.
     */
    private void execRemoteScene() {
        // 是否需要更新情景
        if (mIsNeedUpdateScene) {
            mSceneInfoPresenter.updateScene(mSceneInfo, mSceneItemList);
            return;
        }

        //清空执行定时器
        mSceneExecStatusHandler.removeCallbacksAndMessages(null);
        // Reuses the task object and clears its task id. Until a status update supplies a new id,
        // an abort goes through the 15-second cancel-failure path.
        if (mSceneExecuteTaskInfo == null) {
            mSceneExecuteTaskInfo = new SceneExecuteTaskInfo();
        }
        mSceneExecuteTaskInfo.setTaskid("");
        ArrayList<SceneExecuteDetailInfo> executeDetailInfoArrayList = new ArrayList<>();
        // One waiting entry at order 0 stands in for the first command, so the adapter can show
        // progress before the first real status arrives.
        SceneExecuteDetailInfo sceneExecuteDetailInfo = new SceneExecuteDetailInfo();
        sceneExecuteDetailInfo.setOrder(0);
        sceneExecuteDetailInfo.setResult("waiting");
        executeDetailInfoArrayList.add(sceneExecuteDetailInfo);

        mSceneExecuteTaskInfo.setDetail(executeDetailInfoArrayList);
        mSceneExecuteTaskInfo.setResult("running");
        mSceneExecuteTaskInfo.setSceneid(mSceneInfo.getSceneId());

        mIvFloat.setImageResource(R.mipmap.icon_scene_pause);

        mExecuteItemAdapter.setSceneExecuteTaskInfo(mSceneExecuteTaskInfo);

        // The status service is registered before the execute request is sent.
        mSceneInfoPresenter.registerSceneExecuteStatusService(SceneInfoActivity.this);

        mSceneInfoPresenter.executeRemoteScene(mSceneInfo);

        if ( getExecuteTimeout() > 0 ) {
            mSceneExecStatusHandler.sendEmptyMessageDelayed(HANDLER_MSG_EXE_TIME_OUT, getExecuteTimeout());
        }
    }

    /**
     * Sums the positive delays of the stored commands and adds 5000 for each command. For example,
     * three commands with delays 2000, 0 and 1000 give 3000 + 15000 = 18000, which the Handler
     * uses as milliseconds. No stored commands gives 0, and then no timeout is scheduled.
     */
    private int getExecuteTimeout() {
        int timeout = 0;
        List<SceneDevItemInfo> sceneDevItemInfos = mSceneDBHelper.sceneDevCmdListList(mSceneInfo.getSceneId());
        if ( sceneDevItemInfos != null ) {
            for (SceneDevItemInfo info : sceneDevItemInfos) {
                BLSceneContentInfo blSceneContentInfo = info.getContentInfo();
                if (blSceneContentInfo.getDelay() > 0) {
                    timeout += blSceneContentInfo.getDelay();
                }
            }
            timeout += sceneDevItemInfos.size() * 5000;
        }
        return timeout;
    }

    /**
     * Disables the button and shows a single progress dialog. Without a task id, cancel-failure is
     * posted for 15 seconds later. That step is avoided only if a status update arrives first and
     * calls this method again with an id, and onCancelComplete then removes it.
     */
    private void cancelRemoteScene() {
        mIvFloat.setEnabled(false);
        if (mProgessDialog == null) {
            mProgessDialog = BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_scene_execution_terminating));
            mProgessDialog.show();
        }

        if ( TextUtils.isEmpty(mSceneExecuteTaskInfo.getTaskid()) ) {
            mSceneExecStatusHandler.sendEmptyMessageDelayed(HANDLER_MSG_CANCEL_FIAL, 15000L);
            return;
        }
        mSceneInfoPresenter.cancelRemoteScene(mSceneExecuteTaskInfo.getTaskid());
    }

    /**
     * Marks the whole task failed and fails every step that has not already succeeded.
     */
    private void showTimeoutStatus() {
        mSceneExecuteTaskInfo.setResult("fail");
        for (SceneExecuteDetailInfo info : mSceneExecuteTaskInfo.getDetail()) {
            if (info.getResult() != null && info.getResult().equals("success")) {
                continue;
            }
            info.setResult("fail");
        }

        mIvFloat.setImageResource(R.mipmap.icon_scene_start);
        mExecuteItemAdapter.setSceneExecuteTaskInfo(mSceneExecuteTaskInfo);
    }

    @Override
    public void onCancelFail() {
        mIvFloat.setEnabled(true);
        // Clears every pending message, including any execution timeout, before closing the
        // progress dialog.
        mSceneExecStatusHandler.removeCallbacksAndMessages(null);
        dismissDialog();
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_execution_termination_failure));
    }

    @Override
    public void onCancelComplete() {
        // Removes only the pending cancel-failure message, so a scheduled execution timeout stays
        // queued.
        mSceneExecStatusHandler.removeMessages(HANDLER_MSG_CANCEL_FIAL);
        dismissDialog();
    }

    @Override
    public BLProgressDialog showUpdateDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_updating));
    }

    @Override
    public void onUpdateSceneFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void onUpdateSceneSucc() {
        mIsNeedUpdateScene = false;
        execRemoteScene();
    }

    /**
     * Fails every step, including any already marked successful, because the run never started.
     * The change is made on the main thread because it touches views.
     */
    @Override
    public void onStartExecFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSceneExecuteTaskInfo.setResult("fail");
                for (SceneExecuteDetailInfo info : mSceneExecuteTaskInfo.getDetail()) {
                    info.setResult("fail");
                }

                mExecuteItemAdapter.setSceneExecuteTaskInfo(mSceneExecuteTaskInfo);

                mIvFloat.setImageResource(R.mipmap.icon_scene_start);
            }
        });
    }

    /**
     * Any previous run is reset to INITIAL and removed from the adapter before the editor opens.
     * The scene's extend content, when it is not empty, is parsed with fastjson into a description
     * object for the editor.
     */
    public void gotoSceneEditPage() {
        if (mSceneExecuteTaskInfo != null) {
            resetSceneExecStatus();
            mExecuteItemAdapter.setSceneExecuteTaskInfo(null);
        }

        Intent intent = new Intent(SceneInfoActivity.this, SceneEditActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        String extend = mSceneInfo.getExtendInfo().getContent();
        if (!TextUtils.isEmpty(extend)) {
            intent.putExtra("INTENT_DATA", JSON.parseObject(extend, SceneDescriptionInfo.class));
        }

        startActivity(intent);
    }

    public void gotoScenePropertyPage() {
        Intent intent = new Intent(SceneInfoActivity.this, ScenePropertyActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        startActivity(intent);
    }
}
