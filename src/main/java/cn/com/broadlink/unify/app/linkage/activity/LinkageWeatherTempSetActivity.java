/*
 * Lets the user choose a temperature direction and a threshold for a weather event, as a trigger
 * or a condition, and passes it to LinkageEditActivity. The flow follows initData, initPickerView,
 * setListener, then confirm or the keep-time result, and finally saveEventWeather. The threshold
 * is always kept in Celsius in mTempValue. The value wheel shows Celsius or Fahrenheit according
 * to APPUserSetting, converting whenever values move between the wheel and the field. A wheel row
 * is an offset from the minimum of the unit in use.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.app.scene.view.widget.BLSceneDelayWheelViewAlert;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventWeather;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTLocate;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

public class LinkageWeatherTempSetActivity extends LinkageWeatherCitySetActivity {
    /**
     * The Celsius range is -50 to 80, which is 131 rows. The Fahrenheit bounds -58 and 176 are the
     * same two limits converted.
     */
    public static final int MIN_TEMP = -50;
    public static final int MAX_TEMP = 80;
    public static final int MAX_TEMP_F = 176;

    public static final int MIN_TEMP_F = -58;
    /**
     * Request code for the keep-time screen, checked again in onActivityResult.
     */
    public static final int REQ_KEEPTIME = 100;
    @BLViewInject(id = R.id.tv_temp_tip, textKey = R.string
            .common_automation_trigger_select_weather_temperature_explanation)
    public TextView mTempTip;
    @BLViewInject(id = R.id.wheel_unit)
    public TextView mTempUnit;
    @BLViewInject(id = R.id.wheel_trend)
    public NumberPicker mTrendPicker;
    @BLViewInject(id = R.id.wheel_value)
    public NumberPicker mValuePicker;

    public IFTEventWeather mIftWeather;

    /**
     * Only the exact value "trigger" means trigger mode; any other value selects condition mode.
     */
    public String mAction = "trigger";

    public int    mKeepTime   = 0;
    /**
     * Held as a float because converting from Fahrenheit gives fractions such as 26.11.
     */
    public float  mTempValue  = 26;
    /**
     * Defaults to drop for a new trigger; initData changes it to 3 for a new condition.
     */
    public int    mTrendValue = 1;
    public Button mBtnSave;
    /**
     * When true, confirm opens the keep-time screen even when mKeepTime is 0.
     */
    public boolean mNeedSelectKeepTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weathe_temp_set);
        setTitle(R.string.common_automation_trigger_select_weather_temperature);
        initData();
        initPickerView();
        setListener();
    }

    private void initData() {
        // The INTENT_ACTION value survives only when no event or condition object is passed;
        // otherwise the object type decides the mode.
        mAction = getIntent().getStringExtra("INTENT_ACTION");
        mNeedSelectKeepTime = getIntent().getBooleanExtra("INTENT_SELECT_KEEPTIME", false);
        mIftWeather = (IFTEventWeather) getIntent().getSerializableExtra("INTENT_EVENT");
        if (mIftWeather == null) {
            mIftWeather = (IFTEventWeather) getIntent().getSerializableExtra("INTENT_CONDITION");
            if (mIftWeather != null) {
                mAction = "INTENT_CONDITION";
            }
        } else {
            mAction = "trigger";
        }
        // A new condition defaults to below; an existing object replaces this trend below.
        if (!isTrigger()) {
            mTrendValue = 3;
        }
        if (mIftWeather != null) {
            mTempValue = (float) mIftWeather.getRef_value();
            mKeepTime = mIftWeather.getKeeptime();
            mTrendValue = mIftWeather.getTrend_type();
        }
    }

    private void setListener() {

        // Trend values: 0 rise / 1 drop for triggers, 2 above / 3 below for conditions
        mTrendPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker scrollBridge, int oldVal, int newVal) {
                if (isTrigger()) {
                    mTrendValue = newVal == 0 ? 0 : 1;
                } else {
                    mTrendValue = newVal == 0 ? 2 : 3;
                }
            }
        });

        // The picker index is an offset from the minimum; the value is always stored in Celsius
        mValuePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                boolean res = APPUserSetting.info().tempUnitIsC();
                if (res) {
                    // Row 76 gives 76 - 50 = 26 °C.
                    mTempValue = newVal + MIN_TEMP;
                } else {
                    // Row 137 is 79 °F, which stores (79 - 32) * 5 / 9 ≈ 26.11 °C.
                    mTempValue = getCTemp(newVal + MIN_TEMP_F);
                }
                BLLogUtils.i("Weather Select Temp:" + mTempValue);
            }
        });

        mBtnSave = addRightBtn(R.string.common_general_button_confirm, getResources().getColorStateList(R.color
                .selector_btn_theme_blue), new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // A keep time that was already set also opens the keep-time screen for editing. In
                // that path the save happens in onActivityResult.
                if (mNeedSelectKeepTime || mKeepTime > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_KEEPTIME", mKeepTime);
                    intent.setClass(LinkageWeatherTempSetActivity.this, LinkageKeepTimeSetActivity.class);
                    startActivityForResult(intent, REQ_KEEPTIME);
                } else {
                    saveEventWeather();
                }
            }
        });
    }

    private void initPickerView() {
        String[] disPlayValues;
        if (isTrigger()) {
            disPlayValues = new String[]{
                    BLMultiResourceFactory.text(R.string.common_automation_trigger_select_rise),
                    BLMultiResourceFactory.text(R.string.common_automation_trigger_select_drop)};
        } else {
            disPlayValues = new String[]{
                    BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above),
                    BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below)};
        }

        mTrendPicker.setMaxValue(1);
        mTrendPicker.setMinValue(0);
        mTrendPicker.setDisplayedValues(disPlayValues);
        mTrendPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Row 1, the second label, is shown for any stored trend that is not the first option of
        // the current mode.
        int selItemPosition = 1;
        if (isTrigger() ? mTrendValue == 0 : mTrendValue == 2) {
            selItemPosition = 0;
        }
        mTrendPicker.setValue(selItemPosition);

        BLSceneDelayWheelViewAlert.setNumberPickerDividerColor(mTrendPicker, getResources().getColor(R.color
                .transparent));

        boolean res = APPUserSetting.info().tempUnitIsC();
        // The highest row is 130 in Celsius or 234 in Fahrenheit, matching the label count from
        // initTempValue.
        mValuePicker.setMaxValue(res ? (MAX_TEMP - MIN_TEMP) : (MAX_TEMP_F - MIN_TEMP_F));
        mValuePicker.setMinValue(0);
        mValuePicker.setDisplayedValues(initTempValue());
        mValuePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        float tempValue;
        if (res) {
            tempValue = mTempValue - MIN_TEMP;
        } else {
            // 26 °C becomes 78.8 °F, so the offset is 78.8 + 58 = 136.8.
            tempValue = getFTemp(mTempValue) - MIN_TEMP_F;
        }
        // Rounds a fractional offset up, so 136.8 selects row 137, which shows 79. mTempValue
        // keeps its exact value until the wheel is moved.
        int valueCeil = (int) Math.ceil(tempValue);
        mValuePicker.setValue(valueCeil);

        BLSceneDelayWheelViewAlert.setNumberPickerDividerColor(mValuePicker, getResources().getColor(R.color
                .transparent));

        // The unit label reads the setting again, so it matches the range chosen above.
        mTempUnit.setText(BLMultiResourceFactory.text(APPUserSetting.info().tempUnitIsC() ? R.string
                .common_ac_temperature_unit : R.string.common_me_setting_temperature_unit_f));
    }

    /**
     * Celsius to Fahrenheit in float: 80 gives 176.
     */
    private float getFTemp(final float cTemp) {
        return 32 + (cTemp * 9 / 5);
    }

    /**
     * Fahrenheit to Celsius in float: 176 gives 80, and -58 gives -50.
     */
    private float getCTemp(final float fTemp) {
        return (fTemp - 32) * 5 / 9;
    }

    /**
     * Labels run from the minimum to the maximum inclusive, at index row - minRow. In Celsius,
     * index 0 is "-50" and index 130 is "80", so the label order matches the row offsets used by
     * the listener.
     */
    private String[] initTempValue() {
        boolean res = APPUserSetting.info().tempUnitIsC();
        int maxRow = res ? MAX_TEMP : MAX_TEMP_F;
        int minRow = res ? MIN_TEMP : MIN_TEMP_F;
        String[] values = new String[maxRow + 1 - minRow];
        for (int row = minRow; row <= maxRow; row++) {
            values[row - minRow] = String.valueOf(row);
        }
        return values;
    }

    @Override
    public void onSupportWeather(boolean supportTag) {
        mBtnSave.setEnabled(supportTag);
    }

    @Override
    public String networkErrorTip() {
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_failed, BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_temperature));
    }

    @Override
    public String emptyTip() {
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_empty, BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_temperature));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_KEEPTIME) {
            // If the keep-time screen is cancelled, nothing is saved and this screen stays open.
            mKeepTime = data.getIntExtra("INTENT_KEEPTIME", 0);
            saveEventWeather();
        }
    }

    private boolean isTrigger() {
        return mAction.equals("trigger");
    }

    private void saveEventWeather() {
        String intentKey;
        if ("trigger".equals(mAction)) {
            intentKey = "INTENT_EVENT";
        } else {
            intentKey = "INTENT_CONDITION";
        }
        // Reuses the incoming object when there is one, so any fields not set below keep their
        // passed-in values.
        if (mIftWeather == null) {
            mIftWeather = new IFTEventWeather();
        }
        mIftWeather.setIkey("temp");
        mIftWeather.setTrend_type(mTrendValue);
        // Stores the Celsius value, which may be fractional when the user picked in Fahrenheit.
        mIftWeather.setRef_value(mTempValue);
        mIftWeather.setKeeptime(mKeepTime);
        mIftWeather.setEventWeatherSet(new IFTEventWeather.EventWeatherSet(getIFTLocate()));
        BLLogUtils.i("Weather:" + JSON.toJSONString(mIftWeather));

        Intent intent = new Intent();
        intent.putExtra(intentKey, mIftWeather);
        intent.setClass(this, LinkageEditActivity.class);
        // Starts the edit screen with the result and then calls back() to leave this one.
        startActivity(intent);
        back();
    }

    @Override
    public IFTLocate defaultLocate() {

        IFTLocate locate = null;

        if (null != mIftWeather) {
            locate = mIftWeather.eventWeatherSet().getLocate();
        }

        return locate;

    }
}
