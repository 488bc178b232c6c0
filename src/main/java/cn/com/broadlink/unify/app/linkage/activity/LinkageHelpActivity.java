/*
 * Static help screen: onCreate sets the layout, the back arrow and the title, and the single text
 * view is filled from its textKey string through BLViewInject.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Explains which devices can take part in an automation.
 */
public class LinkageHelpActivity extends TitleActivity {

    /**
     * No code here writes this field; its text comes only from the annotation's textKey.
     */
    @BLViewInject(id = R.id.tv_content, textKey = R.string.common_automation_trigger_select_device_support_explanation)
    public TextView mTVContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_help);
        setBackBlackVisible();
        setTitle(R.string.common_automation_edit_action_select_device_support_explanation);
    }
}
