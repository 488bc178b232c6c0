/*
 * Shows the home screen's horizontal strip of scenes and runs a scene when its tile is tapped,
 * tracking each run until it succeeds, fails or times out. The presenter delivers the scene list
 * to refreshSceneList. That method sorts the list by use count, puts two one-key lamp tiles in
 * front when needed, and keeps at most ten entries. A tap checks that the scene's devices still
 * exist, then executes the scene or first updates it, and starts a per-scene timeout handler.
 * Status results arrive through EventBus, are stored in shared maps keyed by scene id, and feed a
 * single failure alert that shows the next failure in turn.
 */
package cn.com.broadlink.unify.app.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeSceneAdapter;
import cn.com.broadlink.unify.app.main.common.data.EventOneKeyControl;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.scene.common.ExecuteState;
import cn.com.broadlink.unify.app.scene.common.SceneExecuteFailContainer;
import cn.com.broadlink.unify.app.scene.common.SceneFrequencyUtil;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneListMvpView;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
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

import com.alibaba.fastjson.JSON;

import dagger.android.support.AndroidSupportInjection;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页场景界面分类
 */
public class HomeSceneFragment extends BaseFragment implements ISceneListMvpView {
    /**
     * Message code for RunHandler; when it fires, a scene still "running" is marked as failed.
     */
    public static final int HANDLER_MSG_RUN_TIMEOUT = 1;

    /**
     * Preference key suffix; it is stored with the user id in front, so each account keeps its own
     * no-scene-tip flag.
     */
    public static final String NO_SCENE_TIP_SHOW = "no_scene_tip_show";
    /**
     * Preference flag set once the one-key guide has been shown, so the guide appears only once
     * per install.
     */
    public static final String ONE_KEY_CONTROL_GUIDE = "one_key_control_guide";
    /**
     * Stored in the order field of the synthetic lamp tiles; onOneKeyClick reads it back to tell
     * the on tile from the off tile.
     */
    public static final int ONE_KEY_CONTROL_LAMP_ON = 1;
    public static final int ONE_KEY_CONTROL_LAMP_OFF = 0;

    @BLViewInject(id = R.id.tv_my_device, textKey = R.string.common_device_my_all_devices)
    public TextView      mTvMyDevice;
    @BLViewInject(id = R.id.tv_my_scene, textKey = R.string.common_control_my_scene1)
    public TextView      mTvMySence;
    @BLViewInject(id = R.id.rcl_scene_list)
    public RecyclerView  mRcwSceneList;
    @BLViewInject(id = R.id.btn_add_scene, textKey = R.string.common_main_sence_button_add_sence)
    public Button        mAddScene;
    @BLViewInject(id = R.id.scene_data_layout)
    public LinearLayout  mSceneDataLayout;
    @BLViewInject(id = R.id.no_scene_layout)
    public LinearLayout  mNoSceneLayout;
    @BLViewInject(id = R.id.no_scene_tip, textKey = R.string.common_scene_execution_add_scene_control_multiple_device)
    public TextView      mNoSceneTip;
    @BLViewInject(id = R.id.no_scene_close)
    public ImageView     mNoSceneClose;
    /**
     * Created in initView around mSceneList, so changes to that list are what the strip displays.
     */
    public HomeSceneAdapter         mHomeSceneAdapter;
    public SceneListPresenter       mSceneListPresenter;
    /**
     * The one failure dialog that is visible; it is reset to null when the user presses either
     * button, and a non-null value blocks new alerts from status refreshes.
     */
    public BLAlertDialog            mFailAlert;
    /**
     * Read from the "ITENT_VALUE" argument; it decides whether the my-devices label is visible.
     */
    public boolean                  mHomeDevice;
    public List<BLSceneInfo>        mSceneList = new ArrayList<BLSceneInfo>();
    /**
     * Latest execution task per scene id, filled by executeScene and status events; RunHandler and
     * onStartExecFail mutate these entries in place.
     */
    public HashMap<String, SceneExecuteTaskInfo> mCachedSceneMap = new HashMap<String, SceneExecuteTaskInfo>();
    /**
     * Failed tasks that still await an alert; each alert button removes its entry, and onResume
     * prunes entries the global fail container no longer holds.
     */
    public HashMap<String, SceneExecuteTaskInfo> mFailSceneMap = new HashMap<String, SceneExecuteTaskInfo>();
    /**
     * Pending timeout handler per scene id; onDestroy clears them so no timeout fires after the
     * fragment is gone.
     */
    public HashMap<String, RunHandler> mRunTiemoutHandlerMap = new HashMap<String, RunHandler>();
    public DBSceneHelper               mSceneDBHelper;
    public OnNoSceneCloseListener mOnNoSceneCloseListener;
    public BLEndpointDataManager      mEndpointDataManager;
    public HomeScenePresenter         mHomeScenePresenter;

    @Override
    public int provideLayout() {
        return R.layout.fragment_home_top_scene;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs before any view work. mSceneListPresenter, mHomeScenePresenter and
        // mEndpointDataManager are not assigned anywhere in this class, yet onViewCreated uses
        // them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSceneListPresenter.unregisterSceneExecuteStatusService(getActivity());
        EventBus.getDefault().unregister(this);
        mSceneListPresenter.detachView();
        // Drops every pending timeout message so RunHandler cannot touch the adapter or show a
        // dialog on a destroyed fragment.
        if (mRunTiemoutHandlerMap.size() > 0) {
            for (Map.Entry<String, RunHandler> runHandler : mRunTiemoutHandlerMap.entrySet()) {
                runHandler.getValue().removeCallbacksAndMessages(null);
            }
            mRunTiemoutHandlerMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //Drop entries that are no longer in the global fail container
        if (mFailSceneMap.size() > 0) {
            ArrayList<String> failMapID = new ArrayList<>();
            for (String id : mFailSceneMap.keySet()) {
                if (!SceneExecuteFailContainer.instance().existFailInfo(id)) {
                    failMapID.add(id);
                }
            }
            for (String id : failMapID) {
                mFailSceneMap.remove(id);
            }
        }
        // A failure whose alert was put off while paused (showExeFailAlert returns early when not
        // resumed) is shown here, one at a time.
        if (mFailSceneMap.size() > 0) {
            showExeFailAlert(mFailSceneMap.get(mFailSceneMap.keySet().iterator().next()));
        }
    }

    @Subscribe
    public void onSceneExecStatusRefresh(final HashMap<String,SceneExecuteTaskInfo> sceneResultMap) {
        // Subscribers may be called off the main thread, so the map updates, the adapter refresh
        // and the dialogs are moved to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (String key : sceneResultMap.keySet()) {
                    mCachedSceneMap.put(key, sceneResultMap.get(key));
                    // A "fail" result goes to the local fail map and the global container; a
                    // "success" result only shows a toast, and only while this screen is in front.
                    if (sceneResultMap.get(key).getResult().equals("fail")) {
                        mFailSceneMap.put(key, sceneResultMap.get(key));
                        //Add to Global Fail Information
                        if (!SceneExecuteFailContainer.instance().existFailInfo(key)) {
                            SceneExecuteFailContainer.instance().addFailInfo(key, sceneResultMap.get(key));
                        }
                    }else if (sceneResultMap.get(key).getResult().equals("success")) {
                        if(isResumed()){
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_control_execute_success));
                        } 
                    }
                }

                mHomeSceneAdapter.notifyDataSetChanged(sceneResultMap);
                // Tells other listeners that scene states changed, after the adapter has the new
                // results.
                EventBus.getDefault().post(new EventOneKeyControl());
                // Only starts an alert when none is open; otherwise the cancel button of the open
                // alert chains to the next entry in mFailSceneMap.
                if (mFailAlert == null && !mFailSceneMap.isEmpty()) {
                    Map.Entry<String, SceneExecuteTaskInfo> entry = mFailSceneMap.entrySet()
                        .iterator()
                        .next();
                    showExeFailAlert(entry.getValue());
                }
            }
        });
    }

    @Subscribe
    public void onSceneRefresh(MessageSceneListInfo event) {
        // Reloads the list through the presenter, which calls back refreshSceneList.
        mSceneListPresenter.initData();
    }

    @Override
    public void onStartExecFail(BLSceneInfo sceneInfo) {
        // Reuses the placeholder task that executeScene cached. It is switched to failed the same
        // way RunHandler does on timeout, so the tile and the alert reflect the failure. The toast
        // below is shown even when no cached task exists.
        if (mCachedSceneMap.size() > 0) {
            SceneExecuteTaskInfo info = mCachedSceneMap.get(sceneInfo.getSceneId());
            if (info != null) {
                info.setResult("fail");
                List<SceneExecuteDetailInfo> detail = info.getDetail();
                if (detail != null) {
                    // Assumes the detail list has at least one entry, as the one executeScene
                    // builds does.
                    detail.get(0).setResult("fail");
                }

                HashMap<String, SceneExecuteTaskInfo> sceneResultMap = new HashMap<>();
                sceneResultMap.put(sceneInfo.getSceneId(), info);
                mFailSceneMap.put(sceneInfo.getSceneId(), info);
                mHomeSceneAdapter.notifyDataSetChanged(sceneResultMap);
                showExeFailAlert(info);
            }
        }
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_execution_failed_display));
    }

    @Override
    public void onUpdateSceneFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void onUpdateSceneSucc(BLSceneInfo sceneInfo) {
        // Called after updateScene removed commands for devices that no longer exist. If commands
        // remain, the scene is run. If none remain, the scene details screen opens instead.
        List<SceneDevItemInfo> devCmdItmeList = mSceneDBHelper.sceneDevCmdListList(sceneInfo.getSceneId());
        if (devCmdItmeList != null && devCmdItmeList.size() > 0) {
            executeScene(sceneInfo);
        } else {
            Intent intent = new Intent(getActivity(), SceneInfoActivity.class);
            intent.putExtra("INTENT_SCENE", sceneInfo);
            startActivity(intent);
        }
    }

    @Override
    public void refreshSceneList(List<BLSceneInfo> sceneList) {

        if (sceneList == null) {
            sceneList = new ArrayList<>();
        }

        // compare(a, b) returns freq(b) - freq(a), so scenes sort from most to least used; for
        // example, use counts 3 and 7 give 7 first.
        Collections.sort(sceneList, new Comparator<BLSceneInfo>() {

            @Override
            public int compare(BLSceneInfo rhs, BLSceneInfo lhs) {
                int lFrequency = SceneFrequencyUtil.getFrequency(getActivity(), lhs.getSceneId(), lhs.getFamilyId(), BLAccountCacheHelper.userInfo()
                    .getUserId());
                int rFrequency = SceneFrequencyUtil.getFrequency(getActivity(), rhs.getSceneId(), rhs.getFamilyId(), BLAccountCacheHelper.userInfo()
                    .getUserId());
                // 大->小 排序
                return lFrequency - rFrequency;
            }
        });

        // The lamp tiles are inserted after sorting, so they stay at the front and count toward
        // the ten-item limit below.
        oneKeyControlAdd(sceneList);

        // An empty result leaves mSceneList and the strip unchanged.
        if (sceneList.isEmpty()) {
            return;
        }
        mSceneList.clear();
        // Lists of 11 or more are cut to their first 10 items; lists of 10 or fewer are kept
        // whole.
        mSceneList.addAll(sceneList.size()>=11?sceneList.subList(0,10):sceneList);
        mHomeSceneAdapter.notifyDataSetChanged();
        if (mHomeScenePresenter.isNeedAddLampOnAndOff()) {
            // The guide shows only once and only when the parent allows it. Setting the
            // no-scene-tip flag as well keeps that tip from showing after the guide.
            if (!BLPreferencesUtils.getBoolean(getContext(), ONE_KEY_CONTROL_GUIDE)) {
                if (((HomepageFragment) getParentFragment()).isCanShowGuidView()) {
                    ((HomepageActivity) getActivity()).showFloatOneKeyGuideView();
                    BLPreferencesUtils.putBoolean(getContext(), ONE_KEY_CONTROL_GUIDE, true);
                    BLPreferencesUtils.putBoolean(getContext(), BLAccountCacheHelper.userInfo().getUserId() + NO_SCENE_TIP_SHOW, true);
                }
            }
            // With the lamp tiles added, a size of 2 means no real scenes exist. The arrow is
            // hidden to match the click listener, which then ignores taps.
            if(mSceneList.size() ==2){
                mTvMySence.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else{
                Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_arrow_right);
                mTvMySence.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
            }
        }

    }

    /**
     * These view callbacks have no work on this screen; the two progress-dialog getters below
     * return null.
     */
    @Override
    public void sceneExecuteProgressUpdate(BLSceneInfo sceneInfo, ExecuteState state) {

    }

    @Override
    public void onCancelExecFail(String sceneid) {

    }

    @Override
    public void oDeleteSuccess() {

    }

    @Override
    public void oDeleteFail() {

    }

    @Override
    public void oDeleteAllSuccess() {

    }

    @Override
    public BLProgressDialog cancelProgressDialog() {
        return null;
    }

    @Override
    public BLProgressDialog deleteProgressDialog() {
        return null;
    }

    @Override
    public BLProgressDialog showUpdateSceneDialog() {
        // Builds a new progress dialog with the updating text on each call.
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_updating));
    }

    public View getMySceneLayout() {
        return mTvMySence;
    }

    public void setOnNoSceneCloseListener(OnNoSceneCloseListener onNoSceneCloseListener) {
        mOnNoSceneCloseListener = onNoSceneCloseListener;
    }

    public interface OnNoSceneCloseListener {
        void OnClick();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before initData, because the presenter reports back through
        // refreshSceneList. initView must run before setListener, because it creates the adapter
        // that setListener uses.
        mSceneListPresenter.attachView(this);
        mSceneDBHelper = new DBSceneHelper(AppDBHelper.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mHomeDevice = bundle.getBoolean("ITENT_VALUE");
        } else {
            mHomeDevice = false;
        }
        initView();
        initData();
        setListener();
        // Registered last, so status events cannot arrive before the adapter exists.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcwSceneList.setLayoutManager(linearLayoutManager);
        mHomeSceneAdapter = new HomeSceneAdapter(mSceneList);
        mRcwSceneList.setAdapter(mHomeSceneAdapter);
        // The label is shown only when the fragment's arguments ask for it; with no arguments it
        // stays gone.
        mTvMyDevice.setVisibility(mHomeDevice ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        mSceneListPresenter.initData();
        // Registers for execution status so results reach onSceneExecStatusRefresh. executeScene
        // and setSceneViewShow call this again.
        mSceneListPresenter.registerSceneExecuteStatusService(getActivity());
    }

    private void oneKeyControlAdd(List<BLSceneInfo> sceneList) {
        if (mHomeScenePresenter.isNeedAddLampOnAndOff()) {
            if (sceneList == null) {
                sceneList = new ArrayList<BLSceneInfo>();
            }
            // The lamp tiles have an empty scene id, so getBLSceneInfo can never match them to a
            // real scene. Their order field carries the on/off type.
            BLSceneInfo lampOn = new BLSceneInfo();
            lampOn.setSceneId("");
            lampOn.setFriendlyName(BLMultiResourceFactory.text(R.string.common_control_one_button_on_light));
            lampOn.setIcon("2131558619");
            lampOn.setOrder(ONE_KEY_CONTROL_LAMP_ON);

            BLSceneInfo lampOff = new BLSceneInfo();
            lampOff.setSceneId("");
            lampOff.setFriendlyName(BLMultiResourceFactory.text(R.string.common_control_one_button_off_light));
            lampOff.setIcon("2131558618");
            lampOff.setOrder(ONE_KEY_CONTROL_LAMP_OFF);

            // Inserting off and then on at index 0 leaves the order on, off, followed by the
            // sorted scenes.
            sceneList.add(0, lampOff);
            sceneList.add(0, lampOn);
        }
    }

    private void setListener() {
        mTvMySence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When only the two lamp tiles exist there is no scene list to open.
                if(mHomeScenePresenter.isNeedAddLampOnAndOff() && mSceneList.size()==2){
                    return;
                }
                ARouter.getInstance().build("/scene/list").navigation();
            }
        });
        mHomeSceneAdapter.setOnItemClickListener(new HomeSceneAdapter.OnItemClickListener() {
            @Override
            public void onClick(BLSceneInfo sceneInfo, ExecuteState executeState) {
                // A tap acts only when the scene has no state or its last run has ended (failed,
                // cancelled or complete); taps during a run are ignored.
                if (executeState == null || executeState == ExecuteState.FAIL || executeState == ExecuteState.CANCEL
                    || executeState == ExecuteState.COMPLETE) {
                    boolean isUpdateScene = false;
                    List<SceneDevItemInfo> devCmdItmeList = mSceneDBHelper.sceneDevCmdListList(sceneInfo.getSceneId());
                    if(devCmdItmeList!=null && devCmdItmeList.size()>0){
                        Iterator<SceneDevItemInfo> it = devCmdItmeList.iterator();
                        while(it.hasNext()){
                            SceneDevItemInfo devCmdItem = it.next();
                            // A device id stored in the command's extend JSON takes priority over
                            // the command's endpoint id.
                            String endpointId = getSelectDevDid(devCmdItem)!=null ? getSelectDevDid(devCmdItem):devCmdItem.getEndpointId();
                            // Commands whose device is no longer known are removed from the local
                            // list. The scene is then sent for update with the shorter list
                            // instead of being run, and onUpdateSceneSucc runs it afterward.
                            if(mEndpointDataManager.endpointInfo(endpointId)==null){
                                isUpdateScene = true;
                                it.remove();
                            }
                        }
                    }
                    if(!isUpdateScene){
                        executeScene(sceneInfo);
                    }else{
                        mSceneListPresenter.updateScene(sceneInfo, devCmdItmeList);
                    }
                    // The use count rises on every accepted tap, whether the scene runs or is
                    // updated first, and it drives the sort in refreshSceneList.
                    SceneFrequencyUtil
                        .addFrequency(getActivity(), sceneInfo.getSceneId(), sceneInfo.getFamilyId(), BLAccountCacheHelper.userInfo().getUserId());
                }
            }

            @Override
            public void onOneKeyClick(BLSceneInfo oneKeyItem) {
                int type = oneKeyItem.getOrder();
                // Any order other than ONE_KEY_CONTROL_LAMP_ON is treated as the off tile.
                boolean isOn = type == ONE_KEY_CONTROL_LAMP_ON ? true:false;
                ((HomepageActivity) getActivity()).showFloatControlView(isOn?ONE_KEY_CONTROL_LAMP_ON:ONE_KEY_CONTROL_LAMP_OFF,mHomeScenePresenter.getLampRoomInfos());
            }
        });

        mAddScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SceneSelectTypeActivity.class);
                startActivity(intent);
            }
        });

        mNoSceneClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored per user; the listener lets the parent hide the tip.
                BLPreferencesUtils
                    .putBoolean(getContext(), BLAccountCacheHelper.userInfo().getUserId() + NO_SCENE_TIP_SHOW, true);
                if (mOnNoSceneCloseListener != null) {
                    mOnNoSceneCloseListener.OnClick();
                }
            }
        });
    }

    private void executeScene(final BLSceneInfo sceneItem) {

        // When none of the scene's devices exist (or it has no commands), the details screen opens
        // and nothing is executed.
        if (isAllDeviceHasDeleted(sceneItem.getSceneId())) {
            Intent intent = new Intent(getActivity(), SceneInfoActivity.class);
            intent.putExtra("INTENT_SCENE", sceneItem);
            startActivity(intent);
            return;
        }

        // Cancels a timeout left from an earlier run of the same scene, so the old run cannot mark
        // the new one as failed.
        RunHandler runHandler = mRunTiemoutHandlerMap.get(sceneItem.getSceneId());
        if (runHandler != null) {
            runHandler.removeCallbacksAndMessages(null);
            mRunTiemoutHandlerMap.put(sceneItem.getSceneId(),null);
        }

        // A placeholder task ("running", one "waiting" detail) is cached and shown at once. Status
        // events, onStartExecFail or the timeout later replace or update it.
        SceneExecuteTaskInfo sceneExecuteTaskInfo = new SceneExecuteTaskInfo();
        sceneExecuteTaskInfo.setTaskid("");
        ArrayList<SceneExecuteDetailInfo> list = new ArrayList<SceneExecuteDetailInfo>();
        SceneExecuteDetailInfo detailInfo = new SceneExecuteDetailInfo();
        detailInfo.setOrder(0);
        detailInfo.setResult("waiting");
        list.add(detailInfo);
        sceneExecuteTaskInfo.setDetail(list);
        sceneExecuteTaskInfo.setResult("running");
        sceneExecuteTaskInfo.setSceneid(sceneItem.getSceneId());
        mCachedSceneMap.put(sceneItem.getSceneId(), sceneExecuteTaskInfo);

        HashMap<String, SceneExecuteTaskInfo> sceneResultMap = new HashMap<>();
        sceneResultMap.put(sceneItem.getSceneId(),sceneExecuteTaskInfo);
        mHomeSceneAdapter.notifyDataSetChanged(sceneResultMap);

        mSceneListPresenter.executeRemoteScene(sceneItem);

        RunHandler handler = new RunHandler(sceneItem.getSceneId());
        // The timeout follows the scene's size; see getExecuteTimeout.
        handler.sendEmptyMessageDelayed(HANDLER_MSG_RUN_TIMEOUT, getExecuteTimeout(sceneItem.getSceneId()));
        mRunTiemoutHandlerMap.put(sceneItem.getSceneId(), handler);

        mSceneListPresenter.registerSceneExecuteStatusService(getActivity());
    }

    private int getExecuteTimeout(String sceneId) {
        List<SceneDevItemInfo> devicelist = mSceneDBHelper.sceneDevCmdListList(sceneId);
        // Result in milliseconds: the sum of the positive command delays plus 5000 per command.
        // For delays of 1000, 0 and 2000 this gives 3000 + 3 * 5000 = 18000. A missing list gives
        // 0.
        int timeout = 0;
        if (devicelist != null) {
            for (SceneDevItemInfo item : devicelist) {
                BLSceneContentInfo contenetItem = item.getContentInfo();
                if (contenetItem.getDelay() > 0) {
                    timeout += contenetItem.getDelay();
                }
            }
            timeout += devicelist.size() * 5000;
        }
        return timeout;
    }

    private void showExeFailAlert(final SceneExecuteTaskInfo info) {
        // When not resumed, the entry stays in mFailSceneMap and in the global container, so
        // onResume can show it later.
        if (!isResumed()) {
            return;
        }

        // Only scenes currently in the strip can be named in the alert; others are logged and
        // skipped.
        final BLSceneInfo blSceneInfo = getBLSceneInfo(info.getSceneid());
        if (blSceneInfo == null) {
            BLLogUtils.e("showExeFailAlert() scene info return null: " + JSON.toJSONString(info));
            return;
        }

        if (mFailAlert != null && mFailAlert.isShowing()) {
            return;
        }

        // Both buttons refresh the tiles, drop this scene from the fail map and clear mFailAlert.
        // The confirm button opens the details with the failed task, and the cancel button moves
        // on to the next pending failure.
        mFailAlert = BLAlertDialog.Builder(getActivity())
                .setMessage(BLMultiResourceFactory.text(R.string.common_scene_execution_failedalert, blSceneInfo.getFriendlyName()))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_scene_execution_see_detail),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                mHomeSceneAdapter.notifyDataSetChanged();
                                mFailSceneMap.remove(info.getSceneid());
                                mFailAlert.dismiss();
                                mFailAlert = null;
                                Intent intent = new Intent(getActivity(), SceneInfoActivity.class);
                                intent.putExtra("INTENT_SCENE", blSceneInfo);
                                intent.putExtra("INTENT_DATA", info);
                                startActivity(intent);
                            }
                        }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        mHomeSceneAdapter.notifyDataSetChanged();
                        mFailSceneMap.remove(info.getSceneid());
                        mFailAlert.dismiss();
                        mFailAlert = null;
                        if (!mFailSceneMap.isEmpty()) {
                            Map.Entry<String, SceneExecuteTaskInfo> entry = mFailSceneMap.entrySet()
                                    .iterator()
                                    .next();
                            showExeFailAlert(entry.getValue());
                        }
                    }
                });
        mFailAlert.show();

        //Remove from Global map
        SceneExecuteFailContainer.instance().removeFailInfo(info.getSceneid());
    }

    /**
     * Linear search by id over the displayed list; returns null when no tile matches.
     */
    private BLSceneInfo getBLSceneInfo(String sceneid) {

        for (BLSceneInfo data : mSceneList) {
            if (data.getSceneId().equals(sceneid)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Returns false as soon as one command's device is found; a null or empty command list counts
     * as all deleted.
     */
    private boolean isAllDeviceHasDeleted(String sceneId) {
        List<SceneDevItemInfo> devicelist = mSceneDBHelper.sceneDevCmdListList(sceneId);
        if (devicelist != null) {
            for (SceneDevItemInfo item : devicelist) {
                String endpointId = getSelectDevDid(item)!=null ? getSelectDevDid(item):item.getEndpointId();
                if (mEndpointDataManager.endpointInfo(endpointId) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the extend JSON, then the JSON string under "h5Extend", then its "did". Returns null
     * when extend is missing, when "h5Extend" is empty, or when a key is absent or the JSON is
     * malformed (the JSONException is caught).
     */
    private String getSelectDevDid(SceneDevItemInfo devCmdItem) {
        try {
            String didStr = null;
            if (devCmdItem.getContentInfo() != null && devCmdItem.getContentInfo().getExtend()!=null) {
                JSONObject jsonObject = new JSONObject(devCmdItem.getContentInfo().getExtend());
                String jsonDid = (String) jsonObject.get("h5Extend");
                if (!TextUtils.isEmpty(jsonDid)) {
                    JSONObject didObj = new JSONObject(jsonDid);
                    didStr = (String) didObj.get("did");
                }
            }

            return didStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One handler per run, holding the scene id it watches; it is built on the thread that called
     * executeScene.
     */
    public class RunHandler extends Handler {

        public String sceneId;

        public RunHandler(String sceneId) {
            this.sceneId = sceneId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MSG_RUN_TIMEOUT:
                    SceneExecuteTaskInfo info = mCachedSceneMap.get(sceneId);
                    if (info != null) {
                        // Only a run that is still "running" is failed here; a run already
                        // finished by a status event is left as is.
                        if (info.getResult().equals("running")) {
                            info.setResult("fail");
                            List<SceneExecuteDetailInfo> detail = info.getDetail();
                            if (detail != null) {
                                detail.get(0).setResult("fail");
                            }

                            HashMap<String, SceneExecuteTaskInfo> sceneResultMap = new HashMap<String, SceneExecuteTaskInfo>();
                            sceneResultMap.put(sceneId, info);
                            mFailSceneMap.put(sceneId, info);
                            mHomeSceneAdapter.notifyDataSetChanged(sceneResultMap);
                            showExeFailAlert(info);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing until the views are bound. Passing true shows the no-scene layout; passing
     * false shows the scene strip and reloads the data, which also registers the status service
     * again.
     */
    public void setSceneViewShow(boolean setNoSceneLayoutVisible) {
        if (mSceneDataLayout != null) {
            if (setNoSceneLayoutVisible) {
                mSceneDataLayout.setVisibility(View.GONE);
                mNoSceneLayout.setVisibility(View.VISIBLE);
            } else {
                mSceneDataLayout.setVisibility(View.VISIBLE);
                mNoSceneLayout.setVisibility(View.GONE);
                initData();
            }
        }
    }

}
