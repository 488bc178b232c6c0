/*
 * Lets the user create or edit one device notification rule, which pairs a single device event
 * trigger with a single push message. When a rule arrives in the intent, the form is filled from
 * its first event and its first action; when none arrives, the form starts empty and the rule
 * object is only built on the finish click. Tapping the status row opens LinkageDeviceH5Activity
 * to pick the event, and the result comes back through onActivityResult into mBaseEvent. The
 * finish button assembles trigger, action and metadata and passes them to the presenter, whose
 * success callback addOrUpdateSuccc closes the screen.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceNotificationAddPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceNotificationAddView;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTNoticationActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import dagger.android.AndroidInjection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DeviceNotificationAddActivity extends TitleActivity implements IDeviceNotificationAddView {
    @BLViewInject(id = R.id.siv_device_status, textKey = R.string.common_device_property_push_setting_add_device_status)
    public BLSingleItemView mSivDeviceStatus;

    /**
     * Set through DeviceNotificationAddActivity_MembersInjector; it must be non-null before
     * onCreate calls attachView.
     */
    public DeviceNotificationAddPresenter mDeviceNotificationAddPresenter;
    @BLViewInject(id = R.id.tv_dev_tip, textKey = R.string.common_device_property_push_setting_add_title)
    public TextView  mTvDevTip;
    @BLViewInject(id = R.id.tv_phone_tip, textKey = R.string.common_device_property_push_setting_add_notification_send)
    public TextView  mTvPhoneTip;
    @BLViewInject(id = R.id.edit_notifi_content, hintKey = R.string.common_device_property_push_setting_add_notification_input_tips)
    public EditText  mEditNotifiContent;
    /**
     * Created by addRightBtn inside setListener, so it is null until setListener has run.
     */
    public Button    mRightBtn;
    /**
     * The single chosen trigger, null until it is loaded from an existing rule or returned by the
     * picker; getDesc and the picker click cast it to IFTEventDeviceInfo.
     */
    public BaseEvent mBaseEvent;

    /**
     * Device passed as "INTENT_DEVICE"; its endpoint id goes into a new rule's source and into the
     * picker's "did" extra.
     */
    public BLEndpointInfo    mEndpoinitInfo;
    /**
     * Rule being edited, read from "INTENT_DATA"; null means add mode until the first finish click
     * creates it, and later clicks reuse that same object.
     */
    public IFTTTInfo         mIFTTTnfo;
    /**
     * Request code for the event picker, checked again in onActivityResult.
     */
    public static final int REQ_DEVICE_H5_EVENT = 1001;


    private void initData() {
        mEndpoinitInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        // Absent for a new rule, which leaves the field null and selects the add branch in
        // initView.
        mIFTTTnfo = getIntent().getParcelableExtra("INTENT_DATA");
    }

    /**
     * Chooses edit or add mode from mIFTTTnfo and sets the title and finish button state; it
     * relies on mRightBtn already existing.
     */
    private void initView() {
        setBackBlackVisible();
        if (mIFTTTnfo != null) {
            setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting_notification_edit_title));
            // get(0) requires the loaded rule to carry at least one event, and get(0) on the
            // actions list below likewise requires at least one action.
            mBaseEvent = mIFTTTnfo.characteristicData().eventList().get(0);
            mSivDeviceStatus.setText(getDesc());
            IFTNoticationActionData dataInfo = mIFTTTnfo.getActions().get(0).dataInfo(IFTNoticationActionData.class);
            mEditNotifiContent.setText(dataInfo.content());
            // An existing rule already has both an event and a message, so finish starts enabled
            // in edit mode.
            mRightBtn.setEnabled(true);
        } else {
            setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting_button_add));
            mRightBtn.setEnabled(false);
        }

    }

    private void setListener() {
        mRightBtn = addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_finish), getResources().getColorStateList(R.color.selector_btn_theme_blue), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Only a new rule gets enable 1, the current family and a source; an edited rule
                // keeps its own values. For endpoint id "ep1" the source is "device_notify_ep1".
                if (mIFTTTnfo == null) {
                    mIFTTTnfo = new IFTTTInfo();
                    mIFTTTnfo.setEnable(1);
                    mIFTTTnfo.setFamilyid(BLFamilyCacheHelper.curtFamilyID());
                    mIFTTTnfo.setSource("device_notify_" + mEndpoinitInfo.getEndpointId());
                }
                // The rule name embeds the status row text, so it follows whatever getDesc last
                // displayed.
                mIFTTTnfo.setRulename(BLMultiResourceFactory.text(R.string.common_device_property_push_setting_notification_list_trigger, mSivDeviceStatus.getText()));
                // Trigger and actions are rebuilt and replaced on every save, never merged with
                // the old ones.
                mIFTTTnfo.setCharacteristicData(getIftCharacteristicInfo());
                mIFTTTnfo.setActions(getNoticationActionData());
                // Location info holds the current time in milliseconds as a decimal string.
                mIFTTTnfo.setLocationinfo(String.valueOf(System.currentTimeMillis()));
                mDeviceNotificationAddPresenter.createOrUpdateIFTTTInfo(mIFTTTnfo);
            }
        });
        mSivDeviceStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceNotificationAddActivity.this, LinkageDeviceH5Activity.class);
                // Without a chosen event the picker gets only the action parameter; with one, the
                // event is passed as URL-encoded JSON in data.
                String urlParams = "?action=trigger";
                if (mBaseEvent != null) {
                    IFTEventDeviceInfo eventDeviceInfo = (IFTEventDeviceInfo) mBaseEvent;
                    try {
                        urlParams = "?action=trigger&data=" + URLEncoder.encode(JSON.toJSONString(eventDeviceInfo), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra("urlParams", urlParams);
                intent.putExtra("action", 2);
                intent.putExtra("did", mEndpoinitInfo.getEndpointId());
                intent.putExtra("INTENT_TYPE", ConstantsLinkage.Type.EVENT);
                intent.putExtra("INTENT_DEVICE_NOTIFY_SET", true);
                startActivityForResult(intent, REQ_DEVICE_H5_EVENT);
            }
        });
        mEditNotifiContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables finish only when the message is non-empty and an event is chosen; for
                // example, typing before picking an event keeps it disabled.
                if (s.toString().length() > 0 && mBaseEvent != null) {
                    mRightBtn.setEnabled(true);
                } else {
                    mRightBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Injection must come before attachView, and setListener must come before initView because
     * initView enables the button that setListener creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_notification_add_layout);
        AndroidInjection.inject(this);
        mDeviceNotificationAddPresenter.attachView(this);
        initData();
        setListener();
        initView();
    }

    @Override
    public BLProgressDialog getProgressDilog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void addOrUpdateSuccc() {
        back();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceNotificationAddPresenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results for other request codes.
        if (resultCode == RESULT_OK && requestCode == REQ_DEVICE_H5_EVENT) {
            mBaseEvent = (BaseEvent) data.getSerializableExtra("INTENT_EVENT");
            mSivDeviceStatus.setText(getDesc());
            String notifiContent = mEditNotifiContent.getText().toString();
            // Enables finish once both an event and message text are present; disabling is left to
            // the text watcher.
            if (mBaseEvent != null && !TextUtils.isEmpty(notifiContent)) {
                mRightBtn.setEnabled(true);
            }
        }
    }

    /**
     * Joins the key name, a localized trend word and the reference value name with spaces.
     * Example: key name "Temperature", trend 2 and value name "30" give "Temperature" plus the
     * "above" text plus "30"; a trend outside 0 to 3 gives just "Temperature 30".
     */
    private String getDesc() {
        IFTEventDeviceInfo baseEvent = (IFTEventDeviceInfo) this.mBaseEvent;
        String desc = baseEvent.getIkey_name() + " ";

        // Trend type: 0 rise, 1 drop, 2 above, 3 below
        if (baseEvent.getTrend_type() == 0) {
            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_rise) + " ";
        } else if (baseEvent.getTrend_type() == 1) {
            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_drop) + " ";
        } else if (baseEvent.getTrend_type() == 2) {
            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above) + " ";
        } else if (baseEvent.getTrend_type() == 3) {
            desc = desc + BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below) + " ";
        }
        desc += baseEvent.getRef_value_name();
        return desc;
    }

    /**
     * Wraps the one current event in a new list, so each save sends exactly one trigger.
     */
    private IFTCharacteristicInfo getIftCharacteristicInfo() {
        IFTCharacteristicInfo mIFTCharacteristicInfo = new IFTCharacteristicInfo();
        List<BaseEvent> baseEventList = new ArrayList<>();
        baseEventList.add(mBaseEvent);
        mIFTCharacteristicInfo.setEventList(baseEventList);
        return mIFTCharacteristicInfo;
    }


    /**
     * Builds one "notify" action whose data field is the JSON string of a payload addressed to
     * role "member", carrying the typed text and a localized title.
     */
    private List<IFTActionData> getNoticationActionData() {
        List<IFTActionData> actions = new ArrayList<>();
        IFTNoticationActionData mIFTNoticationActionData = new IFTNoticationActionData();
        mIFTNoticationActionData.getTouser().setTouserrole("member");
        mIFTNoticationActionData.setContent(mEditNotifiContent.getText().toString());
        mIFTNoticationActionData.setTitle(BLMultiResourceFactory.text(R.string.common_automation_push_title));

        IFTActionData mIftActionData = new IFTActionData();
        mIftActionData.setType("notify");
        mIftActionData.setData(JSON.toJSONString(mIFTNoticationActionData));
        actions.add(mIftActionData);
        return actions;

    }


}
