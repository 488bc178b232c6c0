/*
 * Country picker that returns the chosen country's name and id to the caller. onCreate shows a
 * progress dialog and starts a thread that immediately posts the real setup to the UI thread.
 * There the dialog is dismissed, the layout is set, the grouped country list is built and the
 * listeners are attached. Typing filters the list with a Chinese or English search depending on
 * the device language, and tapping a country sets the result and finishes.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.view.BLProgressDialog;
import com.norvidor.lite.magichome.view.CountryListView;
import com.norvidor.lite.magichome.view.CountryUtils;
import com.norvidor.lite.magichome.view.GroupListView;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.lang.reflect.Field;
import java.util.Locale;

public class SelectCountryActivity extends TitleActivity implements TextWatcher, GroupListView.OnItemClickListener {
    
    private CountryListView listView;
    
    private EditText editText;

    private ImageView mClearButton;
    
    private BLProgressDialog mBLProgressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_account_signup_select_county);

        setBackBlackVisible();
        
        mBLProgressDialog = BLProgressDialog.createDialog(SelectCountryActivity.this, R.string.str_querying);
        
        mBLProgressDialog.show();
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All setup runs on the UI thread, so listView, editText and mClearButton stay
                // null until this runnable executes, and anything using them must wait for it.
                SelectCountryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mBLProgressDialog != null && mBLProgressDialog.isShowing()){
                            mBLProgressDialog.dismiss();
                        }
                        
                        SelectCountryActivity.this.setContentView(R.layout.country_list_page);
                        listView = (CountryListView) findViewById(R.id.clCountry);
                        editText = (EditText) findViewById(R.id.et_put_identify);
                        mClearButton = (ImageView) findViewById(R.id.iv_clear);
                        
                        // initSearchStyle needs editText bound, so it must follow the findViewById
                        // calls.
                        initSearchStyle();
                        
                        listView.init(SelectCountryActivity.this, CountryUtils.getGroupedCountryList(SelectCountryActivity.this));
                        setListener();
                    }
                });
            }
            
        }).start();
    }

    private void initSearchStyle() {
        try {
            // Sets TextView's private cursor drawable field by reflection; any failure is
            // swallowed and the default cursor remains.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");  
            f.setAccessible(true);  
            f.set(editText,R.drawable.edit_text_cursor_style);
        } catch (Exception e) {}
        
    }

    private void setListener() {
        listView.setOnItemClickListener(this);
        editText.addTextChangedListener(this);
        mClearButton.setOnClickListener(new OnSingleClickListener() {
            
            @Override
            public void doOnClick(View v) {
                // Clearing the text fires the TextWatcher callbacks, which rerun the search with
                // an empty query and hide this button.
                editText.setText(null);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
        // The language code is checked for "zh" in either case to choose the Chinese search; every
        // other language uses onSearch_en. The query is lowercased in both cases.
        String language = Locale.getDefault().getLanguage();
        
        if (language.contains("zh") || language.contains("ZH")) {
            listView.onSearch(s.toString().toLowerCase());
        } else {
            listView.onSearch_en(s.toString().toLowerCase());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is shown only while the field holds text.
        if (s.length() != 0) {
            mClearButton.setVisibility(View.VISIBLE);
        } else {
            mClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(GroupListView list, View view, int groupPosition, int childPosition) {
        // Only a non-negative child position resolves to a country; other taps are ignored and the
        // screen stays open.
        if(childPosition >= 0) {
            String[] country = listView.getCountry(groupPosition, childPosition);
            Intent data = new Intent();
            // country[0] is returned as INTENT_NAME and country[1] as INTENT_ID.
            data.putExtra("INTENT_NAME", country[0]);
            data.putExtra("INTENT_ID", country[1]);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
