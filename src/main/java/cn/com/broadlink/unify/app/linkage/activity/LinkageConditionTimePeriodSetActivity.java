/*
 * Edits the time window and repeat days of a linkage time condition. The start data comes from
 * intent extras: either a period string and weekday digits, or an existing IFTConditionTimeInfo
 * that overrides both. The period is held in mSpecifiedPeriod as "HH:mm:ss-HH:mm:ss" and the days
 * in mTriggerWeeks. The preset rows, the time pickers and the weekday screen's result each rewrite
 * these fields and then redraw. On confirm, the condition is built, shifted by the DST offset when
 * the family uses DST, and handed to LinkageEditActivity.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.linkage.unit.LinkageTimeUnit;
import cn.com.broadlink.unify.app.linkage.widget.BLTimeSelectViewAlert;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LinkageConditionTimePeriodSetActivity extends TitleActivity {

    @BLViewInject(id = R.id.siv_allday, textKey = R.string.common_automation_trigger_both_select_time_effective_allday)
    public BLSingleItemView mSivAllDay;

    @BLViewInject(id = R.id.siv_specified_period, textKey = R.string.common_automation_trigger_both_select_time_effective_specify)
    public BLSingleItemView mSivSpecifiedPeriod;

    @BLViewInject(id = R.id.ll_period_body)
    public LinearLayout     mLLPeriodBody;

    @BLViewInject(id = R.id.value_start_time)
    public TextView         mValueStartTime;

    @BLViewInject(id = R.id.siv_start_time)
    public LinearLayout     mSivStartTime;

    @BLViewInject(id = R.id.tv_start_time, textKey = R.string.common_time_specify_start)
    public TextView         mTvStartTime;

    @BLViewInject(id = R.id.value_end_time)
    public TextView         mValueEndTime;

    @BLViewInject(id = R.id.siv_end_time)
    public LinearLayout     mSivEndTime;

    @BLViewInject(id = R.id.tv_end_time, textKey = R.string.common_time_specify_end)
    public TextView         mTvEndTime;

    @BLViewInject(id = R.id.siv_repeat, textKey = R.string.common_time_customize_repeat)
    public BLSingleItemView mSivRepeat;

    /**
     * Null when no condition was passed in; saveConditionTimer then creates one.
     */
    public IFTConditionTimeInfo mConditionTimeInfo;
    /**
     * Either side of the '-' may be empty while only one picker has been used, e.g. "09:00:00-".
     * Null when the caller passed no INTENT_TIME.
     */
    public String                                 mSpecifiedPeriod;
    /**
     * Weekday digits as passed by the caller, e.g. "12345"; rendered by
     * LinkageTimeUnit.weeksString.
     */
    public String                                 mTriggerWeeks;
    public Button                                 mSaveBtn;
    /**
     * An exact match selects the all-day row and hides the period body; getUTCPeriod returns it
     * unchanged.
     */
    public static final String DEFAULT_ALL_DAY         = "00:00:00-24:00:00";
    public static final String DEFAULT_SPECIFIED_PERIOD = "09:00:00-24:00:00";

    public static final int   RQ_SELECT_WEEK          = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_time_period_set);

        setTitle(R.string.common_automation_trigger_both_select_time_effective);
        setBackBlackVisible();

        // initData must run first so the views have values to show, and setListener must precede
        // initView because the refresh calls mSaveBtn.setEnabled and mSaveBtn is only assigned in
        // setListener.
        initData();
        setListener();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled weekday picks leave mTriggerWeeks as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == RQ_SELECT_WEEK) {
                mTriggerWeeks = data.getStringExtra("INTENT_WEEKS");
                refreshWeeksView();
            }
        }
    }

    private void refreshWeeksView() {
        mSivRepeat.setValue(LinkageTimeUnit.weeksString(mTriggerWeeks, " "));
    }

    private void initData() {
        mSpecifiedPeriod = getIntent().getStringExtra("INTENT_TIME");
        mTriggerWeeks = getIntent().getStringExtra("INTENT_WEEKS");
        // An existing condition replaces the period and days read from the two string extras
        // above.
        mConditionTimeInfo = getIntent().getParcelableExtra("INTENT_CONDITION");
        if (mConditionTimeInfo != null) {
            List<String> validperiod = mConditionTimeInfo.getValidperiod();
            // Only the first stored period is edited.
            mSpecifiedPeriod = validperiod.get(0);
            mTriggerWeeks = mConditionTimeInfo.getWeekdays();

            // When DST is on and saveConditionTimer stored a mapping for this shifted period, this
            // restores the local period the user originally picked.
            if (BLFamilySwitchHelper.familyInfo().getExtendInfo() != null) {
                if (BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst()
                        && BLLinkageDataManger.getInstance().getDSTTime(mSpecifiedPeriod) != null) {
                    mSpecifiedPeriod = BLLinkageDataManger.getInstance().getDSTTime(mSpecifiedPeriod);
                }
            }
        }

    }

    private void initView() {
        refreshWeeksView();
        refreshSpecifiedPeiodView();
    }

    /**
     * Any value other than DEFAULT_ALL_DAY, including null or a half-filled period, shows the
     * specified-period body. Confirm is enabled only when both the start and the end parse.
     */
    private void refreshSpecifiedPeiodView() {
        if (DEFAULT_ALL_DAY.equals(mSpecifiedPeriod)) {
            mSivAllDay.setRightImg(R.mipmap.icon_select_pre);
            mSivSpecifiedPeriod.setRightImg(R.mipmap.icon_select_nor);
            mLLPeriodBody.setVisibility(View.GONE);
        } else {
            mSivAllDay.setRightImg(R.mipmap.icon_select_nor);
            mSivSpecifiedPeriod.setRightImg(R.mipmap.icon_select_pre);
            mLLPeriodBody.setVisibility(View.VISIBLE);
        }

        int[] startArr = startTime();
        int[] endArr = endTime();

        if (startArr != null) {
            mValueStartTime.setText(String.format("%02d:%02d", startArr[0], startArr[1]));
        }


        if (endArr != null) {
            mValueEndTime.setText(String.format("%02d:%02d", endArr[0], endArr[1]));
        }


        mSaveBtn.setEnabled(startArr != null && endArr != null);
    }

    /**
     * Builds today's date in the default zone at each given time, subtracts that instant's DST
     * offset and reformats. With a one-hour offset, "09:00:00-18:00:00" becomes
     * "08:00:00-17:00:00". An end that lands on midnight after the shift is written as 24 rather
     * than 00.
     */
    private String getUTCPeriod(String period) {
        if (period.equals(DEFAULT_ALL_DAY)) {
            return period;
        }
        String[] times = period.split("-");
        int[] startArr = LinkageTimeUnit.timeSpilt(times[0]);
        int[] endArr = LinkageTimeUnit.timeSpilt(times[1]);
        // 开始时间
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, startArr[0]);
        start.set(Calendar.MINUTE, startArr[1]);
        start.set(Calendar.SECOND, startArr[2]);
        // remove the daylight saving offset
        int startDstOffset = start.get(Calendar.DST_OFFSET);
        long startTime = start.getTimeInMillis() - startDstOffset;
        start.setTimeInMillis(startTime);
        // 结束时间
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, endArr[0]);
        end.set(Calendar.MINUTE, endArr[1]);
        end.set(Calendar.SECOND, endArr[2]);
        int endDstOffset = end.get(Calendar.DST_OFFSET);
        long endTime = end.getTimeInMillis() - endDstOffset;
        end.setTimeInMillis(endTime);

        // The end hour after the shift. Example: an end of 01:00:00 with a one-hour offset gives 0
        // and is output as 24:00:00. An end of 24:00:00 with no offset gives 24, while end.get
        // would read 0 because the lenient Calendar rolls into the next day.
        int hr = endArr[0] - (endDstOffset / 60 / 60 / 1000);
        boolean isAllDay = false;
        if ((hr == 0 || hr == 24) && endArr[1] == 0 && endArr[2] == 0) {
            isAllDay = true;
        }

        return String.format("%02d:%02d:%02d-%02d:%02d:%02d",
                start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND),
                isAllDay ? 24 : end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE), end.get(Calendar.SECOND));
    }

    /**
     * Reuses the condition passed in, so its other fields are kept, and overwrites the time zone,
     * the weekdays and the single valid period.
     */
    private void saveConditionTimer() {
        if (mConditionTimeInfo == null) {
            mConditionTimeInfo = new IFTConditionTimeInfo();
        }

        boolean dst = BLFamilySwitchHelper.familyInfo().getExtendInfo() != null
                && BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst();

        ArrayList<String> validperiod = new ArrayList<>();
        // The shifted period is what gets stored. The shifted-to-local pair is recorded so that
        // initData can show the local period again on the next edit.
        if (dst) {
            String timePeriod = getUTCPeriod(mSpecifiedPeriod);
            BLLinkageDataManger.getInstance().setDSTTime(timePeriod, mSpecifiedPeriod);
            validperiod.add(timePeriod);
        } else {
            validperiod.add(mSpecifiedPeriod);
        }

        mConditionTimeInfo.setTimezone(BLDateUtils.getCurrentTimeZoneInt());
        mConditionTimeInfo.setWeekdays(mTriggerWeeks);
        mConditionTimeInfo.setValidperiod(validperiod);
        Intent it = new Intent();
        it.putExtra("INTENT_CONDITION", mConditionTimeInfo);
        it.setClass(this, LinkageEditActivity.class);
        // Opens the edit screen carrying the condition, then closes this screen.
        startActivity(it);
        back();
    }

    private void setListener() {

        mSivAllDay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Selecting a preset row replaces any partly picked times.
                mSpecifiedPeriod = DEFAULT_ALL_DAY;
                refreshSpecifiedPeiodView();
            }
        });
        mSivSpecifiedPeriod.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mSpecifiedPeriod = DEFAULT_SPECIFIED_PERIOD;
                refreshSpecifiedPeiodView();
            }
        });
        mSivStartTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showStartTimeAlert();
            }
        });
        mSivEndTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showEndTimeAlert();
            }
        });
        mSivRepeat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The current days are passed so the weekday screen starts from them; its answer
                // arrives in onActivityResult with RQ_SELECT_WEEK.
                Intent it = new Intent();
                it.putExtra("INTENT_ACTION", "condition");
                it.putExtra("INTENT_WEEKS", mTriggerWeeks);
                it.setClass(LinkageConditionTimePeriodSetActivity.this, LinkageWeeksTypeActivity.class);
                startActivityForResult(it, RQ_SELECT_WEEK);
            }
        });
        // mSaveBtn is created here and must exist before refreshSpecifiedPeiodView runs.
        mSaveBtn = addRightBtn(R.string.common_general_button_confirm,
                getResources().getColorStateList(R.color.selector_btn_theme_blue), new OnSingleClickListener() {

                    @Override
                    public void doOnClick(View v) {
                        saveConditionTimer();
                    }
                });
    }

    /**
     * Returns null when the period is null, has no '-', or has an empty end. For "09:00:00-",
     * split drops the trailing empty string, leaving length 1, so the result is null.
     */
    private int[] endTime() {
        String endTime = null;
        if (mSpecifiedPeriod != null) {
            String[] sp = mSpecifiedPeriod.split("-");
            if (sp.length > 1 && !TextUtils.isEmpty(sp[1])) {
                endTime = sp[1];
            }
        }

        int[] endArr = null;
        if (endTime != null) {
            endArr = LinkageTimeUnit.timeSpilt(endTime);
        }
        return endArr;
    }

    /**
     * Returns null when the period is null or starts with '-'. For "-18:00:00", split gives ["",
     * "18:00:00"], so sp[0] is empty and the result is null.
     */
    private int[] startTime() {
        String startTime = null;
        if (mSpecifiedPeriod != null) {
            String[] sp = mSpecifiedPeriod.split("-");
            if (!TextUtils.isEmpty(sp[0])) {
                startTime = sp[0];
            }
        }

        int[] startArr = null;
        if (startTime != null) {
            startArr = LinkageTimeUnit.timeSpilt(startTime);
        }
        return startArr;
    }

    private void showEndTimeAlert() {
        int[] endArr = endTime();
        if (endArr == null) {
            // With no end picked yet, the picker opens at 24:00.
            endArr = new int[]{24, 0};
        }
        BLTimeSelectViewAlert.showAlert(this, BLMultiResourceFactory.text(R.string.common_time_specify_end),
                endArr[0], endArr[1], new BLTimeSelectViewAlert.OnConfimListener() {

                    @Override
                    public void onSelected(int hour, int minute) {
                        int[] startArr = startTime();
                        if (startArr == null) {
                            // Keeps the start side empty so startTime still reports it as unset.
                            // Seconds from the picker are always 0.
                            mSpecifiedPeriod = String.format("-%02d:%02d:%02d", hour, minute, 0);
                        } else {
                            // The start's seconds are kept as parsed, while the new end gets 0
                            // seconds.
                            mSpecifiedPeriod = String.format("%02d:%02d:%02d-%02d:%02d:%02d", startArr[0], startArr[1], startArr[2], hour, minute, 0);
                        }
                        refreshSpecifiedPeiodView();
                    }
                });
    }

    private void showStartTimeAlert() {

        int[] startArr = startTime();
        if (startArr == null) {
            // With no start picked yet, the picker opens at 00:00.
            startArr = new int[]{0, 0};
        }
        BLTimeSelectViewAlert.showAlert(this, BLMultiResourceFactory.text(R.string.common_time_specify_start),
                startArr[0], startArr[1], new BLTimeSelectViewAlert.OnConfimListener() {

                    @Override
                    public void onSelected(int hour, int minute) {
                        int[] endArr = endTime();
                        if (endArr == null) {
                            // Leaves the end side empty so endTime still reports it as unset.
                            mSpecifiedPeriod = String.format("%02d:%02d:%02d-", hour, minute, 0);
                        } else {
                            mSpecifiedPeriod = String.format("%02d:%02d:%02d-%02d:%02d:%02d", hour, minute, 0, endArr[0], endArr[1], endArr[2]);
                        }
                        refreshSpecifiedPeiodView();
                    }
                });
    }

}
