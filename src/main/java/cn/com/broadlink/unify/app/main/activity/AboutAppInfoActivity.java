/*
 * Shows app details: a fixed version, the title of the cloud server whose host matches the
 * configured host, and, once fetched, the IR code version and match tree tag for the current
 * family's country. The IR rows appear only after the RxJava request in initData succeeds with
 * non-empty values, and tapping either row runs the request again. The copy button gathers the
 * four shown values into a JSON object keyed by localized labels and puts it on the clipboard. One
 * Disposable holds the running request; it is disposed before each new request and in onDestroy.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.GetIrVersionResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutAppInfoActivity extends TitleActivity implements View.OnClickListener{

    @BLViewInject(id = R.id.siv_aap_version, textKey = R.string.common_me_about_appinfo_version)
    public BLSingleItemView mSivAapVersion;

    @BLViewInject(id = R.id.siv_app_cloud, textKey = R.string.common_device_app_cloud)
    public BLSingleItemView mSivAppCloud;

    @BLViewInject(id = R.id.v_ir_version)
    public View mVIrVersion;

    @BLViewInject(id = R.id.siv_ir_version, textKey = R.string.common_device_ir_version)
    public BLSingleItemView mSivIrVersion;

    @BLViewInject(id = R.id.v_match_tree)
    public View mVMatchTree;

    @BLViewInject(id = R.id.siv_match_tree, textKey = R.string.common_device_match_tree_id)
    public BLSingleItemView mSivMatchTree;

    @BLViewInject(id = R.id.tv_appinfo_tips, textKey = R.string.common_me_about_appinfo_tips)
    public TextView mTvAppinfoTips;

    @BLViewInject(id = R.id.fl_device_info_copy)
    public FrameLayout mFLCopy;

    @BLViewInject(id = R.id.tv_copy, textKey = R.string.common_device_property_info_button_copy_all_information)
    public TextView mTvCopy;

    /**
     * Created in onCreate before initData runs, because initData uses it to issue the IR version
     * request.
     */
    public BLIRCodeManager mIrDataManager;

    /**
     * Holds at most one running IR version subscription at a time.
     */
    private Disposable mIrDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app_info);
        setTitle(R.string.common_me_about_appinfo);
        setBackBlackVisible();
        mIrDataManager = new BLIRCodeManager();

        initView();
        setListener();
        initData();
    }

    private void initView() {
        mSivAapVersion.setValue("v2.2.7");
        // Compares the configured host with each known server; the first match supplies the
        // localized title, and with no match the cloud value stays as the layout set it.
        String host = APPSettingConfig.info().getHost();
        List<APPServerInfo> serverList = AppServiceManager.getInstance().serverList(this);
        for(APPServerInfo appServerInfo : serverList){
            if(appServerInfo.getHost().equals(host)){
                mSivAppCloud.setValue(BLMultiResourceFactory.text(appServerInfo.getTitle()));
                break;
            }
        }
    }

    private void setListener() {
        // Both IR rows share this activity's onClick, which runs the fetch again.
        mSivIrVersion.setOnClickListener(this);
        mSivMatchTree.setOnClickListener(this);
        mFLCopy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                copyDeviceInfoToKeyboard();
            }
        });
    }

    private void copyDeviceInfoToKeyboard() {
        // The keys are localized labels, so the JSON differs by language, and a HashMap gives no
        // key order; the IR values are whatever the rows hold, even if no fetch has succeeded yet.
        Map<String, String> map = new HashMap<>();
        // Written without the leading "v" that the version row shows.
        map.put(BLMultiResourceFactory.text(R.string.common_me_about_appinfo_version), "2.2.7");
        map.put(BLMultiResourceFactory.text(R.string.common_device_app_cloud),  mSivAppCloud.getValue());
        map.put(BLMultiResourceFactory.text(R.string.common_device_ir_version),  mSivIrVersion.getValue());
        map.put(BLMultiResourceFactory.text(R.string.common_device_match_tree_id),  mSivMatchTree.getValue());
        String json = JSON.toJSONString(map);
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard contents with the JSON text; the toast then confirms the copy.
        cmb.setText(json);
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_successful_copy));
    }

    private void initData() {
        CurtFamilyInfo curtFamilyInfo = BLFamilyCacheHelper.curtFamilyInfo();
        // Without a current family there is no country code, so no request is made and the IR rows
        // keep their state.
        if(curtFamilyInfo==null){
            return;
        }
        // The earlier subscription is disposed first, so repeated taps never leave two requests
        // updating the rows.
        if(mIrDisposable!=null){
            mIrDisposable.dispose();
        }
        mIrDisposable = mIrDataManager.getIrVersion(curtFamilyInfo.getCountryCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetIrVersionResult>() {
                    @Override
                    public void onNext(GetIrVersionResult getIrVersionResult) {
                        // Skips null or failed results, and results that arrive while the activity
                        // is finishing.
                        if(getIrVersionResult!=null && getIrVersionResult.isSuccess() && !isFinishing()){
                            // Each row and its paired view are shown separately and only for a
                            // non-empty value; for example, a result with a version and an empty
                            // tag shows only the version row.
                            if(!TextUtils.isEmpty(getIrVersionResult.getVersion())){
                                mSivIrVersion.setVisibility(View.VISIBLE);
                                mVIrVersion.setVisibility(View.VISIBLE);
                                mSivIrVersion.setValue(getIrVersionResult.getVersion());
                            }
                            if(!TextUtils.isEmpty(getIrVersionResult.getLocatetag())){
                                mSivMatchTree.setVisibility(View.VISIBLE);
                                mVMatchTree.setVisibility(View.VISIBLE);
                                mSivMatchTree.setValue(getIrVersionResult.getLocatetag());
                            }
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

    @Override
    public void onClick(View v) {
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so that no late result reaches views of the destroyed
        // activity.
        if(mIrDisposable!=null){
            mIrDisposable.dispose();
        }
        super.onDestroy();
    }
}
