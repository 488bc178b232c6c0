/*
 * Keeps each device's script and UI resources, fetched through the BroadLink SDK controller,
 * matched to the latest version the SDK reports, and records each downloaded version in a local
 * database table so an unchanged version is not fetched again. For one pid, the script version is
 * queried and downloaded first; only when that works and a profile exists for the pid is the same
 * done for the UI. Pids that finish both steps go into an in-memory list, so a later call returns
 * at once while both files are still on disk. Work runs synchronously, on a pool through an
 * AsyncTask that reports to an optional listener, or in bulk for a pid list.
 */
package com.norvidor.lite.magichome.common.app;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLDownloadScriptResult;
import cn.com.broadlink.sdk.result.controller.BLDownloadUIResult;
import cn.com.broadlink.sdk.result.controller.BLQueryResoureVersionResult;
import cn.com.broadlink.sdk.result.controller.BLResourceVersion;

import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLSdkInfoTableDao;
import com.norvidor.lite.magichome.db.data.BLSDKInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BLSDKUtils {
    private Context mContext;

    /**
     * A cached pool lets several tasks start at once, but each one calls the synchronized
     * downLoadDevUiScriptSync, so their actual download work runs one at a time on this instance.
     */
    private ExecutorService FULL_TASK_EXECUTOR;

    /**
     * Holds pids whose script and UI both succeeded in this process; entries are appended after a
     * successful run and never removed in this class.
     */
    private List<String> mPidResoureDownMap = new ArrayList<String>();

    private BLSDKUtils(Context context) {
        this.mContext = context;
        FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
    }

    private static BLSDKUtils mBLSDKUtils;

    /**
     * Lazily creates the single shared instance; the context from the first call is kept and
     * contexts passed later are ignored.
     */
    public static BLSDKUtils getInstance(Context context) {
        if (mBLSDKUtils == null) {
            mBLSDKUtils = new BLSDKUtils(context);
        }
        return mBLSDKUtils;
    }


    /**
     * 下载设备UI和脚本
     * @param pid
     */
    public void downLoadDevUiScriptAsync(String pid){
        // With no listener, the start and completion callbacks are skipped.
        downLoadDevUiScriptAsync(pid, null);
    }

    public void downLoadDevUiScriptAsync(String pid, OnDeviceResourceDownloadListener onDeviceResourceDownloadListener){
        // A new task is built for each call because an AsyncTask can only execute once;
        // executeOnExecutor with the pool avoids the default serial executor.
        new DownLoadDevUiScriptTak(onDeviceResourceDownloadListener).executeOnExecutor(FULL_TASK_EXECUTOR, pid);
    }

    public class DownLoadDevUiScriptTak extends AsyncTask<String, Void, Boolean> {
        private OnDeviceResourceDownloadListener onDeviceResourceDownloadListener;
        private String pid;

        public DownLoadDevUiScriptTak(OnDeviceResourceDownloadListener onDeviceResourceDownloadListener) {
            this.onDeviceResourceDownloadListener = onDeviceResourceDownloadListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before background work, so the listener sees
            // onStart before any download begins.
            if (null != onDeviceResourceDownloadListener) {
                onDeviceResourceDownloadListener.onStart();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only the first parameter is used; the pid is kept in a field but read only here.
            pid = params[0];
            return downLoadDevUiScriptSync(pid);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute delivers the background boolean on the main thread; a null listener
            // means the result is dropped.
            if (null != onDeviceResourceDownloadListener){
                onDeviceResourceDownloadListener.onComplete(result);
            }
        }
    }

    /**
     * 下载设备UI和脚本
     * @param pid
     * @return
     */
    public synchronized boolean downLoadDevUiScriptSync(String pid) {

        String luaPath = AppDirectories.getScriptPath(pid);
        String uiPath = AppDirectories.getDevicePagePath(pid);
        // Fast path: no version query when the pid is already marked done and both files still
        // exist; the UI path is null-checked before a File is built from it.
        if (mPidResoureDownMap.contains(pid) && new File(luaPath).exists() && uiPath != null && new File(uiPath).exists()){
            Logger.debug("BLResuore Check: "+ pid + " is new version");
            return true;
        }

        Logger.debug("BLResuore Check: "+ pid + " downloading");

        // This emptiness check runs after the fast path, so an empty pid still reaches the path
        // lookups above.
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        Logger.debug("downLoadDevUiScript pid: " + pid);

        //download device lua
        boolean result = false;

        // The script goes first; a missing version or failed script download returns false before
        // any UI work.
        String luaVersion = queryDevLuaNewVerison(pid);
        if (luaVersion != null) {
            result = chekVerionAndDownloadScript(pid, luaVersion);
        } else {
            //没查询到版本号,直接返回false
            result = false;
        }
        if (!result) {
            return false;
        }

        //读取配置文件信息，读不到则不下载UI
        if (ProfileManager.queryProfileByPid(pid) == null) {
            return false;
        }

        //download device ui
        result = false;
        String uiVersion = queryDevUiNewVerison(pid);
        if (uiVersion != null) {
            result = chekVerionAndDownloadUI(pid, uiVersion);
        } else {
            //没查询到版本号,直接返回false
            result = false;
        }

        if(result) {
            Logger.debug("BLResuore Check: "+ pid + " download success");
            // The pid is marked done only after both script and UI succeeded.
            mPidResoureDownMap.add(pid);
        }
        return result;
    }

    /**
     * Returns true without downloading when the file exists and its stored type-1 record holds
     * newVersion; otherwise it downloads and saves the version. Example: stored "3", new "3" gives
     * true with no download; new "4" downloads and stores "4". An empty version, failed download
     * or exception gives false.
     */
    public boolean chekVerionAndDownloadUI(String pid, String newVersion) {
        DatabaseHelper helper = null;
        try {
            //版本号为空,直接退出
            if (TextUtils.isEmpty(newVersion)) {
                return false;
            }

            //查询是否已经下载过新版本的ui文件
            BLSDKInfo sdkInfo = null;
            helper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);

            String filePath = AppDirectories.getDevicePagePath(pid);
            // The stored version is read only when the file exists, so a deleted file forces a new
            // download even if the database still holds the current version.
            if (null != filePath && new File(filePath).exists()) { //如果文件存在时，查询此pid对应的版本号信息
                sdkInfo = new BLSdkInfoTableDao(helper).querySDKInfo(1, pid);
            }

            if (null != sdkInfo && sdkInfo.getVeriosn().equals(newVersion)) {
                return true;
            }

            //下载更新UI
            filePath = downLoadUIHttp(pid);
            if (!TextUtils.isEmpty(filePath)) {
                if (null == sdkInfo) {
                    sdkInfo = new BLSDKInfo();
                }

                // A found record is reused and overwritten; otherwise a new one is filled in
                // before createOrUpdate.
                sdkInfo.setPid(pid);
                sdkInfo.setType(1);
                sdkInfo.setVeriosn(newVersion);
                new BLSdkInfoTableDao(helper).createOrUpdate(sdkInfo);

                return true;
            }
        } catch (Exception e) {
            Logger.error("download ui err:"+e.getMessage()+e);
            return false;
        } finally {
            // Releases the helper only if getHelper was reached, keeping each get paired with one
            // release.
            if (helper != null) {
                OpenHelperManager.releaseHelper();
            }
        }

        return false;
    }

    /**
     * Same check-then-download flow as the UI method, but for the script, recorded under type 0.
     */
    public boolean chekVerionAndDownloadScript(String pid, String newVersion) {
        DatabaseHelper helper = null;
        try {
            //版本号为空,直接退出
            if (TextUtils.isEmpty(newVersion)) {
                return false;
            }

            //查询是否已经下载过新版本的脚本文件
            BLSDKInfo sdkInfo = null;
            helper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);

            String filePath = AppDirectories.getScriptPath(pid);
            File f = new File(filePath);
            if (f.exists()) {
                sdkInfo = new BLSdkInfoTableDao(helper).querySDKInfo(0, pid);
            }

            if (null != sdkInfo && sdkInfo.getVeriosn().equals(newVersion)) {
                return true;
            }

            //下载更新新版本的脚本文件
            filePath = downLoadScriptHttp(pid);
            if (!TextUtils.isEmpty(filePath)) {
                if (null == sdkInfo) {
                    sdkInfo = new BLSDKInfo();
                }

                sdkInfo.setPid(pid);
                sdkInfo.setType(0);
                sdkInfo.setVeriosn(newVersion);
                new BLSdkInfoTableDao(helper).createOrUpdate(sdkInfo);

                return true;
            }
        } catch (Exception e) {
            Logger.error("download sdk err: "+e.getMessage()+e);
            return false;
        } finally {
            if (helper != null) {
                OpenHelperManager.releaseHelper();
            }
        }

        return false;
    }

    private String downLoadScriptHttp(String pid) {
        String filePath = null;
        //-------------------------------lua-------------------------------
        Logger.info("sdk unit info: down ["+pid+"] device script");

        // Blocking SDK call; the saved file path is returned on success, otherwise null, which
        // callers treat as failure.
        BLDownloadScriptResult responseInfo = BLLet.Controller.downloadScript(pid);
        if (null != responseInfo && responseInfo.succeed()) {
            filePath = responseInfo.getSavePath();
        } else {
            Logger.error("sdk unit info: down ["+pid+"] device script fail");
        }

        return filePath;
    }

    private String downLoadUIHttp(String pid) {
        String filePath = null;
        //-------------------------------UI-------------------------------
        Logger.info("sdk unit info: down ["+pid+"] device ui");

        // Blocking SDK call; null is returned on failure so chekVerionAndDownloadUI records no
        // version.
        BLDownloadUIResult responseInfo = BLLet.Controller.downloadUI(pid);
        if (null != responseInfo && responseInfo.succeed()) {
            filePath = responseInfo.getSavePath();
        } else {
            Logger.error("sdk unit info: down ["+pid+"] device ui fail");
        }

        return filePath;
    }

    /**
     * 查询设备是否存在新的UI资源
     * @param pid
     */
    public String queryDevUiNewVerison(String pid) {
        BLQueryResoureVersionResult result = BLLet.Controller.queryUIVersion(pid);
        if (null != result && result.succeed() && result.getVersions() != null && !result.getVersions().isEmpty()) {
            // Only the first reported version is used; null means the query failed or returned no
            // versions.
            return result.getVersions().get(0).getVersion();
        }
        return null;
    }

    /**
     * 查询设备是否存在新的lua资源
     * @param pid
     */
    public String queryDevLuaNewVerison(String pid) {
        BLQueryResoureVersionResult result = BLLet.Controller.queryScriptVersion(pid);
        if (null != result && result.succeed() && result.getVersions() != null && !result.getVersions().isEmpty()) {
            return result.getVersions().get(0).getVersion();
        }
        return null;
    }

    /**
     * Queries versions for all pids in two batched calls, then checks and downloads scripts, then
     * UIs. Unlike the single-pid path, UI work here does not depend on the script result or a
     * profile, results are ignored, and the in-memory done list is not updated.
     */
    public void batchCheckDevListResVersion(List<String> list) {
        //查询脚本新版本
        List<BLResourceVersion> luaResList = queryDevListLuaNewVerison(list);
        //查询UI新版本
        List<BLResourceVersion> uiResList = queryDevListUiNewVerison(list);
        if (luaResList != null) {
            for (BLResourceVersion res : luaResList) {
                chekVerionAndDownloadScript(res.getPid(), res.getVersion());
            }
        }

        if (uiResList != null) {
            for (BLResourceVersion res : uiResList) {
                // unDownloadUI returns false for every pid, so each UI entry is checked.
                if (!unDownloadUI(res.getPid())) {
                    chekVerionAndDownloadUI(res.getPid(), res.getVersion());
                }
            }
        }
    }

    public List<BLResourceVersion> queryDevListUiNewVerison(List<String> pids) {
        BLQueryResoureVersionResult result = BLLet.Controller.queryUIVersion(pids);
        // Returns the full list for the batch, or null when the query fails or reports nothing.
        if (null != result && result.succeed() && result.getVersions() != null && !result.getVersions().isEmpty()) {
            return result.getVersions();
        }
        return null;
    }

    public List<BLResourceVersion> queryDevListLuaNewVerison(List<String> pids) {
        BLQueryResoureVersionResult result = BLLet.Controller.queryScriptVersion(pids);
        if (null != result && result.succeed() && result.getVersions() != null && !result.getVersions().isEmpty()) {
            return result.getVersions();
        }
        return null;
    }

    //所有设备都下载UI
    private boolean unDownloadUI(String pid) {
        return false;
    }

    /**
     * 设备资源下载回调接口
     */
    public interface OnDeviceResourceDownloadListener {
        /**
         * 开始下载
         */
        void onStart();

        /**
         * 下载完成
         * @param b
         */
        void onComplete(boolean b);
    }

}
