/*
 * Runs the screen where a user creates or edits a scene: a scene record plus an ordered list of
 * device command items, shown in a drag-sortable list with a header (icon, name, time period) and
 * a footer (add device). Editing logic lives in an injected presenter, attached in onCreate and
 * detached in onDestroy, which calls back into the view methods refreshSceneData and selectDev.
 * Name, time, category and one-key device screens return through onActivityResult, keyed by
 * RequestCode. Device command pages carry this class name as their callback and return through
 * onNewIntent. Every path ends in refreshView, which redraws from mSceneInfo and the shared
 * mSceneItemList.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.presenter.SceneEditPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneEditMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneCmdItemAdapter;
import cn.com.broadlink.unify.app.scene.view.widget.BLSceneDelayWheelViewAlert;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.mobeta.android.dslv.DragSortListView;

import dagger.android.AndroidInjection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneEditActivity extends TitleActivity implements ISceneEditMvpView {
    /**
     * Filled by the view-inject annotation; initView attaches the header and footer to it before
     * its adapter is set.
     */
    @BLViewInject(id = R.id.rv_content)
    public DragSortListView                mRvContent;
    /**
     * The header and footer views below are not annotated; initView looks them up in inflated
     * layouts, so they are null until it runs.
     */
    public Button                          mBtAddDev;
    public BLSingleItemView                mSvName;
    public BLSingleItemView                mSvTime;
    public RelativeLayout                  mLlSceneIcon;
    public ImageView                       mIvIcon;
    public TextView                        mTvSceneIcon;
    /**
     * Set by the Dagger members injector; used to drop commands whose device can no longer be
     * found and to resolve a device before its page opens.
     */
    public BLEndpointDataManager           mEndpointDataManager;
    public SceneEditPresenter              mSceneEditPresenter;
    public BLRoomDataManager mBLRoomDataManager;
    public SceneCmdItemAdapter             mCmdItemAdapter;
    /**
     * The one list instance the adapter is built on; code refills it in place with clear and
     * addAll so the adapter keeps showing current items.
     */
    public ArrayList<SceneDevItemInfo>     mSceneItemList    = new ArrayList<>();
    /**
     * Null until initView reads the extra, and stays null for a new scene until refreshSceneData
     * supplies the presenter's scene object.
     */
    public BLSceneInfo                     mSceneInfo;
    /**
     * Non-null for one-key scenes: existing actions cannot be opened, adding uses
     * SceneOneKeySelectDevActivity, and save stores it as JSON in the extend info.
     */
    public SceneDescriptionInfo            mDescripttionInfo;
    /**
     * Starts as EDIT and is switched to NEW in initView when no scene extra was given; it picks
     * the title and is handed to saveScene.
     */
    public FROM_WHERE                      mFromWhere        = FROM_WHERE.EDIT;
    /**
     * Set in onNewIntent, read in refreshView, so the list scrolls only after a command was added
     * rather than edited.
     */
    public boolean                         mIsNeedScrollTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_edit);
        // Injection must precede attachView, because it is what sets mSceneEditPresenter; the
        // reverse order fails on a null presenter.
        AndroidInjection.inject(this);
        mSceneEditPresenter.attachView(this);
        // initView must run first: it reads the scene extra and builds the adapter and views that
        // initData and setListener then use.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mSceneEditPresenter.detachView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 is the position the add button passes to selectDeviceCmd, so an added command scrolls
        // the list while editing an existing one leaves it in place.
        if (mSceneEditPresenter.getEditPosition() == -1) {
            mIsNeedScrollTo = true;
        } else {
            mIsNeedScrollTo = false;
        }
        // Device command data returned from the pages opened by selectDev arrives here and is
        // handed to the presenter to parse.
        mSceneEditPresenter.intentDeviceCmdData(intent);
    }

    /**
     * The new name comes back as the "INTENT_NAME" extra, read in onActivityResult under
     * EDIT_NAME.
     */
    private void gotoEditNamePage() {
        Intent intent = new Intent(this, SceneEditNameActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        intent.putExtra("INTENT_CALLBACK", SceneEditActivity.class.getName());
        startActivityForResult(intent, SceneEditActivity.RequestCode.EDIT_NAME);
    }

    private void initData() {
        // The same extra key is used when SceneOneKeySelectDevActivity is opened and when its
        // result is read back.
        ArrayList<SceneDevItemInfo> sceneSceneDevItemInfoList = getIntent().getParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST");
        if (sceneSceneDevItemInfoList != null) {
            // Copied into the existing list rather than assigned, so the adapter created in
            // initView sees these items.
            mSceneItemList.addAll(sceneSceneDevItemInfoList);
        }
        mDescripttionInfo = getIntent().getParcelableExtra("INTENT_DATA");
        // mSceneInfo is null here for a new scene; the presenter gets the starting scene, items
        // and one-key description together.
        mSceneEditPresenter.initSceneData(mSceneInfo, mSceneItemList, mDescripttionInfo);
    }

    private void initView() {
        // A missing scene extra means a new scene is being created.
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        if (mSceneInfo == null) {
            mFromWhere = FROM_WHERE.NEW;
        } else {
            if (mSceneInfo == null) {
                BLToastUtils.show("wrong param");
                back();

                return;
            }
            mFromWhere = FROM_WHERE.EDIT;
        }
        // The adapter receives mSceneItemList itself, so later in-place changes to that list show
        // after notifyDataSetChanged.
        mCmdItemAdapter = new SceneCmdItemAdapter(this, mSceneItemList, mEndpointDataManager,mBLRoomDataManager);

        View contentHeadView = getLayoutInflater().inflate(R.layout.view_scene_cmd_head, null);

        mLlSceneIcon = contentHeadView.findViewById(R.id.rl_scene_icon);
        mTvSceneIcon = contentHeadView.findViewById(R.id.tv_scene_icon);
        mTvSceneIcon.setText(BLMultiResourceFactory.text(R.string.common_scene_icon));
        mIvIcon = contentHeadView.findViewById(R.id.iv_icon);
        mSvName = contentHeadView.findViewById(R.id.sv_name);
        mSvTime = contentHeadView.findViewById(R.id.sv_time);
        // Header and footer are added before setAdapter, which older ListView versions require.
        mRvContent.addHeaderView(contentHeadView);
        mSvName.setText(BLMultiResourceFactory.text(R.string.common_scene_property_name));
        mSvTime.setText(BLMultiResourceFactory.text(R.string.common_scene_use_time_period));

        View contentFootView = getLayoutInflater().inflate(R.layout.view_scene_cmd_footer, null);

        mBtAddDev = contentFootView.findViewById(R.id.bt_add_device);
        mBtAddDev.setText(BLMultiResourceFactory.text(R.string.common_scene_button_add_device));
        mRvContent.addFooterView(contentFootView);
        mRvContent.setAdapter(mCmdItemAdapter);
        setTitle(mFromWhere == FROM_WHERE.NEW ? BLMultiResourceFactory.text(R.string.common_main_sence_button_add_sence) : BLMultiResourceFactory.text(R.string.common_control_manage_scene));
    }

    private boolean isRMDevice(final String did) {
        // Resolves the profile for the did and tests it; selectDev uses this to open no H5 page
        // for such devices.
        return EndpointProfileTools.isRMDevice(EndpointProfileTools.profileInfoByDid(did));
    }

    /**
     * Needs mSceneInfo to be non-null; name, time and icon are only overwritten when the scene has
     * a value, so empty fields keep their earlier display.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(mSceneInfo.getFriendlyName())) {
            mSvName.setValue(mSceneInfo.getFriendlyName());
        }

        if (mSceneInfo.getExtendInfo() != null) {
            mSvTime.setValue(mSceneEditPresenter.parsePeriodTime2Str(mSceneInfo.getExtendInfo()
                    .getPeriodTime()));
        }

        if (!TextUtils.isEmpty(mSceneInfo.getIcon())) {
            BLImageLoader.load(this, mSceneInfo.getIcon())
                    .placeholder(R.mipmap.icon_scence_default)
                    .into(mIvIcon);
        }

        // The adapter reads mSceneItemList directly, so this redraws any in-place reorder, delete
        // or replacement.
        mCmdItemAdapter.notifyDataSetChanged();
        if (mIsNeedScrollTo) {
            // Only after an add (see onNewIntent) is the list moved toward its end.
            mRvContent.setSelection(mRvContent.getBottom());
        }
    }

    /**
     * Checks run in order (at least one command, then an icon, then a name); the first one that
     * fails shows its toast and nothing is saved.
     */
    private void save() {
        if (mSceneItemList != null && mSceneItemList.isEmpty()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_no_device_added));

            return;
        }

        if (TextUtils.isEmpty(mSceneInfo.getIcon())) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_main_sence_button_add_sence_icon));

            return;
        }

        if (TextUtils.isEmpty(mSceneInfo.getFriendlyName())) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_enter_scene_name));

            return;
        }
        // For one-key scenes the description, with its default name and icon ids cleared, becomes
        // the extend info's content, and the whole extend info is then serialized into the scene's
        // extend string; this assumes extend info is present.
        if (mDescripttionInfo != null) {
            BLSceneExtendInfo extendInfo = mSceneInfo.getExtendInfo();
            mDescripttionInfo.setDefaultNameId(null);
            mDescripttionInfo.setDefaultIconId(null);
            extendInfo.setContent(JSON.toJSONString(mDescripttionInfo));
            mSceneInfo.setExtend(JSON.toJSONString(extendInfo));
        }
        // The mode lets the presenter tell a new scene from an edit of an existing one.
        mSceneEditPresenter.saveScene(mSceneInfo, mSceneItemList, mFromWhere);
    }

    private void setListener() {
        // Cancel does not leave at once; like the back key it asks whether to save first.
        addLeftBtn(R.string.common_general_button_cancel, getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showSaveAlert();
            }
        });

        addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                save();
            }
        });

        mBtAddDev.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // -1 asks for a new command instead of editing the one at a list position.
                mSceneEditPresenter.selectDeviceCmd(-1);
            }
        });
        mSvName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                gotoEditNamePage();
            }
        });

        mLlSceneIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                gotoSceneCatListPage();
            }
        });
        mSvTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                gotoSelectTimePage();
            }
        });

        mCmdItemAdapter.setOnDelClickListener(new SceneCmdItemAdapter.OnDelClickListener() {
            @Override
            public void onClick(int position) {
                // Adapter positions index mSceneItemList directly, here and in the detail and
                // delay listeners.
                mSceneEditPresenter.deleteDeviceCmd(position);
            }
        });

        mCmdItemAdapter.setOnDetailClickListener(new SceneCmdItemAdapter.OnDetailClickListener() {
            @Override
            public void onClick(int position) {
                mSceneEditPresenter.selectDeviceCmd(position);
            }
        });

        mCmdItemAdapter.setOnDelayClickListener(new SceneCmdItemAdapter.OnDelayClickListener() {
            @Override
            public void onClick(int position) {
                // The picker opens at the command's current delay, or 0 when it has no parsed
                // content.
                final SceneDevItemInfo itemInfo = mSceneItemList.get(position);
                final BLSceneContentInfo contentInfo = itemInfo.getContentInfo();
                int delay = 0;
                if (contentInfo != null) {
                    delay = contentInfo.getDelay();
                }
                BLSceneDelayWheelViewAlert.showAlert(SceneEditActivity.this, delay, new BLSceneDelayWheelViewAlert.OnValueSelectListener() {
                    @Override
                    public void onSelect(int delay) {
                        // With no content object the chosen delay is discarded; otherwise it is
                        // also written back into the item's content JSON string so both forms
                        // agree.
                        if (contentInfo != null) {
                            contentInfo.setDelay(delay);
                            itemInfo.setContent(JSON.toJSONString(contentInfo));
                            mCmdItemAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        });

        mRvContent.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Moves the item out and reinserts it at the target, e.g. [A,B,C] with from 0, to
                // 2 becomes [B,C] then [B,C,A].
                if (from != to) {
                    SceneDevItemInfo info = mSceneItemList.get(from);
                    mSceneItemList.remove(info);
                    mSceneItemList.add(to, info);
                    // The presenter is handed the reordered list so its view of the order matches
                    // the screen.
                    mSceneEditPresenter.initSceneData(mSceneInfo, mSceneItemList, null);
                    mCmdItemAdapter.notifyDataSetChanged();
                    // Keeps the list's checked-row state aligned with the row that moved.
                    mRvContent.moveCheckState(from, to);
                }
            }
        });
    }

    /**
     * Save runs the same checks as the save button and may stay on this screen; Not save leaves
     * through back() and drops edits; dismissing the cancelable dialog keeps editing.
     */
    private void showSaveAlert() {
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_scene_whether_save_change))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_save), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        save();
                    }
                }).setCacelButton(BLMultiResourceFactory.text(R.string.common_scene_not_save), new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(Button btn) {
                back();
            }
        }).show().setCancelable(true);
    }

    @Override
    public void refreshSceneData(BLSceneInfo sceneInfo, List<SceneDevItemInfo> cmdList) {
        // Drops commands whose device is gone: the did comes from h5Extend when present, else the
        // endpoint id, and any id the endpoint manager cannot resolve is removed through the
        // iterator, which avoids a concurrent modification error. This changes the caller's list.
        // Example: commands for d1 and d2 where only d1 resolves leaves one command.
        if (cmdList != null) {
            if (cmdList.size() > 0) {
                Iterator<SceneDevItemInfo> iterator = cmdList.iterator();
                while (iterator.hasNext()) {
                    SceneDevItemInfo info = iterator.next();
                    String selectDevDid;
                    if (getSelectDevDid(info) != null) {
                        selectDevDid = getSelectDevDid(info);
                    } else {
                        selectDevDid = info.getEndpointId();
                    }
                    if (mEndpointDataManager.endpointInfo(selectDevDid) == null) {
                        iterator.remove();
                    }
                }
            }
        }
        mSceneInfo = sceneInfo;
        // Refilled in place so the adapter keeps the same list.
        mSceneItemList.clear();
        mSceneItemList.addAll(cmdList);
        refreshView();
    }

    @Override
    public void selectDev(int position) {
        // Zero or more edits the command at that position; a negative position adds a new one.
        if (position >= 0) {
            if (mDescripttionInfo != null) {
                // Actions of a one-key scene cannot be changed, so nothing opens.
                BLToastUtils.show(SceneEditActivity.this, BLMultiResourceFactory.text(R.string.common_scene_selection_of_one_button_dont_change_action));

                return;
            }
            SceneDevItemInfo info = mSceneItemList.get(position);
            String selectDevDid;
            if (getSelectDevDid(info) != null) {
                selectDevDid = getSelectDevDid(info);
            } else {
                selectDevDid = info.getEndpointId();
            }
            BLEndpointInfo endpoint = this.mEndpointDataManager.endpointInfo(selectDevDid);
            if (endpoint != null) {

                // For such devices the method returns without opening any page.
                if (isRMDevice(endpoint.getEndpointId())) {
                    return;
                }
                String h5Data = mSceneEditPresenter.parseSceneInfoToH5(mSceneItemList.get(position));

                String h5ExtendStr = "";
                try {
                    // The H5 string is JSON-encoded again, which quotes and escapes it ({"a":1}
                    // becomes "{\"a\":1}"), then URL-encoded for the query string.
                    h5ExtendStr = URLEncoder.encode(JSON.toJSONString(h5Data), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch leaves
                    // the empty default only in theory.
                    e.printStackTrace();
                }

                // Opens the device H5 page in scene mode with this class as callback and the
                // resolved did.
                ARouter.getInstance()
                        .build("/device/h5")
                        .withString("urlParams", String.format("?type=scene&data=%s", h5ExtendStr))
                        .withInt("action", 1)
                        .withString("callBackUrl",SceneEditActivity.class.getName())
                        .withString("did", selectDevDid)
                        .navigation();
            } else {
                // Shown when the command's device cannot be resolved.
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_7));
            }

        } else {
            if (mDescripttionInfo != null) {
                // One-key scenes choose devices on their own screen, which returns the whole new
                // list under EDIT_CMD.
                Intent intent = new Intent(this, SceneOneKeySelectDevActivity.class);
                intent.putParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST", mSceneItemList);
                intent.putExtra("INTENT_DATA", mDescripttionInfo);
                intent.putExtra("INTENT_SCENE", mSceneInfo);
                startActivityForResult(intent, SceneEditActivity.RequestCode.EDIT_CMD);
            } else {
                // Other scenes open the device list without a result; the chosen command returns
                // through onNewIntent via the callback name.
                Intent intent = new Intent(this, SceneDevListActivity.class);
                intent.putExtra("INTENT_CALLBACK", SceneEditActivity.class.getName());
                startActivity(intent);
            }
        }
    }

    @Override
    public BLProgressDialog saveSceneProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void saveSceneSuccess() {
        // Sets a per-user flag, keyed by the user id plus "no_scene_tip_show", then opens the
        // scene's info page and closes this screen.
        BLPreferencesUtils.putBoolean(this, BLAccountCacheHelper.userInfo()
                .getUserId() + "no_scene_tip_show", true);
        Intent intent = new Intent(this, SceneInfoActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        startActivity(intent);
        back();
    }

    @Override
    public void saveSceneFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_save_failure));
    }

    public void gotoSelectTimePage() {
        Intent intent = new Intent(this, SceneSelectTimeActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        intent.putExtra("INTENT_CALLBACK", SceneEditActivity.class.getName());
        startActivityForResult(intent, SceneEditActivity.RequestCode.EDIT_TIME);
    }

    public void gotoSceneCatListPage() {
        Intent intent = new Intent(this, SceneSelectCatActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        intent.putExtra("INTENT_CALLBACK", SceneEditActivity.class.getName());
        startActivityForResult(intent, SceneEditActivity.RequestCode.EDIT_CAT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch applies only on RESULT_OK, but refreshView runs for every result, including
        // a cancel.
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == SceneEditActivity.RequestCode.EDIT_NAME) && (resultCode == Activity.RESULT_OK)) {
            mSceneInfo.setFriendlyName(data.getStringExtra("INTENT_NAME"));
        } else if ((requestCode == SceneEditActivity.RequestCode.EDIT_TIME) && (resultCode == Activity.RESULT_OK)) {
            BLSceneInfo sceneInfo = data.getParcelableExtra("INTENT_SCENE");
            mSceneInfo.setExtendInfo(sceneInfo.getExtendInfo());
        } else if ((requestCode == SceneEditActivity.RequestCode.EDIT_CAT) && (resultCode == Activity.RESULT_OK)) {
            BLSceneInfo sceneInfo = data.getParcelableExtra("INTENT_SCENE");
            // A category choice sets type id, name and icon together, so it overwrites any name
            // entered before; extend info must be present.
            mSceneInfo.getExtendInfo()
                    .setTypeId(sceneInfo.getExtendInfo().getTypeId());
            mSceneInfo.setFriendlyName(sceneInfo.getFriendlyName());
            mSceneInfo.setIcon(sceneInfo.getIcon());
        } else if ((requestCode == SceneEditActivity.RequestCode.EDIT_CMD) && (resultCode == Activity.RESULT_OK)) {
            // The returned list replaces every command, and the presenter is re-initialized with
            // it.
            ArrayList<SceneDevItemInfo> sceneSceneDevItemInfoList = data.getParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST");
            mSceneItemList.clear();
            mSceneItemList.addAll(sceneSceneDevItemInfoList);
            mSceneEditPresenter.initSceneData(mSceneInfo, mSceneItemList, null);
        }
        refreshView();
    }

    // Reads the device did nested in the "h5Extend" JSON of the command's extend data
    private String getSelectDevDid(SceneDevItemInfo info) {
        // Returns null when the content, its extend or "h5Extend" is missing or empty, or when
        // parsing or a key lookup throws; e.g. extend {"h5Extend":"{\"did\":\"x\"}"} yields "x".
        try {
            if (info.getContentInfo() != null) {
                if (info.getContentInfo().getExtend() != null) {
                    JSONObject exObj = new JSONObject(info.getContentInfo().getExtend());
                    String extend = (String) exObj.get("h5Extend");
                    if (!TextUtils.isEmpty(extend)) {
                        JSONObject extendObj = new JSONObject(extend);
                        return (String) extendObj.get("did");
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return null;
    }

    @Override
    public void onBackPressed() {
        showSaveAlert();
    }

    /**
     * NEW when the screen opened with no scene extra, EDIT otherwise.
     */
    public enum FROM_WHERE {
        EDIT,
        NEW;

        FROM_WHERE() {
        }
    }

    /**
     * Distinct codes let onActivityResult tell which sub-screen returned.
     */
    public static final class RequestCode {
        public static final int EDIT_NAME = 1000;
        public static final int EDIT_TIME = 1001;
        public static final int EDIT_CMD  = 1002;
        public static final int EDIT_CAT  = 1003;
    }
}
