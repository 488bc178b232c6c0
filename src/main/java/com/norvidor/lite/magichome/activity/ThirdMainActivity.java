/*
 * Shows a menu of voice-service rows. Three of them open ThirdShowImageActivity with a title built
 * from the service name. onCreate sets up the layout, looks up the four rows, attaches the click
 * listeners and then sets each row's visibility. The ifttt row is shown but disabled.
 */
package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class ThirdMainActivity extends TitleActivity{
	private RelativeLayout googleLayout;
	private RelativeLayout alexaLayout;
	private RelativeLayout tianmaoLayout;
	private RelativeLayout iftttLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBlackBackButton();
        setTitle(R.string.str_third_title);
        setContentView(R.layout.third_voice_layout);
        // findView looks up the layouts. It must run before the two calls after it, which
        // dereference them.
        findView();
    	setListener();
        initView();
        
    }
    
    /**
     * The two literals compared are equal, so all four rows are made visible and the ifttt row is
     * disabled.
     */
    private void initView() {
    	if("com.norvidor.lite.magichome".equals("com.norvidor.lite.magichome")){
    		tianmaoLayout.setVisibility(View.VISIBLE);
    		googleLayout.setVisibility(View.VISIBLE);
    		alexaLayout.setVisibility(View.VISIBLE);
    		iftttLayout.setVisibility(View.VISIBLE);
    		iftttLayout.setEnabled(false);
    	}else{
    		iftttLayout.setVisibility(View.VISIBLE);
    		alexaLayout.setVisibility(View.VISIBLE);
    		googleLayout.setVisibility(View.VISIBLE);
    		tianmaoLayout.setVisibility(View.VISIBLE);
    	}
	}

    /**
     * Each id must refer to a RelativeLayout in third_voice_layout, or the cast fails.
     */
    private void findView() {
       googleLayout = (RelativeLayout) findViewById(R.id.third_Google);
       alexaLayout = (RelativeLayout) findViewById(R.id.third_Alexa);
       tianmaoLayout = (RelativeLayout) findViewById(R.id.third_tianmao);
       iftttLayout = (RelativeLayout) findViewById(R.id.third_ifttt);
       
    }
    

    /**
     * Google, Alexa and tianmao each pass their localized name, formatted into
     * str_third_child_title, as the child page title.
     */
    private void setListener() {
    	googleLayout.setOnClickListener(new SafeClickListener() {
    		
    		@Override
    		public void onSafeClick(View v) {
    			openChildPage(getString(R.string.str_third_child_title,getString(R.string.str_third_Google)));
    		}
    	});
    	alexaLayout.setOnClickListener(new SafeClickListener() {
    		
    		@Override
    		public void onSafeClick(View v) {
    			openChildPage(getString(R.string.str_third_child_title,getString(R.string.str_third_Alexa)));
    		}
    	});
    	tianmaoLayout.setOnClickListener(new SafeClickListener() {
    		
    		@Override
    		public void onSafeClick(View v) {
    			openChildPage(getString(R.string.str_third_child_title,getString(R.string.str_third_tianmao)));
    		}
    	});
	}
    
    /**
     * The title is shown by ThirdShowImageActivity and also picks the page there, by substring
     * match against each service name, so it must contain that name.
     */
    private void openChildPage(String title){
    	Intent intent = new Intent();
    	intent.putExtra("INTENT_TITLE",title);
    	intent.setClass(ThirdMainActivity.this, ThirdShowImageActivity.class);
    	startActivity(intent);
	}
    
}
