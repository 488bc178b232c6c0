package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.view.IAppActivateView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Activates the app from the code of an activation QR: the code is the address of the activation
 * data (JSON). Its record is kept as the activation file, and the pictures it names
 * ("guideBackground", "aboutAppIcon") are fetched next to it (AppActivateFileManager reads them).
 * A code that is no address, or whose address gives no activation data, does not activate.
 */
public class AppActivatePresenter extends IBasePresenter<IAppActivateView> {

    private final OkHttpClient mClient = new OkHttpClient();

    public AppActivatePresenter() {
    }

    public void downloadActivateInfo(final String qrCode) {
        if (!qrCode.startsWith("http://") && !qrCode.startsWith("https://")) {
            if (isViewAttached()) {
                getMvpView().invalidQrCode(null);
            }
            return;
        }
        Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                return download(qrCode);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(JSONObject info) {
                        if (isViewAttached()) {
                            getMvpView().activateSuccess(info.getString("token"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                        if (isViewAttached()) {
                            getMvpView().invalidQrCode(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private JSONObject download(String url) throws IOException {
        byte[] body = get(url);
        JSONObject info = JSON.parseObject(new String(body, "UTF-8"));
        if (info == null) {
            throw new IOException("no activation data at " + url);
        }
        File folder = new File(BLAppUtils.getApp().getFilesDir(), AppActivateFileManager.FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        savePicture(info.getString("guideBackground"), new File(folder, AppActivateFileManager.FILE_GUIDE_BG));
        savePicture(info.getString("aboutAppIcon"), new File(folder, AppActivateFileManager.FILE_ABOUT_ICON));
        // The record last: it is what marks the app as activated.
        write(new File(folder, AppActivateFileManager.FILE_ACTIVATE), body);
        return info;
    }

    private void savePicture(String url, File file) throws IOException {
        if (!TextUtils.isEmpty(url)) {
            write(file, get(url));
        }
    }

    private byte[] get(String url) throws IOException {
        Request request = new Request.Builder().url(AppServiceFactory.urlCorrect(url)).build();
        try (Response response = mClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().bytes();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
