/*
 * Turns a push message into either navigation to the home screen or an alert dialog, but only
 * while the home activity is alive; otherwise it closes at once. Each launch or new intent reads
 * the message ID, title and notify type, then looks the message up in PushMessagePool. Status-bar
 * and lock-screen types go straight to the home route. The dialog type shows an alert over the
 * last activity in BLAppUtils' list. A counter of open normal-message dialogs keeps the activity
 * alive until the last one is dismissed.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.activity.BLBaseActivity;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageType;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

import com.alibaba.android.arouter.launcher.ARouter;

public class PushMsgHandleActivity extends BLBaseActivity {

    public String                  mMsgTitle;

    /**
     * Values carried in the "INTENT_VALUE" extra; the handler treats STATUS and SCREEN alike
     * (navigate) and DIALOG, or any other value, as show-a-dialog.
     */
    public static int              NOTIFY_TYPE_DIALOG = 0;
    public static int              NOTIFY_TYPE_SCREEN = 1;
    public static int              NOTIFY_TYPE_STATUS = 2;

    public int                     mNotifyType;
    /**
     * Counts NOMARL-type dialogs shown and not yet dismissed; the activity finishes only when this
     * is back at zero, so several stacked dialogs can share one instance.
     */
    public int                     mNormalMsgCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData(getIntent());
    }

    public void initIntentData(Intent intent) {
        final String messageID = intent.getStringExtra("INTENT_MESSAGE_ID");
        mMsgTitle = intent.getStringExtra("INTENT_TITLE");
        // A missing extra falls back to the dialog path.
        mNotifyType = intent.getIntExtra("INTENT_VALUE", NOTIFY_TYPE_DIALOG);
        // May be null when the pool holds no message for this ID; sendDialog handles that case.
        PushMessageInfo messageInfo = PushMessagePool.getInstance().getMessage(messageID);
        handleMsg(messageID, messageInfo);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reprocesses the new intent on the same instance, so mNormalMsgCount carries over and
        // dialogs from earlier intents still count.
        initIntentData(intent);
    }

    private void handleMsg (String msgID, PushMessageInfo messageInfo) {
        // Without a live HomepageActivity nothing is shown or navigated, and the activity simply
        // closes.
        if (BLAppUtils.activityAlive("cn.com.broadlink.unify.app.main.activity.HomepageActivity")) {
            if (mNotifyType == NOTIFY_TYPE_STATUS || mNotifyType == NOTIFY_TYPE_SCREEN) {
                jumpPage(msgID, true);
            } else {
                sendDialog(msgID, messageInfo);
            }
        } else {
            finish();
        }
    }

    private void jumpPage(String msgID, boolean jumpToHome) {

        // Looks the message up again rather than taking it as a parameter, so the lock-screen path
        // works even when the caller had no message object.
        PushMessageInfo messageInfo = PushMessagePool.getInstance().getMessage(msgID);
        // Parsed as (found and not NOMARL) or jumpToHome: with jumpToHome true it always
        // navigates, even for a missing message; with false, a NOMARL or missing message skips
        // navigation.
        if (messageInfo != null && PushMessageType.NOMARL != messageInfo.getMsgType() || jumpToHome) {
            // Records which message was opened before the home route is launched.
            PushMessagePool.getInstance().setOpenMessage(msgID);
            ARouter.getInstance().build("/common/home")
                   .withString("INTENT_TAG", "TAB_HOMEPAGE")
                   .navigation();
        }
        // Closes whether or not navigation happened.
        finish();
    }

    private void sendDialog(final String messageID, final PushMessageInfo messageInfo) {
        if (messageInfo == null) {
            // A missing message shows nothing; the activity closes only if no earlier normal
            // dialogs are still open, otherwise it stays to host them.
            if (mNormalMsgCount == 0) {
                finish();
            }
            return;
        }

        // The dialog is attached to the last entry in BLAppUtils' activity list, which assumes
        // that list is not empty.
        Activity activity = BLAppUtils.getActivityList().get(BLAppUtils.getActivityList().size() - 1);
        if (messageInfo.getMsgType() == PushMessageType.NOMARL) {
            // Only normal messages are counted; the matching decrement is in the single-button
            // dialog's dismiss listener.
            mNormalMsgCount++;
        }
        BLAlertDialog builder = BLAlertDialog.Builder(activity)
                                             .setMessage(messageInfo.getMsg());
        // Config messages get a two-button dialog whose confirm button opens the home route via
        // jumpPage with jumpToHome false.
        if (PushMessageType.FASTCON_CONFIG == messageInfo.getMsgType()) {
            builder.setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_button_not_now_eject), null);
            builder.setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_button_set_up), this.getResources().getColor(R.color.theme_normal), new BLAlertDialog.OnBLDialogBtnListener() {
                       @Override
                       public void onClick(Button btn) {
                           jumpPage(messageID, false);
                       }
                   });
            builder.show()
                   .setOnDismissListener(new DialogInterface.OnDismissListener() {
                       @Override
                       public void onDismiss(DialogInterface dialog) {
                           // No decrement here because config messages were never counted; the
                           // activity closes only if no normal dialogs remain.
                           if (mNormalMsgCount == 0) {
                               finish();
                           }
                       }
                   });
        } else {
            builder.setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know), new BLAlertDialog.OnBLDialogBtnListener() {
                       @Override
                       public void onClick(Button btn) {
                           // For normal messages the button only acknowledges; other types
                           // navigate.
                           if (PushMessageType.NOMARL != messageInfo.getMsgType()) {
                               jumpPage(messageID, false);
                           }
                       }
                   })
                   .show()
                   .setOnDismissListener(new DialogInterface.OnDismissListener() {
                       @Override
                       public void onDismiss(DialogInterface dialog) {
                           // Example: two normal messages raise the count to 2; dismissing the
                           // first leaves 1 and the activity stays, dismissing the second reaches
                           // 0 and it finishes.
                           if (PushMessageType.NOMARL == messageInfo.getMsgType()) {
                               mNormalMsgCount--;
                           }
                           if (mNormalMsgCount == 0) {
                               finish();
                           }
                       }
                   });
        }
    }

}
