/*
 * Polls the device SDK for a device's state on a Timer thread, first after 100 ms and then every
 * five seconds. Each result shows or hides an offline bar at the bottom of the current activity,
 * and a single listener is told when the state flips. getInstance keeps one shared manager and
 * replaces it when a different activity asks. connect picks the id to watch and starts polling,
 * and disconnect stops it. The activity and the bar are held only weakly, and mCachedState
 * remembers the last answer so callbacks fire on changes rather than on every poll.
 */
package com.norvidor.lite.magichome.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.broadlink.sdk.BLLet;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.activity.faq.ProblemActivity;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 查询设备离线状态
 */
public class DeviceConnectionManager {
    private static volatile DeviceConnectionManager instance;
    /**
     * Held weakly so the manager does not keep a closed activity alive; every use checks get() for
     * null.
     */
    private WeakReference<BaseActivity>         mCurrentActivity;
    /**
     * The offline bar built by showOfflineView; it stays null until the device is first seen
     * offline.
     */
    private WeakReference<Button>               mbtOffline;
    /**
     * Non-null only while polling; the timer task reads it and drops results that arrive after
     * disconnect.
     */
    private Timer                               mQueryStateTimer;

    private enum STATE {
        INIT, ONLINE, OFFLINE
    }

    /**
     * INIT means no poll has answered yet, so the first answer, online or offline, always reaches
     * the listener.
     */
    private STATE mCachedState   = STATE.INIT;

    public interface ConnectionListener {
        void onOffline();

        void onOnline();
    }

    /**
     * Only one listener is kept; a later addConnectionListener, or a connect with a non-null
     * listener, replaces it.
     */
    private ConnectionListener mStateChangeListener;

    public DeviceConnectionManager addConnectionListener(ConnectionListener listener) {
        mStateChangeListener = listener;
        return this;
    }

    DeviceConnectionManager(BaseActivity baseActivity) {

        mCurrentActivity = new WeakReference<BaseActivity>(baseActivity);
        mbtOffline = null;
        mQueryStateTimer = null;
        mStateChangeListener = null;
        mCachedState = STATE.INIT;
    }

    public static final DeviceConnectionManager getInstance(BaseActivity baseActivity) {
        // A new manager is made when none exists or the held activity is not this one, which
        // includes a held activity that has been collected. It starts with no timer, bar or
        // listener.
        if ((instance == null) || ((instance.mCurrentActivity != null) && (instance.mCurrentActivity.get() != baseActivity))) {
            synchronized (DeviceConnectionManager.class) {
                instance = new DeviceConnectionManager(baseActivity);
            }
        }
        return instance;
    }

    /**
     * Watches the device (a sub-device through its gateway) every 5 s while the screen shows it,
     * shows an offline bar when it is gone, and tells the listener (which may be null) of changes.
     */
    public DeviceConnectionManager connect(String familyId, final BLDeviceInfo localDevice, Activity activity,
                                           ConnectionListener listener) {
        if (listener != null) {
            mStateChangeListener = listener;
        }
        if (localDevice == null)
            return this;
        // When getPdid is non-empty the poll watches that id instead of getDid; pid is passed on,
        // but the query uses only the id.
        return startQuery(localDevice.getPid(), TextUtils.isEmpty(localDevice.getPdid()) ? localDevice.getDid() : localDevice.getPdid());
    }

    public DeviceConnectionManager startQuery(String pid, String did) {
        // The timer is reused, so each call adds another task to it; disconnect cancels them all
        // together.
        if (mQueryStateTimer == null) {
            mQueryStateTimer = new Timer();
        }
        // The task runs on the timer's own thread, so every view change below is posted to the UI
        // thread.
        mQueryStateTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                int queryRet = BLLet.Controller.queryDeviceState(did);
                // Skips a result that comes back after disconnect has set the timer to null.
                if (mQueryStateTimer != null) {
                    // Result codes 0 and 3 count as offline; any other code counts as online.
                    if ((queryRet == 0) || (queryRet == 3)) {
                        showDevOfflineTip();
                        if (mStateChangeListener != null) {
                            // The listener hears only changes, so a run of offline polls calls
                            // onOffline once.
                            if (mCachedState != STATE.OFFLINE) {
                                mStateChangeListener.onOffline();
                            }
                        }
                        // Updated even without a listener, so a listener added later is told only
                        // of the next change.
                        mCachedState = STATE.OFFLINE;
                    } else {
                        setDevOfflineTipGone();
                        if (mStateChangeListener != null) {
                            if (mCachedState != STATE.ONLINE)
                                mStateChangeListener.onOnline();
                        }
                        mCachedState = STATE.ONLINE;
                    }
                }

            }
        }, 100, 5000);
        return this;
    }

    public void disconnect() {
        if (mQueryStateTimer != null) {
            mQueryStateTimer.cancel();
            mQueryStateTimer = null;
        }
    }

    /**
     * Builds the bar lazily: a 45 dp button with 10 dp padding, added on the UI thread at the
     * bottom of the activity's root view. Only RelativeLayout, FrameLayout and LinearLayout roots
     * receive it; other roots are left without it.
     */
    private void showOfflineView(boolean isHide) {
        if ((mCurrentActivity == null) || (mCurrentActivity.get() == null))
            return;
        // A bar already exists, so it is only made visible again.
        if ((mbtOffline != null) && (mbtOffline.get() != null)) {
            showDevOfflineTip();
            return;
        }
        // The first child of the content frame is the layout the activity set as its content.
        final View rootView = ((ViewGroup) mCurrentActivity.get().findViewById(android.R.id.content)).getChildAt(0);
        final Button offlineButton = new Button(mCurrentActivity.get());
        mbtOffline = new WeakReference<Button>(offlineButton);
        int tipPadding = CommonUtils.dp2px(mCurrentActivity.get(), 10F);
        mbtOffline.get().setBackgroundColor(mCurrentActivity.get().getResources().getColor(R.color.tip_dev_offline_bg));
        mbtOffline.get().setCompoundDrawablePadding(tipPadding);
        mbtOffline.get().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_right, 0);
        mbtOffline.get().setPadding(tipPadding, 0, tipPadding, 0);
        mbtOffline.get().setText(R.string.tip_dev_offline);
        mbtOffline.get().setTextColor(Color.WHITE);
        mbtOffline.get().setTextSize(16F);
        mbtOffline.get().setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        if (rootView instanceof RelativeLayout) {
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mCurrentActivity.get(), 45F));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mbtOffline.get().setLayoutParams(params);
            mCurrentActivity.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        ((RelativeLayout) rootView).addView(offlineButton);
                    } catch (java.lang.NullPointerException e) {
                        // If adding the bar throws NullPointerException, it falls back to trying
                        // to show the bar instead.
                        showDevOfflineTip();
                    }
                }
            });
        } else if (rootView instanceof FrameLayout) {
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mCurrentActivity.get(), 45F));
            // The top margin pushes the bar down: a 1920 px root with a 135 px bar (45 dp at
            // density 3) gives a margin of 1785 px.
            params.setMargins(0, rootView.getHeight() - params.height, 0, 0);
            params.gravity = Gravity.BOTTOM;
            mbtOffline.get().setLayoutParams(params);
            mCurrentActivity.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        ((FrameLayout) rootView).addView(offlineButton);
                    } catch (java.lang.NullPointerException e) {
                        showDevOfflineTip();
                    }
                }
            });
        } else if (rootView instanceof LinearLayout) {
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mCurrentActivity.get(), 45F));
            // In a LinearLayout the bar is appended after the existing children.
            params.gravity = Gravity.BOTTOM;
            mbtOffline.get().setLayoutParams(params);
            mCurrentActivity.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        ((LinearLayout) rootView).addView(offlineButton);
                    } catch (java.lang.NullPointerException e) {
                        showDevOfflineTip();
                    }
                }
            });
        }
        // Tapping the bar opens ProblemActivity; OnSingleClickListener routes the tap to
        // doOnClick.
        mbtOffline.get().setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                handleDevOffline();
            }
        });
        // Lets a caller build the bar hidden; the only call here passes false.
        if (isHide) {
            mCurrentActivity.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mbtOffline.get().setVisibility(View.GONE);
                }
            });
        }
    }

    private void showDevOfflineTip() {
        // With no bar yet, or a lost bar or activity, showOfflineView builds one, and it returns
        // at once if the activity itself is gone.
        if ((mbtOffline == null) || (mbtOffline.get() == null) || (mCurrentActivity == null) || (mCurrentActivity.get() == null)) {
            showOfflineView(false);
        } else {
            mCurrentActivity.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mbtOffline.get().setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void setDevOfflineTipGone() {
        // Nothing to hide when the bar was never built or the activity is gone.
        if ((mbtOffline == null) || (mbtOffline.get() == null) || (mCurrentActivity == null) || (mCurrentActivity.get() == null)) {
        } else {
            mCurrentActivity.get().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mbtOffline.get().setVisibility(View.GONE);
                }
            });
        }
    }

    private void handleDevOffline() {
        if ((mCurrentActivity != null) && (mCurrentActivity.get() == null))
            return;
        mCurrentActivity.get().startActivity(new Intent(mCurrentActivity.get(), ProblemActivity.class));
    }
}
