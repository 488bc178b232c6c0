/*
 * Lists the four bundled pictures in a grid. A tap decodes the chosen resource into a Bitmap and
 * asks the presenter to upload it under a file name built from the resource's entry name. The
 * presenter reports back through this view: progressDialog lends it the dialog, and iconUrl hands
 * the uploaded address to the caller and closes the screen.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageBackgroundAdapter;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageBackgroundSelectPresenter;
import cn.com.broadlink.unify.app.linkage.view.ILinkageBackgroundSelectView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the card background of an automation from the bundled pictures. The picture is uploaded
 * and its address comes back as INTENT_URL with RESULT_OK.
 */
public class LinkageBackgroundSelectActivity extends TitleActivity implements ILinkageBackgroundSelectView {

    /**
     * The order here is the grid order, because the adapter receives these ids in this sequence
     * and item positions map back to them.
     */
    public static final List<Integer> BACKGROUNDS = Arrays.asList(R.mipmap.linkage_pic_1, R.mipmap.linkage_pic_2,
            R.mipmap.linkage_pic_3, R.mipmap.linkage_pic_4);

    @BLViewInject(id = R.id.gv_background)
    public GridView mGvBackground;

    public LinkageBackgroundSelectPresenter mPresenter;

    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before mPresenter is first used, and the view is attached before the
        // layout is set; detachView in onDestroy ends that link.
        AndroidInjection.inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.activity_linkage_background_select);
        setBackBlackVisible();
        setTitle(R.string.common_automation_background_select_title);
        mProgressDialog = BLProgressDialog.createDialog(this);

        // Arrays.asList returns a fixed-size list backed by the shared static field, so the
        // adapter gets its own ArrayList copy.
        final LinkageBackgroundAdapter adapter = new LinkageBackgroundAdapter(new ArrayList<>(BACKGROUNDS));
        mGvBackground.setAdapter(adapter);
        mGvBackground.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int resId = adapter.getItem(position);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                // For the resource linkage_pic_2, the entry name gives the upload name
                // linkage_pic_2.png.
                mPresenter.uploadBitmap(bitmap, getResources().getResourceEntryName(resId) + ".png");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }

    @Override
    public void iconUrl(String url) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_URL", url);
        setResult(RESULT_OK, intent);
        // back() runs after setResult, so the result is already set when the screen closes.
        back();
    }
}
