/*
 * A chooser of preset time conditions. The everyday-before, everyday-after, weekend, weekday,
 * Saturday and customize rows each open LinkageConditionTimePeriodSetActivity with a period string
 * in INTENT_TIME and weekday digits in INTENT_WEEKS, and that screen then lets the user adjust
 * both. The period strings use the "HH:mm:ss-HH:mm:ss" form that the target parses.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class LinkageConditionTimeTypeActivity extends TitleActivity {


    @BLViewInject(id = R.id.siv_everyday_before, textKey = R.string.common_automation_trigger_both_select_time_everday_before)
    public BLSingleItemView mSivEverdayBefore;

    @BLViewInject(id = R.id.siv_everday_after, textKey = R.string.common_automation_trigger_both_select_time_everday_after)
    public BLSingleItemView mSivEverdayAfter;

    @BLViewInject(id = R.id.siv_weekend, textKey = R.string.common_automation_trigger_both_select_time_weekend)
    public BLSingleItemView mSivWeekend;

    @BLViewInject(id = R.id.siv_weekday, textKey = R.string.common_automation_trigger_both_select_time_weekday)
    public BLSingleItemView mSivWeekday;

    @BLViewInject(id = R.id.siv_saturday, textKey = R.string.common_automation_trigger_both_select_time_saturday)
    public BLSingleItemView mSivSaturday;

    @BLViewInject(id = R.id.siv_sunrise, textKey = R.string.common_automation_trigger_both_select_time_sunrise_before)
    public BLSingleItemView mSivSunrise;

    @BLViewInject(id = R.id.siv_sunset, textKey = R.string.common_automation_trigger_both_select_time_sunset_after)
    public BLSingleItemView mSivSunset;

    @BLViewInject(id = R.id.siv_customize, textKey = R.string.common_automation_trigger_select_time_customize)
    public BLSingleItemView mSivCustomize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_automation_edit_trigger_select_time);
        setContentView(R.layout.activity_condition_time_type);
        setBackBlackVisible();
        setListener();
    }

    private void setListener() {
        mSivEverdayBefore.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent it = new Intent();
                // From midnight up to the current clock minute. At 14:35 this sends
                // "00:00:00-14:35:00", which the target shows as a specified period because it is
                // not the all-day string.
                it.putExtra("INTENT_TIME", "00:00:00-" + BLDateUtils.getCurrentDate("HH:mm") + ":00");
                // All seven weekday digits, so the condition repeats every day.
                it.putExtra("INTENT_WEEKS", "1234567");
                it.setClass(LinkageConditionTimeTypeActivity.this, LinkageConditionTimePeriodSetActivity.class);
                startActivity(it);
            }
        });
        mSivEverdayAfter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent it = new Intent();
                // From the current minute to the end of the day. At 14:35 this sends
                // "14:35:00-24:00:00".
                it.putExtra("INTENT_TIME", BLDateUtils.getCurrentDate("HH:mm") + ":00-" + "24:00:00");
                it.putExtra("INTENT_WEEKS", "1234567");
                it.setClass(LinkageConditionTimeTypeActivity.this, LinkageConditionTimePeriodSetActivity.class);
                startActivity(it);
            }
        });
        mSivWeekend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent it = new Intent();
                it.putExtra("INTENT_TIME", LinkageConditionTimePeriodSetActivity.DEFAULT_ALL_DAY);
                // Weekend preset: the all-day period with days 6 and 7.
                it.putExtra("INTENT_WEEKS", "67");
                it.setClass(LinkageConditionTimeTypeActivity.this, LinkageConditionTimePeriodSetActivity.class);
                startActivity(it);
            }
        });
        mSivWeekday.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent it = new Intent();
                it.putExtra("INTENT_TIME", LinkageConditionTimePeriodSetActivity.DEFAULT_ALL_DAY);
                // Weekday preset: the all-day period with days 1 through 5.
                it.putExtra("INTENT_WEEKS", "12345");
                it.setClass(LinkageConditionTimeTypeActivity.this, LinkageConditionTimePeriodSetActivity.class);
                startActivity(it);
            }
        });
        mSivSaturday.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent it = new Intent();
                // Same text as DEFAULT_SPECIFIED_PERIOD, with only day 6.
                it.putExtra("INTENT_TIME", "09:00:00-24:00:00");
                it.putExtra("INTENT_WEEKS", "6");
                it.setClass(LinkageConditionTimeTypeActivity.this, LinkageConditionTimePeriodSetActivity.class);
                startActivity(it);
            }
        });
        mSivCustomize.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent it = new Intent();
                // No period is sent, so the target's period starts null. It shows the
                // specified-period body with empty times and keeps confirm disabled until both a
                // start and an end are picked, with the pickers opening at 00:00 and 24:00.
                it.putExtra("INTENT_WEEKS", "1234567");
                it.setClass(LinkageConditionTimeTypeActivity.this, LinkageConditionTimePeriodSetActivity.class);
                startActivity(it);
            }
        });
    }
}
