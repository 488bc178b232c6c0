/*
 * Runs the user-data backup export off the UI thread and reports success or failure to the
 * attached IDataDownloadMvpView. The constructor builds one BackupExportTask with localized
 * labels, which every download reuses. downloadUserData starts a new AsyncTask: onPreExecute shows
 * a non-cancelable progress dialog, doInBackground calls exportBackup with both data managers, and
 * onPostExecute hands the dialog and a success flag to the view. mInDownloadData is true between
 * those two callbacks, and detachView sets the export helper's cancelled flag.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.os.AsyncTask;

import family.backup.BackupExportTask;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.IDataDownloadMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class DataDownloadPresenter extends IBasePresenter<IDataDownloadMvpView>{

    public BLFamilyDataManager  mBLFamilyDataManager;
    public BLEndpointDataManager mEndpointDataManager;

    public BackupExportTask mPackageUserDataHelper;

    public boolean mInDownloadData = false;

    public DataDownloadPresenter(BLFamilyDataManager blFamilyDataManager, BLEndpointDataManager endpointDataManager) {
        mBLFamilyDataManager = blFamilyDataManager;
        mEndpointDataManager = endpointDataManager;
        mPackageUserDataHelper = new BackupExportTask(
                BLMultiResourceFactory.text(R.string.common_general_device_account),
                BLMultiResourceFactory.text(R.string.common_general_device_username),
                BLMultiResourceFactory.text(R.string.common_general_device_list),
                BLMultiResourceFactory.text(R.string.common_general_device_name),
                BLMultiResourceFactory.text(R.string.common_general_device_share)
        );
    }

    @Override
    public void detachView() {
        super.detachView();
        mPackageUserDataHelper.cancelled = true;
    }

    public class DownLoadDataTask extends AsyncTask<Void, Void, BaseResult> {
        public BLProgressDialog progressDialog;

        /**
         * Private, so tasks are started only through downloadUserData.
         */
        private DownLoadDataTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mInDownloadData = true;
            progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
            if(progressDialog != null){
                // Back-press cancel and outside-touch dismissal are both disabled, so the user
                // cannot close the dialog while the export runs.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }

        @Override
        public BaseResult doInBackground(Void... voids) {
            // Any exception from the export leaves this null, which onPostExecute reports as
            // failure.
            BaseResult baseResult = null;
            try {
                baseResult = mPackageUserDataHelper.exportBackup(mBLFamilyDataManager,mEndpointDataManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseResult;
        }

        @Override
        public void onPostExecute(BaseResult baseResult) {
            super.onPostExecute(baseResult);
            mInDownloadData = false;
            if (isViewAttached()) {
                // The view gets the dialog so it can dismiss it. A null result or a non-success
                // status both give false, and no callback runs if the view has already detached.
                getMvpView().downloadResult(progressDialog, baseResult != null && baseResult.isSuccess());
            }
        }
    }

    /**
     * 请求下载用户数据
     */
    public void downloadUserData() {
        new DownLoadDataTask().execute();
    }

    /**
     * Read on the main thread, where both AsyncTask callbacks that write the flag also run.
     */
    public boolean inDownloadData() {
        return mInDownloadData;
    }
}
