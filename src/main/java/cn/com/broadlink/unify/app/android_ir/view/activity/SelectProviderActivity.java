package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Choosing the TV provider of a set-top box (INTENT_DEVICE_INFO): the user picks the region
 * (SelectAreaActivity), which is stored on the remote with the provider cleared; the code library
 * offers no provider list for a region, so the user goes on to enter the channels
 * (NoProviderActivity, then ManageChannelActivity).
 */
public class SelectProviderActivity extends TitleActivity {

    private static final int REQUEST_AREA = 1;

    public IRDeviceInfo mDeviceInfo;
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_select_area));
        setBackBlackVisible();
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
        mProgressDialog = BLProgressDialog.createDialog(this);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, SelectAreaActivity.class), REQUEST_AREA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_AREA) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        CountryInfo country = data.getParcelableExtra("INTENT_COUNTRY");
        ProvincesInfo province = data.getParcelableExtra("INTENT_PROVINCES");
        CityInfo city = data.getParcelableExtra("INTENT_CITY");
        mDeviceInfo.setCountryId(country == null ? null : country.getCode());
        mDeviceInfo.setProvinceId(province == null ? null : province.getCode());
        mDeviceInfo.setCityId(city == null ? null : city.getCode());
        mDeviceInfo.setProviderId(null);
        mProgressDialog.show();
        new BLAndroidIRDeviceManager().deviceInfoUpdate(mDeviceInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean saved) {
                        if (saved) {
                            Intent intent = new Intent(SelectProviderActivity.this, NoProviderActivity.class);
                            intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                    }
                });
    }
}
