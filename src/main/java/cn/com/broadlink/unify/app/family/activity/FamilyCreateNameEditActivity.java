/*
 * First step of creating a family: the user enters a name, and Next opens
 * FamilyCreateSelectAddressActivity with the trimmed name as "INTENT_NAME". Nothing is saved on
 * this screen, and Cancel only goes back. A content listener controls the Next button and the
 * special-character hint below the field.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class FamilyCreateNameEditActivity extends TitleActivity {

    @BLViewInject(id = R.id.itv_family_name, hintKey = R.string.common_homeset_name_family_name)
    public BLInputTextView mItvFamilyName;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next_region_set)
    public Button          mBtnNext;
    @BLViewInject(
            id = R.id.tv_error_hint,
            textKey = R.string.common_general_cannot_cantain_special_characters)
    public TextView        mTvErrorHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_create_name_edit);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_create_family));
        setListener();
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
        mItvFamilyName.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean focus) {
                String content = mItvFamilyName.getText().trim();
                if (focus && mItvFamilyName.getText().trim().length() > 0) {
                    if (BLRegexUtils.isEmoji(content) || BLRegexUtils.isSpecialChar(content)) {
                        mBtnNext.setEnabled(false);
                        mTvErrorHint.setVisibility(View.VISIBLE);
                    } else {
                        mBtnNext.setEnabled(true);
                        mTvErrorHint.setVisibility(View.GONE);
                    }
                } else {
                    mBtnNext.setEnabled(false);
                    mTvErrorHint.setVisibility(View.GONE);
                }
            }
        });
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Trimmed again at click time, so leading and trailing spaces never reach the next
                // screen.
                String name = mItvFamilyName.getText().trim();
                Intent intent = new Intent();
                intent.putExtra("INTENT_NAME", name);
                intent.setClass(FamilyCreateNameEditActivity.this, FamilyCreateSelectAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mItvFamilyName.getEditText());
        }
    }
}
