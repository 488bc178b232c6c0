/*
 * Loads one family's rooms, endpoints and scenes, in that order, on a background thread and
 * reports a single result per family to a listener on the main thread. loadData chains blocking
 * calls so that each step runs only after the previous one succeeded. It emits a result only when
 * all three succeed. dowanLoadFamilyData subscribes to that chain and gives the listener the last
 * emitted result, or null when none was emitted.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AFamilyDataLoadHelper {

    public BLEndpointDataManager mEndpointDataManager;

    public BLRoomDataManager     mRoomDataManager;

    public BLSceneDataManager    mSceneDataManager;

    /**
     * Created here rather than passed in; used only for the optional IR device list refresh in
     * loadData.
     */
    public BLAndroidIRDeviceManager mIrDeviceAccesser;

    public AFamilyDataLoadHelper(final BLEndpointDataManager endpointDataManager,
                                 BLRoomDataManager roomDataManager,
                                 BLSceneDataManager sceneDataManager) {
        this.mEndpointDataManager = endpointDataManager;
        this.mRoomDataManager = roomDataManager;
        this.mSceneDataManager = sceneDataManager;
        this.mIrDeviceAccesser = new BLAndroidIRDeviceManager();
    }

    /**
     * A null family returns at once without calling the listener. Otherwise the listener is called
     * once, through onComplete, with the family id and the stored result.
     */
    public void dowanLoadFamilyData(final BLFamilyInfo familyInfo, final boolean refresh, OnFamilyDataLoadListener onFamilyDataLoadListener) {
        if (familyInfo == null) {
            return;
        }

        loadData(familyInfo, refresh).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {

            // Holds the last value from onNext; it stays null when the chain stops early, so the
            // listener sees null for any failed step.
            public BaseResult getResult = null;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResult result) {
                getResult = result;
            }

            @Override
            public void onError(Throwable e) {
                // Errors also go through onComplete so the listener still gets its single
                // callback, with whatever was stored before the error (usually null).
                onComplete();
            }

            @Override
            public void onComplete() {
                if (onFamilyDataLoadListener != null) {
                    onFamilyDataLoadListener.onResult(familyInfo.getFamilyId(), this.getResult);
                }
            }
        });
    }

    /**
     * blockingSingle blocks the subscribing thread, so the chain must be subscribed on a
     * background scheduler, as dowanLoadFamilyData does. Example: rooms succeed and endpoints
     * fail, so nothing is emitted, the stream completes and the listener gets null.
     */
    public Observable<BaseResult> loadData(final BLFamilyInfo familyInfo, final boolean refresh) {
        return Observable.create(new ObservableOnSubscribe<BaseResult>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResult> emitter) throws Exception {
                BaseResult baseResult;
                baseResult = mRoomDataManager.roomList(familyInfo.getFamilyId(), refresh).blockingSingle();
                if ((baseResult != null) && baseResult.isSuccess()) {
                    baseResult = mEndpointDataManager.endpointList(familyInfo, refresh).blockingSingle();
                    if ((baseResult != null) && baseResult.isSuccess()) {
                        baseResult = mSceneDataManager.sceneList(familyInfo.getFamilyId(), refresh).blockingSingle();
                        if ((baseResult != null) && baseResult.isSuccess()) {
                            // With device sharing on, the emitted value is the shared device list
                            // result instead of the scene result, so the listener's success
                            // depends on that extra fetch.
                            if (AppFunctionConfigs.device.isDeviceShare()) {
                                emitter.onNext(mEndpointDataManager.getShareDeviceList(false).blockingSingle());
                            } else {
                                emitter.onNext(baseResult);
                            }
                        }
                    }

                    // The IR list is loaded whenever the room step succeeded, even if the endpoint
                    // or scene step failed; its result is discarded and never changes what is
                    // emitted.
                    if (AppFunctionConfigs.androidIREnable) {
                        mIrDeviceAccesser.irDeviceList(refresh).blockingSingle();
                    }
                }

                // Completes on every path that does not throw, including when nothing was emitted.
                emitter.onComplete();
            }
        });
    }

    public interface OnFamilyDataLoadListener {
        void onResult(String familyId, BaseResult result);
    }
}
