/*
 * Checks a device's firmware against versions offered by the cloud and runs a firmware upgrade,
 * reporting each stage to the view. checkDeviceFwVersion polls the device for its version, then
 * asks the cloud. It stores the device answer in mCurDeveVersionResult and the chosen cloud
 * version in mFwNewVersion. updateDeviceFwVersion installs that stored or a given version on an io
 * thread. Meanwhile a one-second Timer raises a progress count that is not read from the device.
 * Current version, target, timer and updating flag are shared across these flows, so a check
 * normally precedes an update.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.app.device.view.IDeviceFirmvareView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class DeviceFirmwareUpdatePresenter extends IBasePresenter<IDeviceFirmvareView> {

    /**
     * 1000 * 98 = 98000, handed to the helper's updateFwVersion as its timeout.
     */
    public static final int UPDATE_TIME_OUT = 1000 * 98;

    public BLEndpointFwVersionHelper        mBlEndpointFwVersionHelper;
    /**
     * Holds the latest device version answer. Polling overwrites it on the io thread, and a
     * successful update replaces it.
     */
    public BLFirmwareVersionResult          mCurDeveVersionResult;
    /**
     * Null means the last check found no cloud version that differs from the device's.
     */
    public BLFwVersionInfo                  mFwNewVersion;
    public Timer                            mTimer;
    /**
     * Counts timer ticks since the update started; the timer caps it at 100.
     */
    public int                              mUpdateProgress   = 0;
    public boolean                          mInFwUpdating     = false;

    public DeviceFirmwareUpdatePresenter() {
        mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();
    }

    /**
     * Polls the device up to 50 times, one second apart, and queries the cloud with the first
     * successful version and the endpoint type. For example, an answer on the third try costs two
     * seconds of sleep. After 50 failures the callable returns null, which RxJava 2 fromCallable
     * delivers as an error.
     */
    private Observable<ArrayList<BLFwVersionInfo>> fwCloudNewVersion(final BLEndpointInfo endpointInfo) {

        return Observable.fromCallable(new Callable<ArrayList<BLFwVersionInfo>>() {
            @Override
            public ArrayList<BLFwVersionInfo> call() throws InterruptedException {

                for(int i = 0; i < 50; i++) {
                    // Each attempt overwrites the stored result, so after 50 failures it keeps the
                    // last failed answer.
                    mCurDeveVersionResult = mBlEndpointFwVersionHelper.queryFwVersion(endpointInfo);
                    if(mCurDeveVersionResult != null && mCurDeveVersionResult.succeed()) {
                        return mBlEndpointFwVersionHelper
                                .queryCloudFwVersion(mCurDeveVersionResult.getVersion(), endpointInfo.getType());
                    }
                    Thread.sleep(1000);
                }
                return null;
            }
        });
    }

    public void checkDeviceFwVersion(final BLEndpointInfo endpointInfo) {

        int deviceState = BLLet.Controller.queryDeviceState(endpointInfo.getEndpointId());
        // A state of 3 reports offline and returns before any polling starts.
        if(3 == deviceState) {
            getMvpView().onDeviceOffline();
            return;
        }

        fwCloudNewVersion(endpointInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<BLFwVersionInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(isViewAttached()) {
                            getMvpView().onStartCheckFwVersion();
                        }
                    }

                    @Override
                    public void onNext(ArrayList<BLFwVersionInfo> cloudVersionList) {
                        if(isViewAttached()) {
                            // Only a cloud maximum that differs from the device's version replaces
                            // mFwNewVersion. Otherwise it is cleared to null.
                            if(!cloudVersionList.isEmpty() && !mBlEndpointFwVersionHelper
                                    .isCloudMaxNewFwVersion(cloudVersionList).getVersion()
                                    .equals(mCurDeveVersionResult.getVersion())) {

                                // Example: device "35" with cloud maximum "36" stores the cloud
                                // entry; a cloud maximum of "35", or an empty list, leaves null.
                                mFwNewVersion = mBlEndpointFwVersionHelper.isCloudMaxNewFwVersion(cloudVersionList);
                            } else {
                                mFwNewVersion = null;
                            }

                            // The first argument is true when no differing version was found; the
                            // view also receives both version objects.
                            getMvpView().onCheckFwVersionResult(mFwNewVersion == null, mCurDeveVersionResult, mFwNewVersion);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The device did not answer the version query: it is told as offline.
                        if(isViewAttached()) {
                            getMvpView().onDeviceOffline();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void attachView(IDeviceFirmvareView mvpView) {
        super.attachView(mvpView);
        // Each attach calls the helper's exitUpdate before any new check or update runs on this
        // presenter.
        mBlEndpointFwVersionHelper.exitUpdate();
    }

    private void startUpdateTimer() {

        // Cancelling first leaves mTimer null, so the check below always passes and only one timer
        // ticks at a time.
        stopUpdateTimer();

        if(mTimer == null) {
            mTimer = new Timer();
            // Fires at once and then every 1000 ms on the Timer's own thread, so the view callback
            // runs there and not on the main thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The count grows even while no view is attached; only the reporting waits for
                    // a view.
                    mUpdateProgress++;
                    if(isViewAttached()) {

                        // At 100 ticks, about 100 seconds in, the helper's exitUpdate runs and the
                        // count is pinned at 100. The timer keeps firing, so this repeats each
                        // second until it is stopped.
                        if(mUpdateProgress >= 100) {
                            mBlEndpointFwVersionHelper.exitUpdate();
                            mUpdateProgress = 100;
                        }

                        getMvpView().onStartUpdateFwProgress(mUpdateProgress);
                    }
                }
            }, 0, 1000);
        }
    }

    private void stopUpdateTimer() {
        if(mTimer != null) {
            mTimer.cancel();
            // A cancelled java.util.Timer cannot be rescheduled, so the reference is dropped for
            // the next start to build a new one.
            mTimer = null;
        }
    }

    private Observable<BLFirmwareVersionResult> updateFwVwesion(final BLEndpointInfo endpointInfo, final BLFwVersionInfo fwVersionInfo) {

        return Observable.fromCallable(new Callable<BLFirmwareVersionResult>() {
            @Override
            public BLFirmwareVersionResult call() {
                // Blocking call on the io thread; its returned result becomes the single onNext
                // value.
                return mBlEndpointFwVersionHelper.updateFwVersion(endpointInfo, fwVersionInfo, UPDATE_TIME_OUT);
            }
        });
    }

    public void updateDeviceFwVersion(final BLEndpointInfo endpointInfo) {

        // Uses the version stored by the last check, which is null if that check found none.
        updateDeviceFwVersion(endpointInfo, mFwNewVersion);
    }

    public void updateDeviceFwVersion(final BLEndpointInfo endpointInfo, BLFwVersionInfo fwNewVersion) {

        int deviceState = BLLet.Controller.queryDeviceState(endpointInfo.getEndpointId());
        if(3 == deviceState) {
            getMvpView().onDeviceOffline();
            return;
        }

        // Stored so that the result callbacks report the version actually being installed.
        mFwNewVersion = fwNewVersion;

        updateFwVwesion(endpointInfo, fwNewVersion).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLFirmwareVersionResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        mInFwUpdating = true;
                        mUpdateProgress = 0;
                        if(isViewAttached()) {
                            getMvpView().onStartUpdateFw();
                            // The progress timer starts only if a view is attached at
                            // subscription; otherwise progress stays at 0.
                            startUpdateTimer();
                        }
                    }

                    @Override
                    public void onNext(BLFirmwareVersionResult blFirmwareVersionResult) {
                        if(isViewAttached()) {
                            // A null or failed result counts as failure. On success, the update's
                            // result replaces the stored device version for later fwNeedUpdate
                            // calls.
                            boolean fwUpdateResult = blFirmwareVersionResult != null && blFirmwareVersionResult.succeed();
                            getMvpView().oUpdateFwResult(fwUpdateResult, mFwNewVersion);
                            if(fwUpdateResult) {
                                mCurDeveVersionResult = blFirmwareVersionResult;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Completion runs first, clearing the flag, sending the last progress and
                        // stopping the timer, and only then is the failure reported.
                        onComplete();
                        if(isViewAttached()) {
                            getMvpView().oUpdateFwResult(false, mFwNewVersion);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mInFwUpdating = false;
                        if(isViewAttached()) {
                            // Sends whatever count was reached, which is not forced to 100 on
                            // success.
                            getMvpView().onStartUpdateFwProgress(mUpdateProgress);
                        }
                        stopUpdateTimer();
                    }
                });
    }

    public void exitActivity() {
        mBlEndpointFwVersionHelper.exitUpdate();
        stopUpdateTimer();
    }

    public boolean fwNeedUpdate() {

        // Versions are parsed as integers, so a non-numeric version string throws
        // NumberFormatException. Example outcomes: no target gives false; a target the helper
        // rates as newer gives false; a target that the helper does not rate newer, or with no
        // successful device result, gives true.
        boolean isNew = false;

        if((mCurDeveVersionResult != null && mCurDeveVersionResult.succeed()) && mFwNewVersion != null && mBlEndpointFwVersionHelper
                .isUpdateNewFwVersion(Integer.parseInt(mFwNewVersion.getVersion()),
                        Integer.parseInt(mCurDeveVersionResult.getVersion()))) {

            isNew = true;
        }

        if(!isNew) {

            return mFwNewVersion != null;
        }

        return false;
    }

    public boolean isUpdating() {
        return mInFwUpdating;
    }
}
