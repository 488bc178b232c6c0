/*
 * Saves and deletes a linkage rule (IFTTTInfo) for the edit screen and keeps BLLinkageDataManger's
 * cached list in step with the server. saveLinkage needs a background URL in the rule's extend
 * info. When it is missing, uploadDefaultIcon writes a bundled picture to a cache file through
 * bitmapToFile, upLoadFile uploads it and stores the returned path as the background, and
 * saveLinkage runs again to create or update the rule through BLIFTTTManager. deleteLinkage
 * removes the rule remotely, then from the cache. Network work runs on IO threads and view
 * callbacks on the main thread, each guarded by isViewAttached.
 */
package cn.com.broadlink.unify.app.linkage.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.linkage.view.ILinkageEditMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.data_logic.common.data.DataUploadFile;
import cn.com.broadlink.unify.libs.data_logic.common.data.ParamUploadFile;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LinkageEditPresenter extends IBasePresenter<ILinkageEditMvpView> {

    /**
     * Issues the create, update and delete requests; it is set through the constructor.
     */
    public BLIFTTTManager mBLIFTTTManager;

    public LinkageEditPresenter(BLIFTTTManager mBLIFTTTManager) {
        this.mBLIFTTTManager = mBLIFTTTManager;
    }

    /**
     * Writes the bitmap as a PNG named name under a linkageIcon folder in the external cache, or
     * in the internal cache when external storage is unmounted or has no cache dir, and returns
     * that File.
     */
    private File bitmapToFile(Bitmap bitmap, String name){

        String dir;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && BLAppUtils.getApp().getExternalCacheDir() != null){
            dir = BLAppUtils.getApp().getExternalCacheDir() + System.getProperty("file.separator") + "linkageIcon" + System.getProperty("file.separator");
        }else{
            dir = BLAppUtils.getApp().getCacheDir() + System.getProperty("file.separator") + "linkageIcon" + System.getProperty("file.separator");
        }

        File file = new File(dir);
        if(!file.exists()){
            file.mkdir();
        }

        // An icon already cached under this name is reused as is
        File iconFile = new File(dir + name);
        if(iconFile.exists()){
            return iconFile;
        }

        BufferedOutputStream bos = null;
        // Records whether compress reported success; it stays false if any step throws, so only a
        // PNG that compress accepted is kept.
        boolean written = false;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(iconFile));
            written = bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);
            bos.flush();
            bos.close();
            // Clearing bos after a clean close keeps finally from closing it a second time;
            // finally closes only a stream left open by an exception.
            bos = null;
        } catch (Exception e) {
            written = false;
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A false compress result or an exception deletes the partial file, yet the same File
        // object is still returned, so the returned path may not exist.
        if (!written) {
            iconFile.delete();
        }
        return iconFile;
    }

    /**
     * Uploads the icon file and, on success, writes the returned path into the rule's extend info
     * before calling saveLinkage, which takes its create-or-update branch when that path is
     * non-empty.
     */
    private void upLoadFile(File file, final IFTTTInfo ifttt) {
        getMvpView().progressDialog().show();
        MediaType fileType = MediaType.parse("application/otcet-stream");
        RequestBody fileBody = RequestBody.create(fileType,file);
        // The multipart body has a file part named file with the cache file's name, and a text
        // part holding the ParamUploadFile as JSON with mtag file_familyicon.
        MultipartBody.Part fileData = MultipartBody.Part.createFormData("file",file.getName(),fileBody);
        ParamUploadFile uploadFile = new ParamUploadFile();
        uploadFile.setMtag("file_familyicon");
        MediaType textType = MediaType.parse("text/plain");
        RequestBody textBody = RequestBody.create(textType, JSON.toJSONString(uploadFile));
        AppCommonService.Creater.newService(Boolean.TRUE).uploadFile(fileData, textBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataUploadFile>>() {
                    @Override
                    public void onNext(BaseDataResult<DataUploadFile> result) {
                        if(isViewAttached() && result != null && result.isSuccess()){
                            String iconUrl = result.dataInfo(DataUploadFile.class).getFilepath();
                            IFTTTExtendInfo ext = ifttt.extendInfo();
                            // A rule without extend info gets a fresh IFTTTExtendInfo to hold the
                            // background; an existing one keeps its other fields and only its
                            // background changes.
                            if (ext == null){
                                ext = new IFTTTExtendInfo();
                            }
                            ext.setBackground(iconUrl);
                            ifttt.setExtendInfo(ext);
                            // The dialog is left showing here; saveLinkage's observer fetches the
                            // view's dialog, shows it and dismisses it.
                            saveLinkage(ifttt);
                        } else if (isViewAttached()) {
                            // A null or failed result ends the flow without saving, so only the
                            // dialog is closed.
                            getMvpView().progressDialog().dismiss();
                        }
                    }

                    // Left empty because on success the dialog is handled by saveLinkage, and on
                    // failure by onNext or onError.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does nothing, so the dismissal below is what closes the
                        // dialog on a failed upload.
                        onComplete();
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                        }
                    }
                });
    }

    private void uploadDefaultIcon(final IFTTTInfo ifttt){
        // The bitmap and its name are read on the calling thread with getMvpView unguarded, so the
        // view must be attached when this runs; only the file write moves to IO.
        final Bitmap bitmap = BitmapFactory.decodeResource(getMvpView().getContext().getResources(), R.mipmap.linkage_pic_3);
        // The name is the resource's entry name plus .png, so R.mipmap.linkage_pic_3 gives
        // linkage_pic_3.png; because the name is fixed, later calls reuse the cached file instead
        // of encoding it again.
        final String name = getMvpView().getContext().getResources().getResourceEntryName(R.mipmap.linkage_pic_3)+".png";
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File file = bitmapToFile(bitmap,name);
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        if(isViewAttached()){
                            // Passing the rule along lets the upload result be written into it
                            // before it is saved.
                            upLoadFile(file,ifttt);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the dialog, deletes the rule through BLIFTTTManager and, on success, drops the cached
     * entry with the same rule id before notifying the view.
     */
    public void deleteLinkage(final IFTTTInfo ifttt) {
        getMvpView().progressDialog().show();
        mBLIFTTTManager.deleteIFTTT(ifttt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        if(isViewAttached() && result != null && result.isSuccess()){
                            List<IFTTTInfo> list = BLLinkageDataManger.getInstance().getCacheLinkageList();
                            // Only the first match is removed, and the loop breaks right after
                            // remove, because continuing a for-each over a standard java.util list
                            // it has just changed throws ConcurrentModificationException.
                            for (IFTTTInfo info : list){
                                if (info.getRuleid().equals(ifttt.getRuleid())){
                                    list.remove(info);
                                    break;
                                }
                            }
                            // onDeleteSuccess is called even when no cached entry matched the rule
                            // id.
                            getMvpView().onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Dismissal runs after a success, after a non-success result and, through
                        // onError, after a failure.
                        if (isViewAttached()){
                            getMvpView().progressDialog().dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }
                });
    }

    /**
     * Either starts the default-icon upload or sends the rule to BLIFTTTManager; the cache changes
     * only on a successful server reply.
     */
    public void saveLinkage(final IFTTTInfo ifttt) {
        // Without a background image the default icon is uploaded first, which then saves again
        if (ifttt.extendInfo() == null || TextUtils.isEmpty(ifttt.extendInfo().getBackground())){
            uploadDefaultIcon(ifttt);
        }else {
            // Stamps locationinfo with the current time in milliseconds as a decimal string on
            // every save, replacing any earlier value.
            ifttt.setLocationinfo(String.valueOf(System.currentTimeMillis()));
            mBLIFTTTManager.createOrUpdateIFTTT(ifttt)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultIFTTT>() {
                        public BLProgressDialog mProgressDialog;
                        @Override
                        public void onSubscribe(Disposable d) {
                            if(isViewAttached()){
                                mProgressDialog = getMvpView().progressDialog();
                                mProgressDialog.show();
                            }
                        }

                        @Override
                        public void onNext(ResultIFTTT result) {
                            if(isViewAttached() && result != null && result.isSuccess()){
                                // A rule returned in the reply is appended to the cache as a new
                                // entry; with no rule in the reply, updateCacheLinkageInfo
                                // replaces the cached copy with the local ifttt.
                                if (result.getIftttInfo() != null){
                                    BLLinkageDataManger.getInstance().getCacheLinkageList().add(result.getIftttInfo());
                                }else {
                                    BLLinkageDataManger.getInstance().updateCacheLinkageInfo(ifttt);
                                }
                                getMvpView().onSaveSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors go through onComplete, so the dialog taken in onSubscribe is
                            // dismissed either way.
                            onComplete();
                        }

                        @Override
                        public void onComplete() {
                            if (isViewAttached()){
                                mProgressDialog.dismiss();
                            }
                        }
                    });
        }
    }
}
