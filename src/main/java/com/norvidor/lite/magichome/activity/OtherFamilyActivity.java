/*
 * Lists families that other accounts share with the user and lets the user leave them. On create,
 * GetinfoTask reloads family info through the presenter and checks each stored family. Those that
 * are neither the current family nor under the current family's admin get an owner lookup, module
 * and device lists, and SDK device registration. Each found family is published to the UI thread,
 * and when the task ends initdata builds the adapter or shows the empty layout. Leaving runs
 * LoadHomeInfoTask, which quits on the server, deletes the local record, reloads families and
 * drops the entry from the list. Between onStart and onStop a timer redraws the list.
 */
package com.norvidor.lite.magichome.activity;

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
import com.norvidor.lite.magichome.adapter.Parent_listview_adapter;
import com.norvidor.lite.magichome.common.BLCommonUtils;
import com.norvidor.lite.magichome.common.LogUtils;
import com.norvidor.lite.magichome.common.app.BLDevStatusUtils;
import com.norvidor.lite.magichome.data.Otherfamily_info;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.dao.BLFamilyInfoDao;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.FamilyDeviceRelationDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.BLAlert;
import com.norvidor.lite.magichome.view.BLProgressDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 其他用户分享的家庭
 */

public class OtherFamilyActivity  extends TitleActivity{
    private ListView mlisteview;
    private BLFamilyManagerPresenter mFamilyManagerPresenter;
    /**
     * Created only in initdata when the list is non-empty, so it stays null for an empty list and
     * the timer checks it before use.
     */
    Parent_listview_adapter adapter;
    /**
     * Shared shared-family entries: appended on the UI thread in onProgressUpdate and shrunk in
     * LoadHomeInfoTask.onPostExecute.
     */
    private List<Otherfamily_info> list = new ArrayList<>();
    private LinearLayout layout;
    private Context mContext;


    /** 更新最新信息 */
    private Timer mRefreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_other_family);
        setBackBlackVisible();
        setTitle(R.string.str_accept_sharing);
        findview();
        mContext = this;
        mFamilyManagerPresenter = new BLFamilyManagerPresenter(this, getHelper());
        //获取其他用户家庭任务
        GetinfoTask getinfoTask = new GetinfoTask();
        // Loads the shared families off the UI thread on the application's executor.
        getinfoTask.executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
    }

    private void findview(){
        layout = (LinearLayout)findViewById(R.id.no_other_family);
        mlisteview = (ListView)findViewById(R.id.other_family_listview);
    }

    //开始定时器
    private void startRefreshDevTimer() {
        // The null check stops a second timer on repeated onStart; the first redraw comes after
        // 5000 ms, then every 3000 ms.
        if (mRefreshTimer == null) {
            mRefreshTimer = new Timer();
            mRefreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the adapter refresh is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                //刷新设备状态
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }, 5000, 3000);
        }
    }

    //关闭定时器
    private void stopRefreshDevTimer() {
        if (mRefreshTimer != null) {
            // A cancelled Timer cannot be scheduled again, so it is cleared and the next onStart
            // creates a new one.
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        startRefreshDevTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRefreshDevTimer();
    }

    private void initdata() {
        // Called from GetinfoTask.onPostExecute once all entries are published; an empty list
        // hides the ListView and shows the no-family layout instead.
        if (list.size()>0){
              adapter = new Parent_listview_adapter(list, mContext, new Parent_listview_adapter.DeleteFamilyListener() {
                  @Override
                  public void deleteSuccess(final String familyid, String familyname) {
                      // Asks for confirmation; only the positive button starts LoadHomeInfoTask
                      // with the family id.
                      BLAlert.showDilog1(OtherFamilyActivity.this, getString(R.string.str_sure_remove_family,familyname), getString(R.string.str_sure_delete), getString(R.string.str_common_cancel), new BLAlert.DialogOnClickListener() {
                          @Override
                          public void onPositiveClick() {
                                 new LoadHomeInfoTask(familyid).executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
                          }
                          @Override
                          public void onNegativeClick() {
                          }
                      });
                  }
              });
              mlisteview.setAdapter(adapter);
        }else {
            mlisteview.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }

    }

    class LoadHomeInfoTask extends AsyncTask<String,Void,BLBaseResult> {
        BLProgressDialog blProgressDialog;
        BLFamilyInfoDao familyInfoDao;
        String Familyid;

        public LoadHomeInfoTask(String familyid){
            Familyid = familyid;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            blProgressDialog = BLProgressDialog.createDialog(OtherFamilyActivity.this, R.string.str_removing_family);
            blProgressDialog.show();
        }

        @Override
        protected BLBaseResult doInBackground(String... param) {
            String magicHomeName = getResources().getString(R.string.magic_home_name);
            BLBaseResult result = null;
            try{
                familyInfoDao = new BLFamilyInfoDao(getHelper());
                // Proceeds only when exactly one local record matches; zero or several leave
                // result null, which onPostExecute reports as a generic failure.
                List<BLFamilyInfo> list = familyInfoDao.queryFamilyByFamilyid(Familyid);
                if (list==null){
                    list = new ArrayList<BLFamilyInfo>();
                }
                if (list.size()==1){
                    result =  BLFamily.quiteFamily(list.get(0).getFamilyId());
                    // Error 0 means success; only then are the local record deleted and the family
                    // list reloaded, after a one-second pause.
                    if (result!=null && result.getError() == 0){
                        LogUtils.info("delete family success");
                        Thread.sleep(1000);
                        familyInfoDao.deleteFamily(list.get(0));
                        mFamilyManagerPresenter.loadFamilyInfo(magicHomeName);
                    }
                    // A non-zero error result is returned as well, so onPostExecute can show its
                    // message. If local cleanup throws after a successful quit, the catch falls
                    // through and the success result is still returned.
                    if (result!=null){
                        return result;
                    }
                }

            }catch (SQLException | InterruptedException E){
                LogUtils.info("quit family local cleanup error: " + E);
            }
            return result;
        }

        @Override
        protected void onPostExecute(BLBaseResult result) {
            super.onPostExecute(result);
            if (blProgressDialog!=null && blProgressDialog.isShowing()){
                   blProgressDialog.dismiss();
            }
            // Three outcomes: success removes the entry, an error result shows its message, a null
            // result shows a generic failure toast.
            if (result!=null && result.getError()==0){
                // Removes the first entry with this family id; the break stops the loop right
                // after the removal.
                for (int i=0;i<list.size();i++){
                    if (list.get(i).getFamilyid().equals(Familyid)){
                        list.remove(i);
                        break;
                    }
                }
                if (list.size()==0){
                    mlisteview.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                }
                // adapter is non-null here because leaving can only start from its delete
                // callback.
                adapter.setlist(list);
            }else if (result!=null){
                String err = BLHttpErrCode.getErrorMsg(mContext, result.getError());
                BLCommonUtils.toastShow(mContext, err);
            }else{
                  BLCommonUtils.toastShow(mContext, "delete family fail !");
            }

        }
    }

    private class GetinfoTask extends AsyncTask<Void, Otherfamily_info,Void> {
        BLProgressDialog mBLProgressDialog;
        boolean loadFailed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mBLProgressDialog = BLProgressDialog
                    .createDialog(OtherFamilyActivity.this.mContext,R.string.cube_ptr_refreshing);
            mBLProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
             String magicHomeName = getResources().getString(R.string.magic_home_name);
             // Called before the local queries below.
             mFamilyManagerPresenter.loadFamilyInfo(magicHomeName);
                try {

                    BLFamilyInfoDao familyInfoDao = new BLFamilyInfoDao(getHelper());
                    BLModuleInfoDao moduleDao = new BLModuleInfoDao(getHelper());
                    BLDeviceInfoDao deviceDao = new BLDeviceInfoDao(getHelper());
                    FamilyDeviceRelationDao relationDao = new FamilyDeviceRelationDao(getHelper());
                    //查询所有家庭列表
                    List<BLFamilyInfo> familyInfos = familyInfoDao.queryAllHomeFamily(getResources().getString(R.string.magic_home_name));
                    if (familyInfos!=null){
                          for (int i=0; i<familyInfos.size(); i++){
                              //判断家庭是不是当前家庭，是否是别人分享的
                               if (!familyInfos.get(i).getFamilyId().equals(MainApplication.mFamilyInfo.getFamilyId()) && !familyInfos.get(i).getAdminId().equals( MainApplication.mFamilyInfo.getAdminId())){
                                      LogUtils.info("familyid = "+familyInfos.get(i).getFamilyId());
                                      //家庭成员信息
                                      String familyid = familyInfos.get(i).getFamilyId();
                                      String username = null;
                                      String Userid = null;
                                      List<BLFamilyMemberInfo> list = BLFamily.getFamilyMemberInfos(familyInfos.get(i).getFamilyId()).getMemberInfos();
                                           if (list == null){
                                               list = new ArrayList<>();
                                           }
                                      //查询家庭主人
                                         for (BLFamilyMemberInfo memberInfo : list){
                                                 // The first member with type 0 is taken as the
                                                 // family owner; if none exists, both username and
                                                 // Userid stay null.
                                                 if (memberInfo.getType()==0){
                                                     username = memberInfo.getNickName();
                                                     Userid = memberInfo.getUserId();
                                                     break;
                                                 }
                                           }

                                        LogUtils.info("username =  " +username);
                                        LogUtils.info("Userid =  " +Userid);

                                      // 查询用户信息userName
                                      List<String> userids = new ArrayList<>();
                                      // Userid is added even when null; a nickname returned by the
                                      // account lookup replaces the member nickname.
                                      userids.add(Userid);
                                      BLGetUserInfoResult blGetUserDetailResult =  BLAccount.getUserInfo(userids);
                                          if (blGetUserDetailResult.getInfo()!=null&&blGetUserDetailResult.getInfo().size()>0){
                                              username = blGetUserDetailResult.getInfo().get(0).getNickname();
                                          }
                                      LogUtils.info("username =  " +username);
                                       //  查询用户设备和模块信息
                                        List<BLModuleInfo>  moduleInfos =  moduleDao.queryHomeModuleList(familyInfos.get(i).getFamilyId());
                                        List<BLDeviceInfo>  deviceInfos =   relationDao.queryDeviceAllListByFamilyId(familyInfos.get(i).getFamilyId());
                                        if (moduleInfos==null){
                                            moduleInfos = new ArrayList<>();
                                        }
                                        if (deviceInfos==null){
                                            deviceInfos = new ArrayList<>();
                                        }
                                          // Two passes drop modules without a did. With modules A
                                          // (did d1), B and C (no did), the first pass collects
                                          // [B, C] and the second removes one module per collected
                                          // id, leaving [A].
                                          List<String> list1 = new ArrayList<>();
                                          for (int m = 0; m< moduleInfos.size(); m++){
                                               if (moduleInfos.get(m).getDid()==null){
                                                   list1.add(moduleInfos.get(m).getModuleId());
                                               }
                                          }
                                          for (int n=0; n<list1.size(); n++){
                                              for (int k=0; k<moduleInfos.size(); k++){
                                                  if (moduleInfos.get(k).getModuleId().equals(list1.get(n))){
                                                      moduleInfos.remove(k);
                                                      break;
                                                  }
                                              }
                                          }
                                          LogUtils.info("moduleInfos =  " +moduleInfos.size());
                                          LogUtils.info("deviceInfos =  " +deviceInfos.size());
                                          // Each device is removed from and re-added to the SDK
                                          // controller from a clone of its stored data, then its
                                          // power state is queried asynchronously.
                                          for (int j=0; j<deviceInfos.size(); j++){
                                              BLDeviceInfo deviceInfo = deviceInfos.get(j);
                                              BLLet.Controller.removeDevice( deviceInfo.getDid());
                                              BLLet.Controller.addDevice( deviceInfo.cloneBLDNADevice());
                                              BLDevStatusUtils.getInstance().queryPowerAsync( deviceInfo);
                                          }

                                        //生成家庭实体类
                                           if (username!=null || Userid!=null){
                                               publishProgress(new Otherfamily_info(moduleInfos,deviceInfos,Userid,username,familyid));
                                           }
                               }
                          }
                    }



                } catch (SQLException e) {
                    LogUtils.info("load other family error: " + e);
                    // Only SQLException is caught here; the flag makes onPostExecute show a
                    // failure toast.
                    loadFailed = true;
                }
            return null;
        }

        @Override
        protected void onProgressUpdate(Otherfamily_info... values) {
               Otherfamily_info otherfamily_info = values[0];
               // Runs on the UI thread, so the shared list is only changed there; the adapter is
               // not created until onPostExecute.
               list.add(otherfamily_info);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
              if (mBLProgressDialog!=null && mBLProgressDialog.isShowing()){
                  mBLProgressDialog.dismiss();
              }
               if (loadFailed){
                   BLCommonUtils.toastShow(mContext, "load family fail !");
               }
               // Runs even after a failure, showing whatever entries were published before the
               // error.
               initdata();
        }
    }

}
