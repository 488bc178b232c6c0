/*
 * Shows the outcome of a firmware update and routes the user onward. The INTENT_TYPE flag picks
 * either the success view, which shows the new version, or the failure view. The confirm button
 * then either returns to CommonModuleMoreActivity or reopens FirmwareUpdateActivity with the same
 * device and version for another try.
 */
package com.norvidor.lite.magichome.activity.firmware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.device.CommonModuleMoreActivity;
import com.norvidor.lite.magichome.data.FwVersionInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class FirmwareUpdateResultActivity extends TitleActivity {
    private Button    confirmButton;
    private TextView  stateText;
    private TextView  successVersionText;
    private TextView  failText;
    private ImageView resultImage;
    /**
     * True only when the caller passed INTENT_TYPE true. A missing extra means failure.
     */
    private boolean     update;
    private BLDeviceInfo deviceInfo;

    private FwVersionInfo  fwVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fireware_update_result_layout);
        setTitle(R.string.str_devices_fireware);

        showBlackBackButton();
        // fwVersionInfo may be null on the failure path, and initView's failure branch never reads
        // it.
        fwVersionInfo = (FwVersionInfo)getIntent().getSerializableExtra("INTENT_DATA");
        deviceInfo = (BLDeviceInfo)getIntent().getSerializableExtra("INTENT_DEVICE");
        update = getIntent().getBooleanExtra("INTENT_TYPE", false);

        // findView must run before setListener and initView, because both use the views it looks
        // up.
        findView();
        setListener();
        initView();
    }

    private void findView() {
        confirmButton = (Button) findViewById(R.id.button);
        stateText = (TextView) findViewById(R.id.update_state);
        successVersionText = (TextView) findViewById(R.id.new_version_text_success);
        failText = (TextView) findViewById(R.id.new_version_text_fail);
        resultImage = (ImageView) findViewById(R.id.result_image);
    }

    private void setListener() {
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent();
                if (update){
                    // CLEAR_TOP returns to an existing CommonModuleMoreActivity in the back stack
                    // and closes the screens above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(FirmwareUpdateResultActivity.this, CommonModuleMoreActivity.class);
                }else{
                    // Retry the update
                    intent.putExtra("INTENT_DEVICE",deviceInfo);
                    intent.putExtra("INTENT_DATA", fwVersionInfo);
                    intent.setClass(FirmwareUpdateResultActivity.this, FirmwareUpdateActivity.class);
                }

                startActivity(intent);
                finish();
            }
        });
        setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The title back button always goes to CommonModuleMoreActivity, without
                // CLEAR_TOP, whatever the result.
                Intent intent = new Intent();
                intent.setClass(FirmwareUpdateResultActivity.this, CommonModuleMoreActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initView() {
        if (update) {
            failText.setVisibility(View.GONE);
            successVersionText.setVisibility(View.VISIBLE);
            resultImage.setImageResource(R.mipmap.update_success);
            confirmButton.setText(R.string.str_add_scene_succeed);
            stateText.setText(R.string.str_devices_fireware_update_success);
            // Example: version "1.2" shows the current-version label followed by " V1.2".
            successVersionText.setText(getResources().getString(R.string.str_current_version) + " V" +fwVersionInfo.getVersion());
        } else {
            // The failure view keeps the layout's default image, button text and state text.
            failText.setVisibility(View.VISIBLE);
            successVersionText.setVisibility(View.GONE);
        }
    }

}
