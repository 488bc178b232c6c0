/*
 * Shows an eight-button quick panel for an air-conditioner endpoint and sends a full-state command
 * when a button is tapped. At startup, cached state for the endpoint is read from
 * H5PrivateDataProvider to seed power, temperature, mode and wind speed and to pre-select buttons.
 * The first command needs the device's panel info (temperature range, supported modes and speeds),
 * so queryDeviceStatus fetches it and then replays the tap through controlDeviceStatus. Every
 * successful command goes through setAirConditionControlData, which writes the new state back to
 * the cache and updates the fields, the button states and the status line together.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.RmShortcutBtnAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.h5_bridge.tools.H5PrivateDataProvider;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @explain:快捷版空调界面
 */
@Route(path = "/shortcut/rm_ac")
public class ShortcutRmAcActivity extends BaseShortcutActivity {

    /**
     * Key looked up in the status-query result; its value is a '|'-separated panel info string
     * that queryDeviceStatus parses.
     */
    public static final String KEY_INFO = "panel_info";

    /**
     * Upper bound on grid columns; with the eight buttons built in initData, the grid is four
     * columns by two rows.
     */
    public static final int SPAN_COUNT = 4;

    public RecyclerView mRecyclerView;

    public RmShortcutBtnAdapter mRmShortcutBtnAdapter;

    /**
     * The order set in initData matters: controlDeviceStatus maps positions 0 to 7 to on, off,
     * cool, heat, temperature down, temperature up, speed up and speed down, and
     * setAirConditionControlData updates indices 0 to 3 by position.
     */
    public List<RmShortcutBtnInfo> mBtnList;

    /**
     * While this is false, controlDeviceStatus ignores every tap except position 0.
     */
    public boolean mAcOpen;

    /**
     * A value of -1 means unknown; controlDeviceStatus then falls back to the minimum temperature,
     * or to the first supported mode or speed.
     */
    public int mCurTemp = -1;
    public int mCurMode = -1;
    public int mCurWindSpeed = -1;

    /**
     * Both stay -1 until panel info is parsed; controlDeviceStatus tests mMaxTemp == -1 to decide
     * that it must query first.
     */
    public int mMaxTemp = -1;
    public int mMinTemp = -1;

    //风速最大值 3高
    public int mMaxWindSpeed = 3;

    //风速最小值 0自动
    public int mMinWindSpeed = 0;

    /**
     * Strings of single-digit codes taken from panel info; controlDeviceStatus checks them with
     * contains and uses their first character as the default mode or speed.
     */
    public String mSupportMode, mSupportSpeed;

    public TextView mTvStatus;

    /**
     * Implements the base-class hook by finishing this activity.
     */
    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: findView must run before initData, because initData may call
        // setStatutText, which uses mTvStatus. initData must build mBtnList before initView
        // creates the adapter, and setListener needs that adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rm_shortcut);
        findView();
        initData();
        initView();
        setListener();
    }

    private void findView() {
        mRecyclerView = findViewById(R.id.rcv_rm_btn);
        mTvStatus = findViewById(R.id.tv_status);
    }

    private void initData() {
        // The cache is keyed by endpoint id and holds the JSON that setAirConditionControlData
        // writes; when nothing parses, the fields keep their -1 defaults, mAcOpen stays false and
        // the status view is not touched.
        JSONObject jsonObject = JSON.parseObject(H5PrivateDataProvider.getInstance().readData(mEndpointInfo.getEndpointId()));
        if (jsonObject != null) {
            // An ac_pwr of 1 means on; any other value is treated as off.
            mAcOpen = jsonObject.getInteger("ac_pwr") == 1;
            mCurTemp = jsonObject.getInteger("ac_temp");
            mCurMode = jsonObject.getInteger("ac_mode");
            mCurWindSpeed = jsonObject.getInteger("ac_wind_speed");
            setStatutText();
        }
        // The two power buttons get no unlearned icon and no learn flag; every later button gets
        // an unlearned icon and a learn flag that follows mAcOpen.
        mBtnList = new ArrayList<>();
        RmShortcutBtnInfo openInfo = new RmShortcutBtnInfo();
        openInfo.setNameResId(R.string.common_scene_switch_on_display);
        openInfo.setIconResId(R.mipmap.icon_quick_switch_s);
        openInfo.setSelectIcon(R.mipmap.icon_quick_switch_s);
        openInfo.setSelect(mAcOpen);
        mBtnList.add(openInfo);

        RmShortcutBtnInfo closeInfo = new RmShortcutBtnInfo();
        closeInfo.setNameResId(R.string.common_scene_switch_off_display);
        closeInfo.setIconResId(R.mipmap.icon_quick_switch);
        closeInfo.setSelectIcon(R.mipmap.icon_quick_switch);
        closeInfo.setSelect(!mAcOpen);
        mBtnList.add(closeInfo);

        RmShortcutBtnInfo coolingInfo = new RmShortcutBtnInfo();
        coolingInfo.setNameResId(R.string.common_device_quick_control_cooling);
        coolingInfo.setIconResId(R.mipmap.icon_quick_ac_cold);
        coolingInfo.setUnLearnIcon(R.mipmap.icon_quick_ac_cold_u);
        coolingInfo.setSelectIcon(R.mipmap.icon_quick_ac_cold_s);
        coolingInfo.setLearn(mAcOpen);
        // Cooling is mode 1 and heating is mode 4; a mode button is selected only while the AC is
        // on and in that mode.
        coolingInfo.setSelect(mAcOpen && mCurMode == 1);
        mBtnList.add(coolingInfo);

        RmShortcutBtnInfo heatInfo = new RmShortcutBtnInfo();
        heatInfo.setNameResId(R.string.common_device_quick_control_heating);
        heatInfo.setIconResId(R.mipmap.icon_quick_ac_heat);
        heatInfo.setUnLearnIcon(R.mipmap.icon_quick_ac_heat_u);
        heatInfo.setSelectIcon(R.mipmap.icon_quick_ac_heat_s);
        heatInfo.setLearn(mAcOpen);
        heatInfo.setSelect(mAcOpen && (mCurMode == 4));
        mBtnList.add(heatInfo);

        RmShortcutBtnInfo tempLessInfo = new RmShortcutBtnInfo();
        tempLessInfo.setNameResId(R.string.common_device_quick_control_temperature_less);
        tempLessInfo.setIconResId(R.mipmap.icon_quick_temp_reduce);
        tempLessInfo.setUnLearnIcon(R.mipmap.icon_quick_temp_reduce_u);
        tempLessInfo.setLearn(mAcOpen);
        mBtnList.add(tempLessInfo);

        RmShortcutBtnInfo tempPlusInfo = new RmShortcutBtnInfo();
        tempPlusInfo.setNameResId(R.string.common_device_quick_control_temperature_plus);
        tempPlusInfo.setIconResId(R.mipmap.icon_quick_temp_plus);
        tempPlusInfo.setUnLearnIcon(R.mipmap.icon_quick_temp_plus_u);
        tempPlusInfo.setLearn(mAcOpen);
        mBtnList.add(tempPlusInfo);

        RmShortcutBtnInfo speedPlusInfo = new RmShortcutBtnInfo();
        speedPlusInfo.setNameResId(R.string.common_device_quick_control_wind_speed_plus);
        speedPlusInfo.setIconResId(R.mipmap.icon_quick_ac_wind_plus);
        speedPlusInfo.setUnLearnIcon(R.mipmap.icon_quick_ac_wind_plus_u);
        speedPlusInfo.setLearn(mAcOpen);
        mBtnList.add(speedPlusInfo);

        RmShortcutBtnInfo speedLessInfo = new RmShortcutBtnInfo();
        speedLessInfo.setNameResId(R.string.common_device_quick_control_wind_speed_less);
        speedLessInfo.setIconResId(R.mipmap.icon_quick_ac_wind_reduce);
        speedLessInfo.setUnLearnIcon(R.mipmap.icon_quick_ac_wind_reduce_u);
        speedLessInfo.setLearn(mAcOpen);
        mBtnList.add(speedLessInfo);
    }

    private void initView() {
        // The column count is the smaller of the button count and SPAN_COUNT, so a list shorter
        // than four items still spans the full row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, mBtnList.size() < SPAN_COUNT ? mBtnList.size() : SPAN_COUNT));
        mRmShortcutBtnAdapter = new RmShortcutBtnAdapter(mBtnList);
        mRecyclerView.setAdapter(mRmShortcutBtnAdapter);
    }

    private void setListener() {
        mRmShortcutBtnAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The device vibrates only when the app setting enables it; the tap is handled
                // either way.
                if (APPSettingConfig.info().getVibrateStatus()) {
                    BLVibratorUtils.vibrator(ShortcutRmAcActivity.this);
                }
                controlDeviceStatus(position);
            }
        });
    }

    private void controlDeviceStatus(final int position) {
        // With the AC off, only the power-on button acts; other taps are dropped without feedback.
        if (mAcOpen || position == 0) {
            // Panel info is not loaded yet: queryDeviceStatus fetches it and, on success, calls
            // back into this method with the same position.
            if (mMaxTemp == -1) {
                queryDeviceStatus(position);
            } else {
                // option is sent as ac_key and is set per button: 0 for both power buttons, 1 for
                // the mode buttons, 2 for temperature up, 3 for temperature down and 4 for either
                // speed button.
                int option = 0;

                // Unknown current values fall back: temperature to mMinTemp, and mode and speed to
                // the first digit of their supported string, so mSupportMode "014" gives mode 0.
                int temp = mCurTemp == -1 ? mMinTemp : mCurTemp;
                int mode = mCurMode == -1 ? Integer.parseInt(mSupportMode.substring(0, 1)) : mCurMode;
                int speed = mCurWindSpeed == -1 ? Integer.parseInt(mSupportSpeed.substring(0, 1)) : mCurWindSpeed;
                // power stays 1 for every button except the off button, so any other tap also asks
                // for the AC to stay on.
                int power = 1;
                switch (position) {
                    case 0:
                        //打开
                        power = 1;
                        break;
                    case 1:
                        //关闭
                        power = 0;
                        break;
                    case 2:
                        //制冷
                        if (mSupportMode.contains("1")) {
                            mode = 1;
                            option = 1;
                        } else {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_function_no_support));
                            return;
                        }
                        break;
                    case 3:
                        //制热
                        if (mSupportMode.contains("4")) {
                            mode = 4;
                            option = 1;
                        } else {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_function_no_support));
                            return;
                        }
                        break;
                    case 4:
                        //减温
                        temp = (temp == mMinTemp) ? mMinTemp : temp - 1;
                        option = 3;
                        break;
                    case 5:
                        //增温
                        temp = (temp == mMaxTemp) ? mMaxTemp : temp + 1;
                        option = 2;
                        break;
                    case 6:
                        //风速增加
                        speed = (speed == mMaxWindSpeed) ? mMaxWindSpeed : speed + 1;
                        option = 4;
                        break;
                    case 7:
                        //风速减少
                        speed = (speed == mMinWindSpeed) ? mMinWindSpeed : speed - 1;
                        option = 4;
                        break;
                }

                // Every command carries the whole state, not only the changed value; ac_wdirect
                // and ac_freq are sent as fixed values.
                final Map<String, Integer> dataMap = new HashMap<>();
                dataMap.put("ac_pwr", power);
                dataMap.put("ac_mode", mode);
                dataMap.put("ac_wind_speed", speed);
                dataMap.put("ac_wdirect", 0);
                dataMap.put("ac_temp", temp);
                dataMap.put("ac_key", option);
                dataMap.put("ac_freq", 38);
                // The request runs on the io scheduler, and its result is handled on the main
                // thread, where views and fields are updated.
                HomeEndpointShortcutHelper.getInstance().deviceControl(mEndpointInfo, EndpointControlDataUtils.setDevStatus(dataMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BLStdControlResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(BLStdControlResult result) {
                                // Only a successful result commits the sent values to the fields
                                // and the cache; on failure the panel keeps its previous state.
                                if (result != null && result.succeed()) {
                                    setAirConditionControlData(dataMap.get("ac_pwr"), dataMap.get("ac_temp")
                                            , dataMap.get("ac_mode"), dataMap.get("ac_wind_speed"));
                                } else {
                                    BLHttpErrCodeMsgUtils.errorMsgShow(result);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors show the network failure and leave the state unchanged.
                                BLHttpErrCodeMsgUtils.errorMsgShow((BLStdControlResult) null);
                                onComplete();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    /**
     * When the AC is on, joins mode, speed and temperature with spaces: mode 1, speed 2 and
     * temperature 26 give the cold-mode text, the medium-wind text and "26℃".
     */
    private String getStatusText() {
        if (!mAcOpen) {
            return BLMultiResourceFactory.text(R.string.common_scene_switch_off_display);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getModeText());
        builder.append(" ");
        builder.append(getSpeedText());
        builder.append(" ");
        builder.append(mCurTemp);
        builder.append("℃");
        return builder.toString();
    }

    /**
     * Codes 0 to 4 map to auto, cold, dehumidify, ventilate and heat; any other value, including
     * -1, shows auto.
     */
    private String getModeText() {
        String text;
        switch (mCurMode) {
            case 0:
                text = BLMultiResourceFactory.text(R.string.common_ac_mode_auto);
                break;
            case 1:
                text = BLMultiResourceFactory.text(R.string.common_ac_mode_cold);
                break;
            case 2:
                text = BLMultiResourceFactory.text(R.string.common_ac_mode_dehum);
                break;
            case 3:
                text = BLMultiResourceFactory.text(R.string.common_ac_mode_ventilate);
                break;
            case 4:
                text = BLMultiResourceFactory.text(R.string.common_ac_mode_heat);
                break;
            default:
                text = BLMultiResourceFactory.text(R.string.common_ac_mode_auto);
                break;
        }
        return text;
    }

    /**
     * Speed 0 and any unknown value, including -1, show the same auto text used for mode.
     */
    private String getSpeedText() {
        String text;
        switch (mCurWindSpeed) {
            case 0:
                text = BLMultiResourceFactory.text(R.string.common_ac_mode_auto);
                break;
            case 1:
                text = BLMultiResourceFactory.text(R.string.common_ac_wind_low);
                break;
            case 2:
                text = BLMultiResourceFactory.text(R.string.common_ac_wind_medium);
                break;
            case 3:
                text = BLMultiResourceFactory.text(R.string.common_ac_wind_high);
                break;
            default:
                text = BLMultiResourceFactory.text(R.string.common_ac_mode_auto);
                break;
        }
        return text;
    }

    private void setStatutText() {
        mTvStatus.setVisibility(View.VISIBLE);
        // The status is inserted into a localized template; when the result contains a line break,
        // the text from the break to the end is restyled in the emphasis color at 16sp.
        String statusText = BLMultiResourceFactory.text(R.string.common_device_quick_control_air_condition_status, getStatusText());
        mTvStatus.setText(statusText);
        int index = statusText.indexOf("\n");
        if (index > -1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(statusText);
            // EXCLUSIVE_INCLUSIVE spans grow with text appended at their end but not with text
            // inserted at their start.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), index, statusText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(BLConvertUtils.sp2px(this, (float) 16), false), index, statusText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvStatus.setText(spannableStringBuilder);
        }
    }

    /**
     * Writes the same four keys that initData reads, so the next time the panel opens it starts
     * from the last state sent successfully.
     */
    private void setAirConditionControlData(int pwr, int temp, int mode, int speed) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ac_pwr", pwr);
        jsonObject.put("ac_temp", temp);
        jsonObject.put("ac_mode", mode);
        jsonObject.put("ac_wind_speed", speed);
        H5PrivateDataProvider.getInstance().writeData(mEndpointInfo.getEndpointId(), jsonObject.toJSONString());
        mAcOpen = pwr == 1;
        mCurTemp = temp;
        mCurMode = mode;
        mCurWindSpeed = speed;

        // Only the on, off, cool and heat buttons carry a selection; the rest are one-shot
        // actions.
        mBtnList.get(0).setSelect(mAcOpen);
        mBtnList.get(1).setSelect(!mAcOpen);
        mBtnList.get(2).setSelect(mAcOpen && (mCurMode == 1));
        mBtnList.get(3).setSelect(mAcOpen && (mCurMode == 4));

        // The loop starts at 1, so the power-on button's learn flag is never changed here.
        for (int i = 1; i < mBtnList.size(); i++) {
            mBtnList.get(i).setLearn(mAcOpen);
        }
        // The whole list is rebound because the flags of any button may have changed.
        mRmShortcutBtnAdapter.notifyDataSetChanged();
        setStatutText();
    }

    /**
     * A null position would only refresh the panel info, without the dialog or a follow-up
     * command. A non-null position shows the dialog and replays that tap afterwards, once the
     * panel info is known.
     */
    private void queryDeviceStatus(final Integer position) {
        HomeEndpointShortcutHelper.getInstance().deviceControl(mEndpointInfo, EndpointControlDataUtils.queryDeviceStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    // The dialog is created when the observer is built, so each query has its own
                    // dialog.
                    BLProgressDialog progressDialog = controlProgressDialog();

                    @Override
                    public void onSubscribe(Disposable d) {
                        // A query without a position is a quiet refresh and shows no dialog.
                        if (position != null && progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BLStdControlResult result) {
                        if (result != null && result.succeed()) {
                            String panelInfo = (String) EndpointControlDataUtils.checkOutItfValue(result.getData(), KEY_INFO);
                            if (panelInfo != null) {
                                // Fields are split on '|': index 0 is the minimum temperature, 1
                                // the maximum, 3 the supported modes and 4 the supported speeds;
                                // index 2 is not read. For example, "16|30|0|014|0123" gives min
                                // 16, max 30, modes "014" and speeds "0123".
                                String[] split = panelInfo.split("\\|");
                                mMinTemp = Integer.parseInt(split[0]);
                                mMaxTemp = Integer.parseInt(split[1]);
                                mSupportMode = split[3];
                                mSupportSpeed = split[4];
                            }
                            // The tap is replayed only when parsing set mMaxTemp, so a reply
                            // without panel info cannot loop back into another query.
                            if (position != null && mMaxTemp != -1) {
                                controlDeviceStatus(position);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava, onError and onComplete are exclusive, so onComplete is called
                        // here by hand to dismiss the dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // The isFinishing check skips dismissing while the activity is being torn
                        // down.
                        if (progressDialog != null && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private BLProgressDialog controlProgressDialog() {
        return BLProgressDialog.createDialog(this, null);
    }
}
