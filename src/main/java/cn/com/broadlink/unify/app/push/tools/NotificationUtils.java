package cn.com.broadlink.unify.app.push.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.notification.model.message.PushFastconDeviceInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The app's notification channel, and the reading of a pushed message's content.
 */
public class NotificationUtils {

    public static final String CHANNEL_ID = "app_push_message";

    /** Creates the channel pushed messages are shown in (Android 8 and later). */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        BLMultiResourceFactory.text(R.string.main_push_channel_name), NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * A pushed message's content: a JSON object {"msg", "msgType" (NOMARL, FASTCON_CONFIG, WEB_URL),
     * "msgInfo" (the device found for FASTCON_CONFIG, the page address for WEB_URL)}; any other text
     * is a plain message.
     */
    public static PushMessageInfo parseShowMsg(String content) {
        PushMessageInfo info = new PushMessageInfo();
        info.setMsg(content);
        if (TextUtils.isEmpty(content) || !content.trim().startsWith("{")) {
            return info;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(content);
        } catch (RuntimeException e) {
            return info;
        }
        info.setMsg(json.getString("msg"));
        String type = json.getString("msgType");
        if (PushMessageType.FASTCON_CONFIG.name().equals(type)) {
            info.setMsgType(PushMessageType.FASTCON_CONFIG);
            info.setMsgInfo(json.getObject("msgInfo", PushFastconDeviceInfo.class));
        } else if (PushMessageType.WEB_URL.name().equals(type)) {
            info.setMsgType(PushMessageType.WEB_URL);
            info.setMsgInfo(json.getString("msgInfo"));
        }
        return info;
    }
}
