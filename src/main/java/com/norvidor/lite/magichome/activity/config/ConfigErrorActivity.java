/*
 * Error screen with two exits. The again button just calls back(), returning to whatever screen
 * started this one. The title's left button is relabelled with the cancel text; it first starts
 * HomePageActivity and then closes this screen.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.SafeClickListener;

public class ConfigErrorActivity extends TitleActivity {
    
    private Button           againButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_error_layout);
        setTitle(R.string.str_add_device_error);
        
        // The label is the common cancel string in black, replacing the default left button
        // content.
        setLeftButton(R.string.str_common_cancel, R.color.black,0);
        
        againButton = (Button)findViewById(R.id.btn_again);
        againButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               back();
            }
        });
        
        // Starting HomePageActivity before back() leaves the home screen in front once this one
        // closes.
        setLeftButtonListener(new SafeClickListener() {
            
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ConfigErrorActivity.this, HomePageActivity.class);
                startActivity(intent);
                back();
            }
        });
        
    }
    
    
}
