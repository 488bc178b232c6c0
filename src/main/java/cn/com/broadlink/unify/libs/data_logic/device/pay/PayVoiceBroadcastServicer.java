package cn.com.broadlink.unify.libs.data_logic.device.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

/**
 * Voice announcement of received payments: which speaker devices announce them, and the
 * notification listener that reads the payment notifications.
 */
public class PayVoiceBroadcastServicer {

    public static volatile PayVoiceBroadcastServicer mInstance;

    public final PayDeviceManager mPayDeviceManager = new PayDeviceManager();

    public static PayVoiceBroadcastServicer getInstance() {
        if (mInstance == null) {
            synchronized (PayVoiceBroadcastServicer.class) {
                if (mInstance == null) {
                    mInstance = new PayVoiceBroadcastServicer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Turns the notification listener on (it is off until the user allowed it).
     */
    public void init(Context context) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, NotificationMonitorService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Whether the user allowed the app to read notifications.
     */
    public boolean isAccessibilityEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName());
    }

    public List<String> getPayEnableList(Context context) {
        return mPayDeviceManager.queryDevices(context);
    }

    /**
     * Opens the system page where the user allows reading notifications.
     */
    public void toSetAccessibilityPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public List<String> setPayEnable(Context context, String endpointId, boolean enable) {
        return mPayDeviceManager.setDevice(context, endpointId, enable);
    }
}
