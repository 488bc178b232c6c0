/*
 * Offers one tile per product category plus a batch tile. A category tile stores its view tag in
 * MainApplication.pendingId and opens SmartConfigMainActivity. The batch tile sets pendingId to
 * "type_more" and opens BatchDeviceSmartConfigMainActivity.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.BatchDeviceConfig.BatchDeviceSmartConfigMainActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class ProductListActivity extends TitleActivity implements View.OnClickListener{
	private LinearLayout    spView, lightView, tcView, rmView, ctView,
            csView, wsView, ecView, cameraView, acView, ihgView,thermostatView,apView,fanView;
	private LinearLayout batchAddView;
	/**
	 * The activity itself, used by the click handlers as the source of their Intents.
	 */
	private Context         context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list_layout);
        setTitle(R.string.str_add_device);
		showBlackBackButton();
		findView();
		setListener();
	}

	private void findView(){
		spView       = (LinearLayout) findViewById(R.id.product_sp_view);
		lightView    = (LinearLayout) findViewById(R.id.product_light_view);
		tcView       = (LinearLayout) findViewById(R.id.product_tc_view);
		rmView       = (LinearLayout) findViewById(R.id.product_rm_view);
		ctView       = (LinearLayout) findViewById(R.id.product_ct_view);
		csView       = (LinearLayout) findViewById(R.id.product_cs_view);
		wsView       = (LinearLayout) findViewById(R.id.product_ws_view);
		ecView       = (LinearLayout) findViewById(R.id.product_ec_view);
		cameraView   = (LinearLayout) findViewById(R.id.product_camera_view);
		acView       = (LinearLayout) findViewById(R.id.product_ac_view);
		ihgView      = (LinearLayout) findViewById(R.id.product_ihg_view);
		thermostatView = (LinearLayout) findViewById(R.id.product_thermostat_view);
		fanView = (LinearLayout) findViewById(R.id.product_electricFan_view);
		apView       = (LinearLayout) findViewById(R.id.product_ap_view);
		batchAddView = (LinearLayout) findViewById(R.id.add_divice_batch);
	}

	private void setListener(){
		// Every category tile shares onClick, while the batch tile gets its own listener instead.
		spView.setOnClickListener(this);
		lightView.setOnClickListener(this);
		tcView.setOnClickListener(this);
		rmView.setOnClickListener(this);
		ctView.setOnClickListener(this);
		csView.setOnClickListener(this);
		ecView.setOnClickListener(this);
		wsView.setOnClickListener(this);
		cameraView.setOnClickListener(this);
		acView.setOnClickListener(this);
		ihgView.setOnClickListener(this);
		thermostatView.setOnClickListener(this);
		fanView.setOnClickListener(this);
		apView.setOnClickListener(this);
		batchAddView.setOnClickListener(new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				MainApplication.pendingId = "type_more";
				Intent intent = new Intent();
				intent.setClass(context, BatchDeviceSmartConfigMainActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// No tag is set in this class, so the category comes from whatever tag each view already
		// carries. A tile without a tag starts setup with pendingId null, and a tag that is not a
		// String throws ClassCastException.
		MainApplication.pendingId = (String)v.getTag();
        Intent intent = new Intent();
        intent.setClass(context, SmartConfigMainActivity.class);
        startActivity(intent);
	}

}
