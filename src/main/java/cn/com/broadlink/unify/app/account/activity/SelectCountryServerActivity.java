package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.adapter.SearchCountryServerAdapter;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.product.db.DBProductHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The country/region list. Started for a result (sign-up's country field) it hands the
 * picked country back as INTENT_DATA and keeps it as the settings' country; started on the first run it stores the server of that
 * country's region (the default server where none serves it), restarts the SDK on it when it is another host, and opens the login screen.
 */
public class SelectCountryServerActivity extends TitleActivity {

    @BLViewInject(id = R.id.rv_country)
    public RecyclerView mRvCountry;
    public List<CountryZipCodeInfo> mCountryList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country_server);
        setTitle(BLMultiResourceFactory.text(R.string.common_account_select_server_title));
        for (ArrayList<CountryZipCodeInfo> group : CountryZipCodeProvider.getInstance().getGroupedCountryMap().values()) {
            mCountryList.addAll(group);
        }
        final boolean forResult = getCallingActivity() != null;
        if (forResult) {
            setBackBlackVisible();
        }
        SearchCountryServerAdapter adapter = new SearchCountryServerAdapter(mCountryList);
        adapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                CountryZipCodeInfo country = mCountryList.get(position);
                if (forResult) {
                    // The sign-up form restarts on another country and reads it from the settings.
                    APPSettingConfig.info().setCountryCode(country.getCountryCode());
                    Intent data = new Intent();
                    data.putExtra("INTENT_DATA", country);
                    setResult(RESULT_OK, data);
                } else {
                    APPServerInfo server = serverOf(country);
                    boolean hostChanged = !server.getHost().equals(AppServiceManager.getInstance().serverInfo(SelectCountryServerActivity.this).getHost());
                    APPSettingConfig.info().commmint(server.getHost(), country.getCountryCode());
                    if (hostChanged) {
                        ((UnifyApplication) getApplication()).restartBLSdk();
                        new DBProductHelper(AppDBHelper.class).clearDB();
                    }
                    startActivity(new Intent(SelectCountryServerActivity.this, AccountLoginActivity.class));
                }
                finish();
            }
        });
        mRvCountry.setLayoutManager(new LinearLayoutManager(this));
        mRvCountry.setAdapter(adapter);
    }

    /** The server of the country's region: the one it names, else the one it is the default country of, else the default server. */
    private APPServerInfo serverOf(CountryZipCodeInfo country) {
        String region = country.getServerCountryCode() != null ? country.getServerCountryCode() : country.getCountryCode();
        APPServerInfo chosen = null;
        for (APPServerInfo info : AppServiceManager.getInstance().serverList(this)) {
            if (region.equals(info.getDefaultCountryCode())) {
                return info;
            }
            if (chosen == null || info.isDefaultServer()) {
                chosen = chosen != null && chosen.isDefaultServer() ? chosen : info;
            }
        }
        return chosen;
    }
}
