/*
 * Shows a push message over the lock screen with the wallpaper as background. On create or new
 * intent it takes the message ID and title from the intent and fills the text from
 * PushMessagePool. Tapping the message disables the keyguard, opens either the loading screen or
 * PushMsgHandleActivity in screen mode, and closes; the close icon just closes. The keyguard lock
 * taken on tap is re-enabled in onDestroy.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

public class SceenLockMsgActivity extends Activity {

    public static final String TAG = "SceenLockMsgActivity";
    public PushMessageInfo     mPushMessageInfo;
    public ImageView           mMsgClose;
    public TextView            mPushMsgView;
    public LinearLayout        mMessageLayout;
    public String              mPushMsgID;
    public String              mPushTitle;
    /**
     * Set only after the message is tapped, so onDestroy re-enables the keyguard only when this
     * activity disabled it.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // These flags let the window appear over the keyguard, wake and keep the screen on, drop
        // the keyguard and take the full screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setBackgroundDrawable(WallpaperManager.getInstance(this).getDrawable());
        setContentView(R.layout.sceen_msg_activity_layout);

        mPushMsgID = getIntent().getStringExtra("INTENT_MESSAGE_ID");
        mPushTitle = getIntent().getStringExtra("INTENT_TITLE");
        findView();
        initView();
        setListener();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPushMsgID = intent.getStringExtra("INTENT_MESSAGE_ID");
        mPushTitle = intent.getStringExtra("INTENT_TITLE");
        // Views are already bound, so only the text is refreshed; if the new ID has no pooled
        // message the old text stays on screen.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
    }

    private void findView() {
        mMsgClose = (ImageView) findViewById(R.id.msg_close);
        mPushMsgView = (TextView) findViewById(R.id.push_msg);
        mMessageLayout = (LinearLayout) findViewById(R.id.message_layout);

    }

    private void initView() {
        mPushMessageInfo = PushMessagePool.getInstance().getMessage(mPushMsgID);
        if (mPushMessageInfo != null) {
            // A missing message leaves the layout's default text.
            mPushMsgView.setText(mPushMessageInfo.getMsg());
        }

    }

    private void setListener() {
        mMessageLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Held in mKeyguardLock so the disable can be undone when this activity is
                // destroyed.
                KeyguardManager.KeyguardLock kl = ( (KeyguardManager) getSystemService(KEYGUARD_SERVICE)).newKeyguardLock("");
                kl.disableKeyguard();
                mKeyguardLock = kl;
                // When the check passes, LoadingActivity gets only the message ID; otherwise
                // PushMsgHandleActivity also gets the title and SCREEN type, which makes it
                // navigate home rather than show a dialog.
                if (BLAppUtils.isAppaLive(SceenLockMsgActivity.this, "com.norvidor.lite.magichome")) {
                    Intent intent = new Intent(SceenLockMsgActivity.this, LoadingActivity.class);
                    intent.putExtra("INTENT_MESSAGE_ID", mPushMsgID);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SceenLockMsgActivity.this, PushMsgHandleActivity.class);
                    intent.putExtra("INTENT_MESSAGE_ID", mPushMsgID);
                    intent.putExtra("INTENT_TITLE", mPushTitle);
                    intent.putExtra("INTENT_VALUE", PushMsgHandleActivity.NOTIFY_TYPE_SCREEN);
                    startActivity(intent);
                }
                // Finishes right after starting the next screen, which triggers onDestroy and the
                // keyguard re-enable.
                finish();
            }
        });

        mMsgClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                finish();
            }
        });
    }

}
