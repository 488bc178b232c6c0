/*
 * Runs one scene-list sync per start command for the family that is current at that moment, and
 * reports the outcome to EventBus subscribers as a MessageSceneListInfo. The request runs on the
 * IO scheduler. Every callback refers back to the service: onSubscribe stores the subscription in
 * mDisposable, and onError and onComplete stop the service for the start id that launched the
 * request. A newer start, or onDestroy, disposes the earlier subscription. When there is no
 * current family, the start ends at once and no event is posted.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Scene list sync service: fetches the current family's scenes into the cache and posts a
 * MessageSceneListInfo with the new list (status 0) or with none (status -1) when it failed.
 */
public class BLSceneSyncService extends Service {

    /**
     * Created in onCreate, which Android runs before any onStartCommand, so the sync path can use
     * it without a null check.
     */
    public BLSceneDataManager mSceneDataManager;
    /**
     * Subscription of the latest sync. It is replaced in onSubscribe and disposed both before a
     * newer sync starts and when the service is destroyed.
     */
    public Disposable mDisposable;

    /**
     * Pass this intent to startService to run one sync; the intent carries no extras, because the
     * family is read when the command starts.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, BLSceneSyncService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSceneDataManager = new BLSceneDataManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        // With no current family there is nothing to fetch. stopSelf(startId) stops the service
        // only if no later start has arrived in the meantime.
        if (TextUtils.isEmpty(familyId)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Disposes any earlier request so that only the newest sync reports. A disposed request
        // posts no event and never stops the service for its own start id.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // There is no observeOn, so onNext, onError and onComplete, and the EventBus posts they
        // make, all run on an IO thread; subscribers that touch views must switch threads
        // themselves.
        mSceneDataManager.sceneList(familyId, false).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseDataResult<DataSceneList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(BaseDataResult<DataSceneList> result) {
                // On success the event does not carry the result's DataSceneList. It carries
                // whatever sceneCacheList returns once the request has finished. A null result or
                // a failing status posts status -1 with no list.
                if (result != null && result.isSuccess()) {
                    EventBus.getDefault().post(new MessageSceneListInfo(mSceneDataManager.sceneCacheList(), 0));
                } else {
                    EventBus.getDefault().post(new MessageSceneListInfo(null, -1));
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava never calls onComplete after onError, so the service has to stop here as
                // well, otherwise it would stay running.
                EventBus.getDefault().post(new MessageSceneListInfo(null, -1));
                stopSelf(startId);
            }

            @Override
            public void onComplete() {
                stopSelf(startId);
            }
        });
        // START_NOT_STICKY: if the process is killed, Android does not restart the service to redo
        // the sync.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the request still in flight so that no event is posted and stopSelf is not
        // called after the service is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
