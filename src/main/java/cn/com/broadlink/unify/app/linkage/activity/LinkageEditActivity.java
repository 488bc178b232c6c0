/*
 * Lets the user build or edit one automation rule: its triggers, its optional conditions, its
 * actions, its name and its background picture. The rule lives in mIFTTTInfo. Each section is
 * drawn from it as inflated rows, and the rule is handed to the presenter to save or delete.
 * Tapping an add button or a row stores the target section in mModifyType and the list index in
 * mModifyPosition, then opens a picker or editor screen. The chosen item comes back as a new
 * intent, and onNewIntent appends it or swaps it into the rule before redrawing that section. Name
 * and background edits come back through onActivityResult instead, and the row lists built while
 * drawing also drive the save checks and the suggested rule name.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tools.CornerTransform;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.app.linkage.unit.LinkageTimeUnit;
import cn.com.broadlink.unify.app.linkage.view.ILinkageEditMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataDevice;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataScene;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionsInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimer;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventWeather;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTNoticationActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import dagger.android.AndroidInjection;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the MVP view, so the presenter can report save and delete results and can use this
 * screen's context and progress dialog.
 */
public class LinkageEditActivity extends TitleActivity implements ILinkageEditMvpView {

    /**
     * Request code for the background picker. onActivityResult matches it to store the returned
     * image URL in the rule's extend info.
     */
    public static final int REQUEST_BACKGROUND = 0x3e9;
    /**
     * Request code for the name editor opened by tapping the name. Its result replaces the rule
     * name and redraws the title text.
     */
    public static final int REQUEST_EDIT_NAME  = 0x3ea;

    /**
     * Placeholder shown when no condition row exists. Tapping it starts adding a condition, the
     * same as the add icon below.
     */
    @BLViewInject(id = R.id.rl_condition_empty)
    public RelativeLayout  mRLConditionEmpty;
    @BLViewInject(id = R.id.ll_condition_container)
    public LinearLayout    mLLConditionContainer;
    @BLViewInject(id = R.id.iv_condition_add)
    public ImageView       mIVConditionAdd;
    /**
     * Placeholder shown when no trigger row exists. initEvent toggles it against the trigger
     * container.
     */
    @BLViewInject(id = R.id.rl_event_empty)
    public RelativeLayout  mRLEventEmpty;
    @BLViewInject(id = R.id.ll_event_container)
    public LinearLayout    mLLEventContainer;
    @BLViewInject(id = R.id.iv_event_add)
    public ImageView       mIVEventAdd;
    /**
     * Placeholder shown when no action row exists. initAction toggles it against the action
     * container.
     */
    @BLViewInject(id = R.id.rl_action_empty)
    public RelativeLayout  mRLActionEmpty;
    @BLViewInject(id = R.id.ll_action_container)
    public LinearLayout    mLLActionContainer;
    @BLViewInject(id = R.id.iv_action_add)
    public ImageView       mIVActionAdd;
    @BLViewInject(id = R.id.cb_notify)
    public CheckBox        mCBNotify;
    /**
     * Delete entry. initView makes it visible only when an existing rule was passed in.
     */
    @BLViewInject(id = R.id.tv_delete, textKey = R.string.common_automation_edit_delete)
    public TextView        mTVDelete;
    /**
     * Frame whose width and height initBackground sets from the screen width before the picture is
     * loaded into it.
     */
    @BLViewInject(id = R.id.rl_bg)
    public RelativeLayout  mRLBackground;
    @BLViewInject(id = R.id.tv_name)
    public TextView        mTVName;

    @BLViewInject(id = R.id.iv_bg)
    public ImageView         mIVBackground;
    @BLViewInject(id = R.id.iv_change_bg)
    public ImageView         mIVChangeBackground;
    @BLViewInject(id = R.id.tv_event_empty, textKey = R.string.common_automation_edit_trigger_empty_content)
    public TextView          mTVEventEmpty;
    @BLViewInject(id = R.id.tv_condition_empty, textKey = R.string.common_automation_edit_trigger_both_empty_content)
    public TextView          mTVConditionEmpty;
    @BLViewInject(id = R.id.tv_action_empty, textKey = R.string.common_automation_edit_action_empty_content)
    public TextView          mTVActionEmpty;
    @BLViewInject(id = R.id.tv_event, textKey = R.string.common_automation_edit_trigger_headline)
    public TextView          mTVEvent;
    @BLViewInject(id = R.id.tv_condition, textKey = R.string.common_automation_edit_trigger_both_headline)
    public TextView          mTVCondition;
    @BLViewInject(id = R.id.tv_action, textKey = R.string.common_automation_edit_action_headline)
    public TextView          mTVAction;
    @BLViewInject(id = R.id.tv_notify, textKey = R.string.common_automation_edit_notification_switch)
    public TextView          mTVNotify;
    /**
     * Cancel button made from the title bar's back button in initView. setListener gives it the
     * save-or-leave dialog.
     */
    public Button            mBtnCancel;
    /**
     * Save button added to the title bar in setListener. showCancelDialog clicks it so that
     * leaving with Save runs the same checks.
     */
    public Button            mBtnSave;
    /**
     * Created in initView and handed to the presenter through progressDialog().
     */
    public BLProgressDialog  mProgressDialog;
    /**
     * The rule being edited. Every handler writes into this object and every init method reads
     * from it, so each redraw shows its current state.
     */
    public IFTTTInfo         mIFTTTInfo;
    /**
     * Injected in onCreate. It is attached there and detached in onDestroy.
     */
    public LinkageEditPresenter mPresenter;
    /**
     * True when a rule arrived in INTENT_DATA. Only this flag decides whether the delete entry is
     * shown.
     */
    public boolean           isModify;
    /**
     * Trigger rows from the last initEvent run. The save button stops with a hint while this list
     * is empty.
     */
    public List<View>        mEventViewList     = new ArrayList<>();
    /**
     * Action rows from the last initAction run. Actions whose device or scene cannot be found get
     * no row, so they do not count toward the save check.
     */
    public List<View>        mActionViewList    = new ArrayList<>();
    /**
     * Condition rows from the last initCondition run. They only decide between the placeholder and
     * the container; conditions are optional when saving.
     */
    public List<View>        mConditionViewList = new ArrayList<>();
    public CountryContentProvider        mCountryContentProvider;
    /**
     * These look up room, scene and endpoint details for the ids stored in the rule each time rows
     * are built. Lookups run on every redraw, so renamed or removed items show up at once.
     */
    public BLRoomDataManager             mRoomDataManager;
    public BLSceneDataManager            mSceneDataManager;
    public BLEndpointDataManager         mEndpointDataManager;
    /**
     * Text of the first trigger row: its second line, a space, then its first line. When an
     * unnamed rule is saved, it is joined with mActionContent to suggest a name.
     */
    public String                        mEventContent;
    /**
     * Text of the first action that sets one, used as the second half of the suggested name.
     */
    public String                        mActionContent;
    /**
     * Section that the next returned item belongs to. Each add button or row click sets it, and
     * onNewIntent reads it.
     */
    public ConstantsLinkage.Type mModifyType;
    /**
     * Index to replace in that section's list, or -1 to append. For conditions it is an index into
     * either the time list or the property list, depending on which kind of row was tapped.
     */
    public int                           mModifyPosition    = -1;
    /**
     * Set once the country data has finished loading.
     */
    public boolean                       mLocationInitSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // injects the presenter and data managers
        AndroidInjection.inject(this);
        // The presenter exists only after injection, so attachView has to come after inject.
        mPresenter.attachView(this);
        setContentView(R.layout.activity_linkage_edit);
        setTitle(BLMultiResourceFactory.text(R.string.common_automation_edit_title));
        // initData sets mIFTTTInfo and isModify, which initView reads. setListener comes last
        // because it sets the click handler on mBtnCancel, which initView creates.
        initData();
        initView();
        setListener();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mModifyType == ConstantsLinkage.Type.EVENT) {
            // Triggers come back as a Serializable under INTENT_EVENT, unlike actions, which come
            // back as a Parcelable.
            BaseEvent event = (BaseEvent) intent.getSerializableExtra("INTENT_EVENT");
            IFTCharacteristicInfo characteristicInfo = mIFTTTInfo.characteristicData();
            if (characteristicInfo == null) {
                // The new characteristic object is attached at once, so the rule already holds it
                // before the list is stored below.
                characteristicInfo = new IFTCharacteristicInfo();
                mIFTTTInfo.setCharacteristicData(characteristicInfo);
            }
            List<BaseEvent> eventList = characteristicInfo.eventList();
            // A null list is replaced with a fresh one, and setEventList below stores it in the
            // rule.
            if (eventList == null) {
                eventList = new ArrayList<BaseEvent>();
            }
            if (mModifyPosition == -1) {
                eventList.add(event);
            } else {
                // Removing and then inserting at the same index swaps the entry in place. The
                // other triggers keep their positions, which the row connectors depend on.
                eventList.remove(mModifyPosition);
                eventList.add(mModifyPosition, event);
            }
            characteristicInfo.setEventList(eventList);
            mIFTTTInfo.setCharacteristicData(characteristicInfo);
            initEvent();
        } else if (mModifyType == ConstantsLinkage.Type.ACTION) {
            // Actions come back as a Parcelable under INTENT_ACTION.
            IFTActionData actionData = (IFTActionData) intent.getParcelableExtra("INTENT_ACTION");
            List<IFTActionData> actionDataList = mIFTTTInfo.getActions();
            if (actionDataList == null) {
                // A fresh list is made when the rule has none; setActions below stores it.
                actionDataList = new ArrayList<IFTActionData>();
            }
            if (mModifyPosition == -1) {
                actionDataList.add(actionData);
            } else {
                // The action at the tapped index is swapped in place, so later actions keep their
                // order.
                actionDataList.remove(mModifyPosition);
                actionDataList.add(mModifyPosition, actionData);
            }
            mIFTTTInfo.setActions(actionDataList);
            initAction();
        } else if (mModifyType == ConstantsLinkage.Type.CONDITION) {
            // Both kinds of condition use the same key, INTENT_CONDITION. Reading it as a
            // Parcelable first tells them apart: a time condition comes back non-null, and the
            // other kinds come back null here.
            Parcelable condition = intent.getParcelableExtra("INTENT_CONDITION");
            IFTCharacteristicInfo characteristicInfo = mIFTTTInfo.characteristicData();
            if (characteristicInfo == null) {
                characteristicInfo = new IFTCharacteristicInfo();
                mIFTTTInfo.setCharacteristicData(characteristicInfo);
            }
            IFTConditionsInfo conditionsInfo = characteristicInfo.getConditionsinfo();
            // The conditions object is created when it is missing, so both condition lists have
            // somewhere to live.
            if (conditionsInfo == null) {
                conditionsInfo = new IFTConditionsInfo();
                characteristicInfo.setConditionsinfo(conditionsInfo);
            }
            // Time-period conditions arrive as a Parcelable. For them, the time list of the
            // conditions object is changed and stored back.
            if (condition instanceof IFTConditionTimeInfo) {
                IFTConditionTimeInfo conditionTimeInfo = (IFTConditionTimeInfo) condition;
                ArrayList<IFTConditionTimeInfo> conditionTimeInfoList = conditionsInfo.getDatetime();
                if (conditionTimeInfoList == null) {
                    conditionTimeInfoList = new ArrayList<IFTConditionTimeInfo>();
                }
                // Here mModifyPosition indexes the time list, because only time rows open the
                // time-period editor.
                if (mModifyPosition == -1) {
                    conditionTimeInfoList.add(conditionTimeInfo);
                } else {
                    conditionTimeInfoList.remove(mModifyPosition);
                    conditionTimeInfoList.add(mModifyPosition, conditionTimeInfo);
                }
                conditionsInfo.setDatetime(conditionTimeInfoList);
            }
            // device and weather conditions arrive as serializable extras
            if (condition == null) {
                BaseEvent event = (BaseEvent) intent.getSerializableExtra("INTENT_CONDITION");
                List<BaseEvent> eventList = conditionsInfo.propertyList();
                if (eventList == null) {
                    eventList = new ArrayList<BaseEvent>();
                }
                // Here mModifyPosition indexes the property list, set by tapping a weather or
                // device condition row.
                if (mModifyPosition == -1) {
                    eventList.add(event);
                } else {
                    eventList.remove(mModifyPosition);
                    eventList.add(mModifyPosition, event);
                }
                conditionsInfo.setPropertyList(eventList);
            }
            // The characteristic object is stored back whichever branch ran. A Parcelable that is
            // neither a time condition nor null leaves both lists unchanged, but the section is
            // still redrawn.
            mIFTTTInfo.setCharacteristicData(characteristicInfo);
            initCondition();
        }
    }

    /**
     * Reads the rule from INTENT_DATA and starts loading country data in the background.
     */
    private void initData() {
        // A missing rule means a new one is being built. It gets an empty conditions object for
        // initCondition to read. A rule passed in
        // marks the screen as editing, which shows the delete entry.
        mIFTTTInfo = getIntent().getParcelableExtra("INTENT_DATA");
        if (mIFTTTInfo == null) {
            mIFTTTInfo = new IFTTTInfo();
            IFTCharacteristicInfo characteristicInfo = new IFTCharacteristicInfo();
            characteristicInfo.setConditionsinfo(new IFTConditionsInfo());
            mIFTTTInfo.setCharacteristicData(characteristicInfo);
            mIFTTTInfo.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
        } else {
            isModify = true;
        }
        // Country data loads asynchronously. When it arrives, triggers and conditions are drawn
        // again but actions are not, so any row text that depends on that data is refreshed.
        mCountryContentProvider = CountryContentProvider.getInstance();
        mCountryContentProvider.initData(new CountryContentProvider.OnCountryDataLoadLister() {
            @Override
            public void onLoadSuccess(HashMap<String, ArrayList<CountryInfo>> countryInfos) {
                // Skips the redraw once the screen is finishing, because its views are about to be
                // discarded.
                if(!isFinishing()) {
                    mLocationInitSuccess = true;
                    initEvent();
                    initCondition();
                }
            }

            @Override
            public void onStartLoadData() {

            }
        });
    }

    /**
     * Draws every section from mIFTTTInfo once at start. Later edits rebuild only the section they
     * touch.
     */
    private void initView() {
        // The title bar's back button becomes a Cancel button. setListener later gives it the
        // save-or-leave dialog.
        mBtnCancel = setBackVisible(BLMultiResourceFactory.text(R.string.common_general_button_cancel));
        mBtnCancel.setTextColor(getResources().getColor(R.color.text_hint));
        // Delete appears only for a rule that already existed; a new rule has nothing to delete.
        mTVDelete.setVisibility(isModify ? View.VISIBLE : View.GONE);
        // The dialog is created here so it exists before the presenter asks for it during a save
        // or delete.
        mProgressDialog = BLProgressDialog.createDialog(this);
        initBackground();
        initName();
        initEvent();
        initAction();
        initCondition();
    }

    /**
     * Wires the save and cancel buttons, the name and background editors, the add buttons and
     * placeholders of each section, and the delete entry. Every add path sets mModifyPosition to
     * -1 before opening its picker.
     */
    private void setListener() {
        mBtnSave = addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), getResources().getColor(R.color.theme_normal),  new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Save checks run in order: at least one trigger row, then at least one action
                // row. Conditions are not required. Once both are present, an unnamed rule goes to
                // the name editor carrying the rule and a suggested name, and a named rule goes
                // straight to the presenter, which reports back through onSaveSuccess.
                if (mEventViewList.isEmpty()) {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_empty_content));
                } else if (mActionViewList.isEmpty()) {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_automation_edit_action_empty_content));
                } else {
                    if(TextUtils.isEmpty(mIFTTTInfo.getRulename())) {
                        Intent intent = new Intent(LinkageEditActivity.this, LinkageNameEditActivity.class);
                        intent.putExtra("INTENT_DATA", mIFTTTInfo);
                        // Example of the suggested name: trigger text "Every day Sunrise" and
                        // action text "Scene A" give "Every day Sunrise Scene A".
                        intent.putExtra("INTENT_NAME", mEventContent + " " + mActionContent);
                        // This editor is started with startActivity, not for a result, unlike the
                        // name tap below. Nothing comes back through onActivityResult on this
                        // path.
                        startActivity(intent);
                    } else {
                        mPresenter.saveLinkage(mIFTTTInfo);
                    }
                }
            }
        });
        mBtnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Cancel never closes the screen directly; it always asks first.
                showCancelDialog();
            }
        });

        mTVName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Tapping the name edits only the name. The new name comes back to
                // onActivityResult under REQUEST_EDIT_NAME.
                Intent intent = new Intent(LinkageEditActivity.this, LinkageNameEditActivity.class);
                intent.putExtra("INTENT_NAME", mIFTTTInfo.getRulename());
                startActivityForResult(intent, REQUEST_EDIT_NAME);
            }
        });

        mIVBackground.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The chosen picture URL comes back to onActivityResult under REQUEST_BACKGROUND.
                Intent intent = new Intent(LinkageEditActivity.this, LinkageBackgroundSelectActivity.class);
                startActivityForResult(intent, REQUEST_BACKGROUND);
            }
        });

        mIVEventAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // -1 tells onNewIntent to append the picked trigger and not replace one.
                mModifyType = ConstantsLinkage.Type.EVENT;
                mModifyPosition = -1;
                Intent intent = new Intent(LinkageEditActivity.this, LinkageEventSelectActivity.class);
                startActivity(intent);
            }
        });

        mRLEventEmpty.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The placeholder starts the same add flow as the add icon.
                mModifyType = ConstantsLinkage.Type.EVENT;
                mModifyPosition = -1;
                Intent intent = new Intent(LinkageEditActivity.this, LinkageEventSelectActivity.class);
                startActivity(intent);
            }
        });

        mIVActionAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Resets the position so the returned action is appended to the rule's actions.
                mModifyType = ConstantsLinkage.Type.ACTION;
                mModifyPosition = -1;
                Intent intent = new Intent(LinkageEditActivity.this, LinkageActionSelectActivity.class);
                startActivity(intent);
            }
        });

        mRLActionEmpty.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The placeholder starts the same add flow as the action add icon.
                mModifyType = ConstantsLinkage.Type.ACTION;
                mModifyPosition = -1;
                Intent intent = new Intent(LinkageEditActivity.this, LinkageActionSelectActivity.class);
                startActivity(intent);
            }
        });

        mIVConditionAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Resets the position so the returned condition is appended to whichever condition
                // list its form selects.
                mModifyType = ConstantsLinkage.Type.CONDITION;
                mModifyPosition = -1;
                Intent intent = new Intent(LinkageEditActivity.this, LinkageConditionSelectActivity.class);
                startActivity(intent);
            }
        });

        mRLConditionEmpty.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The placeholder starts the same add flow as the condition add icon.
                mModifyType = ConstantsLinkage.Type.CONDITION;
                mModifyPosition = -1;
                Intent intent = new Intent(LinkageEditActivity.this, LinkageConditionSelectActivity.class);
                startActivity(intent);
            }
        });

        mCBNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        mTVDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Deletion asks for confirmation first. The presenter reports back through
                // onDeleteSuccess, which leaves the screen.
                BLAlertDialog.Builder(LinkageEditActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_automation_edit_delete_pop_up_content))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_automation_edit_delete_pop_up_button_delete), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                mPresenter.deleteLinkage(mIFTTTInfo);
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .show();
            }
        });
    }

    /**
     * Asks whether to save before leaving. Choosing save clicks the save button, so the same
     * trigger, action and name steps apply and the screen stays open if a check fails. Choosing
     * not to save calls back() without saving.
     */
    private void showCancelDialog() {
        BLAlertDialog.Builder(LinkageEditActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_automation_edit_pop_up_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_automation_edit_pop_up_button_save), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        mBtnSave.performClick();
                    }
                }).setCacelButton(BLMultiResourceFactory.text(R.string.common_automation_edit_pop_up_button_not_save), new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(Button btn) {
                back();
            }
        }).show();
    }

    private void initName() {
        // An empty or missing rule name shows the placeholder text, and the rule keeps no name
        // until one is set.
        mTVName.setText(!TextUtils.isEmpty(mIFTTTInfo.getRulename()) ? mIFTTTInfo.getRulename() : BLMultiResourceFactory.text(R.string.common_automation_edit_name));
    }

    /**
     * Sizes the background frame and loads either the rule's picture or the bundled default. It
     * runs at start and again after a new picture is chosen.
     */
    private void initBackground() {
        ViewGroup.LayoutParams layoutParams = mRLBackground.getLayoutParams();
        // Width is the screen width setting minus 32dp.
        layoutParams.width = BLSettings.P_WIDTH - BLConvertUtils.dip2px(this, 32);
        // keep the background at a fixed aspect ratio
        layoutParams.height = (int) ((layoutParams.width) * 0.4431487F);
        // Example: a 1000 px width gives 443.1487, which the int cast cuts to 443 px.
        mRLBackground.setLayoutParams(layoutParams);
        // Corner radius is 8dp. The four flags passed to setRounded choose which corners get it.
        CornerTransform transformation = new CornerTransform(BLConvertUtils.dip2px(this, 8));
        transformation.setRounded(true, true, false, false);

        // With no extend info or an empty background URL, the bundled picture is used. Both paths
        // center-crop first and then apply the corner transform, in that order.
        if (mIFTTTInfo.extendInfo() == null
                || TextUtils.isEmpty(mIFTTTInfo.extendInfo().getBackground())) {
            GlideApp.with(this).load(R.mipmap.linkage_pic_3).transform(new Transformation[]{new CenterCrop(), transformation}).into(mIVBackground);
        } else {
            BLImageLoader.load(this, mIFTTTInfo.extendInfo().getBackground()).transform(new Transformation[]{new CenterCrop(), transformation}).into(mIVBackground);
        }
    }

    /**
     * Rebuilds the trigger rows from the rule's event list and puts them in the trigger container.
     * The row type follows event.getType(): 1 is a timer, 2 is a sun-state, weather, temperature
     * or humidity event, and 0 is a device property. The first row has no connector and shows the
     * divider; each later row shows an "or" connector, and the last of two or more rows is made
     * 94dp tall. It also sets mEventContent from the first row.
     */
    private void initEvent() {
        mEventViewList.clear();
        // Reset so that the first row built below supplies the suggested-name text.
        mEventContent = null;

        IFTCharacteristicInfo characteristicInfo = mIFTTTInfo.characteristicData();
        if (characteristicInfo != null) {
            List<BaseEvent> eventList = characteristicInfo.eventList();
            if (eventList != null) {
                for (final BaseEvent event : eventList) {
                    View actionView = getLayoutInflater().inflate(R.layout.item_linkage_action, mLLEventContainer, false);
                    ImageView ivDelete = (ImageView) actionView.findViewById(R.id.iv_delete);
                    LinearLayout llData = (LinearLayout) actionView.findViewById(R.id.ll_data);
                    TextView tvDeleteHint = (TextView) actionView.findViewById(R.id.tv_delete_hint);
                    ImageView ivIcon = (ImageView) actionView.findViewById(R.id.iv_icon);
                    TextView tvName = (TextView) actionView.findViewById(R.id.tv_name);
                    TextView tvDesc1 = (TextView) actionView.findViewById(R.id.tv_desc1);
                    TextView tvDesc2 = (TextView) actionView.findViewById(R.id.tv_desc2);
                    ImageView ivEdit = (ImageView) actionView.findViewById(R.id.iv_edit);
                    LinearLayout llConnect = (LinearLayout) actionView.findViewById(R.id.ll_connect);
                    TextView tvConnect = (TextView) actionView.findViewById(R.id.tv_connect);
                    View vDivider = (View) actionView.findViewById(R.id.v_divider);

                    // With a single trigger, index 0 matches first, so that row keeps the divider
                    // and never gets the taller last-row height.
                    if(eventList.indexOf(event) == 0) {
                        llConnect.setVisibility(View.GONE);
                        vDivider.setVisibility(View.VISIBLE);
                    } else if (eventList.indexOf(event) == eventList.size() - 1) {
                        ViewGroup.LayoutParams layoutParams = actionView.getLayoutParams();
                        layoutParams.height = BLConvertUtils.dip2px(this, 94);
                        actionView.setLayoutParams(layoutParams);
                        llConnect.setVisibility(View.VISIBLE);
                        vDivider.setVisibility(View.GONE);
                        tvConnect.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_or));
                    } else {
                        llConnect.setVisibility(View.VISIBLE);
                        vDivider.setVisibility(View.GONE);
                        tvConnect.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_or));
                    }
                    // Delete removes this event by equality from the same list object, stores it
                    // back, and rebuilds every trigger row, which also recomputes connectors and
                    // the suggested text.
                    ivDelete.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            eventList.remove(event);
                            characteristicInfo.setEventList(eventList);
                            mIFTTTInfo.setCharacteristicData(characteristicInfo);
                            initEvent();
                        }
                    });
                    // Timer triggers show the time on the first line and the repeat weekdays on
                    // the second.
                    if (event.getType() == 1) {
                        final IFTEventTimer eventTimerInfo = (IFTEventTimer) event;
                        ivIcon.setImageResource(R.mipmap.icon_linkage_time);
                        tvName.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_time_title));
                        // Weekdays and time are read from the timer setting nested inside the
                        // event.
                        String weeksBinString = eventTimerInfo.eventTimeSet().getTimer_set().getTimer().getWeekdays();
                        String time = eventTimerInfo.eventTimeSet().getTimer_set().getTimer().getTime();
                        BLFamilyInfo blFamilyInfo = BLFamilySwitchHelper.familyInfo();
                        // When the current family has daylight saving turned on and getDSTTime
                        // returns a value, that value is shown in place of the stored time. The
                        // rule itself is not changed.
                        if (blFamilyInfo != null
                                && blFamilyInfo.getExtendInfo() != null
                                && blFamilyInfo.getExtendInfo().isDst()
                                && BLLinkageDataManger.getInstance().getDSTTime(time) != null) {
                            time = BLLinkageDataManger.getInstance().getDSTTime(time);
                        }
                        String weeks = LinkageTimeUnit.weeksString(weeksBinString, " ", false);
                        int[] timeArr = LinkageTimeUnit.timeYTDHMSSpilt(time);

                        // The first two numbers from the split time are printed as two digits
                        // each. Example: 7 and 5 give 07:05.
                        tvDesc1.setText(String.format("%02d", timeArr[0]) + ":" + String.format("%02d", timeArr[1]));
                        tvDesc2.setText(weeks);
                        // Tapping a timer row opens the time editor with this event. The edited
                        // event returns through onNewIntent and replaces the one at this index.
                        actionView.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void doOnClick(View view) {
                                mModifyType = ConstantsLinkage.Type.EVENT;
                                // The index is looked up at click time, so it fits the list as it
                                // stands after earlier deletions.
                                mModifyPosition = eventList.indexOf(event);
                                Intent intent = new Intent(LinkageEditActivity.this, LinkageEventTimeSetActivity.class);
                                intent.putExtra("INTENT_EVENT", eventTimerInfo);
                                startActivity(intent);
                            }
                        });
                    } else if (event.getType() == 2) {
                        final IFTEventWeather eventTimerInfo = (IFTEventWeather) event;
                        // Sun-state rows reuse the time icon. Other keys get the sun icon, or its
                        // "continued" form when a keep time is set. The weather key then replaces
                        // the icon again according to the weather type.
                        if (eventTimerInfo.getIkey().equals("sunstate")) {
                            ivIcon.setImageResource(R.mipmap.icon_linkage_time);
                        } else {
                            if (eventTimerInfo.getKeeptime() > 0) {
                                ivIcon.setImageResource(R.mipmap.icon_linkage_sun_continued);
                            } else {
                                ivIcon.setImageResource(R.mipmap.icon_linkage_sun);
                            }
                        }
                        // Sun-state events are titled as time triggers, and all other keys as
                        // weather triggers.
                        tvName.setText(BLMultiResourceFactory.text(eventTimerInfo.getIkey().equals("sunstate") ? R.string.common_automation_edit_trigger_select_time_title : R.string.common_automation_edit_trigger_select_weather_title));

                        String useDate = "";
                        String desc = "";

                        // Description per key: sunstate names sunrise for ref 1 or sunset for ref
                        // 2, weather names the weather type, and temp and humidity give the trend
                        // and the reference value. Every key uses the "every day" repeat text.
                        if (eventTimerInfo.getIkey().equals("sunstate")) {
                            useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            if (eventTimerInfo.getRef_value() == 1) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_time_select_sunrise);
                            } else if (eventTimerInfo.getRef_value() == 2) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_time_select_sunset);
                            }
                        } else if (eventTimerInfo.getIkey().equals("weather")) {
                            useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_weather_title) + " "
                                    + BLMultiResourceFactory.text(R.string.common_automation_edit_weather_change) + " ";
                            // The reference value is cast to int and matched against fixed weather
                            // codes, each with its own text and icon. A code that is not listed
                            // adds no weather text and keeps the icon chosen above.
                            int weatherType = (int) eventTimerInfo.getRef_value();
                            if (weatherType == 0) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_clear);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_sun);
                            } else if (weatherType == 10) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_rain);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_rain);
                            } else if (weatherType == 40) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_snow);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_snow);
                            } else if (weatherType == 60) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_smoke);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_smoke);
                            } else if (weatherType == 120) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_squall);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_squall);
                            } else if (weatherType == 80) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_dust);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_dust);
                            }
                        } else if (eventTimerInfo.getIkey().equals("temp")) {
                            useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_temperature) + " ";

                            // Trend 0 is rise, 1 is drop, 2 is above and 3 is below. Any other
                            // value adds no trend word.
                            if (eventTimerInfo.getTrend_type() == 0) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_rise) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 1) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_drop) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 2) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 3) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below) + " ";
                            }

                            // The value is treated as Celsius. In Fahrenheit mode it becomes
                            // value*9/5+32, and both forms are rounded up. Example: 26 gives 78.8,
                            // shown as 79 with the Fahrenheit unit.
                            int temp = (int) Math.ceil(APPUserSetting.info().tempUnitIsC() ? eventTimerInfo.getRef_value() : eventTimerInfo.getRef_value() * 9 / 5f + 32);
                            desc = desc + temp + BLMultiResourceFactory.text(APPUserSetting.info().tempUnitIsC() ? R.string.common_ac_temperature_unit : R.string.common_me_setting_temperature_unit_f);
                        } else if (eventTimerInfo.getIkey().equals("humidity")) {
                            useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_humidity) + " ";

                            if (eventTimerInfo.getTrend_type() == 0) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_rise) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 1) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_drop) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 2) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 3) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below) + " ";
                            }

                            // Humidity is cut to an int before the percent sign. Example: 55.7
                            // shows as 55%.
                            desc = desc + (int) eventTimerInfo.getRef_value() + "%";
                        }

                        // Keep time is in milliseconds and is split into hours, minutes and
                        // seconds, each shown only when non-zero. Example: 3725000 ms is 3725 s,
                        // giving 1 hour, 2 minutes and 5 seconds; 60000 ms shows only 1 minute.
                        if(eventTimerInfo.getKeeptime() > 0) {
                            String keepTime = BLMultiResourceFactory.text(R.string.common_automation_action_duration_title) + " ";
                            int timeSeconds = eventTimerInfo.getKeeptime() / 1000;
                            int timeHour = timeSeconds / (60 * 60);
                            int timeMinute = (timeSeconds - timeHour * 60 * 60) / 60;
                            int timeSecond = timeSeconds % 60;
                            if(timeHour > 0) {
                                keepTime = keepTime + timeHour + BLMultiResourceFactory.text(R.string.common_time_customize_hour);
                            }
                            if(timeMinute > 0) {
                                keepTime = keepTime + timeMinute + BLMultiResourceFactory.text(R.string.common_time_customize_minute);
                            }
                            if(timeSecond > 0) {
                                keepTime = keepTime + timeSecond + BLMultiResourceFactory.text(R.string.common_time_customize_second);
                            }
                            useDate = useDate + " " + keepTime;
                        }

                        // The description goes on the first line and the repeat and duration text
                        // on the second. mEventContent later reads them in the opposite order.
                        tvDesc1.setText(desc);
                        tvDesc2.setText(useDate);
                        actionView.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void doOnClick(View view) {
                                mModifyType = ConstantsLinkage.Type.EVENT;
                                mModifyPosition = eventList.indexOf(event);
                                Intent intent = new Intent();
                                // Each key opens its own editor. The edited event comes back under
                                // INTENT_EVENT through onNewIntent.
                                if(eventTimerInfo.getIkey().equals("sunstate")) {
                                    intent.setClass(LinkageEditActivity.this, LinkageEventSunriseSunsetSetActivity.class);
                                }
                                else if(eventTimerInfo.getIkey().equals("weather")) {
                                    intent.setClass(LinkageEditActivity.this, LinkageWeatherWeatherSetActivity.class);
                                } else if(eventTimerInfo.getIkey().equals("temp")) {
                                    intent.setClass(LinkageEditActivity.this, LinkageWeatherTempSetActivity.class);
                                } else if(eventTimerInfo.getIkey().equals("humidity")) {
                                    intent.setClass(LinkageEditActivity.this, LinkageWeatherHumiditySetActivity.class);
                                }

                                intent.putExtra("INTENT_EVENT", eventTimerInfo);
                                startActivity(intent);
                            }
                        });
                    } else if (event.getType() == 0) {
                        final IFTEventDeviceInfo eventTimerInfo = (IFTEventDeviceInfo) event;
                        // The endpoint is found by the event's device id. When it is gone, the row
                        // hides its data and shows the "device deleted" hint, gets no click
                        // handler, and keeps its delete button.
                        BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(eventTimerInfo.getIdev_did());
                        if (endpointInfo == null) {
                            llData.setVisibility(View.GONE);
                            tvDeleteHint.setVisibility(View.VISIBLE);
                            tvDeleteHint.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_device_deleted));
                        } else {
                            // The title is the room name followed by the device's friendly name.
                            BLRoomInfo roomInfo = mRoomDataManager.roomInfo(endpointInfo.getRoomId());
                            BLImageLoader.load(this, endpointInfo.getIcon()).into(ivIcon);
                            tvName.setText(roomInfo.getName() + " " + endpointInfo.getFriendlyName());

                            // Description is the property name, the trend word, then the display
                            // name of the reference value.
                            String name = eventTimerInfo.getIkey_name() + " ";
                            if (eventTimerInfo.getTrend_type() == 0) {
                                name = name + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_rise) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 1) {
                                name = name + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_drop) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 2) {
                                name = name + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 3) {
                                name = name + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below) + " ";
                            }
                            name = name + eventTimerInfo.getRef_value_name();

                            String useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            // Same keep-time split as for weather triggers, but here the duration
                            // title is not followed by a space.
                            if(eventTimerInfo.getKeeptime() > 0) {
                                String keepTime = BLMultiResourceFactory.text(R.string.common_automation_action_duration_title);
                                int timeSeconds = eventTimerInfo.getKeeptime() / 1000;
                                int timeHour = timeSeconds / (60 * 60);
                                int timeMinute = (timeSeconds - timeHour * 60 * 60) / 60;
                                int timeSecond = timeSeconds % 60;
                                if(timeHour > 0) {
                                    keepTime = keepTime + timeHour + BLMultiResourceFactory.text(R.string.common_time_customize_hour);
                                }
                                if(timeMinute > 0) {
                                    keepTime = keepTime + timeMinute + BLMultiResourceFactory.text(R.string.common_time_customize_minute);
                                }
                                if(timeSecond > 0) {
                                    keepTime = keepTime + timeSecond + BLMultiResourceFactory.text(R.string.common_time_customize_second);
                                }
                                useDate = useDate + " " + keepTime;
                            }

                            tvDesc1.setText(name);
                            tvDesc2.setText(useDate);
                            actionView.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void doOnClick(View view) {
                                    mModifyType = ConstantsLinkage.Type.EVENT;
                                    mModifyPosition = eventList.indexOf(event);
                                    // Device triggers are edited in the H5 page. The event is
                                    // turned into JSON, URL-encoded, and put into urlParams with
                                    // action=trigger; the event itself and the EVENT type travel
                                    // as extras as well.
                                    Intent intent = new Intent(LinkageEditActivity.this, LinkageDeviceH5Activity.class);
                                    String data = "";
                                    try {
                                        // UTF-8 is always supported on the platform, so the catch
                                        // is not expected to run. If it did, the data parameter
                                        // would stay empty.
                                        data = URLEncoder.encode(JSON.toJSONString(eventTimerInfo), "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    intent.putExtra("urlParams", "?action=trigger&data=" + data);
                                    intent.putExtra("action", 2);
                                    intent.putExtra("did", eventTimerInfo.getIdev_did());
                                    intent.putExtra("INTENT_EVENT", eventTimerInfo);
                                    intent.putExtra("INTENT_TYPE", ConstantsLinkage.Type.EVENT);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    // A row is added for every event, including deleted-device rows, so those
                    // still satisfy the save check.
                    mEventViewList.add(actionView);
                    // Only the first trigger sets mEventContent: its second line, a space, then
                    // its first line.
                    if(mEventContent == null) {
                        mEventContent = tvDesc2.getText() + " " + tvDesc1.getText();
                    }
                }
            }
        }

        // The container is cleared and refilled from the list. The placeholder and the container
        // are shown as opposites.
        mLLEventContainer.removeAllViews();
        for (View eventView : mEventViewList) {
            mLLEventContainer.addView(eventView);
        }
        mRLEventEmpty.setVisibility(mEventViewList.isEmpty() ? View.VISIBLE : View.GONE);
        mLLEventContainer.setVisibility(mEventViewList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the action rows from the rule's action list by type: devControl, sceneControl or
     * notify. Action rows use only one description line. Actions whose device or scene is missing
     * are skipped with continue and get no row, but they stay in the rule. mActionContent takes
     * its text from the first action that sets one.
     */
    private void initAction() {
        mActionViewList.clear();
        mActionContent = null;
        List<IFTActionData> actionDataList = mIFTTTInfo.getActions();
        if(actionDataList != null) {
            for (final IFTActionData actionData : mIFTTTInfo.getActions()) {
                View actionView = getLayoutInflater().inflate(R.layout.item_linkage_action, mLLEventContainer, false);
                ImageView ivDelete = (ImageView) actionView.findViewById(R.id.iv_delete);
                ImageView ivIcon = (ImageView) actionView.findViewById(R.id.iv_icon);
                TextView tvName = (TextView) actionView.findViewById(R.id.tv_name);
                TextView tvDesc1 = (TextView) actionView.findViewById(R.id.tv_desc1);
                TextView tvDesc2 = (TextView) actionView.findViewById(R.id.tv_desc2);
                ImageView ivEdit = (ImageView) actionView.findViewById(R.id.iv_edit);
                tvDesc2.setVisibility(View.GONE);
                // Removing from the rule's own list and then rebuilding also refreshes the save
                // check and the suggested text.
                ivDelete.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View view) {
                        mIFTTTInfo.getActions().remove(actionData);
                        initAction();
                    }
                });
                if (actionData.getType().equals("devControl")) {
                    BLEndpointInfo endpointInfo;
                    // dataInfo reads the action's payload in the device form.
                    final IFTActionDataDevice dataDevice = (IFTActionDataDevice) actionData.dataInfo(IFTActionDataDevice.class);
                    // The extend JSON can carry an h5Extend string. When that nested object has a
                    // did key, its did is used to find the device; otherwise the payload's
                    // endpoint id is used.
                    JSONObject extend = JSON.parseObject(dataDevice.getExtend());
                    String h5Extend = extend != null ? extend.getString("h5Extend") : null;
                    String did = dataDevice.getEndpointId();
                    if(!TextUtils.isEmpty(h5Extend)) {
                        JSONObject h5ExtendObj = JSON.parseObject(h5Extend);
                        if(h5ExtendObj.containsKey("did")) {
                            did = h5ExtendObj.getString("did");
                        }
                    }
                    // Both names hold the same lookup result. The final copy is the one the click
                    // handler captures.
                    final BLEndpointInfo actionEndpointInfo = endpointInfo = mEndpointDataManager.endpointInfo(did);

                    if (endpointInfo == null) {
                        continue;
                    }
                    BLRoomInfo roomInfo = mRoomDataManager.roomInfo(endpointInfo.getRoomId());
                    BLImageLoader.load(this, endpointInfo.getIcon()).into(ivIcon);
                    String name = roomInfo.getName() + " " + endpointInfo.getFriendlyName();
                    tvName.setText(name);
                    // The description is the name stored in the extend JSON.
                    tvDesc1.setText(extend.getString("name"));
                    // Editing a device action opens the H5 page with type=scene and action 1. An
                    // INTENT_ACTION sent back through onNewIntent then replaces the action at this
                    // index.
                    actionView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            mModifyType = ConstantsLinkage.Type.ACTION;
                            mModifyPosition = actionDataList.indexOf(actionData);
                            Intent intent = new Intent(LinkageEditActivity.this, LinkageDeviceH5Activity.class);
                            intent.putExtra("urlParams", "?type=scene");
                            intent.putExtra("action", 1);
                            intent.putExtra("did", actionEndpointInfo.getEndpointId());
                            intent.putExtra("INTENT_TYPE", ConstantsLinkage.Type.ACTION);
                            startActivity(intent);
                        }
                    });
                    if(mActionContent == null) {
                        // Device action text is the room and device title followed by the extend
                        // name.
                        mActionContent = name + " " + tvDesc1.getText();
                    }
                } else if (actionData.getType().equals("sceneControl")) {
                    final IFTActionDataScene dataScene = (IFTActionDataScene) actionData.dataInfo(IFTActionDataScene.class);
                    // The scene is looked up by id. A missing scene gives no row.
                    final BLSceneInfo sceneInfo = mSceneDataManager.sceneInfo(dataScene.getSceneId());
                    if (sceneInfo == null) {
                        continue;
                    }
                    BLImageLoader.load(this, sceneInfo.getIcon()).placeholder(R.mipmap.icon_scence_default).into(ivIcon);
                    tvDesc1.setText(sceneInfo.getFriendlyName());
                    tvName.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_action_select_scene_title));
                    actionView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            mModifyType = ConstantsLinkage.Type.ACTION;
                            mModifyPosition = actionDataList.indexOf(actionData);
                            // The scene picker is given the current scene id. Its result is
                            // handled by onNewIntent's action branch.
                            Intent intent = new Intent(LinkageEditActivity.this, LinkageSelectSceneActivity.class);
                            intent.putExtra("INTENT_ID", dataScene.getSceneId());
                            startActivity(intent);
                        }
                    });
                    if(mActionContent == null) {
                        mActionContent = sceneInfo.getFriendlyName();
                    }
                } else if (actionData.getType().equals("notify")) {
                    // Notification actions use a fixed icon and title, with their message content
                    // as the description.
                    final IFTNoticationActionData dataNotice = (IFTNoticationActionData) actionData.dataInfo(IFTNoticationActionData.class);
                    ivIcon.setImageResource(R.mipmap.icon_linkage_remind_iphone);
                    tvName.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_action_select_notification_title));
                    tvDesc1.setText(dataNotice.content());
                    actionView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            mModifyType = ConstantsLinkage.Type.ACTION;
                            mModifyPosition = actionDataList.indexOf(actionData);
                            // The notification editor receives the whole action, so the current
                            // content is available for editing.
                            Intent intent = new Intent(LinkageEditActivity.this, LinkageNotificationEditActivity.class);
                            intent.putExtra("INTENT_ACTION", actionData);
                            startActivity(intent);
                        }
                    });

                    if(mActionContent == null) {
                        // For notifications the suggested text is the section title, not the
                        // message.
                        mActionContent = BLMultiResourceFactory.text(R.string.common_automation_edit_action_select_notification_title);
                    }
                }
                // Reached only by actions that were not skipped above, so this list can be shorter
                // than the rule's action list.
                mActionViewList.add(actionView);
            }
        }

        // The placeholder shows only when no action produced a row, even if the rule still holds
        // unresolved actions.
        mLLActionContainer.removeAllViews();
        for (View actionView : mActionViewList) {
            mLLActionContainer.addView(actionView);
        }
        mRLActionEmpty.setVisibility(mActionViewList.isEmpty() ? View.VISIBLE : View.GONE);
        mLLActionContainer.setVisibility(mActionViewList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the condition rows from the rule. Time-period rows come first and are joined with
     * "or"; device and weather rows follow and are joined with "and". Without a conditions
     * object, no condition rows are shown.
     */
    private void initCondition() {
        mConditionViewList.clear();

        IFTCharacteristicInfo characteristicInfo = mIFTTTInfo.characteristicData();
        // Both condition lists are read once here. The delete handlers and the connector rules
        // below all use these same list objects.
        if (characteristicInfo != null && characteristicInfo.getConditionsinfo() != null) {
            final ArrayList<IFTConditionTimeInfo> conditionTimeList = characteristicInfo.getConditionsinfo().getDatetime();
            final List<BaseEvent> eventList = characteristicInfo.getConditionsinfo().propertyList();

            if (conditionTimeList != null) {
                for (final IFTConditionTimeInfo conditionTimeInfo : conditionTimeList) {
                    View actionView = getLayoutInflater().inflate(R.layout.item_linkage_action, mLLEventContainer, false);
                    ImageView ivDelete = (ImageView) actionView.findViewById(R.id.iv_delete);
                    ImageView ivIcon = (ImageView) actionView.findViewById(R.id.iv_icon);
                    TextView tvName = (TextView) actionView.findViewById(R.id.tv_name);
                    TextView tvDesc1 = (TextView) actionView.findViewById(R.id.tv_desc1);
                    TextView tvDesc2 = (TextView) actionView.findViewById(R.id.tv_desc2);
                    ImageView ivEdit = (ImageView) actionView.findViewById(R.id.iv_edit);
                    LinearLayout llConnect = (LinearLayout) actionView.findViewById(R.id.ll_connect);
                    TextView tvConnect = (TextView) actionView.findViewById(R.id.tv_connect);
                    View vDivider = (View) actionView.findViewById(R.id.v_divider);
                    // The last time row gets the 94dp height only when no property rows follow.
                    // Otherwise a property row ends the section and takes that height.
                    if(conditionTimeList.indexOf(conditionTimeInfo) == 0) {
                        llConnect.setVisibility(View.GONE);
                        vDivider.setVisibility(View.VISIBLE);
                    } else if (conditionTimeList.indexOf(conditionTimeInfo) == conditionTimeList.size() - 1
                            && (eventList == null || eventList.size() == 0)) {
                        ViewGroup.LayoutParams layoutParams = actionView.getLayoutParams();
                        layoutParams.height = BLConvertUtils.dip2px(this, 94);
                        actionView.setLayoutParams(layoutParams);
                        llConnect.setVisibility(View.VISIBLE);
                        vDivider.setVisibility(View.GONE);
                        tvConnect.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_or));
                    } else {
                        llConnect.setVisibility(View.VISIBLE);
                        vDivider.setVisibility(View.GONE);
                        tvConnect.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_or));
                    }
                    ivDelete.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            // Removes this period from the shared list, stores it back, and
                            // rebuilds every condition row.
                            conditionTimeList.remove(conditionTimeInfo);
                            characteristicInfo.getConditionsinfo().setDatetime(conditionTimeList);
                            mIFTTTInfo.setCharacteristicData(characteristicInfo);
                            initCondition();
                        }
                    });

                    ivIcon.setImageResource(R.mipmap.icon_linkage_time);
                    tvName.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_both_select_time_title));
                    String weeksBinString = conditionTimeInfo.getWeekdays();
                    // Only the first valid period of a time condition is shown.
                    String timeGap = conditionTimeInfo.getValidperiod().get(0);
                    String weeks = LinkageTimeUnit.weeksString(weeksBinString, " ", false);
                    BLFamilyInfo blFamilyInfo = BLFamilySwitchHelper.familyInfo();
                    // The same daylight-saving display swap as timer triggers, applied to the
                    // whole period string.
                    if (blFamilyInfo != null && blFamilyInfo.getExtendInfo() != null
                            && blFamilyInfo.getExtendInfo().isDst() && BLLinkageDataManger.getInstance().getDSTTime(timeGap) != null) {
                        timeGap = BLLinkageDataManger.getInstance().getDSTTime(timeGap);
                    }

                    String timeRang;
                    // The full-day span 00:00:00-24:00:00 shows as the all-day text. Any other
                    // span is split at '-', and each half is printed from the first two numbers
                    // timeSpilt returns, as in 08:30-18:00.
                    if(timeGap.equals("00:00:00-24:00:00")) {
                        timeRang = BLMultiResourceFactory.text(R.string.common_automation_trigger_both_select_time_effective_allday);
                    } else {
                        String[] timeArr = timeGap.split("-");
                        int[] startTime = LinkageTimeUnit.timeSpilt(timeArr[0]);
                        int[] endTime = LinkageTimeUnit.timeSpilt(timeArr[1]);
                        timeRang = String.format("%02d:%02d", startTime[0], startTime[1]) + "-" + String.format("%02d:%02d", endTime[0], endTime[1]);
                    }
                    tvDesc1.setText(timeRang);
                    tvDesc2.setText(weeks);
                    actionView.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            mModifyType = ConstantsLinkage.Type.CONDITION;
                            // Indexes the time list, which is the list onNewIntent changes for a
                            // returned time condition.
                            mModifyPosition = conditionTimeList.indexOf(conditionTimeInfo);
                            Intent intent = new Intent(LinkageEditActivity.this, LinkageConditionTimePeriodSetActivity.class);
                            intent.putExtra("INTENT_CONDITION", conditionTimeInfo);
                            startActivity(intent);
                        }
                    });
                    mConditionViewList.add(actionView);
                }
            }
            if (eventList != null) {
                for (final BaseEvent event : eventList) {
                    View actionView = getLayoutInflater().inflate(R.layout.item_linkage_action, mLLEventContainer, false);
                    ImageView ivDelete = (ImageView) actionView.findViewById(R.id.iv_delete);
                    LinearLayout llData = (LinearLayout) actionView.findViewById(R.id.ll_data);
                    TextView tvDeleteHint = (TextView) actionView.findViewById(R.id.tv_delete_hint);
                    ImageView ivIcon = (ImageView) actionView.findViewById(R.id.iv_icon);
                    TextView tvName = (TextView) actionView.findViewById(R.id.tv_name);
                    TextView tvDesc1 = (TextView) actionView.findViewById(R.id.tv_desc1);
                    TextView tvDesc2 = (TextView) actionView.findViewById(R.id.tv_desc2);
                    ImageView ivEdit = (ImageView) actionView.findViewById(R.id.iv_edit);
                    LinearLayout llConnect = (LinearLayout) actionView.findViewById(R.id.ll_connect);
                    TextView tvConnect = (TextView) actionView.findViewById(R.id.tv_connect);
                    View vDivider = (View) actionView.findViewById(R.id.v_divider);

                    // A property row hides its connector only when it is first and there are no
                    // time rows. So the first property row after time rows shows "and".
                    if (eventList.indexOf(event) == 0 && (conditionTimeList == null
                            || conditionTimeList.size() == 0)) {
                        llConnect.setVisibility(View.GONE);
                        vDivider.setVisibility(View.VISIBLE);
                    } else if (eventList.indexOf(event) == eventList.size() - 1) {
                        ViewGroup.LayoutParams layoutParams = actionView.getLayoutParams();
                        layoutParams.height = BLConvertUtils.dip2px(this, 94);
                        actionView.setLayoutParams(layoutParams);
                        llConnect.setVisibility(View.VISIBLE);
                        vDivider.setVisibility(View.GONE);
                        tvConnect.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_and));
                    } else {
                        llConnect.setVisibility(View.VISIBLE);
                        vDivider.setVisibility(View.GONE);
                        tvConnect.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_and));
                    }
                    ivDelete.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View view) {
                            eventList.remove(event);
                            characteristicInfo.getConditionsinfo().setPropertyList(eventList);
                            mIFTTTInfo.setCharacteristicData(characteristicInfo);
                            initCondition();
                        }
                    });

                    // Only weather events (2) and device events (0) are filled in here. A row of
                    // any other type is still added, with no data filled in.
                    if (event.getType() == 2) {
                        final IFTEventWeather eventTimerInfo = (IFTEventWeather) event;
                        // The icon starts as the sun or its "continued" form; the weather key
                        // replaces it below according to the weather type.
                        if(eventTimerInfo.getKeeptime() > 0) {
                            ivIcon.setImageResource(R.mipmap.icon_linkage_sun_continued);
                        } else {
                            ivIcon.setImageResource(R.mipmap.icon_linkage_sun);
                        }

                        tvName.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_weather_title));

                        String useDate = "";
                        String desc = "";

                        if (eventTimerInfo.getIkey().equals("weather")) {
                            useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            // Weather conditions use their own explanation text, not the trigger
                            // wording.
                            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_both_select_weather_weather_explanation) + " ";
                            int weatherType = (int) eventTimerInfo.getRef_value();
                            if (weatherType == 0) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_clear);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_sun);
                            } else if (weatherType == 10) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_rain);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_rain);
                            } else if (weatherType == 40) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_snow);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_snow);
                            } else if (weatherType == 60) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_smoke);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_smoke);
                            } else if (weatherType == 120) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_squall);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_squall);
                            } else if (weatherType == 80) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger__weather_dust);
                                ivIcon.setImageResource(R.mipmap.icon_linkage_dust);
                            }
                        } else if (eventTimerInfo.getIkey().equals("temp")) {
                            useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_temperature) + " ";

                            // Temperature conditions show only the above and below trends. Other
                            // trend values add no word.
                            if (eventTimerInfo.getTrend_type() == 2) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 3) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below) + " ";
                            }

                            // The same Celsius-to-Fahrenheit rule as triggers, rounded up.
                            // Example: 30 gives 86.0, shown as 86.
                            int temp = (int) Math.ceil(APPUserSetting.info().tempUnitIsC() ? eventTimerInfo.getRef_value() : eventTimerInfo.getRef_value() * 9 / 5f + 32);
                            desc = desc + temp + BLMultiResourceFactory.text(APPUserSetting.info().tempUnitIsC() ? R.string.common_ac_temperature_unit : R.string.common_me_setting_temperature_unit_f);
                        } else if (eventTimerInfo.getIkey().equals("humidity")) {
                            useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_humidity) + " ";

                            // Humidity conditions likewise show only above and below.
                            if (eventTimerInfo.getTrend_type() == 2) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 3) {
                                desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below) + " ";
                            }

                            desc = desc + (int) eventTimerInfo.getRef_value() + "%";
                        }

                        // Keep time is split as for triggers. Example: 90000 ms gives 1 minute and
                        // 30 seconds.
                        if(eventTimerInfo.getKeeptime() > 0) {
                            String keepTime = BLMultiResourceFactory.text(R.string.common_automation_action_duration_title);
                            int timeSeconds = eventTimerInfo.getKeeptime() / 1000;
                            int timeHour = timeSeconds / (60 * 60);
                            int timeMinute = (timeSeconds - timeHour * 60 * 60) / 60;
                            int timeSecond = timeSeconds % 60;
                            if(timeHour > 0) {
                                keepTime = keepTime + timeHour + BLMultiResourceFactory.text(R.string.common_time_customize_hour);
                            }
                            if(timeMinute > 0) {
                                keepTime = keepTime + timeMinute + BLMultiResourceFactory.text(R.string.common_time_customize_minute);
                            }
                            if(timeSecond > 0) {
                                keepTime = keepTime + timeSecond + BLMultiResourceFactory.text(R.string.common_time_customize_second);
                            }
                            useDate = useDate + " " + keepTime;
                        }

                        tvDesc1.setText(desc);
                        tvDesc2.setText(useDate);
                        actionView.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void doOnClick(View view) {
                                mModifyType = ConstantsLinkage.Type.CONDITION;
                                // Indexes the property list, the one onNewIntent's Serializable
                                // branch changes.
                                mModifyPosition = eventList.indexOf(event);
                                Intent intent = new Intent();
                                if(eventTimerInfo.getIkey().equals("sunstate")) {
                                    intent.setClass(LinkageEditActivity.this, LinkageEventSunriseSunsetSetActivity.class);
                                }
                                else if(eventTimerInfo.getIkey().equals("weather")) {
                                    intent.setClass(LinkageEditActivity.this, LinkageWeatherWeatherSetActivity.class);
                                } else if(eventTimerInfo.getIkey().equals("temp")) {
                                    intent.setClass(LinkageEditActivity.this, LinkageWeatherTempSetActivity.class);
                                } else if(eventTimerInfo.getIkey().equals("humidity")) {
                                    intent.setClass(LinkageEditActivity.this, LinkageWeatherHumiditySetActivity.class);
                                }

                                // Passed under INTENT_CONDITION, the key onNewIntent reads for
                                // conditions.
                                intent.putExtra("INTENT_CONDITION", eventTimerInfo);
                                startActivity(intent);
                            }
                        });
                    } else if (event.getType() == 0) {
                        final IFTEventDeviceInfo eventTimerInfo = (IFTEventDeviceInfo) event;
                        // A missing device shows the "device deleted" hint and gets no click
                        // handler, just as in triggers.
                        BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(eventTimerInfo.getIdev_did());
                        if (endpointInfo == null) {
                            llData.setVisibility(View.GONE);
                            tvDeleteHint.setVisibility(View.VISIBLE);
                            tvDeleteHint.setText(BLMultiResourceFactory.text(R.string.common_automation_edit_device_deleted));
                        } else {
                            BLRoomInfo roomInfo = mRoomDataManager.roomInfo(endpointInfo.getRoomId());
                            BLImageLoader.load(this, endpointInfo.getIcon()).into(ivIcon);
                            tvName.setText(roomInfo.getName() + " " + endpointInfo.getFriendlyName());

                            // Device conditions list all four trend words, unlike weather
                            // conditions.
                            String name = eventTimerInfo.getIkey_name() + " ";
                            if (eventTimerInfo.getTrend_type() == 0) {
                                name = name + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_rise) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 1) {
                                name = name + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_drop) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 2) {
                                name = name + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above) + " ";
                            } else if (eventTimerInfo.getTrend_type() == 3) {
                                name = name + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below) + " ";
                            }
                            name = name + eventTimerInfo.getRef_value_name();

                            String useDate = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
                            if(eventTimerInfo.getKeeptime() > 0) {
                                // Here the duration title is followed by a space before the
                                // numbers.
                                String keepTime = BLMultiResourceFactory.text(R.string.common_automation_action_duration_title) + " ";
                                int timeSeconds = eventTimerInfo.getKeeptime() / 1000;
                                int timeHour = timeSeconds / (60 * 60);
                                int timeMinute = (timeSeconds - timeHour * 60 * 60) / 60;
                                int timeSecond = timeSeconds % 60;
                                if(timeHour > 0) {
                                    keepTime = keepTime + timeHour + BLMultiResourceFactory.text(R.string.common_time_customize_hour);
                                }
                                if(timeMinute > 0) {
                                    keepTime = keepTime + timeMinute + BLMultiResourceFactory.text(R.string.common_time_customize_minute);
                                }
                                if(timeSecond > 0) {
                                    keepTime = keepTime + timeSecond + BLMultiResourceFactory.text(R.string.common_time_customize_second);
                                }
                                useDate = useDate + " " + keepTime;
                            }

                            tvDesc1.setText(name);
                            tvDesc2.setText(useDate);
                            actionView.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void doOnClick(View view) {
                                    mModifyType = ConstantsLinkage.Type.CONDITION;
                                    mModifyPosition = eventList.indexOf(event);
                                    // The same H5 editing as for device triggers, but with
                                    // action=condition, the event under INTENT_CONDITION, and the
                                    // CONDITION type.
                                    Intent intent = new Intent(LinkageEditActivity.this, LinkageDeviceH5Activity.class);
                                    String data = "";
                                    try {
                                        data = URLEncoder.encode(JSON.toJSONString(eventTimerInfo), "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    intent.putExtra("urlParams", "?action=condition&data=" + data);
                                    intent.putExtra("action", 2);
                                    intent.putExtra("did", eventTimerInfo.getIdev_did());
                                    intent.putExtra("INTENT_CONDITION", eventTimerInfo);
                                    intent.putExtra("INTENT_TYPE", ConstantsLinkage.Type.CONDITION);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    // Every property event adds a row, including deleted-device rows.
                    mConditionViewList.add(actionView);
                }
            }
        }

        // The placeholder shows only when neither list produced a row.
        mLLConditionContainer.removeAllViews();
        for (View conditionView : mConditionViewList) {
            mLLConditionContainer.addView(conditionView);
        }
        mRLConditionEmpty.setVisibility(mConditionViewList.isEmpty() ? View.VISIBLE : View.GONE);
        mLLConditionContainer.setVisibility(mConditionViewList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BACKGROUND && resultCode == RESULT_OK) {
            // The background URL arrives under INTENT_URL.
            String imageUrl = data.getStringExtra("INTENT_URL");
            IFTTTExtendInfo extendInfo = mIFTTTInfo.extendInfo();
            // Extend info is created on the first background choice. When it already exists, its
            // other fields are kept and only the background changes.
            if(extendInfo == null) {
                extendInfo = new IFTTTExtendInfo();
            }
            extendInfo.setBackground(imageUrl);
            mIFTTTInfo.setExtendInfo(extendInfo);
            // Redraws with the new URL, using the same sizing and corner transform.
            initBackground();
        } else if (requestCode == REQUEST_EDIT_NAME && resultCode == RESULT_OK) {
            String name = data.getStringExtra("INTENT_NAME");
            // The returned name replaces the rule name and the title text is redrawn.
            mIFTTTInfo.setRulename(name);
            initName();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mPresenter.detachView();
    }

    @Override
    public void onSaveSuccess() {
        back();
    }

    @Override
    public void onDeleteSuccess() {
        back();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }
}
