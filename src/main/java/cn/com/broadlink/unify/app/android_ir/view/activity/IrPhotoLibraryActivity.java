/*
 * Lets the user pick a device icon, either from a server image library shown in a four-column grid
 * or by choosing a picture that is then uploaded. Both paths end in backFileUrl, which returns the
 * URL or path under "INTENT_PARAM" with RESULT_OK and closes the page. The library list is shared
 * by the download callback, the adapter and the item click handler. Camera or gallery results
 * reach PictureSelectHelper through onActivityResult, which then calls the chooser's callback with
 * a local path that upLoadData sends as a multipart request.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration.BLDividerBuilder;
import cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration.BLDividerItemDecoration;
import cn.com.broadlink.uiwidget.recyclerview.divideritemdecoration.Divider;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.adapter.IrPhotoLibraryAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.PictureSelectHelper;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;
import cn.com.broadlink.unify.libs.data_logic.common.data.DataUploadFile;
import cn.com.broadlink.unify.libs.data_logic.common.data.ParamUploadFile;
import cn.com.broadlink.unify.libs.data_logic.common.data.PhotoLibraryInfoResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class IrPhotoLibraryActivity extends TitleActivity {
    
    @BLViewInject(id = R.id.rcv_photo_library)
    public RecyclerView      mRcvPhotoLibrary;
    
    public IrPhotoLibraryAdapter mPhotoLibraryAdapter;
    
    /**
     * This same list instance is given to the adapter, so refilling it in place and then notifying
     * the adapter redraws the grid; replacing the reference would detach the adapter.
     */
    public List<String>      mPhotoList  = new ArrayList<>();
    
    public PictureSelectHelper mPictureSelectHelper;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_photo_library);
        
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_icon_library));
        
        setBackBlackVisible();
        
        // Created before setListener uses it and before any activity result can arrive.
        mPictureSelectHelper = new PictureSelectHelper(this);
        
        initView();
        
        downLoadData();
        
        setListener();
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what lets the helper turn a camera or gallery result into the path
        // passed to onChoose.
        mPictureSelectHelper.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 初始化视图
     */
    private void initView() {
        mRcvPhotoLibrary.setLayoutManager(new GridLayoutManager(this, 4));
        // The decoration's column check assumes the span count of 4 set on the line above; the two
        // must change together.
        mRcvPhotoLibrary.addItemDecoration(new DividerItemDecoration(this));
        
        mPhotoLibraryAdapter = new IrPhotoLibraryAdapter(this, mPhotoList);

        mRcvPhotoLibrary.setAdapter(mPhotoLibraryAdapter);
    }

    /**
     * 下载数据
     */
    private void downLoadData() {

        // Loads the "device" image category off the main thread and handles the result on the main
        // thread, so the list and adapter are only touched there.
        IProductService.Creater.newService(true).imageLib("device")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhotoLibraryInfoResult>() {
                    @Override
                    public void onSubscribe( Disposable d) {

                    }

                    @Override
                    public void onNext( PhotoLibraryInfoResult result) {
                        // Only a successful result replaces the list; a failed result or an error
                        // leaves the grid as it was, with no message.
                        if (result != null && result.isSuccess()) {
                            mPhotoList.clear();
                            mPhotoList.addAll(result.getImages());
                            mPhotoLibraryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError( Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    
    private void setListener() {
        addRightBtn(getResources().getDrawable(R.mipmap.icon_camera), new OnSingleClickListener() {
            @Override
            public void doOnClick( View v) {
                selectPic();
            }
        });
        
        // Must run after initView, because the adapter is created there.
        mPhotoLibraryAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick( int position) {
                // The clicked position indexes the shared list directly, so it relies on the
                // adapter showing that list in the same order.
                backFileUrl(mPhotoList.get(position));
            }
        });
    }
    
    private void selectPic() {
        mPictureSelectHelper.showSelectPictureAlert(new PictureSelectHelper.OnPictureSelectedLister() {
            @Override
            public void onChoose( String path) {

                upLoadData(path);
            }
        });
    }

    /**
     * 上传数据
     */
    private void upLoadData( String path) {



        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);

        // The image goes in a multipart part named "file" that carries the local file's name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ParamUploadFile paramUploadFile = new ParamUploadFile();
        // The upload parameters are this object serialized to JSON and sent as a second,
        // plain-text part beside the file.
        paramUploadFile.setMtag("file_familyicon");

        String paramJson = JSON.toJSONString(paramUploadFile);
        RequestBody paramBody = RequestBody.create(MediaType.parse("text/plain"), paramJson);
        AppCommonService.Creater.newService().uploadFile(body,paramBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<DataUploadFile>>() {

                    // Created in the instance initializer, when this observer is built and before
                    // subscribe, so the dialog already exists when onSubscribe shows it.
                    public BLProgressDialog progressDialog;

                    {
                        progressDialog = BLProgressDialog.createDialog(IrPhotoLibraryActivity.this);
                    }

                    @Override
                    public void onSubscribe( Disposable d) {
                        progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_uploading));
                        progressDialog.show();
                    }

                    @Override
                    public void onNext( BaseDataResult<DataUploadFile> result) {
                        // On success the page returns the server file path from the response data;
                        // otherwise the error message derived from the result is shown and the
                        // page stays open.
                        if (result != null && result.isSuccess()) {
                           backFileUrl(result.dataInfo(DataUploadFile.class).getFilepath());
                        } else {
                            BLToastUtils.show(BLHttpErrCodeMsgUtils.errorMsg(result));
                        }
                    }

                    @Override
                    public void onError( Throwable e) {
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                        // RxJava never calls onComplete after onError, so it is called here to
                        // dismiss the progress dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });


    }

    /**
     * Returns the chosen image URL to the caller and closes this page.
     */
    private void backFileUrl(String url) {
        // The caller reads the chosen URL or uploaded file path from "INTENT_PARAM" when the
        // result is RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("INTENT_PARAM", url);
        setResult(RESULT_OK, intent);
        back();
    }

    public class DividerItemDecoration extends BLDividerItemDecoration {

        /**
         * Light grey given as ARGB with full opacity, used for every grid line.
         */
        public int diciderColor = 0xffe1e1e1;

        private DividerItemDecoration(Context context) {
            super(context);
        }

        @Override
        public Divider getDivider( int itemPosition) {
            BLDividerBuilder builder = new BLDividerBuilder();
            builder.setBottomSideLine(true, diciderColor, 1, 0, 0);
            // Every cell gets a bottom line; positions where position % 4 == 3, such as 3, 7 and
            // 11, are the last column and get no right line, so the grid has no line along its
            // right edge.
            if (itemPosition % 4 != 3) {
                builder.setRightSideLine(true, diciderColor, 1, 0, 0);
            }
            return builder.create();
        }
    }

}
