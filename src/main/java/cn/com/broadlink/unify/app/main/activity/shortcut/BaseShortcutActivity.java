/*
 * Base screen for device shortcut pop-ups. onCreate reads the endpoint from the intent, binds the
 * body frame, the more-operations button and the outer frame, sets the body width, and wires the
 * clicks. The button opens the device main page for that endpoint. A tap on the outer frame calls
 * finishPage, which does nothing here unless a subclass overrides it. setContentView is overridden
 * to inflate layouts into the body frame, so subclass content appears inside the shortcut body.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

public class BaseShortcutActivity extends BaseActivity {
    public BLEndpointInfo mEndpointInfo;
    public FrameLayout    mBody;
    public Button         mBtnDeviceMain;
    public FrameLayout    mShortcutLayout;

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation on the closing screen, with no enter animation for the screen
        // underneath.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the intent has no such extra; it is passed to the navigation helper unchecked.
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        findView();
        intView();
        setListener();
    }

    private void findView() {
        mBody = findViewById(R.id.fl_shorcut_body);
        mBtnDeviceMain = findViewById(R.id.btn_device_main);
        mShortcutLayout = findViewById(R.id.fl_shortcut);
    }

    private void intView() {
        mBtnDeviceMain.setText(BLMultiResourceFactory.text(R.string.common_device_quick_control_more_operations));
        // 内容宽度为屏幕宽度减去30dp
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBody.getLayoutParams();
        // For example, a screen width of 1080 px with 30 dp at density 3 (90 px) gives a 990 px
        // body. The cast requires the body's parent in the layout to be a LinearLayout.
        layoutParams.width = BLSettings.P_WIDTH - BLConvertUtils.dip2px(this, 30f);
        mBody.setLayoutParams(layoutParams);
    }

    private void setListener() {
        mBtnDeviceMain.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                new IntoDeviceMainPageHelper(BaseShortcutActivity.this).navigation(mEndpointInfo);
            }
        });

        mShortcutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    public void finishPage() {

    }

    @Override
    public int provideLayout() {
        return R.layout.activity_base_shortcut;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates as a child of mBody instead of replacing the window content, so it depends on
        // findView having set mBody.
        super.getLayoutInflater().inflate(layoutResID, this.mBody, true);
        mBLViewTextInjectUtils.injectViews(BaseShortcutActivity.this);
    }
}
