/*
 * Shows the kinds of time trigger and opens the matching setup screen for the row tapped, staying
 * open underneath it. The everyday, workday and customize rows open LinkageEventTimeSetActivity
 * with a starting time and a repeat-day string as extras. The sunrise and sunset rows open the
 * sunrise/sunset screen with a trigger code.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.unit.LinkageTimeUnit;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.Calendar;

public class LinkageEventTimeTypeActivity extends TitleActivity {

    @BLViewInject(id = R.id.siv_everyday, textKey = R.string.common_automation_trigger_select_time_everyday)
    public BLSingleItemView mSivEverday;
    @BLViewInject(id = R.id.siv_workday, textKey = R.string.common_automation_trigger_select_time_workday)
    public BLSingleItemView mSivWorkDay;
    @BLViewInject(id = R.id.siv_customize, textKey = R.string.common_automation_trigger_select_time_customize)
    public BLSingleItemView mSivCustomize;
    @BLViewInject(id = R.id.siv_sunrise, textKey = R.string.common_automation_trigger_select_time_sunrise)
    public BLSingleItemView mSivSunrise;
    @BLViewInject(id = R.id.siv_sunset, textKey = R.string.common_automation_trigger_select_time_sunset)
    public BLSingleItemView mSivSunset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.common_automation_edit_trigger_select_time);
        setContentView(R.layout.activity_event_time_type);
        setBackBlackVisible();

        setListener();
    }

    private void setListener() {
        mSivEverday.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                // Preset start of 8:00 with all seven day digits; the time-set screen can still
                // change both.
                intent.putExtra("INTENT_TIME", LinkageTimeUnit.tiggerTime(8, 0));
                intent.putExtra("INTENT_WEEKS", "1234567");
                intent.setClass(LinkageEventTimeTypeActivity.this, LinkageEventTimeSetActivity.class);
                startActivity(intent);
            }
        });

        mSivWorkDay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_TIME", LinkageTimeUnit.tiggerTime(8, 0));
                // Same 8:00 start as the everyday row, but only digits 1 to 5 go in the day
                // string.
                intent.putExtra("INTENT_WEEKS", "12345");
                intent.setClass(LinkageEventTimeTypeActivity.this, LinkageEventTimeSetActivity.class);
                startActivity(intent);
            }
        });

        mSivCustomize.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                Calendar calendar = Calendar.getInstance();
                // Starts from the device's current hour (HOUR_OF_DAY, 0 to 23) and minute, for
                // example 14 and 5 at 14:05, with every day digit selected.
                intent.putExtra("INTENT_TIME", LinkageTimeUnit.tiggerTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
                intent.putExtra("INTENT_WEEKS", "1234567");
                intent.setClass(LinkageEventTimeTypeActivity.this, LinkageEventTimeSetActivity.class);
                startActivity(intent);
            }
        });

        mSivSunrise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                // The sunrise row sends 1 and the sunset row sends 2 under the same key, so both
                // rows share one setup screen that tells them apart by this number.
                intent.putExtra("INTENT_TRIGGER", 1);
                intent.setClass(LinkageEventTimeTypeActivity.this, LinkageEventSunriseSunsetSetActivity.class);
                startActivity(intent);
            }
        });

        mSivSunset.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_TRIGGER", 2);
                intent.setClass(LinkageEventTimeTypeActivity.this, LinkageEventSunriseSunsetSetActivity.class);
                startActivity(intent);
            }
        });
    }
}
