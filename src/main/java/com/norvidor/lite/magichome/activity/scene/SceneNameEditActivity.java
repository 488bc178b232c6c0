/*
 * Edits a scene name and returns it as INTENT_NAME with RESULT_OK. On create it loads the current
 * family's scenes for duplicate checks, pre-fills the field with the incoming name and opens the
 * keyboard. On save an unchanged non-empty name just goes back without a result, while a blank
 * name or one matching an existing scene keeps the screen open with an error.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SceneNameEditActivity extends TitleActivity {
    private InputTextView     nameInput;

    private TextView          errorText;

    /**
     * Scenes of the current family; becomes an empty list when the query returns null.
     */
    private List<BLModuleInfo>  sceneModules;

    private BLModuleInfoDao     moduleDao;

    /**
     * Incoming name; saving it unchanged skips the duplicate check.
     */
    private String            originalName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_userinfo_edit_nick_layout);

        this.setTitle(R.string.str_home_scene_name);
        this.setLeftButtonTitle(R.string.str_common_cancel);
        
        findView();
        
        initData();
        
        setListener();
        
        // Set after setListener, which is fine because the save handler reads it only on click.
        this.originalName = this.getIntent().getStringExtra("INTENT_NAME");
        this.nameInput.setText(originalName);
    }
    
    private void findView() {
        this.nameInput = (InputTextView) findViewById(R.id.nick_name_text);        
        this.errorText  = (TextView) findViewById(R.id.nick_name_err_text);
    }
    
    private void initData() {
        this.nameInput.setfilter(this);
        
        try {
            //当前家庭下场景列表
            moduleDao = new BLModuleInfoDao(getHelper());
            this.sceneModules  = moduleDao.querysceneModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            if(this.sceneModules == null) {
                this.sceneModules = new ArrayList<BLModuleInfo>();
            }
        } catch (SQLException e) {
            //sceneModules可能为空，不抛出异常
        }
        
        //显示软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.nameInput.showKeyboard(imm);
    }
    
    private void setListener() {
        // 保存
        this.setRightButton(R.string.str_common_save, this.getResources().getColor(R.color.bl_black_color),
            new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    String nickName = nameInput.getTextString();

                    if(!TextUtils.isEmpty(originalName) && originalName.equals(nickName)){
                        back();
                    }else{
                        // Must run first: the branches below treat a visible error text as the
                        // duplicate flag.
                        updateErrorState();

                        // A name made only of spaces, such as "  ", is blank once spaces are
                        // removed and gets the empty-name message instead.
                        if (TextUtils.isEmpty(nickName.replace(" ", ""))) {
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.str_settings_enter_place_name);
                        } else if (errorText.getVisibility() == View.VISIBLE) {
                            CommonUtils.showToast(SceneNameEditActivity.this, R.string.str_scene_name_same);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("INTENT_NAME", nickName);
                            SceneNameEditActivity.this.setResult(Activity.RESULT_OK, intent);
                            back();
                        }
                    }
                }
            });
    }

    private void updateErrorState() {
        // Spaces are removed from both names before comparing, so "My Scene" matches a stored
        // "MyScene" or "My Scene". The match is exact and case-sensitive.
        if (this.isNameUsed(this.nameInput.getTextString().replace(" ", ""))) {
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(R.string.str_scene_name_same);
        } else {
            this.errorText.setVisibility(View.GONE);
        }
    }

    private boolean isNameUsed(String name) {
        // Returns on the first match; an empty list never matches.
        for(BLModuleInfo moduleInfo : this.sceneModules){
            if(moduleInfo.getName().replace(" ", "").equals(name)){
                return true;
            }
        }
        return false;
    }
}
