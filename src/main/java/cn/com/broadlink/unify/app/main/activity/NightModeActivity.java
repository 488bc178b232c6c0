/*
 * Screen that lets the user turn the app's dark theme on or off at once and, under an automatic
 * option, choose between following the system setting (Android 9 and up only) and a start/end time
 * window. Every choice is persisted through BLPreferencesUtils under "night_mode", and the window
 * under "NIGHT_TIMER_PERIOD" as "start-end" text, while BLNightModeManger applies the theme
 * itself. initView restores the widgets from those preferences before setListener attaches the
 * handlers. The "0"/"1" tags on the two images act as a two-way radio choice between follow-system
 * and timer. An immediate toggle waits one second behind a progress dialog and then rebuilds the
 * open activities.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.BLNightModeProgressDialog;
import cn.com.broadlink.unify.app.main.view.BLNightModeWheelViewAlert;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.text.DecimalFormat;

@Route(path = "/common/nightMode")
public class NightModeActivity extends TitleActivity {

    @BLViewInject(id = R.id.check_night_mode)
    public CheckBox mCheckNightMode;
    @BLViewInject(id = R.id.check_auto_night_mode)
    public CheckBox mCheckAutoNightMode;
    @BLViewInject(id = R.id.rl_start_time)
    public RelativeLayout mRlStartTime;
    @BLViewInject(id = R.id.rl_end_time)
    public RelativeLayout mRlEndTime;
    @BLViewInject(id = R.id.tv_auto_nightmode, textKey = R.string.common_general_set_night_auto)
    public TextView mTvAutoNightmode;
    @BLViewInject(id = R.id.tv_open_nightmode, textKey = R.string.common_general_set_night_on_now)
    public TextView mTvOpenNightmode;
    @BLViewInject(id = R.id.tv_start_time, textKey = R.string.common_general_set_night_on_time)
    public TextView mTvStartTime;
    @BLViewInject(id = R.id.tv_end_time, textKey = R.string.common_general_set_night_off_time)
    public TextView mTvEndTime;
    @BLViewInject(id = R.id.tv_start_value)
    public TextView mTvStartValue;
    @BLViewInject(id = R.id.tv_end_value)
    public TextView mTvEndValue;
    @BLViewInject(id = R.id.img_timer_open)
    public ImageView mImgTimerOpen;
    @BLViewInject(id = R.id.tv_timer_open, textKey = R.string.common_general_set_night_tine)
    public TextView mTvTimerOpen;
    @BLViewInject(id = R.id.rl_timer_oepn)
    public RelativeLayout mRlTimerOepn;
    @BLViewInject(id = R.id.img_follow_system)
    public ImageView mImgFollowSystem;
    @BLViewInject(id = R.id.tv_follow_system, textKey = R.string.common_general_set_night_follow)
    public TextView mTvFollowSystem;
    @BLViewInject(id = R.id.tv_follow_system_tip, textKey = R.string.common_general_set_night_app_follow)
    public TextView mTvFollowSystemTip;
    @BLViewInject(id = R.id.rl_follow_system)
    public RelativeLayout mRlFollowSystem;
    /**
     * Set only while an immediate toggle is pending: changeNightMode creates it, and its delayed
     * task dismisses it and sets it back to null.
     */
    public BLNightModeProgressDialog mNightModeProgressDialog;
    /**
     * Re-entry guard that stays true from the start of a toggle until its delayed task finishes,
     * so taps during that second are ignored.
     */
    public boolean mIsChangingMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_mode_layout);
        // initView runs before setListener, so its setChecked calls restore the saved state
        // without firing the auto-mode listener and rewriting the preferences.
        initView();
        setListener();
    }

    private void setListener() {
        mCheckNightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction comes from the configuration actually in effect, not from the
                // checkbox: if the current UI mode is not night, the click turns night mode on,
                // otherwise off.
                int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                boolean isOpen = mode == Configuration.UI_MODE_NIGHT_NO;
                changeNightMode(isOpen);
            }
        });
        mCheckAutoNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning auto mode on shows the time rows; turning it off hides every
                // auto-related row and falls back to the manual switch.
                if (isChecked) {
                    mRlStartTime.setVisibility(View.VISIBLE);
                    mRlEndTime.setVisibility(View.VISIBLE);
                    // From API P the default sub-option is follow-system: its image is tagged "1"
                    // and the timer's "0", the time rows are hidden again, and any stored window
                    // is cleared. Below P only the timer exists, so the current start/end labels
                    // are saved at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mRlTimerOepn.setVisibility(View.VISIBLE);
                        mRlFollowSystem.setVisibility(View.VISIBLE);
                        mTvFollowSystemTip.setVisibility(View.VISIBLE);
                        mImgFollowSystem.setTag("1");
                        mImgFollowSystem.setImageResource(R.mipmap.icon_select_pre);
                        BLPreferencesUtils.putString(NightModeActivity.this, "night_mode", "NIGTH_MODE_FOLLOW_SYSTEM");
                        mImgTimerOpen.setTag("0");
                        mImgTimerOpen.setImageResource(R.mipmap.icon_select_nor);
                        mRlStartTime.setVisibility(View.GONE);
                        mRlEndTime.setVisibility(View.GONE);
                        clearNightModeTimerPeriod();
                    } else {
                        mRlTimerOepn.setVisibility(View.GONE);
                        mRlFollowSystem.setVisibility(View.GONE);
                        mTvFollowSystemTip.setVisibility(View.GONE);
                        saveNightModeTimerPeriod();
                    }

                } else {
                    mRlFollowSystem.setVisibility(View.GONE);
                    mRlTimerOepn.setVisibility(View.GONE);
                    mRlStartTime.setVisibility(View.GONE);
                    mRlEndTime.setVisibility(View.GONE);
                    mTvFollowSystemTip.setVisibility(View.GONE);
                    // Leaving auto mode drops the stored window and applies the manual checkbox
                    // state right away; for example, a checked box writes "NIGHT_MODE_YES" to the
                    // preferences and the manager.
                    clearNightModeTimerPeriod();
                    String tag = mCheckNightMode.isChecked() ? "NIGHT_MODE_YES" : "NIGHT_MODE_NO";
                    BLPreferencesUtils.putString(NightModeActivity.this, "night_mode", tag);

                    BLNightModeManger.getInstance().changeNightMode(tag);
                    mImgTimerOpen.setTag("0");
                    mImgTimerOpen.setImageResource(R.mipmap.icon_select_nor);
                    mImgFollowSystem.setTag("0");
                    mImgFollowSystem.setImageResource(R.mipmap.icon_select_nor);
                }
            }
        });
        mRlStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldValue = mTvStartValue.getText().toString();
                // The wheel is seeded with the shown start label converted to milliseconds, so
                // that label must be in "HH:mm" form; the picked time is written back and the
                // whole window saved.
                BLNightModeWheelViewAlert.showAlert(NightModeActivity.this, getIntTime(oldValue), BLMultiResourceFactory.text(R.string.common_general_set_night_on_time), new BLNightModeWheelViewAlert.OnValueSelectListener() {
                    @Override
                    public void onSelect(int time) {
                        String newValue = getStringTime(time);
                        mTvStartValue.setText(newValue);
                        saveNightModeTimerPeriod();
                    }
                });
            }
        });
        mRlEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldValue = mTvEndValue.getText().toString();
                // Same flow as the start row, but for the end label; the saved period always joins
                // both labels, so changing either one rewrites the pair.
                BLNightModeWheelViewAlert.showAlert(NightModeActivity.this, getIntTime(oldValue), BLMultiResourceFactory.text(R.string.common_general_set_night_off_time), new BLNightModeWheelViewAlert.OnValueSelectListener() {
                    @Override
                    public void onSelect(int time) {
                        String newValue = getStringTime(time);
                        mTvEndValue.setText(newValue);
                        saveNightModeTimerPeriod();
                    }
                });
            }
        });
        mRlFollowSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "0" means unselected. Selecting follow-system deselects the timer, hides the
                // time rows and removes the stored window; a tap while it is already selected does
                // nothing.
                Object tag = mImgFollowSystem.getTag();
                if (tag.equals("0")) {
                    mImgFollowSystem.setTag("1");
                    mImgFollowSystem.setImageResource(R.mipmap.icon_select_pre);
                    BLPreferencesUtils.putString(NightModeActivity.this, "night_mode", "NIGTH_MODE_FOLLOW_SYSTEM");
                    mImgTimerOpen.setTag("0");
                    mImgTimerOpen.setImageResource(R.mipmap.icon_select_nor);
                    mRlStartTime.setVisibility(View.GONE);
                    mRlEndTime.setVisibility(View.GONE);
                    clearNightModeTimerPeriod();
                }

            }
        });
        mRlTimerOepn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the timer first replaces the follow-system preference with the manual
                // checkbox state and applies it. It then shows the time rows and saves the current
                // labels as the window.
                Object tag = mImgTimerOpen.getTag();
                if (tag.equals("0")) {
                    String nigthMode = mCheckNightMode.isChecked() ? "NIGHT_MODE_YES" : "NIGHT_MODE_NO";
                    BLPreferencesUtils.putString(NightModeActivity.this, "night_mode", nigthMode);
                    BLNightModeManger.getInstance().changeNightMode(nigthMode);
                    mImgFollowSystem.setTag("0");
                    mImgFollowSystem.setImageResource(R.mipmap.icon_select_nor);
                    mImgTimerOpen.setTag("1");
                    mImgTimerOpen.setImageResource(R.mipmap.icon_select_pre);
                    mRlStartTime.setVisibility(View.VISIBLE);
                    mRlEndTime.setVisibility(View.VISIBLE);
                    saveNightModeTimerPeriod();
                }
            }
        });
    }

    /**
     * The preference is written at once, but the manager only applies the mode after the delay,
     * while the dialog shows on or off wording to match the request.
     */
    private void changeNightMode(final boolean isOpen) {
        if (mIsChangingMode) {
            return;
        }
        mIsChangingMode = true;
        String tip;
        if (isOpen) {
            tip = BLMultiResourceFactory.text(R.string.common_general_set_night_on1);
        } else {
            tip = BLMultiResourceFactory.text(R.string.common_general_set_night_off1);
        }
        mNightModeProgressDialog = BLNightModeProgressDialog.createDialog(NightModeActivity.this, tip);
        mNightModeProgressDialog.show();
        if (isOpen) {
            BLPreferencesUtils.putString(NightModeActivity.this, "night_mode", "NIGHT_MODE_YES");
        } else {
            BLPreferencesUtils.putString(NightModeActivity.this, "night_mode", "NIGHT_MODE_NO");
        }
        // The no-argument Handler binds to the UI thread's looper here, so the task runs on that
        // thread after about 1000 ms, using the captured isOpen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String tag = isOpen ? "NIGHT_MODE_YES" : "NIGHT_MODE_NO";
                BLNightModeManger.getInstance().changeNightMode(tag);
                mNightModeProgressDialog.dismiss();
                mNightModeProgressDialog = null;
                mIsChangingMode = false;
                // The guard is released before the restart, which finishes this screen and opens a
                // fresh instance.
                restartActivity();
            }
        }, 1000);
    }

    /**
     * Rebuilds the UI so the new theme appears: every tracked activity is finished except
     * HomepageActivity, which is asked to restart itself. This screen then finishes and relaunches
     * itself with no transition animation.
     */
    private void restartActivity() {
        for (Activity activity : BLAppUtils.getActivityList()) {
            if (activity instanceof HomepageActivity) {
                ((HomepageActivity) activity).restartActivity();
            } else {
                activity.finish();
            }
        }
        finish();
        startActivity(new Intent(NightModeActivity.this, NightModeActivity.class));
        overridePendingTransition(0, 0);
    }

    private void saveNightModeTimerPeriod() {
        // Stored as "start-end", for example "22:00-07:00"; initView splits on "-" to restore the
        // two labels.
        BLPreferencesUtils.putString(NightModeActivity.this, "NIGHT_TIMER_PERIOD", mTvStartValue.getText().toString() + "-" + mTvEndValue.getText().toString());
    }

    private void clearNightModeTimerPeriod() {
        // initView skips the timer restore whenever the value it reads back is null or empty.
        BLPreferencesUtils.putString(NightModeActivity.this, "NIGHT_TIMER_PERIOD", null);
    }

    /**
     * Reverses getIntTime and drops seconds. For 27,000,000 ms the hour is 27,000,000 / 3,600,000
     * = 7, and the minute is (27,000 % 3600) / 60 = 1800 / 60 = 30, giving "07:30".
     */
    private String getStringTime(int time) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        int hour = time / 60 / 60 / 1000;
        int min = time / 1000 % 3600 / 60;

        return decimalFormat.format(hour) + ":" + decimalFormat.format(min);
    }

    // "HH:mm" to milliseconds since midnight
    private int getIntTime(String time) {
        // For "22:15" the result is 22*3,600,000 + 15*60,000 = 80,100,000. Text without a colon or
        // with non-numeric parts throws, and a full day of 86,400,000 fits in an int.
        String[] strings = time.split(":");
        int hour = Integer.parseInt(strings[0]);
        int min = Integer.parseInt(strings[1]);
        return hour * 60 * 60 * 1000 + min * 60 * 1000;
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_general_set_night));
        setBackBlackVisible();
        String nightMode = BLPreferencesUtils.getString(this, "night_mode");
        String timerValue = BLPreferencesUtils.getString(getApplicationContext(), "NIGHT_TIMER_PERIOD");
        // && binds tighter than ||, so this reads as (saved mode is follow-system) or (AppCompat
        // default is follow-system on API P+). Either way follow-system is shown selected and the
        // time rows end up hidden.
        if (!TextUtils.isEmpty(nightMode) && nightMode.equals("NIGTH_MODE_FOLLOW_SYSTEM") || (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            mCheckAutoNightMode.setChecked(true);
            mRlStartTime.setVisibility(View.VISIBLE);
            mRlEndTime.setVisibility(View.VISIBLE);
            mRlTimerOepn.setVisibility(View.VISIBLE);
            mRlFollowSystem.setVisibility(View.VISIBLE);
            mTvFollowSystemTip.setVisibility(View.VISIBLE);
            mImgTimerOpen.setTag("0");
            mImgTimerOpen.setImageResource(R.mipmap.icon_select_nor);
            mRlStartTime.setVisibility(View.GONE);
            mRlEndTime.setVisibility(View.GONE);
            mImgFollowSystem.setTag("1");
            mImgFollowSystem.setImageResource(R.mipmap.icon_select_pre);
        }
        // Runs after the follow-system block, so a stored window wins: on API P+ it re-selects the
        // timer and deselects follow-system. Below P only the time rows are shown. The stored text
        // needs a "-" for index 1 to exist.
        if (!TextUtils.isEmpty(timerValue)) {
            String timerValues[] = timerValue.split("-");
            mTvStartValue.setText(timerValues[0]);
            mTvEndValue.setText(timerValues[1]);
            mCheckAutoNightMode.setChecked(true);
            mRlStartTime.setVisibility(View.VISIBLE);
            mRlEndTime.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mRlTimerOepn.setVisibility(View.VISIBLE);
                mRlFollowSystem.setVisibility(View.VISIBLE);
                mTvFollowSystemTip.setVisibility(View.VISIBLE);
                mImgTimerOpen.setTag("1");
                mImgTimerOpen.setImageResource(R.mipmap.icon_select_pre);
                mRlStartTime.setVisibility(View.VISIBLE);
                mRlEndTime.setVisibility(View.VISIBLE);
                mImgFollowSystem.setTag("0");
                mImgFollowSystem.setImageResource(R.mipmap.icon_select_nor);
            } else {
                mRlTimerOepn.setVisibility(View.GONE);
                mRlFollowSystem.setVisibility(View.GONE);
                mTvFollowSystemTip.setVisibility(View.GONE);
            }
        }
        // The manual switch shows the mode the manager reports as active, which can differ from
        // the saved preference.
        mCheckNightMode.setChecked(BLNightModeManger.getInstance().isNightModeOpen(NightModeActivity.this));
    }
}
