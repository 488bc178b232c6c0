/*
 * Lists the families that were shared with the signed-in user and lets the user leave one of them.
 * LoadFamilyTask refreshes family data through the presenter and reads the stored families. It
 * skips the current family and any family with the current family's admin id. For each remaining
 * family it finds an owner name, builds the module and device lists and registers the devices,
 * then publishes one Otherfamily_info per family into otherFamilies. When the task ends,
 * updateFamilyList binds that list to an adapter, and leaving a family goes through a confirm
 * dialog and DeleteFamilyTask.
 */
package com.norvidor.lite.magichome.activity.familyshare;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyMemberInfo;
import cn.com.broadlink.sdk.BLLet;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.adapter.OtherFamilyAdapter;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.DeviceCacheManager;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.data.Otherfamily_info;
import com.norvidor.lite.magichome.db.dao.BLFamilyInfoDao;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.LoadingDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 别人分享给你的家庭
 */
public class OtherFamilyActivity extends TitleActivity {
    /**
     * Repeating redraw timer. It is non-null only between startRefreshTimer and stopRefreshTimer,
     * and that null check is what stops a second start from scheduling a second timer.
     */
    private Timer              refreshTimer;
    private LinearLayout       noFamilyView;
    private ListView           listView;
    /**
     * Families shown in the list. LoadFamilyTask adds to it one entry at a time on the UI thread
     * through progress updates, and DeleteFamilyTask removes entries after a successful leave.
     */
    private List<Otherfamily_info> otherFamilies = new ArrayList<Otherfamily_info>();
    /**
     * Created only when a finished load has at least one family, so it stays null while the empty
     * view is shown; the refresh timer checks for that.
     */
    OtherFamilyAdapter         adapter;
    private Context            context;
    private BLFamilyManagerPresenter presenter;
    /**
     * The current or last load. It is set to null only when onStop cancels an unfinished run, and
     * that null is the signal for onStart to load again.
     */
    private LoadFamilyTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_other_family);

        showBlackBackButton();
        setTitle(R.string.str_accept_sharing);

        findView();

        context = this;
        presenter = new BLFamilyManagerPresenter(this, getHelper());
        // The first load starts here, so the onStart that follows sees a non-null task and does
        // not start a second one.
        loadTask = new LoadFamilyTask();
        loadTask.executeOnExecutor(MainApplication.threadPool);
    }

    private void findView() {
        noFamilyView = (LinearLayout) findViewById(R.id.no_other_family);
        listView = (ListView) findViewById(R.id.other_family_listview);
    }


    /**
     * Redraws the list 5000 ms after starting and then every 3000 ms. The timer thread posts each
     * redraw to the UI thread for the adapter call. Calling this while a timer exists does
     * nothing.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }, 5000, 3000);
        }

    }


    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and
            // startRefreshTimer builds a new one.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // True only after onStop cancelled an unfinished load. The partly filled list is cleared
        // first so the new run does not append the same families twice.
        if (loadTask == null) {
            otherFamilies.clear();
            loadTask = new LoadFamilyTask();
            loadTask.executeOnExecutor(MainApplication.threadPool);
        }
        startRefreshTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // An unfinished load task is cancelled here and started again in onStart, so a
        // restarted activity reloads the list.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        stopRefreshTimer();
    }

    /**
     * Called when a load completes. With entries, it builds a new adapter whose remove callback
     * asks for confirmation and then starts DeleteFamilyTask for that family id. With no entries,
     * it hides the list and shows the empty view.
     */
    private void updateFamilyList() {
        if (otherFamilies.size() > 0) {
            adapter = new OtherFamilyAdapter(otherFamilies, context, new OtherFamilyAdapter.OtherFamilyRemoveListener() {
                @Override
                public void onRemove(final String familyId, String nickname) {
                    ConfirmDialog.show(OtherFamilyActivity.this, getString(R.string.str_sure_remove_family, nickname), getString(R.string.str_sure_delete),
                            getString(R.string.str_common_cancel), new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Runs on the shared thread pool. The family id captured here
                                    // is the one removed from otherFamilies when the leave
                                    // succeeds.
                                    new DeleteFamilyTask(familyId).executeOnExecutor(MainApplication.threadPool);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            noFamilyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出家庭的异步任务
     */

    class DeleteFamilyTask extends AsyncTask<String, Void, BLBaseResult> {
        LoadingDialog   progressDialog;
        String          familyId;
        BLFamilyInfoDao familyDao;

        public DeleteFamilyTask(String familyId) {
            super();
            this.familyId = familyId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = LoadingDialog.createDialog(OtherFamilyActivity.this, R.string.str_removing_family);
            progressDialog.show();
        }

        @Override
        protected BLBaseResult doInBackground(String... params) {
            try {
                familyDao = new BLFamilyInfoDao(getHelper());
                List<BLFamilyInfo> familyInfos = familyDao.queryFamilyByFamilyid(familyId);

                if (familyInfos == null) {
                    familyInfos = new ArrayList<BLFamilyInfo>();
                }

                // Goes on only when exactly one local record matches the id. Zero or several
                // records return null, and onPostExecute reports that as the generic failure
                // toast.
                if (familyInfos.size() == 1) {
                    BLBaseResult result = BLFamily.quiteFamily(familyInfos.get(0).getFamilyId());
                    // On error code 0, the local record is deleted after a one-second pause and
                    // family data is reloaded. A non-zero result skips those steps but is still
                    // returned so its message can be shown.
                    if (result != null && result.getError() == 0) {
                        Logger.debug("delete family success");
                        Thread.sleep(1000);
                        familyDao.deleteFamily(familyInfos.get(0));
                        //重新拉取家庭数据
                        presenter.loadFamilyInfo("魔法家", false);
                    }
                    if (result != null) {
                        return result;
                    }
                } else {
                    return null;
                }

            } catch (SQLException e) {

            } catch (InterruptedException e) {

            }

            // Reached when the quit call returns null or when a SQLException or
            // InterruptedException is caught; onPostExecute then shows the generic failure toast.
            return null;
        }

        @Override
        protected void onPostExecute(final BLBaseResult result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On success, only the first entry with this family id is removed. If no entries are
            // left, the view switches to the empty view, and the shortened list is passed to the
            // adapter.
            if (result != null && result.getError() == 0) {
                for (int i = 0; i < otherFamilies.size(); i++) {
                    if (otherFamilies.get(i).getFamilyid().equals(familyId)) {
                        otherFamilies.remove(i);
                        break;
                    }
                }
                if (otherFamilies.size() == 0) {
                    listView.setVisibility(View.GONE);
                    noFamilyView.setVisibility(View.VISIBLE);
                }
                adapter.updateData(otherFamilies);
            } else {
                if (result != null && context != null) {
                    // A non-null failure is turned into readable text from its error code and
                    // message through BLHttpErrCode.
                    String errMsg = BLHttpErrCode.getErrorMsg(context, result.getError(), result.getMsg());
                    CommonUtils.showToast(context, errMsg);
                } else {
                    CommonUtils.showToast(context, "delete family fail !");
                }
            }
        }
    }

    /**
     * Builds otherFamilies in the background. Each family goes through publishProgress, so the
     * list only grows on the UI thread. The adapter is bound once, in onPostExecute.
     */
    private class LoadFamilyTask extends AsyncTask<Void, Otherfamily_info, Void> {
        LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.createDialog(context, R.string.cube_ptr_refreshing);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Refreshes family data first so the database query below sees current families. A
            // cancel during that call ends the task before any family is read.
            presenter.loadFamilyInfo("魔法家", false);

            if (isCancelled()) {
                return null;
            }

            try {
                BLFamilyInfoDao familyDao = new BLFamilyInfoDao(getHelper());
                BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
                List<BLFamilyInfo> familyInfos = familyDao.queryAllHomeFamily("魔法家");
                if (familyInfos != null) {
                    for (int i = 0; i < familyInfos.size(); i++) {
                        // Keeps a family only when it has an id, is not the current family and has
                        // a different admin id from the current family.
                        if (familyInfos.get(i) != null && familyInfos.get(i).getFamilyId() != null && !familyInfos.get(i).getFamilyId().equals(MainApplication.currentFamilyInfo.getFamilyId()) && !familyInfos.get(i).getAdminId().equals(MainApplication.currentFamilyInfo.getAdminId())) {
                            Logger.debug("familyid = " + familyInfos.get(i).getFamilyId());
                            String familyid = familyInfos.get(i).getFamilyId();
                            List<BLFamilyMemberInfo> memberList = BLFamily.getFamilyMemberInfos(familyInfos.get(i).getFamilyId()).getMemberInfos();
                            if (memberList == null) {
                                memberList = new ArrayList<BLFamilyMemberInfo>();
                            }
                            // Filled from the first member whose type is 0. Both stay null when no
                            // member matches.
                            String username = null;
                            String Userid = null;
                            Iterator<BLFamilyMemberInfo> iterator = memberList.iterator();
                            while (iterator.hasNext()) {
                                BLFamilyMemberInfo memberInfo = iterator.next();
                                //取第一个 type==0 的成员
                                if (memberInfo.getType() == 0) {
                                    username = memberInfo.getNickName();
                                    Userid = memberInfo.getUserId();
                                    break;
                                }
                            }
                            Logger.debug("username =  " + username);
                            Logger.debug("Userid =  " + Userid);
                            List<String> UserIds = new ArrayList<String>();
                            UserIds.add(Userid);
                            // The member's user id, which may be null, is sent to the account
                            // service. A non-empty reply replaces the member nickname with the
                            // nickname of its first entry.
                            BLGetUserInfoResult Result = BLAccount.getUserInfo(UserIds);
                            if (Result.getInfo() != null && Result.getInfo().size() > 0) {
                                username = Result.getInfo().get(0).getNickname();
                            }
                            Logger.debug("username =  " + username);
                            List<BLModuleInfo> moduleInfos = moduleDao.queryHomeModuleList(familyInfos.get(i).getFamilyId());
                            if (moduleInfos == null) {
                                moduleInfos = new ArrayList<BLModuleInfo>();
                            }

                            List<BLDeviceInfo> devices = new ArrayList<BLDeviceInfo>();
                            for (BLModuleInfo moduleInfo : moduleInfos) {
                                // Devices are looked up from each module through DeviceManager. A
                                // module that gives no device info adds nothing.
                                BLDeviceInfo bldeviceInfo = DeviceManager.getInstance(OtherFamilyActivity.this).getDeviceInfo(moduleInfo);
                                if (bldeviceInfo != null) {
                                    devices.add(bldeviceInfo);
                                }
                            }

                            // Modules with a null did are then dropped by module id, removing the
                            // first module with each such id. For example, modules A (did null)
                            // and B (did set) give indexs [A] and leave only B.
                            List<String> indexs = new ArrayList<String>();
                            for (int j = 0; j < moduleInfos.size(); j++) {
                                if (moduleInfos.get(j).getDid() == null) {
                                    indexs.add(moduleInfos.get(j).getModuleId());
                                }
                            }
                            for (int j = 0; j < indexs.size(); j++) {
                                for (int k = 0; k < moduleInfos.size(); k++) {
                                    if (moduleInfos.get(k).getModuleId().equals(indexs.get(j))) {
                                        moduleInfos.remove(k);
                                        break;
                                    }
                                }
                            }

                            Logger.debug("moduleInfos =  " + moduleInfos.size());
                            Logger.debug("deviceInfos =  " + devices.size());
                            //向控制层添加设备
                            for (int j = 0; j < devices.size(); j++) {
                                BLDeviceInfo device = devices.get(j);
                                // Each device is removed from the SDK controller and added again
                                // as a clone, then put into the device cache.
                                BLLet.Controller.removeDevice(device.getDid());
                                BLLet.Controller.addDevice(device.cloneBLDNADevice());
                                DeviceCacheManager.getInstance().addDevice(OtherFamilyActivity.this, device);
                            }
                            // A family is published only when an owner name or id was found; a
                            // family with neither never reaches the list.
                            if (username != null || Userid != null) {
                                publishProgress(new Otherfamily_info(moduleInfos, devices, Userid, username, familyid));
                            }
                        }
                    }
                }

            } catch (SQLException e) {

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Otherfamily_info... values) {
            addOtherFamily(values);
        }

        /**
         * Takes only the first value, matching the single Otherfamily_info that each
         * publishProgress call passes.
         */
        protected void addOtherFamily(Otherfamily_info... values) {
            final Otherfamily_info value = values[0];
            otherFamilies.add(value);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            // A cancelled run skips onPostExecute, so the loading dialog is dismissed here and the
            // list is not bound.
            super.onCancelled();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The list is bound only while the activity is not finishing.
            if (OtherFamilyActivity.this == null || OtherFamilyActivity.this.isFinishing()) {
                return;
            }
            updateFamilyList();
        }
    }
}
