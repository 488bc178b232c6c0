/*
 * Shows a grouped, searchable list of countries and returns the tapped one to the caller. The
 * layout and data are set inside a runnable that a short-lived thread posts to the UI thread, so
 * the view fields stay null until that runnable runs. Listeners are attached in the same runnable,
 * after the views exist. Typing filters the list and shows or hides the clear icon; tapping an
 * entry sets RESULT_OK with that entry's name and id and finishes.
 */
package com.norvidor.lite.magichome.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.CountryUtils;
import com.norvidor.lite.magichome.view.CountryListView;
import com.norvidor.lite.magichome.view.GroupListView;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.lang.reflect.Field;
import java.util.Locale;

public class SelectCountryActivity extends TitleActivity implements  TextWatcher, GroupListView.OnItemClickListener {
    private EditText searchEditText;
    private ImageView clearButton;
    private CountryListView countryListView;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setTitle(R.string.str_account_signup_select_county);

        showBlackBackButton();
        
        // The dialog is shown before any content view is set, and it is dismissed at the start of
        // the posted runnable.
        loadingDialog = LoadingDialog.create(this, R.string.str_querying);
        loadingDialog.show();
        
        // The thread does no work of its own; it only posts to the UI thread, so inflating the
        // layout and calling CountryUtils.getGroupedCountryList still run on the UI thread after
        // onCreate returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SelectCountryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        
                        SelectCountryActivity.this.setContentView(R.layout.country_list_page);
                        countryListView = (CountryListView)findViewById(R.id.clCountry);
                        searchEditText = (EditText)findViewById(R.id.et_put_identify);
                        clearButton = (ImageView)findViewById(R.id.iv_clear);
                        
                        initView();
                        
                        countryListView.setData(SelectCountryActivity.this, CountryUtils.getGroupedCountryList(SelectCountryActivity.this));
                        
                        setListener();
                    }

                });
            }
        }).start();
        
    }

    /**
     * Sets the search field's cursor drawable through reflection on a private TextView field. Any
     * failure, such as the field not existing on the running platform, is ignored and the default
     * cursor stays.
     */
    private void initView() {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchEditText, R.drawable.edit_text_cursor_style);
        } catch (Exception e) {
        }
    }

    private void setListener() {
        countryListView.setOnItemClickListener(this);
        searchEditText.addTextChangedListener(this);
        clearButton.setOnClickListener(new SafeClickListener(){
            @Override
            public void onClick(View v) {
                searchEditText.setText(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The query is lower-cased, and the default locale's language decides whether it goes to
        // addFilter or to removeFilter.
        String language = Locale.getDefault().getLanguage();

        if (language.contains("zh") || language.contains("ZH")) {
            countryListView.addFilter(s.toString().toLowerCase());
        } else {
            countryListView.removeFilter(s.toString().toLowerCase());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(GroupListView parent, View view, int groupPosition,int childPosition) {
        // Negative child positions are ignored, so only taps on a child entry return a result.
        if (childPosition >= 0) {
            final String[] item = countryListView.getEntry(groupPosition, childPosition);
            Intent intent = new Intent();
            intent.putExtra("INTENT_NAME", item[0]);
            // item[1] is read by ModifyPhoneEmailActivity as the dial code.
            intent.putExtra("INTENT_ID", item[1]);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
