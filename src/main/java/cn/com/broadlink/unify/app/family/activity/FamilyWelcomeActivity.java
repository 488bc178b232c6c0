/*
 * Reads the family and up to three address parts from the intent, then shows the family name and
 * an address line built from whichever parts are present, with the title bar hidden. The start
 * button routes to the home screen with the family id as INTENT_ID and then closes this screen. No
 * injection is used here; everything comes from the intent.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CityInfo;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Greets a newly created family (INTENT_FAMILY) with its address (INTENT_COUNTRY, INTENT_PROVINCES,
 * INTENT_CITY, each optional). Starting makes it the current family and opens the home screen.
 */
public class FamilyWelcomeActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_welcome, textKey = R.string.common_homeset_welcome_home)
    public TextView mTvWelcome;
    @BLViewInject(id = R.id.tv_family_name)
    public TextView mTvFamilyName;
    @BLViewInject(id = R.id.tv_family_address)
    public TextView mTvFamilyAddress;
    @BLViewInject(id = R.id.btn_start, textKey = R.string.family_welcome_start)
    public Button   mBtnStart;

    public BLFamilyInfo mFamilyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_welcome);
        titleBarGone();
        // Every read of this field below checks for null, both for the name and for the id sent to
        // the home screen.
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        CountryInfo countryInfo = getIntent().getParcelableExtra("INTENT_COUNTRY");
        ProvincesInfo provincesInfo = getIntent().getParcelableExtra("INTENT_PROVINCES");
        CityInfo cityInfo = getIntent().getParcelableExtra("INTENT_CITY");

        // A missing family shows no name instead of failing.
        mTvFamilyName.setText(mFamilyInfo == null ? null : mFamilyInfo.getName());
        // The parts are joined with single spaces and the result is trimmed, so a missing country
        // leaves no leading space: province P and city C alone give "P C".
        StringBuilder address = new StringBuilder();
        if (countryInfo != null) {
            address.append(countryInfo.getCountry());
        }
        if (provincesInfo != null) {
            address.append(" ").append(provincesInfo.getProvince());
        }
        if (cityInfo != null) {
            address.append(" ").append(cityInfo.getCity());
        }
        mTvFamilyAddress.setText(address.toString().trim());

        mBtnStart.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The home screen switches to the new family (as for a joined one), so its
                // presenter and the family cache agree on the current family.
                ARouter.getInstance().build("/common/home")
                        .withString("INTENT_ID", mFamilyInfo == null ? null : mFamilyInfo.getFamilyId()).navigation();
                // Finishing removes the welcome page, so going back from the home screen does not
                // return here.
                finish();
            }
        });
    }
}
