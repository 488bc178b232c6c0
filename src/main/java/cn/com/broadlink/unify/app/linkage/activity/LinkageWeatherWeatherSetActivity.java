/*
 * Six rows map by index to WEATHER_CODES, and mWeatherCode holds the current pick; every row's
 * tick is redrawn from it. initData chooses the intent key for the result and reads the edited
 * rule's code. The base class's onPostCreate runs after onCreate, so mBtnSave exists when
 * onSupportWeather enables or disables it. Saving fills in the event, opens LinkageEditActivity
 * with it and leaves this screen.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventWeather;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTLocate;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Weather kind trigger or condition (ikey "weather"; reference value the weather code: 0 clear,
 * 10 rain, 40 snow, 60 smoke, 80 dust, 120 squall) at the family's place. A new one is opened with
 * INTENT_ACTION "trigger" or "condition"; one to change comes as INTENT_EVENT or INTENT_CONDITION.
 */
public class LinkageWeatherWeatherSetActivity extends LinkageWeatherCitySetActivity {

    /**
     * The order must match mItems: index i of both arrays refers to the same weather.
     */
    public static final int[] WEATHER_CODES = {0, 10, 40, 60, 80, 120};

    @BLViewInject(id = R.id.siv_clear, textKey = R.string.common_automation_trigger__weather_clear)
    public BLSingleItemView mSivClear;
    @BLViewInject(id = R.id.siv_rain, textKey = R.string.common_automation_trigger__weather_rain)
    public BLSingleItemView mSivRain;
    @BLViewInject(id = R.id.siv_snow, textKey = R.string.common_automation_trigger__weather_snow)
    public BLSingleItemView mSivSnow;
    @BLViewInject(id = R.id.siv_smoke, textKey = R.string.common_automation_trigger__weather_smoke)
    public BLSingleItemView mSivSmoke;
    @BLViewInject(id = R.id.siv_dust, textKey = R.string.common_automation_trigger__weather_dust)
    public BLSingleItemView mSivDust;
    @BLViewInject(id = R.id.siv_squall, textKey = R.string.common_automation_trigger__weather_squall)
    public BLSingleItemView mSivSquall;

    public BLSingleItemView[] mItems;
    public IFTEventWeather mIftWeather;
    /**
     * This key is kept for a new trigger and for an edited event.
     */
    public String mIntentKey = "INTENT_EVENT";
    /**
     * Defaults to 0, so a new rule opens with the clear row ticked.
     */
    public int mWeatherCode = 0;
    public Button mBtnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_weather_set);
        setBackBlackVisible();
        setTitle(R.string.common_automation_edit_trigger_select_weather_title);
        // The array order pairs each row with WEATHER_CODES at the same index.
        mItems = new BLSingleItemView[]{mSivClear, mSivRain, mSivSnow, mSivSmoke, mSivDust, mSivSquall};
        initData();
        initView();
        setListener();
    }

    private void initData() {
        // The action sets the key before the extras are read; a key already set to
        // INTENT_CONDITION stays so even if an INTENT_EVENT extra is also found.
        if ("condition".equals(getIntent().getStringExtra("INTENT_ACTION"))) {
            mIntentKey = "INTENT_CONDITION";
        }
        // An event extra is looked at first, and the condition extra is read only when no event
        // extra is present.
        mIftWeather = (IFTEventWeather) getIntent().getSerializableExtra("INTENT_EVENT");
        if (mIftWeather == null) {
            mIftWeather = (IFTEventWeather) getIntent().getSerializableExtra("INTENT_CONDITION");
            if (mIftWeather != null) {
                mIntentKey = "INTENT_CONDITION";
            }
        }
        if (mIftWeather != null) {
            // The reference value is cast to int; a value outside the table, such as 30, leaves no
            // row ticked.
            mWeatherCode = (int) mIftWeather.getRef_value();
        }
    }

    private void initView() {
        for (int i = 0; i < mItems.length; i++) {
            // Exactly one row is ticked when mWeatherCode is in the table.
            mItems[i].setRightImg(WEATHER_CODES[i] == mWeatherCode ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        }
    }

    private void setListener() {
        for (int i = 0; i < mItems.length; i++) {
            // A final copy per row gives each listener its own code.
            final int code = WEATHER_CODES[i];
            mItems[i].setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    mWeatherCode = code;
                    initView();
                }
            });
        }
        // Kept so that onSupportWeather can enable or disable saving.
        mBtnSave = addRightBtn(R.string.common_general_button_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                saveWeather();
            }
        });
    }

    private void saveWeather() {
        // A new rule gets a fresh event; an edited one is changed in place.
        if (mIftWeather == null) {
            mIftWeather = new IFTEventWeather();
        }
        mIftWeather.setIkey("weather");
        mIftWeather.setRef_value(mWeatherCode);
        mIftWeather.setTrend_type(2);
        mIftWeather.setEventWeatherSet(new IFTEventWeather.EventWeatherSet(getIFTLocate()));

        Intent intent = new Intent();
        intent.putExtra(mIntentKey, mIftWeather);
        // The result goes to LinkageEditActivity as a fresh start under mIntentKey, and back()
        // then closes this screen.
        intent.setClass(this, LinkageEditActivity.class);
        startActivity(intent);
        back();
    }

    @Override
    public void onSupportWeather(boolean supportTag) {
        mBtnSave.setEnabled(supportTag);
    }

    @Override
    public String networkErrorTip() {
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_failed, BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_weather_title));
    }

    @Override
    public String emptyTip() {
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_empty, BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_select_weather_title));
    }

    @Override
    public IFTLocate defaultLocate() {
        // Null unless the edited rule carries a place, in which case the base class falls back to
        // the family's address.
        return mIftWeather == null || mIftWeather.eventWeatherSet() == null ? null : mIftWeather.eventWeatherSet().getLocate();
    }
}
