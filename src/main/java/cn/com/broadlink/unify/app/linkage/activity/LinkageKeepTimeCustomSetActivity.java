/*
 * Lets the user set a duration in hours, minutes and seconds and returns it to the caller in
 * milliseconds. A positive incoming INTENT_KEEPTIME value, also in milliseconds, is split across
 * the three wheels; otherwise the wheels start at one hour. Confirming converts the wheels back
 * and finishes with RESULT_OK under the same key.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.widget.BLSceneDelayWheelViewAlert;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class LinkageKeepTimeCustomSetActivity extends TitleActivity {

    @BLViewInject(id = R.id.wheel_hour)
    public NumberPicker        mHPicker;
    @BLViewInject(id = R.id.hour_unit_view, textKey = R.string.common_time_customize_hour)
    public TextView            mTVHour;
    @BLViewInject(id = R.id.wheel_min)
    public NumberPicker        mMPicker;
    @BLViewInject(id = R.id.min_unit_view, textKey = R.string.common_time_customize_minute)
    public TextView            mTVMin;
    @BLViewInject(id = R.id.wheel_second)
    public NumberPicker        mSPicker;
    @BLViewInject(id = R.id.second_unit_view, textKey = R.string.common_time_customize_second)
    public TextView            mTVSecond;

    /**
     * Duration in milliseconds from the caller; it is 0 when the extra is missing, which keeps the
     * wheel defaults.
     */
    public int mKeepTime = 0;

    private void initData() {
        mKeepTime = getIntent().getIntExtra("INTENT_KEEPTIME",0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_duration_custom_set);

        setTitle(BLMultiResourceFactory.text(R.string.common_time_customize));
        setBackBlackVisible();
        // Must run before initPickerView, which reads mKeepTime to position the wheels.
        initData();
        initPickerView();
        setListener();
    }

    private void initPickerView() {
        mHPicker.setMaxValue(23);
        mHPicker.setMinValue(0);
        mHPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Default of 1:00:00, used unless a positive duration was passed in.
        mHPicker.setValue(1);
        BLSceneDelayWheelViewAlert.setNumberPickerDividerColor(mHPicker, getResources().getColor(R.color.listDivideLine));
        // The divider line is one density-independent pixel high, converted to pixels for this
        // screen.
        BLSceneDelayWheelViewAlert.setNumberPickerDividerHeight(mHPicker, BLConvertUtils.dip2px(this,1));

        mMPicker.setMaxValue(59);
        mMPicker.setMinValue(0);
        mMPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMPicker.setValue(0);
        BLSceneDelayWheelViewAlert.setNumberPickerDividerColor(mMPicker, getResources().getColor(R.color.listDivideLine));
        BLSceneDelayWheelViewAlert.setNumberPickerDividerHeight(mMPicker, BLConvertUtils.dip2px(this,1));

        mSPicker.setMaxValue(59);
        mSPicker.setMinValue(0);
        mSPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSPicker.setValue(0);
        BLSceneDelayWheelViewAlert.setNumberPickerDividerColor(mSPicker, getResources().getColor(R.color.listDivideLine));
        BLSceneDelayWheelViewAlert.setNumberPickerDividerHeight(mSPicker, BLConvertUtils.dip2px(this,1));

        // Worked example: 3723000 ms is 3723 s, giving hour 3723/3600 = 1, minute (3723-3600)/60 =
        // 2 and second 3723%60 = 3. Integer division drops any leftover milliseconds.
        if(mKeepTime>0){
            int hour = mKeepTime/1000/60/60;
            int min = (mKeepTime/1000-60*60*hour)/60;
            int sec = (mKeepTime/1000)%60;
            mHPicker.setValue(hour);
            mMPicker.setValue(min);
            mSPicker.setValue(sec);
        }
    }

    private void setListener() {
        addRightBtn(R.string.common_general_button_confirm, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                // Inverse of the split above: 1 h 2 min 3 s becomes (3600+120+3)*1000 = 3723000
                // ms. The maximum 23:59:59 gives 86399000, well inside int range.
                intent.putExtra("INTENT_KEEPTIME",(mHPicker.getValue()*60*60+mMPicker.getValue()*60+mSPicker.getValue())*1000);
                setResult(RESULT_OK,intent);
                back();
            }
        });

        mHPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // When the hour wheel moves to 0, the minute wheel's floor becomes 1, and
                // NumberPicker raises a lower current value to the new minimum. So a zero hour
                // comes with at least one minute. Any other hour restores the floor of 0.
                if(newVal==0){
                    mMPicker.setMinValue(1);
                }else {
                    mMPicker.setMinValue(0);
                }
            }
        });
    }
}
