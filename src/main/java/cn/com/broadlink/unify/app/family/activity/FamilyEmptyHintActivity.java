/*
 * Shown when there is no family to manage. The screen sets its layout and title, and the hint and
 * button text come from the multi-language view injection annotations. Tapping the button opens
 * the family creation flow at its name entry screen.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Shown when the account has no family: tells so and leads to creating one.
 */
public class FamilyEmptyHintActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_hint, textKey = R.string.family_empty_hint)
    public TextView mTvHint;
    @BLViewInject(id = R.id.btn_create, textKey = R.string.common_homeset_create_family)
    public Button   mBtnCreate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_empty_hint);
        setTitle(R.string.common_homeset_home_management);
        mBtnCreate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The creation screen is started without finishing this one, so pressing back
                // returns here.
                startActivity(new Intent(FamilyEmptyHintActivity.this, FamilyCreateNameEditActivity.class));
            }
        });
    }
}
