/*
 * Shows an about screen with the app icon and the installed version name under a title bar with a
 * back button. Tapping the information row opens the app information screen. onCreate sets the
 * layout and title. findView then binds the views and the click handler, and initView fills in the
 * version text.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.view.SafeClickListener;

/**
 * 关于界面
 *
 */
public class AboutActivity extends TitleActivity {

    private TextView        versionText;
    private RelativeLayout  appInformationLayout;
    private ImageView       iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findView, or every findViewById there returns null.
        setContentView(R.layout.activity_about_layout);
        setTitle(R.string.str_common_about);
        showBlackBackButton();
        // findView must run before initView, because initView writes to versionText,
        // which findView looks up.
        findView();
        initView();
    }

    private void findView() {
        iconView = (ImageView) findViewById(R.id.icon_view);
        versionText = (TextView) findViewById(R.id.version_text);

        appInformationLayout = (RelativeLayout) findViewById(R.id.app_information_layout);
        // Each tap on the information row starts AppInformationActivity as a new screen on top of
        // this one.
        appInformationLayout.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, AppInformationActivity.class);
                startActivity(intent);

            }
        });
        if("com.norvidor.lite.magichome".equals("com.norvidor.lite.magichome")){
            iconView.setImageResource(R.mipmap.icon_about);
        }
    }

    private void initView() {
        // The version name comes from CommonUtils.getVersionName for this context and is shown
        // exactly as returned.
        String appVeresionName = CommonUtils.getVersionName(this);
        versionText.setText(appVeresionName);
    }

}
