/*
 * Sun trigger screen built on the city-select superclass. initData reads the state to start with,
 * initView marks the chosen row, and the two rows change mSunState and redraw. The confirm button
 * builds the weather event and sends it forward. The overrides at the end give the superclass its
 * tips and starting place, and onSupportWeather turns saving on or off.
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
 * Sunrise or sunset trigger (ikey "sunstate", reference value 1 sunrise, 2 sunset) at the family's
 * place. Opened with INTENT_TRIGGER for a new one, or with the INTENT_EVENT / INTENT_CONDITION to
 * change; the result goes forward to the edit screen under the same key.
 */
public class LinkageEventSunriseSunsetSetActivity extends LinkageWeatherCitySetActivity {

    /**
     * These are the values written to ref_value; initView treats any other value as neither row
     * being selected.
     */
    public static final int SUNRISE = 1;
    public static final int SUNSET = 2;

    @BLViewInject(id = R.id.siv_sunrise, textKey = R.string.common_automation_trigger_select_sun_time_select_sunrise)
    public BLSingleItemView mSivSunrise;
    @BLViewInject(id = R.id.siv_sunset, textKey = R.string.common_automation_trigger_select_sun_time_select_sunset)
    public BLSingleItemView mSivSunset;

    public IFTEventWeather mIftWeather;
    /**
     * The intent key the event came in under, which saveSunState sends it back with; it stays
     * INTENT_EVENT unless only INTENT_CONDITION was given.
     */
    public String mIntentKey = "INTENT_EVENT";
    public int mSunState = SUNRISE;
    public Button mBtnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_sun_set);
        setBackBlackVisible();
        setTitle(R.string.common_automation_edit_trigger_select_time);
        initData();
        initView();
        setListener();
    }

    private void initData() {
        // INTENT_TRIGGER gives the starting state for a new event; an existing event's ref_value
        // then overrides it.
        mSunState = getIntent().getIntExtra("INTENT_TRIGGER", SUNRISE);
        mIftWeather = (IFTEventWeather) getIntent().getSerializableExtra("INTENT_EVENT");
        if (mIftWeather == null) {
            mIftWeather = (IFTEventWeather) getIntent().getSerializableExtra("INTENT_CONDITION");
            if (mIftWeather != null) {
                mIntentKey = "INTENT_CONDITION";
            }
        }
        if (mIftWeather != null) {
            // ref_value is cast to int, so a stored 2 gives SUNSET and 1 gives SUNRISE.
            mSunState = (int) mIftWeather.getRef_value();
        }
    }

    private void initView() {
        mSivSunrise.setRightImg(mSunState == SUNRISE ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
        mSivSunset.setRightImg(mSunState == SUNSET ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
    }

    private void setListener() {
        mSivSunrise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                mSunState = SUNRISE;
                initView();
            }
        });
        mSivSunset.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                mSunState = SUNSET;
                initView();
            }
        });
        // The confirm button is kept in a field so onSupportWeather can enable or disable it.
        mBtnSave = addRightBtn(R.string.common_general_button_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                saveSunState();
            }
        });
    }

    private void saveSunState() {
        // A new event is built only when none came in; an edited one keeps its other fields and is
        // changed in place.
        if (mIftWeather == null) {
            mIftWeather = new IFTEventWeather();
        }
        mIftWeather.setIkey("sunstate");
        mIftWeather.setRef_value(mSunState);
        // trend_type is always set to 2 here, whatever the event held before.
        mIftWeather.setTrend_type(2);
        // The place is read from getIFTLocate at the moment of saving, so a city picked on this
        // screen replaces the stored one.
        mIftWeather.setEventWeatherSet(new IFTEventWeather.EventWeatherSet(getIFTLocate()));

        Intent intent = new Intent();
        intent.putExtra(mIntentKey, mIftWeather);
        intent.setClass(this, LinkageEditActivity.class);
        startActivity(intent);
        // The edit screen is started forward instead of receiving a result, and back() is then
        // called to leave this screen.
        back();
    }

    @Override
    public void onSupportWeather(boolean supportTag) {
        mBtnSave.setEnabled(supportTag);
    }

    @Override
    public String networkErrorTip() {
        return BLMultiResourceFactory.text(R.string.common_general_network_failure);
    }

    @Override
    public String emptyTip() {
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_city_select_empty);
    }

    @Override
    public IFTLocate defaultLocate() {
        // Starting place for the superclass: the edited event's stored locate, or null for a new
        // event or for one with no weather set.
        return mIftWeather == null || mIftWeather.eventWeatherSet() == null ? null : mIftWeather.eventWeatherSet().getLocate();
    }
}
