/*
 * Shows the carrier and region for the IR device passed in "INTENT_DEVICE_INFO". A device with no
 * provider id gets an empty state with a select button. Otherwise the screen waits for
 * CountryContentProvider to load its country data, fetches the provider details from the network,
 * and fills in the carrier name and the region. The change and select buttons both look up the
 * device's local channels first. If any exist, the user must confirm before SelectProviderActivity
 * opens. A reload button repeats the fetch after a failure.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderInfoResult;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProviderInfoActivity extends TitleActivity {

    @BLViewInject(id = R.id.ll_load)
    public LinearLayout             mLLLoad;
    
    @BLViewInject(id = R.id.tv_loading, textKey = R.string.common_general_load_ing)
    public TextView                 mTVLoading;
    
    @BLViewInject(id = R.id.ll_error)
    public LinearLayout             mLLError;
    
    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_general_load_failure)
    public TextView                 mTVError;
    
    @BLViewInject(id = R.id.btn_reload, textKey = R.string.common_general_button_reload)
    public Button                   mBtnReload;
    
    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout             mLLEmpty;
    
    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_general_carrier_not_add)
    public TextView                 mTVEmpty;
    
    @BLViewInject(id = R.id.btn_select_provider, textKey = R.string.common_general_carrier_choose)
    public TextView                 mBtnSelectProvider;
    
    @BLViewInject(id = R.id.rl_info)
    public RelativeLayout           mRLInfo;
    
    @BLViewInject(id = R.id.btn_change_provider, textKey = R.string.common_general_carrier_change)
    public TextView                 mBtnChangeProvider;
    
    @BLViewInject(id = R.id.tv_location_hint, textKey = R.string.common_general_carrier_region)
    public TextView                 mTVLocationHint;
    
    @BLViewInject(id = R.id.tv_location)
    public TextView                 mTVLocation;
    
    @BLViewInject(id = R.id.tv_provider_hint, textKey = R.string.common_general_carrier)
    public TextView                 mTVProviderHint;
    
    @BLViewInject(id = R.id.tv_provider)
    public TextView                 mTVProvider;

    /**
     * A shared instance. Its country data must be loaded before findContryInfoByCode is used,
     * which is why the first fetch waits for onLoadSuccess.
     */
    public CountryContentProvider   mCountryContentProvider;

    public IRDeviceInfo             mDeviceInfo;

    /**
     * Used for the provider info requests, both the first one and each reload.
     */
    public BLIRCodeManager          mIrDataMananger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIrDataMananger = new BLIRCodeManager();
        setContentView(R.layout.activity_provider_info);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_general_carrier_inform));
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
        mCountryContentProvider = CountryContentProvider.getInstance();
    }

    private void initView() {
        // A null or empty provider id skips the network entirely: the loading panel goes and the
        // empty state with the select button appears.
        if (TextUtils.isEmpty(mDeviceInfo.getProviderId())) {
            mLLLoad.setVisibility(View.GONE);
            mLLEmpty.setVisibility(View.VISIBLE);
        } else {
            // The first fetch starts only once the country data has loaded, because onNext uses it
            // to build the region text.
            mCountryContentProvider.initData(new CountryContentProvider.OnCountryDataLoadLister() {
                @Override
                public void onStartLoadData() {
                    
                }
                
                @Override
                public void onLoadSuccess(HashMap<String, ArrayList<CountryInfo>> data) {
                    initProviderInfo();
                }
            });
        }
      
    }

    private void setListener() {
        mBtnChangeProvider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Channels are queried on each click so the check reflects the current database.
                // Having none goes straight to selection, while having any asks for confirmation
                // with the "change" message.
                List<IRChannelInfo> channelList = new DBIRCodeHelper().queryChannelInfoByDeviceId(mDeviceInfo.getId());
                if (channelList == null || channelList.size() <= 0) {
                    toSelectProviderActivity();
                } else {
                    showProviderHint(true);  
                }
            }
        });
        
        mBtnSelectProvider.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                List<IRChannelInfo> channelList = new DBIRCodeHelper().queryChannelInfoByDeviceId(mDeviceInfo.getId());
                if (channelList == null || channelList.size() <= 0) {
                    toSelectProviderActivity();
                } else {
                    // This is the same check as the change button, but it asks for confirmation
                    // with the "choose" message.
                    showProviderHint(false);                    
                }
            }
        });

        mBtnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the error panel back to the loading panel before fetching again. This
                // button can only be seen once mLLError has been shown.
                mLLError.setVisibility(View.GONE);
                mLLLoad.setVisibility(View.VISIBLE);
                initProviderInfo();
            }
        });
    }

    private void showProviderHint(boolean isChange) {
        // isChange picks between the change and choose messages. Confirming opens the selection
        // screen, and the cancel button has no listener of its own.
        BLAlertDialog alertDialog = BLAlertDialog.Builder(this).setMessage(isChange ? BLMultiResourceFactory.text(R.string.common_general_carrier_change_confirm) : BLMultiResourceFactory.text(R.string.common_general_carrier_choose_confirm))
                                                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_ir_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                                                        
                                                        @Override
                                                        public void onClick(Button button) {
                                                            toSelectProviderActivity();
                                                        }
                                                    });
        alertDialog.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).show();
    }

    private void toSelectProviderActivity() {
        Intent intent = new Intent(this, SelectProviderActivity.class);
        intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
        // This screen stays open underneath the selection screen.
        startActivity(intent);
    }

    private void initProviderInfo() {
        // The stored provider id is a string and must parse as an int. A non-numeric value makes
        // Integer.parseInt throw before any request is made.
        int providerId = Integer.parseInt(mDeviceInfo.getProviderId());
        mIrDataMananger.getProviderInfo(providerId)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new DisposableObserver<GetProviderInfoResult>() {
                          
                          @Override
                          public void onNext(GetProviderInfoResult result) {
                              // A non-success result leaves the info panel hidden and shows
                              // mLLError, as onError does.
                              if (result != null && result.isSuccess()) {
                                  mRLInfo.setVisibility(View.VISIBLE);
                                  mTVProvider.setText(result.getRespbody().getProvider());
                                  
                                  // The region is built by appending each part that was found,
                                  // with spaces between. For example, country "China" and province
                                  // "Guangdong" with no city gives "China Guangdong". A missing
                                  // country with a province present gives " Guangdong".
                                  String region = "";
                                  MatchCountryProvinceInfo provinceInfo = mCountryContentProvider.findContryInfoByCode(mDeviceInfo.getCountryId(), mDeviceInfo.getProvinceId(), mDeviceInfo.getCityId());
                                  if (provinceInfo.getCountryInfo() != null) {
                                      region = provinceInfo.getCountryInfo().getCountry();
                                  }
                                  
                                  if (provinceInfo.getProvincesInfo() != null) {
                                      region = region + " " + provinceInfo.getProvincesInfo().getProvince();
                                  }
                                  
                                  if (provinceInfo.getCityInfo() != null) {
                                      region = region + " " + provinceInfo.getCityInfo().getCity();
                                  }
                                  mTVLocation.setText(region);
                              } else {
                                  mLLError.setVisibility(View.VISIBLE);
                              }
                          }
              
                          @Override
                          public void onError(Throwable e) {
                              // Shows the error panel and then hides the loading panel through
                              // onComplete, which also runs after a normal onNext. The loading
                              // panel therefore always goes once the request ends.
                              mLLError.setVisibility(View.VISIBLE);
                              onComplete();
                          }
              
                          @Override
                          public void onComplete() {
                              mLLLoad.setVisibility(View.GONE);
                          }
           });
    }
}
