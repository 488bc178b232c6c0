package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginResult;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host part: a device page's script has no JavaScript engine under Robolectric, so the start's "page" step stands in
 * for it, and this prints each plugin result that goes back to the page (its callback id, status and message) before
 * Cordova queues it for the page as usual.
 */
@Implements(value = CordovaWebViewImpl.class, isInAndroidSdk = false)
public class ShadowCordovaPage {

    /** The callback ids the page has been answered on. */
    static final Set<String> answered = ConcurrentHashMap.newKeySet();

    /** The device id of the page's last "deviceinfo" answer, which a page's script goes on to control. */
    static volatile String deviceId;

    private static final java.util.regex.Pattern DEVICE_ID = java.util.regex.Pattern.compile("deviceID\\\\?\":\\\\?\"([^\"\\\\]+)");

    @RealObject
    private CordovaWebViewImpl real;

    @Implementation
    public void sendPluginResult(PluginResult result, String callbackId) {
        answered.add(callbackId);
        java.util.regex.Matcher id = DEVICE_ID.matcher(String.valueOf(result.getMessage()));
        if (id.find()) deviceId = id.group(1);
        System.out.println("page <- " + callbackId + " " + PluginResult.StatusMessages[result.getStatus()] + " " + result.getMessage());
        reflector(Page.class, real).sendPluginResult(result, callbackId);
    }

    @ForType(CordovaWebViewImpl.class)
    interface Page {
        @Direct
        void sendPluginResult(PluginResult result, String callbackId);
    }
}
