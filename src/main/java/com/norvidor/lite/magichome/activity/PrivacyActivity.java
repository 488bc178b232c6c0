/*
 * Shows the privacy text and sends the user to account sign-up when they accept. Accepting also
 * closes this screen, so it is not left on the back stack behind sign-up.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.account.AccountSignUpActivity;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

public class PrivacyActivity extends TitleActivity {

    private TextView mPrivacyContent;
    private Button   mBtnAccept;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_layout);
        setTitle(R.string.str_privacy_title);
        showBlackBackButton();
        findView();
        setListener();
    }

    private void findView() {

        mPrivacyContent = (TextView) findViewById(R.id.tv_privacy_content);
        mBtnAccept = (Button) findViewById(R.id.btn_accept);
    }

    private void setListener() {

        // OnSingleClickListener routes taps through doOnClick, so the accept action lives there
        // and not in onClick.
        mBtnAccept.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick( View v ) {

                toActivity(AccountSignUpActivity.class);
            }
        });
    }

    private <T> void toActivity( Class<T> serviceClass ) {

        Intent intent = new Intent();
        intent.setClass(this, serviceClass);
        startActivity(intent);
        // finish() after startActivity means Back from sign-up skips this screen.
        finish();

    }

}
