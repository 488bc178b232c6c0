/*
 * Watches posted status-bar notifications. For the PAY_WCHAT and PAY_ALI packages, it extracts a
 * text from the ticker and sends it as a text command to every endpoint enrolled through
 * PayDeviceManager. A notification is recognised by its package plus a ticker prefix (PAY_WCHAT)
 * or keyword (PAY_ALI). controlDevice then runs the device calls on a new thread, away from the
 * listener callback.
 */
package cn.com.broadlink.unify.libs.data_logic.device.pay;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControler;

import java.util.List;

public class NotificationMonitorService extends
        NotificationListenerService {

    public static final String PAY_ALI = "com.eg.android.AlipayGphone";
    public static final String PAY_WCHAT = "com.tencent.mm";
    public static final String TAG = "NotificationListener";

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentName componentName = new ComponentName(this,
                NotificationMonitorService.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private boolean isPayApp(CharSequence packageName) {
        // The app's own package also passes this check, but only the two payment packages have a
        // branch below, so the app's own notifications are just logged.
        return packageName != null && (packageName.equals(NotificationMonitorService.PAY_WCHAT) || packageName.equals(NotificationMonitorService.PAY_ALI) || packageName.equals(this.getPackageName()));
    }

    private boolean isAliPayApp(CharSequence packageName) {
        return packageName != null && packageName.equals(NotificationMonitorService.PAY_ALI);
    }

    private boolean isWechatPayApp(CharSequence packageName) {
        return packageName != null && packageName.equals(NotificationMonitorService.PAY_WCHAT);
    }

    private void controlDevice(final String controlValue) {
        // A new thread is started for each matching notification. Each thread reads the enrolled
        // list fresh from preferences, so changes made with setDevice take effect on the next
        // notification.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayDeviceManager manager = new PayDeviceManager();
                List<String> devIds = manager.queryDevices(NotificationMonitorService.this);
                for (String endpointId : devIds) {
                    // Every enrolled endpoint receives the same "vd_textcmd" command carrying the
                    // extracted text.
                    BLStdControlParam param = EndpointControlDataUtils.setDevStatus("vd_textcmd", controlValue);
                    EndpointControler.getInstance().execute(endpointId, param);
                }
            }
        }).start();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(TAG, "Notification Posted");
        String packageName = sbn.getPackageName();
        if (this.isPayApp(packageName)) {
            try {
                CharSequence ticker = sbn.getNotification().tickerText;
                // A missing ticker becomes an empty string, which matches neither branch below.
                String tickerText = ticker != null ? ticker.toString() : "";
                BLLogUtils.d(TAG + " tickerText:" + tickerText);
                if (this.isWechatPayApp(packageName) && tickerText.startsWith("微信支付:")) {
                    tickerText = tickerText.replace("微信支付:", "");
                    // Removes the prefix and every parenthesised part; the match is non-greedy, so
                    // "a(b)c(d)" becomes "ac".
                    tickerText = tickerText.replaceAll("\\(.*?\\)", "");
                    controlDevice(tickerText);
                } else if (this.isAliPayApp(packageName) && tickerText.contains("成功收款")) {
                    // Keeps only the text before the first "。" and prefixes "支付宝". For example,
                    // "X成功收款1.00元。Y" becomes "支付宝X成功收款1.00元".
                    tickerText = "支付宝" + tickerText.split("。")[0];
                    controlDevice(tickerText);
                }
                BLLogUtils.d(TAG + " tickerText:" + tickerText);
            } catch (Exception e) {
                // Errors are logged here so they do not escape into the notification listener
                // callback.
                Log.e(TAG, "Failed to handle notification", e);
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i(TAG, "Notification removed");
    }

}
