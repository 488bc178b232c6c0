/*
 * Downloads and caches a product's device script and its H5 UI bundle by pid, and reports combined
 * progress and a final result to one listener per pid. A public call registers the listener and
 * starts a worker thread only if none is already running for that pid. The worker checks the SDK's
 * newest script version and downloads it if needed, then checks that the product profile exists,
 * then does the same for the UI zip and unpacks it. Downloaded versions are kept in
 * SharedPreferences so an unchanged, present resource is not fetched again.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLQueryResoureVersionResult;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.rxjava.IDownloadProgressListener;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.h5_bridge.IAppCloudService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class ProductUIScriptManager {

    public static final String TAG = "ProductUIScriptManager";

    /**
     * Set only by getInstance; volatile so the double-checked lock there sees a fully built
     * object.
     */
    public static volatile ProductUIScriptManager mInstance;
    /**
     * Pids whose script and UI both succeeded in this process; used as a fast path only while both
     * files still exist on disk.
     */
    public List<String>                  mPidResoureDownMap    = Collections.synchronizedList(new ArrayList<String>());
    /**
     * One listener per pid, guarded by synchronized on this manager; a key being present means a
     * worker thread for that pid is running.
     */
    public volatile HashMap<String, DownLoadProgressListener> mPiDownloadProgressMap = new HashMap<String, DownLoadProgressListener>();
    /**
     * Stored versions under keys "script-" + pid and "ui-" + pid; a missing key reads as null.
     */
    public SharedPreferences mVersionPreferences = BLAppUtils.getApp().getSharedPreferences("EndpointResourceVersion", Context.MODE_PRIVATE);

    /**
     * Reads under the same lock used by registration and completion, so progress always goes to
     * the most recently registered listener.
     */
    private DownLoadProgressListener listenerOf(String pid) {
        synchronized (this) {
            return mPiDownloadProgressMap.get(pid);
        }
    }

    private String getVersion(String key) {
        return mVersionPreferences.getString(key, null);
    }

    /**
     * Blocking SDK query; takes the first returned version, and returns null on failure or an
     * empty list, which stops the whole download.
     */
    private String queryDevLuaNewVerison(String pid) {
        BLQueryResoureVersionResult queryResoureVersion = BLLet.Controller.queryScriptVersion(pid);
        if (queryResoureVersion != null && queryResoureVersion.succeed() && queryResoureVersion.getVersions() != null && !queryResoureVersion.getVersions().isEmpty()) {
            return queryResoureVersion.getVersions().get(0).getVersion();
        }
        return null;
    }

    private String queryDevUiNewVerison(String pid) {
        BLQueryResoureVersionResult queryResoureVersion = BLLet.Controller.queryUIVersion(pid);
        if (queryResoureVersion != null && queryResoureVersion.succeed() && queryResoureVersion.getVersions() != null && !queryResoureVersion.getVersions().isEmpty()) {
            return queryResoureVersion.getVersions().get(0).getVersion();
        }
        return null;
    }


    private String scriptVersion(String pid) {
        return getVersion("script-" + pid);
    }

    /**
     * Always returns true so a caller can return it directly as the success result after a
     * download.
     */
    private boolean setScriptVersion(String pid, String version) {
        setVersion("script-" + pid, version);
        return true;
    }

    private String uiVersion(String pid) {
        return getVersion("ui-" + pid);
    }

    private boolean setUIVersion(String pid, String version) {
        setVersion("ui-" + pid, version);
        return true;
    }

    private void setVersion(String key, String version) {
        SharedPreferences.Editor editor = mVersionPreferences.edit();
        editor.putString(key, version);
        editor.apply();
    }


    /**
     * Returns true when the local script already matches newVerison or a fresh download succeeded.
     * Example: stored "2" and new "3" triggers a download, and "3" is saved only on success. An
     * empty version, a failed download or an exception returns false.
     */
    private boolean chekVerionAndDownloadScript(String pid, String newVerison, ResDownLoadProgressListener listener) {
        try {
            if (TextUtils.isEmpty(newVerison)) {
                return false;
            }
            String localScriptVerison = null;
            String scritPath = EndpointResPathProvider.scriptPath(pid);
            // The stored version counts only if the file exists, so a deleted script is fetched
            // again even when the preferences still match.
            if (new File(scritPath).exists()) {
                localScriptVerison = scriptVersion(pid);
            }
            if (localScriptVerison == null || !localScriptVerison.equals(newVerison)) {
                Boolean isDownsuc = downLoadScriptHttp(pid, listener);
                // A null result counts as failure; the old version stays stored, so the next call
                // retries.
                if (isDownsuc != null && isDownsuc) {
                    return setScriptVersion(pid, newVerison);
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            BLLogUtils.e("download sdk err", e.getMessage(), e);
        }
        return false;
    }


    private boolean chekVerionAndDownloadUI(String pid, String newVerison, ResDownLoadProgressListener listener) {
        try {
            if (TextUtils.isEmpty(newVerison)) {
                return false;
            }
            String localUiVerison = null;
            String h5IndexPath = EndpointResPathProvider.h5IndexPath(pid);
            // A null index path is treated like a missing file and forces a download.
            if (h5IndexPath != null && new File(h5IndexPath).exists()) {
                localUiVerison = uiVersion(pid);
            }
            if (localUiVerison == null || !localUiVerison.equals(newVerison)) {
                Boolean isDownsuc = downLoadUIHttp(pid, listener);
                if (isDownsuc != null && isDownsuc) {
                    return setUIVersion(pid, newVerison);
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            BLLogUtils.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Runs on the worker thread and blocks on SDK queries and HTTP. It returns true only if the
     * script and then the UI both end up current.
     */
    private boolean downLoadDevUiScriptSync(String pid) {

        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        BLLogUtils.i("downLoadDevUiScript pid", "" + pid);
        String scriptPath = EndpointResPathProvider.scriptPath(pid);
        String h5IndexPath = EndpointResPathProvider.h5IndexPath(pid);
        // The fast path needs the pid in the success list and both files still present; otherwise
        // versions are checked again.
        if (mPidResoureDownMap.contains(pid) && new File(scriptPath).exists() && (h5IndexPath != null && new File(h5IndexPath).exists())) {
            BLLogUtils.d("BLResuore Check", pid + " is new version");
            return true;
        }
        Boolean isLuaSucc = false;
        String newLuaVersion = queryDevLuaNewVerison(pid);
        // With no script version from the SDK, isLuaSucc stays false and the UI is never queried.
        if (newLuaVersion != null) {
            isLuaSucc = chekVerionAndDownloadScript(pid, newLuaVersion, new ResDownLoadProgressListener() {
                @Override
                public void onProgress(String pidStr, float progress) {
                    BLLogUtils.i(TAG, "downLoadDevUiScript progress:" + pidStr + " " + progress);
                    DownLoadProgressListener progressListener = listenerOf(pidStr);
                    if (progressListener != null) {
                        // Script progress fills 0–10 of the combined bar: 50 gives 50 / 100 × 10 =
                        // 5, and the long cast truncates.
                        progressListener.onProgress(pidStr, (long) ((progress / 100.0f * 10.0f)));
                    }
                }
            });
        }

        if (!isLuaSucc) {
            return false;
        }

        // The product profile must exist after the script step; otherwise the UI is not downloaded
        // and the run fails.
        if (EndpointProfileTools.profileInfoByPid(pid) == null) {
            return false;
        }

        Boolean isUISucc = false;

        String newUIVersion = queryDevUiNewVerison(pid);
        if (newUIVersion != null) {
            isUISucc = chekVerionAndDownloadUI(pid, newUIVersion, new ResDownLoadProgressListener() {
                @Override
                public void onProgress(String pidStr, float progress) {
                    BLLogUtils.i(TAG, "downLoadDevUiScript progress:" + pidStr + " " + progress);
                    DownLoadProgressListener progressListener = listenerOf(pidStr);
                    if (progressListener != null) {
                        // UI progress fills 10–100: 50 gives 10 + 45 = 55.
                        progressListener.onProgress(pidStr, (long) (10 + progress * 0.9f));
                    }
                }
            });
        }

        if (isUISucc) {
            BLLogUtils.d(TAG, pid + " " + "download script android ui success");
            // Recorded only after both steps succeed, which enables the fast path on later calls.
            mPidResoureDownMap.add(pid);
        }

        return isUISucc;

    }

    private Boolean downLoadScriptHttp(String pid, ResDownLoadProgressListener listener) {
        BLLogUtils.i(TAG, "down [" + pid + "] main script");
        Boolean bRes = downloadRes(pid, true, listener);
        BLLogUtils.e(TAG, "down [" + pid + "] main script end:" + bRes);
        return bRes;
    }

    private Boolean downLoadUIHttp(String pid, ResDownLoadProgressListener listener) {
        BLLogUtils.i(TAG, "down [" + pid + "] main ui");
        Boolean bRes = downloadRes(pid, false, listener);
        BLLogUtils.i(TAG, "down [" + pid + "] main ui end:" + bRes);
        return bRes;
    }

    /**
     * Returns true on success, false on a write or unzip failure, and null when no response body
     * arrives; callers treat null as failure.
     */
    private Boolean downloadRes(String pid, boolean isScript, ResDownLoadProgressListener progressListener) {
        Boolean bRes = null;
        String downloadUrl;
        String filePath;
        if (isScript) {
            downloadUrl = AppServiceFactory.BASE_URL + "/ec4/v1/system/resource/download?resourcetype=enscript&pid=" + pid;
            filePath = BLFileStorageUtils.getDefaultLuaScriptPath(pid);
        }  else {
            downloadUrl = AppServiceFactory.BASE_URL + "/ec4/v1/system/resource/download?resourcetype=ui&pid=" + pid;
            filePath = BLSettings.BASE_PATH + File.separator + pid + ".zip";
        }
        final String pidfinal = pid;
        // blockingSingle holds the calling thread until the response arrives, so this must stay
        // off the main thread.
        ResponseBody result = IAppCloudService.Creater.newService(new IDownloadProgressListener() {
            @Override
            public void onProgress(int progress) {

                if (progressListener != null) {
                    progressListener.onProgress(pidfinal, progress);
                }
            }
        }).request(new HashMap<String, String>(), downloadUrl).blockingSingle();
        if (result != null) {

            bRes = BLFileIOUtils.writeFileFromIS(filePath, result.byteStream());

            // The UI arrives as a zip that is unpacked into the pid's UI directory. The archive is
            // deleted only after unpacking succeeds; an unzip exception returns false and leaves
            // the zip in place.
            if (bRes && !isScript) {  //解Zip ui资源到指定目录
                try {
                    BLCommonTools.upZipFile(new File(filePath), BLFileStorageUtils.getDefaultUIPath(pid));
                    new File(filePath).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            BLLogUtils.i("chekVerionAndDownloadScript result:" + bRes);
        }
        return bRes;
    }

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet.
     */
    public static ProductUIScriptManager getInstance() {
        if (mInstance == null) {
            synchronized (ProductUIScriptManager.class) {
                if (mInstance == null) {
                    mInstance = new ProductUIScriptManager();
                }
            }
        }
        return mInstance;
    }


    public void downLoadDevUiScript(String pid, DownLoadProgressListener downloadProgressListener) {
        // The listener is in place before the download starts, so a download that ends at once
        // still reports to it.
        boolean running;
        synchronized (this) {
            // If a worker is already running, the new listener replaces the old one, which then
            // gets no further progress or completion calls.
            running = mPiDownloadProgressMap.containsKey(pid);
            mPiDownloadProgressMap.put(pid, downloadProgressListener);
        }
        if (!running) {
            // The Handler binds to the calling thread's Looper, so that thread must have one;
            // completion is delivered there.
            new Thread(new downloadRunable(new Handler(), pid)).start();
        }
    }

    /**
     * Receives progress as the downloader reports it; downLoadDevUiScriptSync treats it as 0–100
     * when scaling.
     */
    public interface ResDownLoadProgressListener {
        void onProgress(String pid, float progress);
    }

    /**
     * Gets the combined 0–100 progress and one onCompleted per worker run; a null listener is
     * stored but never called.
     */
    public interface DownLoadProgressListener extends ResDownLoadProgressListener {
        void onCompleted(String pid, Boolean success);
    }

    public class downloadRunable implements Runnable {

        public Handler mHandler;
        public String  pid;

        public downloadRunable(Handler handler, String pid) {
            this.mHandler = handler;
            this.pid = pid;
        }

        @Override
        public void run() {

            final boolean downloadResult = downLoadDevUiScriptSync(pid);
            final DownLoadProgressListener progressListener;
            // The listener is read and removed in one locked step. A registration before this step
            // only swaps the listener and gets this result; one after it starts a new thread.
            synchronized (ProductUIScriptManager.this) {
                progressListener = mPiDownloadProgressMap.get(pid);
                mPiDownloadProgressMap.remove(pid);
            }
            if (progressListener != null) {
                // Only completion is posted through the Handler; progress calls are made directly
                // from the download callbacks.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressListener.onCompleted(pid, downloadResult);
                    }
                });
            }
        }
    }
}
