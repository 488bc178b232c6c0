/*
 * Shows a help screen with a title and a black back button, opened from the fail-reason link on
 * the Wi-Fi selection screen.
 */
package com.norvidor.lite.magichome.activity.config;

import android.os.Bundle;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;

public class APConfigNoWifiActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_no_wifi_layout);
        setTitle(R.string.str_dev_add_ap_no_wifi);
        showBlackBackButton();
    }
}
