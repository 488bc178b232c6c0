/*
 * Trigger-kind menu: onCreate puts up the type-select layout it shares with the condition menu,
 * sets the trigger title and wires five rows, each starting the screen for its kind. Weather,
 * temperature and humidity go to screens also used for conditions, which are told the role by the
 * INTENT_ACTION string; the device picker is told by INTENT_TYPE. No row calls finish, so the menu
 * stays open behind the screen it starts.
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
 * Picks the kind of a new trigger: time, weather, temperature, humidity or a device state. Each
 * kind's screen sends the trigger on to the edit screen as INTENT_EVENT; temperature, humidity and
 * device triggers may also ask how long the state must last.
 */
public class LinkageEventSelectActivity extends TitleActivity {
    /**
     * Fields are bound by BLViewInject to ids in activity_linkage_type_select, each labelled by
     * its textKey; the time row here uses the trigger time title.
     */
    @BLViewInject(id = R.id.siv_time, textKey = R.string.common_automation_edit_trigger_select_time)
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
        setContentView(R.layout.activity_linkage_type_select);
        setBackBlackVisible();
        // Only the title differs from the condition menu's onCreate; the layout is the same.
        setTitle(R.string.common_automation_edit_trigger_headline);
        setListener();
    }

    private void setListener() {
        mSivTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Time triggers go to LinkageEventTimeTypeActivity with no extras, a different
                // class from the condition menu's time screen.
                Intent intent = new Intent(LinkageEventSelectActivity.this, LinkageEventTimeTypeActivity.class);
                startActivity(intent);
            }
        });
        mSivWeather.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageEventSelectActivity.this, LinkageWeatherWeatherSetActivity.class);
                // ACTION_TRIGGER takes the place of ACTION_CONDITION. The weather row gets no
                // INTENT_SELECT_KEEPTIME flag, so only the temperature, humidity and device rows
                // ask for a duration.
                intent.putExtra("INTENT_ACTION", ConstantsLinkage.ACTION_TRIGGER);
                startActivity(intent);
            }
        });
        mSivTemperature.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageEventSelectActivity.this, LinkageWeatherTempSetActivity.class);
                intent.putExtra("INTENT_ACTION", ConstantsLinkage.ACTION_TRIGGER);
                // INTENT_SELECT_KEEPTIME true is set on the temperature, humidity and device rows
                // only; the condition menu never sets it.
                intent.putExtra(ConstantsLinkage.INTENT_SELECT_KEEPTIME, true);
                startActivity(intent);
            }
        });
        mSivHumidity.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageEventSelectActivity.this, LinkageWeatherHumiditySetActivity.class);
                intent.putExtra("INTENT_ACTION", ConstantsLinkage.ACTION_TRIGGER);
                intent.putExtra(ConstantsLinkage.INTENT_SELECT_KEEPTIME, true);
                startActivity(intent);
            }
        });
        mSivDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(LinkageEventSelectActivity.this, LinkageSelectDeviceActivity.class);
                // The device picker gets Type.EVENT. LinkageDeviceH5Activity, given any Type other
                // than CONDITION as INTENT_TYPE, sends a device state on as INTENT_EVENT.
                intent.putExtra(ConstantsLinkage.INTENT_TYPE, ConstantsLinkage.Type.EVENT);
                intent.putExtra(ConstantsLinkage.INTENT_SELECT_KEEPTIME, true);
                startActivity(intent);
            }
        });
    }
}
