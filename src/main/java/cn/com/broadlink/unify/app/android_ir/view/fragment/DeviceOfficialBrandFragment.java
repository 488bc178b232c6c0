/*
 * Shows a sectioned list of IR brands for the host activity's device type and opens a
 * code-selection screen for the tapped brand. When the view is created it requests brands from the
 * cloud through BLIRCodeManager. A non-null result makes it rebuild mBrandData from DBIRCodeHelper
 * queries, one per section label, and hand that map to the brand list view. A tapped brand
 * triggers an IR tree request, and a result carrying a usable code id is passed on by Intent. Both
 * requests show the shared progress dialog and are tracked in one CompositeDisposable that is
 * cleared when the view is destroyed.
 */
package cn.com.broadlink.unify.app.android_ir.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.AcHotSelectActivity;
import cn.com.broadlink.unify.app.android_ir.view.activity.DeviceBrandListActivity;
import cn.com.broadlink.unify.app.android_ir.view.activity.IrTreeHotSelectActivity;
import cn.com.broadlink.unify.app.android_ir.view.activity.OfficialBrandSearchActivity;
import cn.com.broadlink.unify.app.android_ir.view.widget.DeviceBrandGroupListView;
import cn.com.broadlink.unify.app.android_ir.view.widget.DeviceBrandListView;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.IrTreeResult;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DeviceOfficialBrandFragment extends BaseFragment{
    @BLViewInject(id= R.id.ll_search)
    public LinearLayout     mLLSearch;
    @BLViewInject(id = R.id.lv_brand)
    public DeviceBrandListView mLVBrand;
    @BLViewInject(id = R.id.ll_data)
    public LinearLayout        mLLData;
    @BLViewInject(id = R.id.ll_error)
    public LinearLayout        mLLError;
    @BLViewInject(id = R.id.btn_reload, textKey = R.string.common_general_button_reload)
    public Button              mBtnReload;
    @BLViewInject(id = R.id.tv_search, textKey = R.string.common_ir_search)
    public TextView              mTVSearch;
    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_general_load_failure)
    public TextView                         mTVError;
    /**
     * Maps each section label to its brands and keeps insertion order, so the list shows the
     * popular section first, then A to Z, then #. Labels with no brands are never added.
     */
    public LinkedHashMap<String, ArrayList<IRBrandInfo>> mBrandData = new LinkedHashMap<>();
    public BLIRCodeManager mIrDataManager;
    public DBIRCodeHelper  mIrDBHelper;
    public BLProgressDialog mProgressDialog;
    public DeviceBrandListActivity mActivity;
    /**
     * Holds both the brand request and the IR tree requests. clear() in onDestroyView disposes
     * them but leaves the container usable, so a recreated view can add new requests to the same
     * field.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be DeviceBrandListActivity, otherwise this cast throws. Its getType()
        // supplies the device type for every query and extra below.
        this.mActivity = (DeviceBrandListActivity) getActivity();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_device_official_brand;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIrDataManager = new BLIRCodeManager();
        mIrDBHelper = new DBIRCodeHelper();
        setListener();
        mProgressDialog = BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_load_ing));
        // initData uses mIrDataManager, mIrDBHelper and mProgressDialog, so it must run after all
        // three are assigned.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Clearing before super stops pending callbacks from touching the views or the dialog
        // after the view is gone.
        mDisposables.clear();
        mProgressDialog.dismiss();
        super.onDestroyView();
    }

    private void initData(){
        mProgressDialog.show();
        // The request runs on the io scheduler and results are delivered on the main thread, where
        // the views are changed.
        mDisposables.add(mIrDataManager.getCloudBrandInfo(mActivity.getType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<IRBrandInfo>>() {
                    @Override
                    public void onNext(List<IRBrandInfo> irBrandInfos) {
                        // The emitted list itself is not read here. Only whether it is null
                        // decides between reading the sections from the local database helper and
                        // showing the error layout.
                        if (irBrandInfos != null){
                            initOfficeBrandData();
                        } else {
                            mLLError.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLLError.setVisibility(View.VISIBLE);
                        // RxJava delivers either onError or onComplete, never both, so the dialog
                        // is dismissed here by calling onComplete directly.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                    }
                }));
    }

    private void initOfficeBrandData(){
        mBrandData.clear();
        // Index 0 is the localized popular label and the last index is "#". The loop below uses a
        // different query for these two, so they must stay first and last.
        final String[] brandArray = {
                BLMultiResourceFactory.text(R.string.common_ir_brand_popular), "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
        };

        ArrayList<IRBrandInfo> irBrandInfos;
        for (int i = 0; i < brandArray.length; i++) {
            if (i == 0) {
                irBrandInfos = (ArrayList<IRBrandInfo>) mIrDBHelper.queryBrandHotList(mActivity.getType());
            } else if (i == brandArray.length - 1) {
                irBrandInfos = (ArrayList<IRBrandInfo>) mIrDBHelper.queryBrandOtherList(mActivity.getType());
            } else {
                // Every label between the first and last is passed as the query key. For example,
                // i = 2 queries brands for "B".
                irBrandInfos = (ArrayList<IRBrandInfo>) mIrDBHelper.queryBrandNorList(brandArray[i], mActivity.getType());
            }
            if (!irBrandInfos.isEmpty()){
                mBrandData.put(brandArray[i], irBrandInfos);
            }
        }
        // If every section is empty, initView is not called and the error layout is shown instead.
        if (mBrandData.size() > 0){
            initView();
        } else {
            mLLError.setVisibility(View.VISIBLE);
        }
    }

    private void initView(){
        mLVBrand.init(getActivity(), mBrandData);
        mLLData.setVisibility(View.VISIBLE);
        mLVBrand.setOnItemClickListener(new DeviceBrandGroupListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int groupPostion, int childPostion) {
                // getCountry returns the IRBrandInfo at the tapped group and child positions. A
                // null result is ignored by dealWithBrand.
                dealWithBrand(mLVBrand.getCountry(groupPostion, childPostion));
            }
        });
    }

    private void setListener(){
        mLLSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(getActivity(), OfficialBrandSearchActivity.class);
                intent.putExtra("INTENT_DEVICE_TYPE", mActivity.getType());
                startActivity(intent);
            }
        });
        mBtnReload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The error layout is hidden before retrying, and initData shows it again if the
                // retry fails.
                mLLError.setVisibility(View.GONE);
                initData();
            }
        });
    }

    private void dealWithBrand(final IRBrandInfo irBrandInfo){
        if (irBrandInfo == null)
            return;
        mProgressDialog.show();
        mDisposables.add(mIrDataManager.getIrTree(irBrandInfo.getType(), irBrandInfo.getBrandid()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<IrTreeResult>() {
            @Override
            public void onNext(IrTreeResult irTreeResult) {
                // && binds tighter than ||, so this accepts a successful result with either a hot
                // code or a no-byte code that has a non-null ircodeid. Otherwise no screen opens
                // and only the dialog is dismissed.
                if (irTreeResult != null && irTreeResult.isSuccess() &&
                        (irTreeResult.getRespbody().getHotircode() != null && irTreeResult.getRespbody().getHotircode().getIrcodeid() != null
                                || irTreeResult.getRespbody().getNobyteircode() != null && irTreeResult.getRespbody().getNobyteircode().getIrcodeid() != null)){
                    Intent intent = new Intent();
                    // Device type 3 opens AcHotSelectActivity and every other type opens
                    // IrTreeHotSelectActivity; both receive the same three extras.
                    if (mActivity.getType() == 3){
                        intent.setClass(mActivity, AcHotSelectActivity.class);
                    } else {
                        intent.setClass(mActivity, IrTreeHotSelectActivity.class);
                    }
                    intent.putExtra("INTENT_IR_TREE", irTreeResult);
                    intent.putExtra("INTENT_BRAND_INFO", irBrandInfo);
                    intent.putExtra("INTENT_DEVICE_TYPE", mActivity.getType());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is dismissed and no message is shown.
                onComplete();
            }

            @Override
            public void onComplete() {
                mProgressDialog.dismiss();
            }
        }));
    }
}
