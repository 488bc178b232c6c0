/*
 * Runs a scene's device commands one device at a time on a background thread, while a
 * non-cancelable dialog lists each device and its state. The dialog is shown and a partial wake
 * lock is acquired before ExecuteSceneTask starts. The task writes each device's state and
 * remaining delay into the shared SceneContentAdapter, then publishes the row index so the list
 * refreshes and scrolls. The volatile mExist flag is shared by the close button, the background
 * loop and the completion step: once it is set, the loop stops at its next check and the end
 * callback is not repeated. Dismissing the dialog releases the wake lock.
 */
package com.norvidor.lite.magichome.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.BLDevCtrDataUtils;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.http.data.BLCustomSceneCmdParam;
import com.norvidor.lite.magichome.http.data.BLCutomSceneCmdItemInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public final class BLSceneExecutAlert {
    /**
     * App的context
     */
    private Context       context;
    /**
     * Dialog
     */
    private Dialog        dlg;
    /**
     * 任务取消
     */
    private volatile boolean mExist      = false;
    /**
     * 关闭
     */
    private Button        mCancelButton;
    /**
     * 场景执行状态提醒
     */
    private TextView      mSceneExecutSate;
    /**
     * 延时倒数
     */
    private Timer         mDelaTimer;
    /**
     * 场景设备列表
     */
    private ListView      mListView;
    /**
     * 场景设备列表Adapter
     */
    private SceneContentAdapter mSceneContentAdapter;
    /**
     * 是否由后台服务执行(不刷新界面)
     */
    private boolean       isFromService  = false;


    /**
     * Per-device execution states stored in the adapter: not started, running, failed and
     * succeeded.
     */
    public static final int     EXECUT_NONE    = 0;
    public static final int     EXECUT_ING     = 1;
    public static final int     EXECUT_FIAL    = 2;
    public static final int     EXECUT_SUCCESS = 3;

    private PowerManager.WakeLock wakeLock = null;

    public interface OnSceneExecuteListener {
        public void end();
    }

    /**
     * Call this on the UI thread. It builds and shows the dialog, and AsyncTask.executeOnExecutor
     * must be started from the main thread.
     */
    public Dialog executeScene(Context context,
                               String title, List<BLModuleDevInfo> sceneList,
                               OnSceneExecuteListener onSceneExecuteListener,
                               boolean isNeedFloating) {
        this.context = context;
        dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        Window window = dlg.getWindow();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alert_dialog_scene_execut_layout, null);
        layout.setMinimumWidth(10000);

        mSceneExecutSate = (TextView) layout.findViewById(R.id.scene_execute_state);
        mListView = (ListView) layout.findViewById(R.id.content_list);
        mCancelButton = (Button) layout.findViewById(R.id.alert_cancle_button);

        mSceneExecutSate.setText(R.string.str_add_scene_execute);
        mSceneContentAdapter = new SceneContentAdapter(context, sceneList);
        mListView.setAdapter(mSceneContentAdapter);

        mCancelButton.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // running is read before mExist is set, so end() fires only if the task had not
                // already finished. onPostExecute sets mExist before its own end() call, and both
                // run on the UI thread, so the listener is called once whichever comes first.
                boolean running = !mExist;
                mExist = true;
                closeDelayTimer();
                dlg.dismiss();
                if (running && onSceneExecuteListener != null) {
                    onSceneExecuteListener.end();
                }
            }
        });

        //设置锁屏，执行期间，不锁屏，一直执行
        PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off, so long waits
        // between commands still complete. It is released only in the dismiss listener below.
        wakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Lock");
        wakeLock.acquire();

        if (isNeedFloating) {
            // TYPE_SYSTEM_ALERT lets the dialog appear over other apps, which requires the overlay
            // permission.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog; only the button or the
        // automatic dismiss after completion does.
        dlg.setCancelable(false);
        dlg.setContentView(layout);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }
        });
        dlg.show();

        // A fresh cached pool is used for each run instead of AsyncTask's default serial executor,
        // so this task does not wait behind other AsyncTasks.
        new ExecuteSceneTask(sceneList, onSceneExecuteListener)
                .executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        return dlg;
    }

    public BLSceneExecutAlert() {

    }

    public Dialog executeScene(Context context,
                               String title,
                               List<BLModuleDevInfo> sceneList, boolean isNeedFloating) {
        return executeScene(context, title, sceneList, null, isNeedFloating);
    }

    final class ExecuteSceneTask extends AsyncTask<Void, Integer, Void> {

        private OnSceneExecuteListener onSceneExecuteListener;
        private List<BLModuleDevInfo>           sceneList;

        public ExecuteSceneTask(List<BLModuleDevInfo> sceneList,
                                OnSceneExecuteListener onSceneExecuteListener) {
            this.onSceneExecuteListener = onSceneExecuteListener;
            this.sceneList = sceneList;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The index is forwarded through the handler so the list update runs on the Handler's
            // thread. This matters because the delay timer calls this method directly from its own
            // thread.
            if(!isFromService){
                Message msg = new Message();
                msg.what = values[0];
                handler.sendMessage(msg);
            }
        }

        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (!isFromService) {
                    mSceneContentAdapter.notifyDataSetChanged();
                    // The published value is the loop index, so the list scrolls to the row before
                    // the current one, and only from index 2 on. For example, i = 3 selects row 2,
                    // while i = 0 or 1 leaves the scroll position alone.
                    int position = msg.what - 1;
                    if (position > 0 && position < mListView.getAdapter().getCount()) {
                        mListView.setSelection(position);
                    }
                }
            }
        };

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < sceneList.size(); i++) {
                BLModuleDevInfo sceneInfo = sceneList.get(i);
                // mExist is checked before each device, around the device delay and before each
                // command. A close therefore stops the run at the next check without sending
                // further commands, though a control call already in progress still completes.
                if (mExist) {
                    return null;
                }
                mSceneContentAdapter.setExecuteStateMap(sceneInfo.getId(), EXECUT_ING);
                publishProgress(i);
                // Each device's commands come from its extend JSON. If that parses to null, the
                // device is marked failed and no command is sent.
                BLCutomSceneCmdItemInfo cmdItemInfo = JSON.parseObject(sceneInfo.getExtend(), BLCutomSceneCmdItemInfo.class);
                if (cmdItemInfo != null) {
                    final int delay = cmdItemInfo.getDelay();
                    // Stores the full delay so the countdown timer can decrement it for display
                    // while this thread sleeps.
                    mSceneContentAdapter.setCmdDelayTimeMap(sceneInfo.getId(), delay);
                    startDelayTimer(this, i, sceneInfo);
                    if (mExist) {
                        return null;
                    }
                    SystemClock.sleep(delay);
                    closeDelayTimer();
                    if (mExist) {
                        return null;
                    }
                    // Only the last command's result decides the device state. An empty command
                    // list leaves result null, which counts as failed.
                    BLStdControlResult result = null;
                    List<BLCustomSceneCmdParam> cmdParams = cmdItemInfo.getCmdParamList();
                    for (BLCustomSceneCmdParam customSceneCmdParam : cmdParams) {
                        try {
                            // Each command has its own wait before it is sent, on top of the
                            // device-level delay.
                            Thread.sleep(customSceneCmdParam.getDelay());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mExist) {
                            return null;
                        }
                        BLStdControlParam mControlParams = BLDevCtrDataUtils.setDevStatus(customSceneCmdParam);
                        Logger.debug("mControlParams: " + JSON.toJSONString(mControlParams));
                        result = BLLet.Controller.dnaControl(sceneInfo.getDid(), sceneInfo.getSdid(), mControlParams);
                    }
                    if (result != null && result.succeed()) {
                        mSceneContentAdapter.setExecuteStateMap(sceneInfo.getId(), EXECUT_SUCCESS);
                    } else {
                        mSceneContentAdapter.setExecuteStateMap(sceneInfo.getId(), EXECUT_FIAL);
                    }
                } else {
                    mSceneContentAdapter.setExecuteStateMap(sceneInfo.getId(), EXECUT_FIAL);
                    publishProgress(i);
                }
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Does nothing more if the user already closed the dialog, since closing it also set
            // mExist.
            if (mExist) {
                return;
            }
            mExist = true;
            if (!isFromService) {
                mCancelButton.setText(R.string.str_common_sure);
                mSceneExecutSate.setText(R.string.str_add_scene_finish);
                // The finished dialog closes itself after 3 seconds, unless the user taps the
                // button, now labelled as a confirmation, before then.
                final Timer dismissTimer = new Timer();
                dismissTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        dismissTimer.cancel();
                        if (dlg != null) {
                            dlg.dismiss();
                        }
                    }

                }, 3000);
            }

            if (onSceneExecuteListener != null) {
                onSceneExecuteListener.end();
            }
        }
    };

    /**
     * The timer ticks first after 100 ms and then every 500 ms. Each tick subtracts 500 from the
     * stored remaining delay and refreshes the list: a 2000 ms delay shows 1500, 1000, 500 and 0
     * at about 100, 600, 1100 and 1600 ms, before closeDelayTimer stops it. A new timer starts
     * only when none is running.
     */
    private void startDelayTimer(final ExecuteSceneTask asyncTask, final int postion, final BLModuleDevInfo devInfo) {
        if (mDelaTimer == null) {
            mDelaTimer = new Timer();
            mDelaTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    /** 场景设备等待时间 */
                    int time = mSceneContentAdapter.getCmdDelayTimeMap(devInfo.getId());
                    time -= 500;
                    mSceneContentAdapter.setCmdDelayTimeMap(devInfo.getId(), time);
                    asyncTask.onProgressUpdate(postion);
                }
            }, 100, 500);// 延迟100毫秒,每隔500毫秒执行一次
        }
    }

    /**
     * Synchronized because both the close button on the UI thread and the background loop call it.
     * Nulling the field lets the next device start its own timer.
     */
    private synchronized void closeDelayTimer() {
        if (mDelaTimer != null) {
            mDelaTimer.cancel();
            mDelaTimer = null;
        }
    }
}
