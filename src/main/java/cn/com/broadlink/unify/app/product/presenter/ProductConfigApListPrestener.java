/*
 * Polls the device-side AP list through ApConfigHelper on a background Timer and reports each
 * round to the attached view. startScanAPTimer records the start time and runs the first round at
 * once. Each round drops entries with empty SSIDs, passes the list and its status to the view,
 * adds the entries to mScanWifiList and then schedules itself again on a new Timer three seconds
 * later. Polling ends with an ERROR_TIMOOUT report only when the time limit has passed and no
 * round has found anything; otherwise it goes on until stopScanAPTimer is called.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.unify.app.product.view.IProductConfigApListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.ApConfigHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProductConfigApListPrestener extends IBasePresenter<IProductConfigApListMvpView> {

    public static int    ERROR_TIMOOUT            = -1001;

    /**
     * Each round's entries are appended here, and only its size is read, to tell whether any round
     * has found something.
     */
    public List<BLAPInfo> mScanWifiList        = new ArrayList<BLAPInfo>();
    public Timer        mTimer;
    public ScanHomeWifiListTask mScanHomeWifiTask;
    public Long         mStartScanTime;
    public ApConfigHelper mApConfigHelper       = new ApConfigHelper();

    public ProductConfigApListPrestener(Context mContext) {
    }

    /**
     * Removes entries in place through the iterator, so the caller's own list shrinks; an entry
     * whose SSID is null or empty is dropped.
     */
    private void deleteEmptySsidWifi(List<BLAPInfo> sSiDList) {
        Iterator<BLAPInfo> iterator = sSiDList.iterator();
        while(iterator.hasNext()){
            BLAPInfo apInfo = iterator.next();
            if(TextUtils.isEmpty(apInfo.getSsid())){
                iterator.remove();
            }
        }
    }

    public class ScanHomeWifiListTask extends TimerTask {

        private boolean isTimeOut() {
            long tempTime = System.currentTimeMillis() - mStartScanTime;
            // The second test makes the limit effectively 17 seconds: at 18000 ms, 18000 + 3000
            // exceeds 20000, because the next three-second round would end past 20 seconds.
            if (tempTime > 20000L || (tempTime + 3000) > 20000L) {
                return true;
            }
            return false;
        }

        @Override
        public void run() {

            if (getMvpView()!= null ){getMvpView().showProgressBar();}

            BLGetAPListResult hfApList = mApConfigHelper.apList();

            List<BLAPInfo> apsList = hfApList.getList();
            if (apsList != null) {
                deleteEmptySsidWifi(apsList);
            }

            if (getMvpView()!= null ){getMvpView().onConfigApListFound(apsList,hfApList.getStatus());}

            if (apsList != null) {
                mScanWifiList.addAll(apsList);
            }
            if (isTimeOut() && mScanWifiList.size() == 0) {
                if (getMvpView()!= null ){getMvpView().onConfigApListFound(null,ERROR_TIMOOUT);}
                return;
            } else {
                // Otherwise the current Timer and task are cancelled and a fresh pair is scheduled
                // 3000 ms out, since java.util.Timer refuses a task that was already scheduled.
                stopScanAPTimer();
            }

            mTimer = new Timer();
            mScanHomeWifiTask = new ScanHomeWifiListTask();
            mTimer.schedule(mScanHomeWifiTask, 3000L);
        }

    }

    public void startScanAPTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mScanHomeWifiTask == null) {
            mScanHomeWifiTask = new ScanHomeWifiListTask();
        }
        // Must be set before the first round runs, because isTimeOut unboxes it.
        mStartScanTime = System.currentTimeMillis();
        mTimer.schedule(mScanHomeWifiTask, 0L);
    }

    public void stopScanAPTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mScanHomeWifiTask != null) {
            mScanHomeWifiTask.cancel();
            mScanHomeWifiTask = null;
        }
    }
}
