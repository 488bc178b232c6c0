/*
 * Fetches the cloud's device icon list and shows it in a four-column grid, returning the tapped
 * icon's path to the caller. mPhotoList is shared: the adapter renders it, and the download
 * callback replaces its contents and notifies the adapter. The request runs on the io scheduler
 * and delivers on the main thread, so the list only changes on the UI thread. A tap sets RESULT_OK
 * with the path and closes the page.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.data.PhotoLibraryInfoResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud's library of device icons; the one tapped goes back as INTENT_ICON_PATH.
 */
public class DevicePhotoLibraryActivity extends TitleActivity {

    @BLViewInject(id = R.id.rcv_photo_library)
    public RecyclerView mRcvPhotoLibrary;

    /**
     * Backing list handed to the adapter. The shown code only fills it in place, so the adapter
     * keeps seeing the same object.
     */
    public List<String> mPhotoList = new ArrayList<>();

    public BLBaseRecyclerAdapter<String> mPhotoLibraryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_photo_library);
        setTitle(R.string.common_device_property_icon_library);
        setBackBlackVisible();
        mRcvPhotoLibrary.setLayoutManager(new GridLayoutManager(this, 4));
        // Each cell loads its path into the cell's image, showing the default device icon as a
        // placeholder.
        mPhotoLibraryAdapter = new BLBaseRecyclerAdapter<String>(mPhotoList, R.layout.item_device_photo) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                BLImageLoader.load(DevicePhotoLibraryActivity.this, getItem(position)).placeholder(R.mipmap.icon_homepage_equ)
                        .into((ImageView) holder.get(R.id.iv_photo));
            }
        };
        mPhotoLibraryAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                intent.putExtra("INTENT_ICON_PATH", mPhotoList.get(position));
                setResult(RESULT_OK, intent);
                back();
            }
        });
        mRcvPhotoLibrary.setAdapter(mPhotoLibraryAdapter);
        downLoadData();
    }

    private void downLoadData() {
        // Asks for the "device" image library. Results come back on the main thread, where the
        // list and adapter may be touched.
        IProductService.Creater.newService(true).imageLib("device")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhotoLibraryInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PhotoLibraryInfoResult result) {
                        // Only a successful result with a non-null image list replaces the
                        // contents. Anything else, including an error, leaves the grid as it was,
                        // which is empty on the first load.
                        if (result != null && result.isSuccess() && result.getImages() != null) {
                            mPhotoList.clear();
                            mPhotoList.addAll(result.getImages());
                            mPhotoLibraryAdapter.notifyDataSetChanged();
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
}
