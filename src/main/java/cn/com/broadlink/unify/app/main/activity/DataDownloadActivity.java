/*
 * Screen where the user asks for a download of their account data. A button tap checks the storage
 * permission group, requests it if missing, and then starts the download through the injected
 * presenter. The presenter is attached in onCreate and detached in onDestroy. It calls back
 * through progressDialog to get a dialog showing the in-progress text, and through downloadResult
 * to report the outcome.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.DataDownloadPresenter;
import cn.com.broadlink.unify.app.main.view.IDataDownloadMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import dagger.android.AndroidInjection;

import java.util.List;

public class DataDownloadActivity extends TitleActivity implements IDataDownloadMvpView {

    @BLViewInject(id = R.id.tv_download_tile, textKey = R.string.common_account_download_data)
    public TextView mTvTile;

    @BLViewInject(id = R.id.tv_download_hint, textKey = R.string.common_account_download_data_tip)
    public TextView mTvTip;

    @BLViewInject(id = R.id.btn_download, textKey = R.string.common_account_download_data_title)
    public Button mBtnDownload;

    public DataDownloadPresenter mDataDownloadPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before anything touches mDataDownloadPresenter; attachView a few
        // lines down would throw NullPointerException if the field were still unset.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_account_download_data);
        setContentView(R.layout.activity_download_data);
        setBackBlackVisible();
        mDataDownloadPresenter.attachView(this);
        setListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy lets the presenter stop reporting to a view that is
        // being torn down.
        mDataDownloadPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // While inDownloadData is true the press is dropped entirely, so the back key cannot leave
        // the screen in the middle of a download.
        if (!mDataDownloadPresenter.inDownloadData()) {
            super.onBackPressed();
        }

    }

    private void setListener() {
        mBtnDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                downloadUserData();
            }
        });
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_account_download_data_ing));
    }

    private void downloadUserData() {

        // When the storage group is already granted the presenter starts at once. Otherwise the
        // download starts only from onGranted, and a denial does nothing, so the tap then has no
        // visible result.
        if (!BLAppPermissionUtils.isGranted(new String[]{"android.permission-group.STORAGE"})) {
            BLAppPermissionUtils.permission("android.permission-group.STORAGE").callback(new BLAppPermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    mDataDownloadPresenter.downloadUserData();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                }
            }).request();
        } else {
            mDataDownloadPresenter.downloadUserData();
        }
    }

    @Override
    public void downloadResult(BLProgressDialog progressDialog, boolean isSuccess) {
        if (isSuccess) {
            // On success the same progress dialog turns into a toast with the icon_toast_right
            // image. On failure it is dismissed first and a separate toast shows the failure text,
            // so no dialog is left on screen in either case.
            progressDialog.toastShow(BLMultiResourceFactory.text(R.string.common_account_download_data_sccuss), R.mipmap.icon_toast_right);
        } else {
            progressDialog.dismiss();
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_download_data_fail));
        }
    }
}
