/*
 * Runs the provider choice in three phases: the region page opened in onCreate, the provider
 * lookup started in onActivityResult, and the save in saveProvider. The region codes are written
 * onto mDeviceInfo before the lookup, so every save carries them. A non-empty provider list is
 * shown, and a tap saves that provider's id; a failed or empty lookup saves with no provider.
 * After a successful save, the page opens either the provider page or the no-provider page and
 * finishes.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderInfoResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderListResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing the TV provider of a set-top box (INTENT_DEVICE_INFO): the user picks the region
 * (SelectAreaActivity), then one of the code library's providers of that region; the region and
 * provider are stored on the remote and shown (ProviderInfoActivity). When the library has no
 * provider for the region, the region is stored with the provider cleared and the user goes on to
 * enter the channels (NoProviderActivity, then ManageChannelActivity).
 */
public class SelectProviderActivity extends TitleActivity {

    /**
     * Request code of the region page; results for other request codes are ignored.
     */
    private static final int REQUEST_AREA = 1;

    public IRDeviceInfo mDeviceInfo;
    /**
     * Shared by the lookup and the save; each one shows it and dismisses it in onComplete.
     */
    public BLProgressDialog mProgressDialog;
    /** The region's providers, as listed. */
    public List<GetProviderInfoResult.RespBody> mProviders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_provider);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_select_area));
        setBackBlackVisible();
        mDeviceInfo = (IRDeviceInfo) getIntent().getSerializableExtra("INTENT_DEVICE_INFO");
        mProgressDialog = BLProgressDialog.createDialog(this);
        // Only on a fresh start, so a recreated page waits for the result already pending instead
        // of opening the region page a second time.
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
        // Backing out of the region page, or getting no data, closes this page as well.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        CountryInfo country = data.getParcelableExtra("INTENT_COUNTRY");
        ProvincesInfo province = data.getParcelableExtra("INTENT_PROVINCES");
        CityInfo city = data.getParcelableExtra("INTENT_CITY");
        // Region levels not chosen are stored as null codes, and those nulls are passed to the
        // lookup as they are.
        mDeviceInfo.setCountryId(country == null ? null : country.getCode());
        mDeviceInfo.setProvinceId(province == null ? null : province.getCode());
        mDeviceInfo.setCityId(city == null ? null : city.getCode());
        mProgressDialog.show();
        new BLIRCodeManager().getProviderList(mDeviceInfo.getCountryId(), mDeviceInfo.getProvinceId(), mDeviceInfo.getCityId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GetProviderListResult>() {
                    @Override
                    public void onNext(GetProviderListResult result) {
                        // A lookup that fails on the server side is treated like a region without
                        // providers: the region is saved with no provider.
                        if (result != null && result.isSuccess() && result.getProviders() != null && !result.getProviders().isEmpty()) {
                            showProviders(result.getProviders());
                        } else {
                            saveProvider(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed here because onComplete is not called after
                        // onError; this page then finishes.
                        onComplete();
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                    }
                });
    }

    private void showProviders(List<GetProviderInfoResult.RespBody> providers) {
        setTitle(BLMultiResourceFactory.text(R.string.common_general_carrier_choose));
        // mProviders is refilled in the same order as names, so a row position indexes the
        // matching provider.
        mProviders.clear();
        mProviders.addAll(providers);
        List<String> names = new ArrayList<>();
        for (GetProviderInfoResult.RespBody provider : providers) {
            names.add(provider.getProvider());
        }
        ListView list = findViewById(R.id.lv_provider);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.device_brand_item_view, R.id.txt_view, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The provider id is stored as text, whatever type the response gives it.
                saveProvider(String.valueOf(mProviders.get(position).getProviderid()));
            }
        });
    }

    /** Stores the region with the provider (null: none) on the remote, then shows it, or without one, the channels step. */
    private void saveProvider(final String providerId) {
        // Set on mDeviceInfo before the save, so a null here also clears any provider stored
        // earlier.
        mDeviceInfo.setProviderId(providerId);
        mProgressDialog.show();
        new BLAndroidIRDeviceManager().deviceInfoUpdate(mDeviceInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean saved) {
                        // When the save reports false, nothing opens, the dialog closes through
                        // onComplete and the user stays on this page.
                        if (saved && providerId != null) {
                            // The provider page that opened this one showed the remote without it: a new one shows it.
                            for (Activity activity : BLAppUtils.getActivityList()) {
                                if (activity instanceof ProviderInfoActivity) {
                                    activity.finish();
                                }
                            }
                            // The updated remote, with its region and provider, is passed on so
                            // the new page shows what was saved.
                            Intent intent = new Intent(SelectProviderActivity.this, ProviderInfoActivity.class);
                            intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
                            startActivity(intent);
                            finish();
                        } else if (saved) {
                            // Without a provider, the user goes on to the channel steps with the
                            // region already stored.
                            Intent intent = new Intent(SelectProviderActivity.this, NoProviderActivity.class);
                            intent.putExtra("INTENT_DEVICE_INFO", mDeviceInfo);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the lookup, onComplete is called by hand to close the dialog;
                        // unlike a lookup failure, this page stays open for another try.
                        onComplete();
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                    }

                    @Override
                    public void onComplete() {
                        mProgressDialog.dismiss();
                    }
                });
    }
}
