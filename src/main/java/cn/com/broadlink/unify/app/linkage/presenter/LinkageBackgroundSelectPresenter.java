/*
 * Turns a chosen bitmap into an uploaded icon URL for the background-selection view. uploadBitmap
 * shows the view's progress dialog, writes the bitmap to a cache file on an IO thread through
 * bitmapToFile, then on the main thread passes that file to upLoadFile. upLoadFile posts the file
 * as a multipart request and, on a successful result, gives the returned file path to the view's
 * iconUrl callback. Each view call made after an asynchronous hop is guarded by isViewAttached.
 */
package cn.com.broadlink.unify.app.linkage.presenter;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.linkage.view.ILinkageBackgroundSelectView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.data_logic.common.data.DataUploadFile;
import cn.com.broadlink.unify.libs.data_logic.common.data.ParamUploadFile;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LinkageBackgroundSelectPresenter extends IBasePresenter<ILinkageBackgroundSelectView> {

    /**
     * Writes the bitmap as a PNG into a linkageIcon cache folder and returns that file. A failed
     * write is printed and the partial file removed, and the same File is returned anyway.
     */
    private File bitmapToFile(Bitmap bitmap, String name){

        // External cache is used only when storage is mounted and the app has an external cache
        // dir; otherwise the internal cache dir is used, both with a linkageIcon subfolder and a
        // trailing separator so that dir + name is the full path.
        String dir;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && BLAppUtils.getApp().getExternalCacheDir() != null){
            dir = BLAppUtils.getApp().getExternalCacheDir() + System.getProperty("file.separator") + "linkageIcon" + System.getProperty("file.separator");
        }else{
            dir = BLAppUtils.getApp().getCacheDir() + System.getProperty("file.separator") + "linkageIcon" + System.getProperty("file.separator");
        }

        File file = new File(dir);
        if(!file.exists()){
            // If the folder cannot be made, opening the FileOutputStream below throws and the
            // catch branch deletes and returns the file.
            file.mkdir();
        }

        // An icon already cached under this name is reused as is
        File iconFile = new File(dir + name);
        if(iconFile.exists()){
            return iconFile;
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(iconFile));
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);
            bos.flush();
            // The stream is closed here and again in finally; the second close covers the path
            // where compress or flush throws before this line.
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            iconFile.delete();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return iconFile;
    }

    public void upLoadFile(File file) {
        getMvpView().progressDialog().show();
        MediaType fileType = MediaType.parse("application/otcet-stream");
        RequestBody fileBody = RequestBody.create(fileType,file);
        // The file part is named file and carries the cache file's own name as its upload file
        // name.
        MultipartBody.Part fileData = MultipartBody.Part.createFormData("file",file.getName(),fileBody);
        ParamUploadFile uploadFile = new ParamUploadFile();
        uploadFile.setMtag("file_familyicon");
        MediaType textType = MediaType.parse("text/plain");
        // The second part is plain text holding the ParamUploadFile serialized to JSON by
        // fastjson, with the mtag file_familyicon.
        RequestBody textBody = RequestBody.create(textType, JSON.toJSONString(uploadFile));
        // The request runs on an IO thread and its results arrive on the main thread, where the
        // view is called.
        AppCommonService.Creater.newService(Boolean.TRUE).uploadFile(fileData, textBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataUploadFile>>() {
                    @Override
                    public void onNext(BaseDataResult<DataUploadFile> result) {
                        // A null or non-success result calls nothing on the view; only the dialog
                        // is closed later in onComplete.
                        if(isViewAttached() && result != null && result.isSuccess()){
                            getMvpView().iconUrl(result.dataInfo(DataUploadFile.class).getFilepath());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Routing errors through onComplete closes the dialog whether the request
                        // ends normally or fails.
                        onComplete();
                    }
                });
    }

    public void uploadBitmap(Bitmap bitmap,String name){
        // The dialog shown here stays up through the file write; upLoadFile shows it again and its
        // observer is what dismisses it.
        getMvpView().progressDialog().show();
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // Runs on the IO scheduler, so the PNG encode and disk write stay off the main
                // thread.
                File file = bitmapToFile(bitmap,name);
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        // If the view has detached by the time the file is ready, no upload is
                        // started.
                        if(isViewAttached()){
                            upLoadFile(file);
                        }
                    }

                    // Errors from the file step and completion take no action here; dismissal is
                    // left to upLoadFile's observer.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
