/*
 * Shows reset instructions made of a text, a still image and an animated GIF, all chosen in
 * initView. The device type comes from the Intent's "INTENT_TYPE" int when it is non-zero, and
 * from the string in MainApplication.pendingId otherwise. Both branches fall back to the _sp
 * resources. The confirm button and the title's left button both just close the screen, while the
 * not-reset link only shows a toast.
 */
package com.norvidor.lite.magichome.activity.config;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.view.SafeClickListener;

import pl.droidsonroids.gif.GifImageView;

public class DeviceResetActivity extends TitleActivity {
    
    private TextView resetText;
    private ImageView resetImage;
    private GifImageView flashView;
    private Button confirmButton;
    private TextView notResetText;
    
    /**
     * 0 means no numeric type was given and sends initView to the pendingId branch; getIntExtra
     * also returns 0 when the extra is missing.
     */
    private int resetType = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_reset_layout);
        setTitle(R.string.str_dev_reset);
        showBlackBackButton();
        resetType = getIntent().getIntExtra("INTENT_TYPE", 0);
        findView();
        // findView must come first, because both following calls use the views it finds.
        setListener();
        initView();
        
    }
    
    private void findView(){
        resetText = (TextView)findViewById(R.id.reset_text);
        resetImage =(ImageView) findViewById(R.id.reset_view);
        flashView = (GifImageView) findViewById(R.id.flash_view);
        confirmButton = (Button)findViewById(R.id.btn_reset_confirm);
        notResetText = (TextView)findViewById(R.id.not_reset); 
    }
    
    private void initView(){
       // A non-zero type takes priority over pendingId. Values 1, 2 and 3 pick the _sp, _tc and
       // _rm sets, and any other non-zero value uses _sp, so case 1 and default give the same
       // result.
       if(0!=resetType){
           switch (resetType) {
           case 1:
               resetText.setText(R.string.str_dev_reset_b_sp);
               resetImage.setImageResource(R.mipmap.icon_reset_b_sp);
               flashView.setImageResource(R.mipmap.icon_sp_flash);
               break;
           case 2:
               resetText.setText(R.string.str_dev_reset_b_tc);
               resetImage.setImageResource(R.mipmap.icon_reset_b_tc);
               flashView.setImageResource(R.mipmap.icon_tc_flash);
               break;
           case 3:
               resetText.setText(R.string.str_dev_reset_b_rm);
               resetImage.setImageResource(R.mipmap.icon_reset_b_rm);
               flashView.setImageResource(R.mipmap.icon_rm_flash);
               break;
           default:
               resetText.setText(R.string.str_dev_reset_b_sp);
               resetImage.setImageResource(R.mipmap.icon_reset_b_sp);
               flashView.setImageResource(R.mipmap.icon_sp_flash);
               break;
           }
       }else{
           // A switch on a String throws NullPointerException when the value is null, so pendingId
           // must be set before this screen opens with type 0.
           switch (MainApplication.pendingId) {
           case "type_sp":
               resetText.setText(R.string.str_dev_reset_b_sp);
               resetImage.setImageResource(R.mipmap.icon_reset_b_sp);
               flashView.setImageResource(R.mipmap.icon_sp_flash);
               break;
           // type_light reuses the _tc image but has its own text and GIF.
           case "type_light":
               resetText.setText(R.string.str_dev_reset_b_light);
               resetImage.setImageResource(R.mipmap.icon_reset_b_tc);
               flashView.setImageResource(R.mipmap.icon_light_flash);
               break;
           case "type_rm":
               resetText.setText(R.string.str_dev_reset_b_rm);
               resetImage.setImageResource(R.mipmap.icon_reset_b_rm);
               flashView.setImageResource(R.mipmap.icon_rm_flash);
               break;
           case "type_tc":
               resetText.setText(R.string.str_dev_reset_b_tc);
               resetImage.setImageResource(R.mipmap.icon_reset_b_tc);
               flashView.setImageResource(R.mipmap.icon_tc_flash);
               break;
	       // type_ct, type_more and type_ihg share one text and pair the _sp image with the _rm
	       // GIF.
	       case "type_ct":
                    resetText.setText(R.string.str_curtain_fuwei);
                    resetImage.setImageResource(R.mipmap.icon_reset_b_sp);
                    flashView.setImageResource(R.mipmap.icon_rm_flash);
                    break;
	       case "type_more":
                    resetText.setText(R.string.str_curtain_fuwei);
                    resetImage.setImageResource(R.mipmap.icon_reset_b_sp);
                    flashView.setImageResource(R.mipmap.icon_rm_flash);
                    break;
	       case "type_ihg":
                    resetText.setText(R.string.str_curtain_fuwei);
                    resetImage.setImageResource(R.mipmap.icon_reset_b_sp);
                    flashView.setImageResource(R.mipmap.icon_rm_flash);
                    break;
	       // Unmatched strings get the _sp set, the same fallback as the numeric branch.
	       default:
                    resetText.setText(R.string.str_dev_reset_b_sp);
                    resetImage.setImageResource(R.mipmap.icon_reset_b_sp);
                    flashView.setImageResource(R.mipmap.icon_sp_flash);
                    break;
           }
       }      
    }
    
    private void setListener(){
        confirmButton.setOnClickListener(new SafeClickListener() {
            
            @Override
            public void onSafeClick(View v) {
                back();
            }
        });
        
        // This link only shows a toast and leaves the screen open.
        notResetText.setOnClickListener(new SafeClickListener() {
            
            @Override
            public void onSafeClick(View v) {
                CommonUtils.showToast(DeviceResetActivity.this, R.string.str_common_developing);
            }
        });
        
        // The title's left button does the same as the confirm button, so either one closes this
        // screen.
        setLeftButtonListener(new SafeClickListener() {
            
            @Override
            public void onSafeClick(View v) {
                back();
            }
        });
    }
}
