/*
 * Condition-kind menu: onCreate sets the type-select layout and the title, then wires the five
 * rows. Each row's single-click listener starts the screen for that kind, with extras telling it
 * that a condition, not a trigger, is being built. No row calls finish, so this menu stays beneath
 * the screen it starts.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Picks the kind of a new condition: a time period, weather, temperature, humidity or a device
 * state. Each kind's screen sends the condition on to the edit screen as INTENT_CONDITION.
 */
public class LinkageConditionSelectActivity extends TitleActivity {
    /**
     * Each row is bound by BLViewInject to its view id and takes its label from the textKey
     * string; the time row uses the "both" time title.
     */
    @BLViewInject(id = R.id.siv_time, textKey = R.string.common_automation_edit_trigger_both_select_time_title)
    public BLSingleItemView mSivTime;
    @BLViewInject(id = R.id.siv_weather, textKey = R.string.common_automation_edit_trigger_select_weather_title)
    public BLSingleItemView mSivWeather;
    @BLViewInject(id = R.id.siv_temperature, textKey = R.string.common_automation_trigger_select_weather_temperature)
    public BLSingleItemView mSivTemperature;
    @BLViewInject(id = R.id.siv_humidity, textKey = R.string.common_automation_trigger_select_weather_humidity)
    public BLSingleItemView mSivHumidity;
    @BLViewInject(id = R.id.siv_device, textKey = R.string.common_scene_select_device)
    public BLSingleItemView mSivDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout serves the trigger menu; it must hold the five siv_ ids that the row
        // fields are bound to.
        setContentView(R.layout.activity_linkage_type_select);
        setBackBlackVisible();
        setTitle(R.string.common_automation_edit_trigger_both_headline);
        // Called after the layout is set, since the listeners go on the row fields.
        setListener();
    }

    private void setListener() {
        // Unlike the other rows, the time row adds no extra; it opens a screen class of its own
        // instead of a shared screen told its role by INTENT_ACTION.
        mSivTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageConditionSelectActivity.this, LinkageConditionTimeTypeActivity.class);
                startActivity(intent);
            }
        });
        mSivWeather.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageConditionSelectActivity.this, LinkageWeatherWeatherSetActivity.class);
                // The weather, temperature and humidity screens are also opened by the trigger
                // menu, and the plain string key INTENT_ACTION with ACTION_CONDITION tells them
                // the role. Unlike the trigger menu, no INTENT_SELECT_KEEPTIME flag is ever sent
                // from here.
                intent.putExtra("INTENT_ACTION", ConstantsLinkage.ACTION_CONDITION);
                startActivity(intent);
            }
        });
        mSivTemperature.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageConditionSelectActivity.this, LinkageWeatherTempSetActivity.class);
                intent.putExtra("INTENT_ACTION", ConstantsLinkage.ACTION_CONDITION);
                startActivity(intent);
            }
        });
        mSivHumidity.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageConditionSelectActivity.this, LinkageWeatherHumiditySetActivity.class);
                intent.putExtra("INTENT_ACTION", ConstantsLinkage.ACTION_CONDITION);
                startActivity(intent);
            }
        });
        mSivDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageConditionSelectActivity.this, LinkageSelectDeviceActivity.class);
                // The device picker is told its role through ConstantsLinkage.INTENT_TYPE with the
                // Type enum, not the INTENT_ACTION string. LinkageDeviceH5Activity, given
                // Type.CONDITION as INTENT_TYPE, sends its pick on as INTENT_CONDITION.
                intent.putExtra(ConstantsLinkage.INTENT_TYPE, ConstantsLinkage.Type.CONDITION);
                startActivity(intent);
            }
        });
    }
}
