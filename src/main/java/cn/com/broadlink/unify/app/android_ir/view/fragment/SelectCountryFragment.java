/*
 * Lets the user pick a country, either from a grouped, searchable country list or from the area
 * returned by a location request, and passes the choice to the host SelectAreaActivity. Country
 * data is loaded through CountryContentProvider. Once that data is delivered, it initializes the
 * list and wires all click listeners. The location request through BLIRCodeManager is started
 * right after the load is requested. The located country, province and city are kept in
 * mCountryInfo, mProvincesInfo and mCityInfo, which drive the location text, the highlighted row,
 * the location row click and the confirmation shown when a different country is tapped.
 */
package cn.com.broadlink.unify.app.android_ir.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideGroupListView;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideListView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.SelectAreaActivity;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.GetLocateResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCountryFragment extends BaseFragment implements FastSlideListView.OnItemClickListener{
    @BLViewInject(id = R.id.ll_location)
    public LinearLayout                mLLLocation;
    @BLViewInject(id = R.id.tv_location_hint, textKey = R.string.common_general_carrier_location)
    public TextView                   mTVLocationHint;
    @BLViewInject(id = R.id.tv_location_refresh, textKey = R.string.common_homeset_refresh)
    public TextView                   mTVLocationRefresh;
    @BLViewInject(id = R.id.tv_location)
    public TextView                   mTVLocation;
    @BLViewInject(id = R.id.fast_slide_list_view)
    public FastSlideGroupListView mCountryListView;

    public BLIRCodeManager mIrDataManager;
    public CountryContentProvider mCountryContentProvider;
    public BLProgressDialog mProgressDialog;
    /**
     * Located city, province and country. Each stays null until a location result carries that
     * part.
     */
    public CityInfo mCityInfo;
    public CountryInfo     mCountryInfo;
    public ProvincesInfo mProvincesInfo;
    public SelectAreaActivity mActivity;
    /**
     * Holds only the location requests. Each refresh adds another, and clear() in onDestroyView
     * disposes any still running.
     */
    private final CompositeDisposable mLocateDisposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (SelectAreaActivity) getActivity();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_select_country;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIrDataManager = new BLIRCodeManager();
        mCountryContentProvider = CountryContentProvider.getInstance();
        // Created before initData because getLocate shows it immediately.
        mProgressDialog = BLProgressDialog.createDialog(mActivity);
        initData();
    }

    @Override
    public void onDestroyView() {
        mLocateDisposables.clear();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void initData(){
        // initView, and with it setListener, runs only when onLoadSuccess fires. Until country
        // data is delivered, the list and every click handler stay unwired.
        mCountryContentProvider.initData(new CountryContentProvider.OnCountryDataLoadLister() {
            @Override
            public void onLoadSuccess(HashMap<String, ArrayList<CountryInfo>> data) {
                initView(data);
            }

            @Override
            public void onStartLoadData() {

            }
        });
        // The location request is started without waiting for the country data.
        getLocate();
    }

    private void getLocate(){
        mProgressDialog.show();
        mLocateDisposables.add(mIrDataManager.getLocate().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<GetLocateResult>() {
            @Override
            public void onNext(GetLocateResult getLocateResult) {
                // The activity check keeps a late result from touching the views or the host once
                // it is gone or finishing. A failed or null result leaves the earlier location and
                // text unchanged.
                if (getActivity() != null && !getActivity().isFinishing() && getLocateResult != null && getLocateResult.isSuccess()){
                    // Each of country, province and city is replaced only when the result has a
                    // non-empty code. Otherwise any value from an earlier location is kept, for
                    // example after a refresh, except that a different country clears the earlier
                    // province and city.
                    if (getLocateResult.getLocateinfo().getCountry() != null
                            && !TextUtils.isEmpty(getLocateResult.getLocateinfo().getCountry().getCode())){
                        if (mCountryInfo == null || !getLocateResult.getLocateinfo().getCountry().getCode().equals(mCountryInfo.getCode())){
                            mProvincesInfo = null;
                            mCityInfo = null;
                        }
                        mCountryInfo = new CountryInfo();
                        mCountryInfo.setCode(getLocateResult.getLocateinfo().getCountry().getCode());
                        mCountryInfo.setCountry(getLocateResult.getLocateinfo().getCountry().getName());
                    }
                    if (getLocateResult.getLocateinfo().getProvince() != null
                            && !TextUtils.isEmpty(getLocateResult.getLocateinfo().getProvince().getCode())){
                        mProvincesInfo = new ProvincesInfo();
                        mProvincesInfo.setCode(getLocateResult.getLocateinfo().getProvince().getCode());
                        mProvincesInfo.setProvince(getLocateResult.getLocateinfo().getProvince().getName());
                    }
                    if (getLocateResult.getLocateinfo().getCity() != null
                            && !TextUtils.isEmpty(getLocateResult.getLocateinfo().getCity().getCode())){
                        mCityInfo = new CityInfo();
                        mCityInfo.setCode(getLocateResult.getLocateinfo().getCity().getCode());
                        mCityInfo.setCity(getLocateResult.getLocateinfo().getCity().getName());
                    }
                    // Parts are joined with single spaces in country, province, city order. For
                    // example, a country and a city with no province give the country name, a
                    // space, then the city name. With no country but a province, the text starts
                    // with a space.
                    String text = "";
                    if (mCountryInfo != null){
                        text += mCountryInfo.getCountry();
                    }
                    if (mProvincesInfo != null){
                        text += " " + mProvincesInfo.getProvince();
                    }
                    if (mCityInfo != null){
                        text += " " + mCityInfo.getCity();
                    }
                    mTVLocation.setText(text);
                    //刷新定位城市高亮显示
                    mCountryListView.notifyDataSetChanged();
                    // The host receives the merged location, in which the province and the city
                    // may be null.
                    mActivity.onLocation(mCountryInfo, mProvincesInfo, mCityInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the dialog is dismissed on failure, and the location text keeps its earlier
                // value.
                onComplete();
            }

            @Override
            public void onComplete() {
                // Same guard as in onNext, so the dialog is not dismissed against a finishing
                // activity.
                if (getActivity() != null && !getActivity().isFinishing()){
                    mProgressDialog.dismiss();
                }
            }
        }));
    }

    private void initView(HashMap<String, ArrayList<CountryInfo>> data){
        mCountryListView.init(getActivity(), data, new FastSlideGroupListView.OnFastSlideDataLister<CountryInfo>() {
            @Override
            public int highLightColor() {
                return getResources().getColor(R.color.theme_normal);
            }

            @Override
            public boolean highLight(CountryInfo item) {
                // Rows are compared with the located country by code. This lets a list item match
                // the separate CountryInfo built in getLocate.
                return mCountryInfo != null && item.getCode().equals(mCountryInfo.getCode());
            }

            @Override
            public String itemText(CountryInfo item) {
                return item.getCountry();
            }

            @Override
            public boolean matchSearch(CountryInfo item, String key) {
                // An empty key matches every item. Otherwise the key is matched case-insensitively
                // as a substring of the pinyin or the country name; for example, "chi" is
                // upper-cased to "CHI" and matches "China".
                return TextUtils.isEmpty(key) || (item.getPinyin() != null && item.getPinyin().toUpperCase().contains(key.toUpperCase()))
                        || (item.getCountry() != null && item.getCountry().toUpperCase().contains(key.toUpperCase()));
            }
        });
        setListener();
    }

    private void setListener(){
        mCountryListView.setOnItemClickListener(this);
        mTVLocationRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocate();
            }
        });
        mLLLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location row does nothing until a country has been located.
                if (mCountryInfo != null){
                    mActivity.selectLocation(mCountryInfo, mProvincesInfo, mCityInfo);
                }
            }
        });
    }

    private void selectCountry(CountryInfo countryInfo){
        // A country with null or empty province data is selected at once with a null province and
        // city. Otherwise the host moves on to the province list for that country.
        List<ProvincesInfo> provinces = mCountryContentProvider.queryProvinceList(countryInfo.getCode());
        if (provinces == null || provinces.isEmpty()){
            //无省市信息
            mActivity.selectLocation(countryInfo, null, null);
        } else {
            mActivity.toSelectProvinceFragment(countryInfo);
        }
    }

    @Override
    public void onItemClick(FastSlideListView mFastSlideListView, View view, int groupPos, final int childPos) {
        // Negative child positions are ignored, so only child rows select a country.
        if (childPos >= 0){
            final CountryInfo countryInfo = (CountryInfo) mCountryListView.getItem(groupPos, childPos);
            if (countryInfo != null){
                // Tapping a country whose code differs from the located one asks for confirmation
                // first. Cancel has a null listener, so nothing is selected. With no located
                // country, or with the same code, the country is selected directly.
                if (mCountryInfo != null && !mCountryInfo.getCode().equals(countryInfo.getCode())){
                    BLAlertDialog.Builder(getActivity()).setMessage(BLMultiResourceFactory.text(R.string.common_country_switch_confirm))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_ir_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button button) {
                                    selectCountry(countryInfo);
                                }
                            }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null).show();
                } else {
                    selectCountry(countryInfo);
                }
            }
        }
    }
}
