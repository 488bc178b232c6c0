/*
 * Lists three voice service entries, each a row that shows the same in-development toast when
 * tapped and opens nothing else. onCreate sets the layout before findView, because the rows are
 * looked up in that layout. setListener runs after findView so the listeners attach to rows that
 * have already been found.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

public class VoiceServiceActivity extends TitleActivity {

    /**
     * Captured at construction so the anonymous listeners can pass the activity as the toast
     * context.
     */
    private Context mContext = this;

    private LinearLayout mVoiceTianmao;
    private LinearLayout mVoiceAlexa;
    private LinearLayout mVoiceGoogleHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_service_layout);
        setTitle(R.string.str_common_me_voice_service);
        showBlackBackButton();

        findView();
        setListener();
    }

    private void findView() {
        mVoiceTianmao = (LinearLayout)findViewById(R.id.voice_tianmao);
        mVoiceAlexa = (LinearLayout)findViewById(R.id.voice_alexa);
        mVoiceGoogleHome = (LinearLayout)findViewById(R.id.voice_google_home);
    }

    private void setListener() {
        // The three listeners share one body, so changing what a single row does means replacing
        // that row's own listener here.
        mVoiceTianmao.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View view) {
                CommonUtils.showToast(mContext, R.string.str_common_developing);
            }
        });

        mVoiceAlexa.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View view) {
                CommonUtils.showToast(mContext, R.string.str_common_developing);
            }
        });

        mVoiceGoogleHome.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View view) {
                CommonUtils.showToast(mContext, R.string.str_common_developing);
            }
        });
    }

}
