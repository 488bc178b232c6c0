/*
 * Searches countries by keyword and returns the chosen one to the calling activity. Each text
 * change drives refreshView, which asks the shared CountryContentProvider for matches and refills
 * mCountryList, the list the adapter shares. A tap on a row goes to selectCountry. A country with
 * no province list is returned at once in the "INTENT_COUNTRY" extra. Otherwise
 * SelectCountryAndCityActivity is opened, and its OK result data is passed back unchanged.
 * onCreate must build the adapter in initView before setListener registers the item click on it.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.SearchCountryAdapter;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.app.family.presenter.CountryContentProvider;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

public class SearchCountryActivity extends TitleActivity {

    /**
     * Request code for SelectCountryAndCityActivity. onActivityResult forwards a result only for
     * this code together with RESULT_OK.
     */
    public static final int REQ_SELECT_COUNTRY = 120;

    @BLViewInject(id = R.id.ll_search_bar)
    public LinearLayout        mLlSearchBar;
    @BLViewInject(hintKey = R.string.common_account_signup_search_country_or_region, id = R.id.et_search_content)
    public BLInputTextView     mEtSearchContent;
    @BLViewInject(textKey = R.string.common_general_button_cancel, id = R.id.btn_cancel)
    public TextView            mBtnCancel;
    @BLViewInject(textKey = R.string.common_general_no_result, id = R.id.tv_serarch_empty)
    public TextView            mTvSerarchEmpty;
    @BLViewInject(id = R.id.rcv_search_product)
    public RecyclerView        mRcvSearchProduct;

    /**
     * Backing list shared with the adapter. It is cleared and refilled so the adapter's reference
     * stays valid.
     */
    public List<CountryInfo> mCountryList = new ArrayList<>();

    public CountryContentProvider mCountryContentProvider;

    public SearchCountryAdapter mSearchCountryAdapter;

    private void initView() {
        // From KitKat on, the search bar is made taller by the status-bar height and padded down
        // by the same amount, keeping its content below the status bar. For example, a 48 px bar
        // with a 24 px status bar becomes 72 px with 24 px top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlSearchBar.getLayoutParams();
            params.height = params.height + BLSettings.STATUS_HEIGHT;
            mLlSearchBar.setLayoutParams(params);
            mLlSearchBar.setPadding(0, BLSettings.STATUS_HEIGHT, 0, 0);
        }
        mRcvSearchProduct.setLayoutManager(new LinearLayoutManager(this));
        mSearchCountryAdapter = new SearchCountryAdapter(mCountryList);
        mRcvSearchProduct.setAdapter(mSearchCountryAdapter);
        BLKeyboardUtils.showSoftInput(mEtSearchContent.getEditText());
    }

    private void refreshView(String keyword){
        // An empty keyword clears the results and hides both the list and the no-result text, so
        // an empty box shows a blank area rather than "no result".
        if (TextUtils.isEmpty(keyword)){
            mCountryList.clear();
            mTvSerarchEmpty.setVisibility(View.GONE);
        }else {
            ArrayList<CountryInfo> countryInfos = mCountryContentProvider.searchCountry(keyword);
            mCountryList.clear();
            mCountryList.addAll(countryInfos);
            // The no-result text appears only for a non-empty keyword with zero matches.
            mTvSerarchEmpty.setVisibility(mCountryList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // Applies to both branches: the list is hidden whenever it has no rows.
        mRcvSearchProduct.setVisibility(mCountryList.isEmpty() ? View.GONE : View.VISIBLE);
        mSearchCountryAdapter.notifyDataSetChanged();
    }

    private void selectCountry(CountryInfo countryInfo){
        if (countryInfo != null){
            List<ProvincesInfo> provincesInfos = mCountryContentProvider.queryProvinceList(countryInfo.getCode());
            // A null or empty province list means the country is returned directly. Any provinces
            // send the user on to SelectCountryAndCityActivity with the country.
            if(provincesInfos != null && !provincesInfos.isEmpty()){
                Intent intent = new Intent();
                intent.putExtra("INTENT_COUNTRY", countryInfo);
                intent.setClass(this, SelectCountryAndCityActivity.class);
                startActivityForResult(intent, REQ_SELECT_COUNTRY);
            }else {
                Intent intent = new Intent();
                intent.putExtra("INTENT_COUNTRY", countryInfo);
                setResult(RESULT_OK, intent);
                back();
            }
        }
    }

    private void setListener() {
        mBtnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
        mEtSearchContent.addTextChangedListener(new BLInputTextView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshView(editable.toString());
            }
        });
        mSearchCountryAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes mCountryList, which is the adapter's own data, so it
                // matches the row that was tapped.
                selectCountry(mCountryList.get(position));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen leaves this search open. Only RESULT_OK is forwarded, and the
        // sub-activity's Intent is passed on as it is.
        if (requestCode == REQ_SELECT_COUNTRY && resultCode == RESULT_OK){
            setResult(RESULT_OK, data);
            back();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_country_search);
        titleBarGone();
        // Prepares the shared provider before initView and before any keyword can reach
        // searchCountry.
        mCountryContentProvider = CountryContentProvider.getInstance();
        mCountryContentProvider.initData(null);
        initView();
        setListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The keyboard is requested again on each focus gain, in addition to the request at
            // the end of initView.
            BLKeyboardUtils.showSoftInput(mEtSearchContent.getEditText());
        }
    }
}
