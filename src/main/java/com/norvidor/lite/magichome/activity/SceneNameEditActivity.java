/*
 * Edits a scene name and hands it back to the caller instead of saving it. The current name comes
 * in as the "INTENT_NAME" extra and fills the input box. The family's scene modules are loaded
 * from the local database for duplicate checks. On Save, checkRoomSameName shows or hides the
 * error label, and the label's visibility then decides whether the name is rejected. A valid name
 * is returned under "INTENT_NAME" with RESULT_OK.
 */
package com.norvidor.lite.magichome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.BLCommonUtils;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.view.InputTextView;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SceneNameEditActivity extends TitleActivity {

    private InputTextView     mNameView;

    private BLModuleInfoDao   moduleInfoDao;

    /**
     * Never null after initdata: both a null result and an SQLException become an empty list.
     */
    private List<BLModuleInfo> moduleInfoList;

    /**
     * The visibility of this error label doubles as the duplicate-name flag that the Save handler
     * checks.
     */
    private TextView          textView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_userinfo_edit_nick_layout);
        setTitle(R.string.str_home_scene_name);
        setBackVisible(R.string.str_common_cancel);
        findView();
        initdata();
        setListener();
        // Runs after initdata, so the prefilled text is set once the input filter is installed.
        mNameView.setText(getIntent().getStringExtra("INTENT_NAME"));
    }

    private void findView() {

        mNameView = (InputTextView) findViewById(R.id.nick_name_text);
        textView = (TextView) findViewById(R.id.nick_name_err_text);
    }

    private void initdata() {
        mNameView.setfilter(this);

        try {
            moduleInfoDao = new BLModuleInfoDao(getHelper());
            // Only scene modules of the family in MainApplication.mFamilyInfo are compared
            // against.
            moduleInfoList = moduleInfoDao.querysceneModuleList(MainApplication.mFamilyInfo.getFamilyId());
            if (moduleInfoList == null) {
                moduleInfoList = new ArrayList<BLModuleInfo>();
            }
        } catch (SQLException e) {
            moduleInfoList = new ArrayList<BLModuleInfo>();
        }

    }

    private void setListener() {

        setRightButtonOnClickListener(R.string.str_common_save, getResources().getColor(R.color.bl_black_color), new OnSingleClickListener() {

            @Override
            public void doOnClick( View v ) {

                String lastname = mNameView.getTextString();
                // Runs before the empty check, so the error label always reflects the current text
                // when the visibility test below runs.
                checkRoomSameName();
                if (TextUtils.isEmpty(lastname)) {
                    BLCommonUtils.toastShow(SceneNameEditActivity.this, R.string.str_settings_enter_place_name);
                } else {
                    // Reads the label that checkRoomSameName just set; VISIBLE means an existing
                    // scene already has this exact name.
                    if (textView.getVisibility() == View.VISIBLE) {
                        BLCommonUtils.toastShow(SceneNameEditActivity.this, R.string.str_scene_name_same);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("INTENT_NAME", lastname);
                        setResult(Activity.RESULT_OK, intent);
                        // Nothing is written to the database here; the caller must read
                        // "INTENT_NAME" and persist it.
                        back();
                    }

                }
            }
        });
    }

    private void checkRoomSameName() {

        boolean namesame = nameExist(mNameView.getTextString());
        // Setting GONE for a unique name clears an error left by an earlier attempt.
        textView.setVisibility(namesame ? View.VISIBLE : View.GONE);
    }

    private boolean nameExist( String userNickName ) {

        // Exact, case-sensitive match on each scene module name.
        for (BLModuleInfo room : moduleInfoList) {
            if (room.getName().equals(userNickName)) {
                return true;
            }
        }
        return false;
    }

}
