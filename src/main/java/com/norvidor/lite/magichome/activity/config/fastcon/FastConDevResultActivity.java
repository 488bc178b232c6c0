/*
 * Shows how a setup turned out, chosen by the boolean extra INTENT_VALUE, and routes the user
 * onward. On success, the next button forwards the INTENT_DEVICE and INTENT_DATA extras to
 * AddFastconDeviceCommonActivity. On failure, the screen offers the product list and otherwise
 * returns a result to its caller. The failure branch of the next button reports RESULT_OK with
 * INTENT_VALUE true, while Back on failure reports RESULT_OK with INTENT_VALUE false.
 */
package com.norvidor.lite.magichome.activity.config.fastcon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.ProductListActivity;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class FastConDevResultActivity extends TitleActivity {

    private TextView                       successTip;
    private ImageView                      errorImage;
    private TextView                       errorTip;
    private TextView                       nextButton;
    private TextView                       otherWayButton;
    private TextView                       errorTip2;
    private BLDNADevice                    device;
    private ProductInfoResult.ProductDninfo productData;
    /**
     * Defaults to false when the extra is absent, so a missing value shows the failure layout.
     */
    private boolean                        setupSucceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_con_dev_result_layout);
        setupSucceeded = getIntent().getBooleanExtra("INTENT_VALUE", false);
        device = (BLDNADevice) getIntent().getParcelableExtra("INTENT_DEVICE");
        // device is read as a Parcelable and productData as a Serializable. Either is null if its
        // extra is missing, and both are passed on as read.
        productData = (ProductInfoResult.ProductDninfo) getIntent().getSerializableExtra("INTENT_DATA");
        findView();
        createViews();
        setListeners();
    }

    private void findView() {
        successTip = (TextView) findViewById(R.id.sucess_tip);
        errorImage = (ImageView) findViewById(R.id.error_imag);
        errorTip = (TextView) findViewById(R.id.error_tip);
        nextButton = (TextView) findViewById(R.id.btn_next);
        otherWayButton = (TextView) findViewById(R.id.btn_otherway);
        errorTip2 = (TextView) findViewById(R.id.error_tip_2);
    }


    private void createViews() {
        setTitle(R.string.str_setup);

        if (setupSucceeded) {
            successTip.setVisibility(View.VISIBLE);
            errorImage.setVisibility(View.GONE);
            errorTip.setVisibility(View.GONE);
            errorTip2.setVisibility(View.GONE);
            otherWayButton.setVisibility(View.GONE);
            nextButton.setText(R.string.str_setupaddtoroom);

        } else {
            successTip.setVisibility(View.GONE);
            errorImage.setVisibility(View.VISIBLE);
            errorTip.setVisibility(View.VISIBLE);
            errorTip2.setVisibility(View.VISIBLE);
            errorTip.setText(R.string.str_setupfail);
            nextButton.setVisibility(View.GONE);
            otherWayButton.setVisibility(View.VISIBLE);
            nextButton.setText(R.string.str_setuptryagain);

        }

    }

    private void setListeners() {
        // Cancel starts HomePageActivity without finishing this screen.
        setLeftButton(R.string.str_common_cancel, getResources().getColor(R.color.lv_title_color), 0, new SafeClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FastConDevResultActivity.this, HomePageActivity.class);
                startActivity(intent);
            }
        });
        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void doOnClick(View v) {
                if (setupSucceeded) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_DEVICE", device);
                    intent.putExtra("INTENT_DATA", productData);
                    intent.setClass(FastConDevResultActivity.this, AddFastconDeviceCommonActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_VALUE", true);
                    // Returns INTENT_VALUE true through setResult before finishing, while
                    // handleBackNavigation returns false the same way, so the caller can tell the
                    // two apart.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        otherWayButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(FastConDevResultActivity.this, ProductListActivity.class);
                startActivity(intent);
                // Runs after startActivity and finishes every entry of ActivityStack.activities
                // except HomePageActivity instances, including this activity if it is listed.
                finishOtherActivities();
            }
        });
    }

    private void finishOtherActivities() {
        for (Activity activity : ActivityStack.activities) {

            if (activity instanceof HomePageActivity) {
                continue;
            }
            activity.finish();
        }
    }

    /**
     * Back never reaches super.onBackPressed. The success case uses the title activity's back(),
     * and the failure case sets the false result before finishing.
     */
    private void handleBackNavigation() {
        if (setupSucceeded) {
            back();
        } else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_VALUE", false);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }
}
