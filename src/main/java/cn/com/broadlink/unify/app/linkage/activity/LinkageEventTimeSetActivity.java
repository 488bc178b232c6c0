/*
 * Lets the user pick an hour, minute and repeat days for a timed trigger, then hands the result to
 * the linkage editor as an IFTEventTimer. initData reads the starting time and weekdays from the
 * intent, or from a passed-in timer when editing. initPickerView sets the wheel ranges and
 * initView puts those values on screen. Picker listeners keep mTriggerTime in step with the
 * wheels, and the repeat row round-trips through a week chooser. The confirm button builds or
 * updates the timer, shifting its time when the family has daylight saving enabled.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.linkage.unit.LinkageTimeUnit;
import cn.com.broadlink.unify.app.scene.view.widget.BLSceneDelayWheelViewAlert;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimer;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimerDetail;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.Calendar;

public class LinkageEventTimeSetActivity extends TitleActivity {

    /**
     * Request code that onActivityResult matches to recognise the week chooser's reply.
     */
    public static final int     RQ_SELECT_WEEK  = 100;

    @BLViewInject(id = R.id.siv_repeat, textKey = R.string.common_time_customize_repeat)
    public BLSingleItemView    mSivRepeat;
    @BLViewInject(id = R.id.wheel_hour)
    public NumberPicker        mHPicker;
    @BLViewInject(id = R.id.hour_unit_view, textKey = R.string.common_time_customize_hour)
    public TextView            mTVHour;
    @BLViewInject(id = R.id.wheel_min)
    public NumberPicker        mMPicker;
    @BLViewInject(id = R.id.min_unit_view, textKey = R.string.common_time_customize_minute)
    public TextView            mTVMin;

    /**
     * Time string in LinkageTimeUnit.tiggerTime form; rebuilt from both wheels on each change and
     * read back by initView to position them.
     */
    public String                              mTriggerTime;
    /**
     * Repeat-day string such as "1234567" or "12345", as sent by the trigger type screen; copied
     * unchanged into the saved timer.
     */
    public String                              mTriggerWeeks;

    /**
     * Non-null when an existing timer is being edited. Its stored time and weekdays replace the
     * intent extras, and saveEventTime updates it in place instead of building a new one.
     */
    public IFTEventTimer mIFTEventTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_set_time);

        setTitle(BLMultiResourceFactory.text(R.string.common_time_customize_title));

        setBackBlackVisible();
        // initData must run before initView, which reads mTriggerTime and mTriggerWeeks.
        // initPickerView must also run first, since NumberPicker clamps setValue to its current
        // range.
        initData();
        initPickerView();
        initView();
        setListener();
    }

    private void initView(){
        // Index 0 of the split result is taken as the hour and index 1 as the minute; these
        // overwrite the 8:00 defaults from initPickerView.
        int[] hms = LinkageTimeUnit.timeYTDHMSSpilt(mTriggerTime);
        mHPicker.setValue(hms[0]);
        mMPicker.setValue(hms[1]);

        // Also called after the week chooser returns, so the repeat row shows the new days joined
        // with spaces.
        String weeksString = LinkageTimeUnit.weeksString(mTriggerWeeks, " ");
        mSivRepeat.setValue(weeksString);
    }

    private void initData() {
        mTriggerTime = getIntent().getStringExtra("INTENT_TIME");
        mTriggerWeeks = getIntent().getStringExtra("INTENT_WEEKS");

        mIFTEventTimer = (IFTEventTimer) getIntent().getSerializableExtra("INTENT_EVENT");

        if(mIFTEventTimer!=null){
            mTriggerTime = mIFTEventTimer.eventTimeSet().getTimer_set().getTimer().getTime();
            mTriggerWeeks = mIFTEventTimer.eventTimeSet().getTimer_set().getTimer().getWeekdays();

            // With daylight saving on, the stored time is the shifted one written by
            // saveEventTime. The mapping recorded there is looked up to show the unshifted time;
            // with no mapping the stored time is shown as is.
            if(BLFamilySwitchHelper.familyInfo().getExtendInfo()!=null
                    && BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst()
                    && BLLinkageDataManger.getInstance().getDSTTime(mTriggerTime)!=null){
                mTriggerTime = BLLinkageDataManger.getInstance().getDSTTime(mTriggerTime);
            }
        }
    }

    private void initPickerView() {
        mHPicker.setMaxValue(23);
        mHPicker.setMinValue(0);
        mHPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mHPicker.setValue(8);
        // A transparent divider hides the picker's selection lines.
        BLSceneDelayWheelViewAlert.setNumberPickerDividerColor(mHPicker, getResources().getColor(R.color.transparent));

        mMPicker.setMaxValue(59);
        mMPicker.setMinValue(0);
        mMPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMPicker.setValue(0);
        BLSceneDelayWheelViewAlert.setNumberPickerDividerColor(mMPicker, getResources().getColor(R.color.transparent));
    }

    private void setListener() {
        mHPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both listeners rebuild the time from both wheels, so changing either wheel alone
                // still yields a full hour-and-minute value. If neither wheel is touched, the
                // intent's time stays.
                mTriggerTime = LinkageTimeUnit.tiggerTime(mHPicker.getValue(), mMPicker.getValue());
            }
        });
        mMPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mTriggerTime = LinkageTimeUnit.tiggerTime(mHPicker.getValue(), mMPicker.getValue());
            }
        });

        mSivRepeat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_WEEKS", mTriggerWeeks);
                // The current weekdays go along so the chooser can start from them; the reply
                // lands in onActivityResult.
                intent.putExtra("INTENT_ACTION", "trigger");
                intent.setClass(LinkageEventTimeSetActivity.this, LinkageWeeksTypeActivity.class);
                startActivityForResult(intent, RQ_SELECT_WEEK);
            }
        });

        addRightBtn(R.string.common_general_button_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                saveEventTime();
            }
        });
    }


    private void saveEventTime() {
        // A new trigger has no timer yet, so the nested timer, detail and time info objects are
        // all created first; the getter chains below need them to be non-null.
        if(mIFTEventTimer == null){
            IFTEventTimerDetail detail = new IFTEventTimerDetail();
            detail.setTimer(new IFTEventTimerDetail.TimeInfo());
            IFTEventTimer.EventTimeSet timerSet = new IFTEventTimer.EventTimeSet();
            timerSet.setTimer_set(detail);
            mIFTEventTimer = new IFTEventTimer();
            mIFTEventTimer.setEventTimeSet(timerSet);
        }

        IFTEventTimer.EventTimeSet timerSet = mIFTEventTimer.eventTimeSet();
        timerSet.getTimer_set().setType(2);
        timerSet.getTimer_set().getTimer().setWeekdays(mTriggerWeeks);

        if(BLFamilySwitchHelper.familyInfo().getExtendInfo()!=null
                && BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst()){
            // DST_OFFSET is in milliseconds, for example 3600000 while summer time is in effect
            // and 0 otherwise.
            int dstOffset = Calendar.getInstance().get(Calendar.DST_OFFSET);

            // The saved time is derived from the wheels and that offset. setDSTTime records it
            // against the unshifted mTriggerTime so initData can reverse the shift when this timer
            // is reopened.
            String dstTime = LinkageTimeUnit.tiggerTime(mHPicker.getValue(), mMPicker.getValue(), dstOffset);
            BLLinkageDataManger.getInstance().setDSTTime(dstTime, mTriggerTime);
            timerSet.getTimer_set().getTimer().setTime(dstTime);
        }else {
            timerSet.getTimer_set().getTimer().setTime(mTriggerTime);
        }
        timerSet.getTimer_set().getTimer().setTimezone(BLDateUtils.getCurrentTimeZoneInt());

        mIFTEventTimer.setEventTimeSet(timerSet);

        Intent intent = new Intent();
        intent.putExtra("INTENT_EVENT", mIFTEventTimer);
        intent.setClass(LinkageEventTimeSetActivity.this, LinkageEditActivity.class);
        // Hands the timer to the editor as a new activity rather than as a result, then closes
        // this screen.
        startActivity(intent);
        back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==RQ_SELECT_WEEK){
                // Only a successful week-chooser reply is applied. initView refreshes the label
                // and also resets the wheels from mTriggerTime, which the listeners keep current,
                // so the chosen time survives.
                mTriggerWeeks = data.getStringExtra("INTENT_WEEKS");
                initView();
            }
        }
    }
}
