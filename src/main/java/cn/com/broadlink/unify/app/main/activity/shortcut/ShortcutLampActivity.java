/*
 * Shows a grid of quick-control buttons for one lamp endpoint: a power toggle, plus brightness
 * down and up when the product profile mentions brightness. Each click goes through
 * controlDeviceStatus, which builds a status map and sends it through HomeEndpointShortcutHelper
 * on an io thread, then handles the result on the main thread. mLampOpen and mCurBrightness are
 * state shared by every click and updated from responses. Button positions are fixed by the order
 * initData adds them: 0 is power, 1 is decrease, 2 is increase.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.RmShortcutBtnAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/shortcut/lamp")
public class ShortcutLampActivity extends BaseShortcutActivity {

    /**
     * Relative-step function names sent when the profile supports them; the same strings are
     * searched for in the profile text.
     */
    public static final String FUCT_BRIGHTNESS_ADD            = "brightness+";
    public static final String FUCT_BRIGHTNESS_SUB            = "brightness-";
    public static final String KEY_BRIGHTNESS                 = "brightness";
    /**
     * Bounds used to clamp absolute brightness when the device has no relative-step functions.
     */
    public static final int    MAX_BRIGHTNESS                 = 100;
    public static final int    MIN_BRIGHTNESS                 = 0;
    /**
     * Upper limit on grid columns.
     */
    public static final int    SPAN_COUNT                     = 4;

    public List<RmShortcutBtnInfo> mBtnList;

    public RecyclerView            mRecyclerView;

    public RmShortcutBtnAdapter    mRmShortcutBtnAdapter;

    /**
     * Starts as on, and stays on unless initData finds a cached power value; while it is false,
     * only the power button is acted on.
     */
    public boolean mLampOpen = true;
    /**
     * -1 means brightness has not been read from the device yet.
     */
    public int mCurBrightness = -1;
    public boolean mHaveBrightness = false;
    public boolean mHaveBrightnessAddSub = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initView because the grid's column count and the adapter both
        // use mBtnList; setListener needs the adapter that initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rm_shortcut);
        initData();
        findView();
        initView();
        setListener();
    }

    @Override
    public void finishPage() {
        finish();
    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv_rm_btn);
    }

    private void initData() {
        // Null means no power value is cached, so the default of on is kept; a cached 1 means on
        // and any other value means off.
        Integer cacheStatusPwr = EndpointPwrStatusQueryHelper.getInstance().cacheStatusPwr(mEndpointInfo.getEndpointId());
        if (cacheStatusPwr != null) {
            mLampOpen = (cacheStatusPwr == 1);
        }
        mHaveBrightness = hasBrightness();
        mHaveBrightnessAddSub = hasAddandSubFuction();
        mBtnList = new ArrayList<>();
        RmShortcutBtnInfo powerInfo = new RmShortcutBtnInfo();
        powerInfo.setNameResId(R.string.common_device_quick_control_power);
        powerInfo.setIconResId(R.mipmap.icon_quick_switch);
        powerInfo.setSelectIcon(R.mipmap.icon_quick_switch_s);
        powerInfo.setFunction("power");
        // The power button shows on or off through its select state, while the brightness buttons
        // use the learn flag to switch to their unlearned icons when the lamp is off.
        powerInfo.setSelect(mLampOpen);
        mBtnList.add(powerInfo);

        if (mHaveBrightness) {
            RmShortcutBtnInfo brightSubInfo = new RmShortcutBtnInfo();
            brightSubInfo.setNameResId(R.string.common_device_quick_control_light_decrease);
            brightSubInfo.setIconResId(R.mipmap.icon_quick_bright_reduce);
            brightSubInfo.setUnLearnIcon(R.mipmap.icon_quick_bright_reduce_u);
            brightSubInfo.setFunction(FUCT_BRIGHTNESS_SUB);
            brightSubInfo.setLearn(mLampOpen);
            mBtnList.add(brightSubInfo);

            RmShortcutBtnInfo brightAddInfo = new RmShortcutBtnInfo();
            brightAddInfo.setNameResId(R.string.common_device_quick_control_light_increase);
            brightAddInfo.setIconResId(R.mipmap.icon_quick_bright_plus);
            brightAddInfo.setUnLearnIcon(R.mipmap.icon_quick_bright_plus_u);
            brightAddInfo.setFunction(FUCT_BRIGHTNESS_ADD);
            brightAddInfo.setLearn(mLampOpen);
            mBtnList.add(brightAddInfo);
        }
    }

    private void initView() {
        // Columns are the smaller of the button count and 4, so a power-only lamp gets 1 column
        // and a lamp with brightness gets 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, mBtnList.size() < SPAN_COUNT ? mBtnList.size() : SPAN_COUNT));
        mRmShortcutBtnAdapter = new RmShortcutBtnAdapter(mBtnList);
        mRecyclerView.setAdapter(mRmShortcutBtnAdapter);
    }

    private void setListener() {
        mRmShortcutBtnAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (APPSettingConfig.info().getVibrateStatus()) {
                    BLVibratorUtils.vibrator(ShortcutLampActivity.this);
                }
                controlDeviceStatus(position);
            }
        });
    }

    private void controlDeviceStatus(final int position) {
        // Ignores brightness clicks while the lamp is off, as those buttons are shown in their
        // unlearned state.
        if (!mLampOpen && position != 0) {
            return;
        }
        // devicetype flag 2 marks a group endpoint
        if (mEndpointInfo.getDevicetypeFlag() == 2
                && mEndpointInfo.getGroupdevice().isEmpty()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_device_no_not_control));
            return;
        }
        //查询状态
        if (mHaveBrightness && mCurBrightness == -1) {
            queryDeviceStatus(position);
            return;
        }
        final Map<String, Object> map = new HashMap<String, Object>();
        switch (position) {
            case 0:
                // Toggles power: sends 1 when the lamp is off and 0 when it is on.
                map.put("pwr", !mLampOpen ? 1 : 0);
                break;
            case 1:
                // With relative functions the device gets a step of 10; otherwise the new level is
                // computed here, e.g. 5 - 10 = -5, which is clamped to 0.
                if (mHaveBrightnessAddSub) {
                    map.put(FUCT_BRIGHTNESS_SUB, 10);
                } else {
                    int brightness = mCurBrightness - 10;
                    if (brightness < MIN_BRIGHTNESS) {
                        brightness = MIN_BRIGHTNESS;
                    }
                    map.put(KEY_BRIGHTNESS, brightness);
                }
                break;
            case 2:
                if (mHaveBrightnessAddSub) {
                    map.put(FUCT_BRIGHTNESS_ADD, 10);
                } else {
                    // For example 95 + 10 = 105, which is clamped to 100.
                    int brightness = mCurBrightness + 10;
                    if (brightness > MAX_BRIGHTNESS) {
                        brightness = MAX_BRIGHTNESS;
                    }

                    map.put(KEY_BRIGHTNESS, brightness);
                }
                break;
        }
        HomeEndpointShortcutHelper.getInstance().deviceControl(mEndpointInfo, EndpointControlDataUtils.setDevStatus(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLStdControlResult blStdData) {
                        if (blStdData != null && blStdData.succeed()) {
                            // Only a power change updates the buttons; it re-enables or disables
                            // every brightness button to match. An absolute brightness is stored
                            // locally, while a relative step leaves mCurBrightness as it was.
                            if (map.get("pwr") != null) {
                                mLampOpen = (int) map.get("pwr") == 1;
                                mBtnList.get(0).setSelect(mLampOpen);
                                for (int i = 1 ; i < mBtnList.size(); i++) {
                                    mBtnList.get(i).setLearn(mLampOpen);
                                }
                                mRmShortcutBtnAdapter.notifyDataSetChanged();
                            } else if (map.get(KEY_BRIGHTNESS) != null) {
                                mCurBrightness = (int) map.get(KEY_BRIGHTNESS);
                            }
                            // Writes the returned data into the same helper whose cacheStatusPwr
                            // is read by initData.
                            EndpointPwrStatusQueryHelper.getInstance().setEndpointStatus(mEndpointInfo.getEndpointId(), blStdData.getData());
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(blStdData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports a failure with no result object and does not change local state.
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLStdControlResult) null);
                        onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private boolean hasBrightness() {
        // A plain substring test on the profile text; "brightness" also matches inside
        // "brightness+" and "brightness-", so this is true whenever the step functions exist.
        String profile = EndpointProfileTools.profileStrByPid(mEndpointInfo.getProductId());
        if (profile == null) {
            return false;
        }
        return profile.contains(KEY_BRIGHTNESS);
    }

    private boolean hasAddandSubFuction() {
        String profile = EndpointProfileTools.profileStrByPid(mEndpointInfo.getProductId());
        if (profile == null) {
            return false;
        }
        // Relative stepping is used only when both directions appear in the profile.
        return profile.contains(FUCT_BRIGHTNESS_ADD) && profile.contains(FUCT_BRIGHTNESS_SUB);
    }

    /**
     * position is the clicked button to replay after the read; when it is null, the query only
     * refreshes mCurBrightness, with no dialog and no replay.
     */
    private void queryDeviceStatus(final Integer position) {
        HomeEndpointShortcutHelper.getInstance().deviceControl(mEndpointInfo, EndpointControlDataUtils.queryDeviceStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLStdControlResult>() {

                    // The dialog is created when this observer is built, before subscription, so
                    // it can be shown in onSubscribe.
                    private BLProgressDialog progressDialog = controlProgressDialog();

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (position != null && progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BLStdControlResult blStdData) {
                        if (blStdData != null && blStdData.succeed()) {
                            // After this, mCurBrightness is no longer -1 unless the device reports
                            // -1, so the replayed click proceeds to send a command instead of
                            // querying again.
                            mCurBrightness = (int) EndpointControlDataUtils.checkOutItfValue(blStdData.getData(), KEY_BRIGHTNESS);
                            if (position != null) {
                                controlDeviceStatus(position);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is dismissed and the pending click is dropped
                        // without a message.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Skips dismissing while the activity is finishing, because the window may
                        // already be going away.
                        if (progressDialog != null && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private BLProgressDialog controlProgressDialog() {
        return BLProgressDialog.createDialog(ShortcutLampActivity.this, null);
    }
}
