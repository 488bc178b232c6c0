/*
 * Handles a push system notification that the user has opened. It parses the content into a
 * message and stores it in the shared PushMessagePool under a new key. It then passes that key to
 * the home screen or to the loading screen, and closes itself.
 */
package cn.com.broadlink.unify.app.push.view.activity;

import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.push.tools.NotificationUtils;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;
import java.util.UUID;

public class PopupPushActivity  extends AndroidPopupActivity {
    
    @Override
    public void onSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        BLLogUtils.i("OnAliPushSysNoticeOpened, title: " + title + ", content: " + content + ", extMap: " + extMap);

        // A random UUID gives each opened notification its own pool entry, so repeated openings
        // never overwrite each other.
        String msgKey = UUID.randomUUID().toString();
        PushMessageInfo messageInfo = NotificationUtils.parseShowMsg(content);
        // Flags the stored message to be shown as a dialog by whichever screen picks it up.
        messageInfo.setShowDialog(true);
        PushMessagePool.getInstance().putMessage(msgKey, messageInfo);

        // If the homepage is alive, the key is marked as the open message and the home route is
        // brought up. Otherwise LoadingActivity receives the key as the INTENT_MESSAGE_ID extra.
        if (BLAppUtils.activityAlive("cn.com.broadlink.unify.app.main.activity.HomepageActivity")) {
            PushMessagePool.getInstance().setOpenMessage(msgKey);
            ARouter.getInstance().build("/common/home").navigation();
        }else {
            Intent intent =  new Intent(this, LoadingActivity.class);
            intent.putExtra("INTENT_MESSAGE_ID",msgKey);
            startActivity(intent);
        }

        // Finishing here keeps this pass-through activity off the back stack.
        finish();
    }

}
