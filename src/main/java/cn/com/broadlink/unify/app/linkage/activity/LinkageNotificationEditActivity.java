/*
 * Lets the user write the text of a notification action for an automation and passes the result to
 * LinkageEditActivity. An existing action may arrive in the INTENT_ACTION extra; its JSON data is
 * parsed to prefill the field. On confirm, the field's text is written back as new notification
 * data. The confirm button in the title bar is enabled only while the field holds text, and a text
 * watcher keeps it in step.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTNoticationActionData;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

public class LinkageNotificationEditActivity extends TitleActivity {

    @BLViewInject(id = R.id.et_content, hintKey = R.string.common_automation_action_select_notification_content)
    public EditText      mETContent;

    /**
     * The action being edited. It is null when the screen opens without an INTENT_ACTION extra,
     * and in that case it is created on confirm.
     */
    public IFTActionData mNotificationAction;
    public Button mBtnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_notification_edit);
        setTitle(BLMultiResourceFactory.text(R.string.common_automation_action_select_notification_title));
        setBackBlackVisible();

        mNotificationAction = getIntent().getParcelableExtra("INTENT_ACTION");

        // setListener must run before initView because it creates mBtnConfirm and adds the
        // watcher. That way the prefilled text set by initView fires afterTextChanged and enables
        // the button when the saved content is non-empty.
        setListener();
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs each time the window gains focus, so the keyboard opens for the field again
            // after the user returns to this screen.
            BLKeyboardUtils.showSoftInput(mETContent);
        }
    }

    private void initView() {
        if (mNotificationAction != null) {
            IFTNoticationActionData noticationActionData = JSON.parseObject(mNotificationAction.getData(), IFTNoticationActionData.class);
            mETContent.setText(noticationActionData.content());
            if (!TextUtils.isEmpty(noticationActionData.content())) {
                // Puts the cursor after the last character; for example, content "Door open" puts
                // it at index 9.
                mETContent.setSelection(noticationActionData.content().length());
            }
        }
    }

    private void setListener() {
        mBtnConfirm = addRightBtn(BLMultiResourceFactory.text(R.string.common_confirm_button), getResources().getColor(R.color.text_disable), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                IFTNoticationActionData noticationActionData = new IFTNoticationActionData();
                // Each confirm builds fresh data, so any recipient or title held in the old data
                // is replaced; recipients are set to the member role.
                noticationActionData.getTouser().setTouserrole("member");
                noticationActionData.setContent(mETContent.getText().toString());
                noticationActionData.setTitle(BLMultiResourceFactory.text(R.string.common_automation_push_title));

                // An existing action keeps its other fields and only its data is replaced; a new
                // action gets type notify.
                if (mNotificationAction != null) {
                    mNotificationAction.setData(JSON.toJSONString(noticationActionData));
                } else {
                    mNotificationAction = new IFTActionData();
                    mNotificationAction.setType("notify");
                    mNotificationAction.setData(JSON.toJSONString(noticationActionData));
                }

                Intent intent = new Intent(LinkageNotificationEditActivity.this, LinkageEditActivity.class);
                intent.putExtra("INTENT_ACTION", mNotificationAction);
                startActivity(intent);
            }
        });
        // Starts disabled and grey until the watcher sees text.
        mBtnConfirm.setEnabled(false);

        mETContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button, even text made only of spaces.
                if (s.toString().length() > 0) {
                    mBtnConfirm.setEnabled(true);
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.theme_normal));
                } else {
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setTextColor(getResources().getColor(R.color.text_disable));
                }
            }
        });
    }
}
