/*
 * Shows the firmware-update screen: it only inflates its layout, sets the title and shows the
 * black back button.
 */
package com.norvidor.lite.magichome.activity;

import android.os.Bundle;

import com.norvidor.lite.magichome.R;

public class DevFirmwareVersionActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_firmware_version_layout);
        setTitle(R.string.firmware_update);
        setBackBlackVisible();
    }
}
