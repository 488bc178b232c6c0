package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import standin.cloud.CloudServer;

/**
 * The start of a program under Robolectric (the host): creates the program's Application (named by the ./start script
 * in start/robolectric.properties) and first activity (start.activity), then plays a user's steps from the file start.steps,
 * printing each screen. Before the first activity it starts the stand-in cloud server on the port of the
 * system property cloud.base. Run by the ./start script; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowARouterClassUtils.class, legacy.ShadowGifViewUtils.class, legacy.ShadowGifInfoHandle.class,
        ShadowCameraFrames.class, ShadowCordovaPage.class, ShadowConsumerIr.class, ShadowActivityStarts.class,
        ShadowActivityRecreate.class})
public class StartPlayer {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts;
    private Intent away;
    /** Each open screen (and the system screen "away") started for a result: the screen that asked, its request code. */
    private final java.util.Map<Object, java.util.Map.Entry<ActivityController<? extends Activity>, Integer>> asked =
            new java.util.IdentityHashMap<>();
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    /** The intents of screens another app opened ("open"): their result goes back to that app. */
    private final java.util.Set<Intent> outside = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** Started activities taken from Robolectric and not yet followed, the earliest first. */
    private final java.util.ArrayDeque<Intent> starts = new java.util.ArrayDeque<>();
    private int callbacks;
    private int serviceStarts;
    /** The picture of the last "look" step: what the user would hold in front of the camera. */
    private Bitmap seen;
    /** Surface callbacks already told that their surface exists. */
    private final java.util.Set<android.view.SurfaceHolder.Callback> surfaces =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    @Test
    public void play() throws Exception {
        String cloudBase = System.getProperty("cloud.base");
        CloudServer cloud = CloudServer.start(cloudBase == null ? 0 : URI.create(cloudBase).getPort());
        System.out.println("cloud: " + cloud.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // the phone has a camera, as a phone does
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Intent first = new Intent().setClassName(app, System.getProperty("start.activity"));
        open(first);
        show("start");
        String steps = System.getProperty("start.steps");
        for (String line : steps == null ? List.<String>of() : Files.readAllLines(Paths.get(steps))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (stack.isEmpty() && !line.startsWith("open ") && !line.startsWith("notify ")) {
                System.out.println("!! no activity open: the steps stop at " + line);
                break;
            }
            step(line);
            show(line);
        }
    }

    private void step(String line) throws Exception {
        String[] w = words(line, 3);
        switch (w[0]) {
            case "tap": {
                String target = unquote(line.substring(4).trim());
                View v = row(findOrScroll(target));
                if (v == null) {
                    System.out.println("!! no view " + target);
                } else if (v.getWidth() == 0 || v.getHeight() == 0) {
                    System.out.println("!! " + target + " has no size on the screen");
                } else if (offScreen(v)) {
                    System.out.println("!! " + target + " is off the screen");
                } else if (!v.isEnabled()) {
                    System.out.println("(" + target + " is disabled)");
                } else if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int pos = list.getPositionForView(v);
                    list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                } else {
                    v.performClick();
                }
                break;
            }
            case "type": {
                View v = textField(find(root(), w[1]));
                if (v instanceof EditText) ((EditText) v).setText(w.length > 2 ? w[2] : "");
                else System.out.println("!! no text field " + w[1]);
                break;
            }
            case "code": {
                // code FIELD ACCOUNT: the user reads the verification code the stand-in cloud sent to ACCOUNT
                View v = textField(find(root(), w[1]));
                String code = w.length > 2 ? standin.store.CloudStore.get().lastCode(w[2]) : null;
                if (v instanceof EditText && code != null) ((EditText) v).setText(code);
                else System.out.println("!! no code field " + w[1] + " or no code sent to " + (w.length > 2 ? w[2] : "?"));
                break;
            }
            case "allow": {
                // allow: the user taps "Allow" on the permission question the screen asked last, or on the system's
                // notification access page
                if (away != null && Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.equals(away.getAction())) {
                    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                            "enabled_notification_listeners", listener().flattenToString());
                    backFromSystem(Activity.RESULT_OK, null);
                    break;
                }
                ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
                if (asked == null) {
                    System.out.println("!! no permission asked");
                    break;
                }
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // as the system's question answers: a result to the activity's permission request, which the activity
                // dispatches to onRequestPermissionsResult, its question no longer open
                shadowOf(current()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK,
                        new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
                break;
            }
            case "wifi":
                // wifi SSID PASSWORD: the phone joins the home Wi-Fi, which the stand-in's devices can then see too
                standin.store.CloudStore.get().addWifiNetwork(w[1], w.length > 2 ? w[2] : "", -40, 4);
                joinWifi(w[1]);
                break;
            case "hotspot":
                // hotspot SSID: the phone joins a device's own access point (AP-mode pairing); a device opens it while
                // it waits to be paired, and closes it once configured
                if (standin.store.CloudStore.get().pairingDevice() == null) {
                    System.out.println("!! no device opens a hotspot: " + w[1]);
                    break;
                }
                joinWifi(w[1]);
                break;
            case "back":
                if (away != null) backFromSystem(Activity.RESULT_CANCELED, null); // back from a screen of the system
                else if (!backToWindow()) current().onBackPressed();
                break;
            case "wait":
                for (long left = Long.parseLong(w[1]); left > 0; left -= 50) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                break;
            case "look": {
                // look VIEW: the user keeps the picture the view shows (a QR code on another phone's screen)
                View v = find(root(), w[1]);
                if (v == null || v.getWidth() == 0) {
                    System.out.println("!! nothing to look at in " + w[1]);
                    break;
                }
                seen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                v.draw(new android.graphics.Canvas(seen));
                break;
            }
            case "scan":
                // scan: the open camera sees the picture kept by "look", held inside the square the scanner shows
                scan();
                break;
            case "page": {
                // page PLUGIN ACTION JSON-ARRAY: the device page's script calls the screen's Cordova plugin, as
                // cordova.js's exec does; ShadowCordovaPage prints what comes back to the page. {deviceID} in the
                // arguments is the device id of the page's last "deviceinfo" answer (as a script goes on with it)
                String[] p = line.split("\\s+", 4);
                CordovaWebView web = cordovaWebView(current().getWindow().getDecorView());
                if (web == null) {
                    System.out.println("!! no Cordova page on this screen");
                    break;
                }
                String callbackId = p[1] + (++callbacks);
                web.getPluginManager().exec(p[1], p[2], callbackId, p.length > 3 ? p[3].replace("{deviceID}", String.valueOf(ShadowCordovaPage.deviceId)) : "[]");
                for (int i = 0; i < 60 && !ShadowCordovaPage.answered.contains(callbackId)
                        && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
                    Thread.sleep(50); // the plugin answers from its thread pool
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            }
            case "pick":
                // pick IMAGE: the open system screen (gallery, camera, crop) returns that picture
                pick(new java.io.File(line.substring(5).trim()));
                break;
            case "open": {
                // open ACTIVITY [KEY=VALUE ...]: another app starts a screen of the program with those extras
                String[] p = line.split("\\s+");
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), p[1]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (int i = 2; i < p.length; i++) {
                    int eq = p[i].indexOf('=');
                    intent.putExtra(p[i].substring(0, eq), p[i].substring(eq + 1));
                }
                outside.add(intent);
                open(intent);
                break;
            }
            case "notify": {
                // notify PACKAGE TITLE TEXT: the system hands another app's posted notification to the program's
                // notification listener, if the user allowed it notification access
                String[] p = line.split("\\s+", 4);
                Application app = RuntimeEnvironment.getApplication();
                android.content.ComponentName name = listener();
                String allowed = Settings.Secure.getString(app.getContentResolver(), "enabled_notification_listeners");
                if (name == null || allowed == null || !allowed.contains(name.flattenToString())) {
                    System.out.println("!! no notification listener allowed");
                    break;
                }
                String text = p.length > 3 ? p[3] : "";
                android.app.Notification note = new android.app.Notification.Builder(app, "start").setSmallIcon(android.R.drawable.sym_def_app_icon)
                        .setContentTitle(p[2]).setContentText(text).setTicker(text).build();
                ((android.service.notification.NotificationListenerService) service(new Intent().setComponent(name)).get())
                        .onNotificationPosted(new android.service.notification.StatusBarNotification(p[1], p[1], 1, null,
                                10001, 0, note, android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
                break;
            }
            case "turn":
                // turn WHEEL VALUE: a finger turns the wheel (number picker) to the row showing that value
                if (!Wheel.turn(find(root(), w[1]), w.length > 2 ? w[2] : "")) System.out.println("!! no wheel " + w[1] + " with " + (w.length > 2 ? w[2] : ""));
                break;
            case "drag":
                // drag TEXT TEXT: long-press the list row showing the first text and move it onto the row of the second
                drag(w[1], w.length > 2 ? w[2] : "");
                break;
            case "link":
                // link TEXT: the user taps the link showing TEXT on the page the screen's web view loaded
                link(unquote(line.substring(4).trim()));
                break;
            case "power": {
                // power DEVICE off|on: the user pulls a stand-in device's plug (by its name or did) or puts it back
                String state = line.substring(line.lastIndexOf(' ') + 1);
                String name = unquote(line.substring(5, line.lastIndexOf(' ')).trim());
                standin.store.CloudStore.Device device = null;
                for (standin.store.CloudStore.Device d : standin.store.CloudStore.get().devices()) {
                    if (name.equals(d.did) || name.equals(d.name)) device = d;
                }
                if (device == null || !(state.equals("off") || state.equals("on"))) {
                    System.out.println("!! no device " + name + " to power off|on");
                    break;
                }
                standin.store.CloudStore.get().setOnline(device.did, state.equals("on"));
                break;
            }
            case "shot": {
                View r = root();
                Bitmap b = Bitmap.createBitmap(Math.max(1, r.getWidth()), Math.max(1, r.getHeight()), Bitmap.Config.ARGB_8888);
                r.draw(new android.graphics.Canvas(b));
                try (FileOutputStream out = new FileOutputStream(w[1])) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            }
            default:
                System.out.println("!! unknown step " + line);
        }
        settle();
        if (!stack.isEmpty()) {
            // the phone draws the screen after each step: a pager's page slides in (its scroll moves) only as it is drawn
            View r = root();
            r.draw(new android.graphics.Canvas(Bitmap.createBitmap(Math.max(1, r.getWidth()), Math.max(1, r.getHeight()), Bitmap.Config.ARGB_8888)));
            settle();
        }
    }

    /**
     * Hands the open camera one preview frame (NV21) showing the picture kept by "look", filling most of the square
     * the scan screen aims at (its getFrameRect(), in screen pixels); screen and landscape preview are mapped as the
     * portrait program turns its camera (screen x to preview y, screen y to preview x).
     */
    private void scan() throws Exception {
        Camera camera = ShadowCameraFrames.last;
        android.graphics.Rect aim = null;
        for (Class<?> c = current().getClass(); c != null && aim == null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                Object o = f.get(current());
                if (o == null) continue;
                try {
                    aim = (android.graphics.Rect) o.getClass().getMethod("getFrameRect").invoke(o);
                    break;
                } catch (NoSuchMethodException notAScanner) {
                    // another field
                }
            }
        }
        if (camera == null || seen == null) {
            System.out.println("!! no camera open or nothing looked at");
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int pw = size.width, ph = size.height;
        android.util.DisplayMetrics m = current().getResources().getDisplayMetrics();
        if (aim == null) { // a screen without an aiming square: the picture is held in the preview's middle
            int half = Math.min(m.widthPixels, m.heightPixels) / 4;
            aim = new android.graphics.Rect(m.widthPixels / 2 - half, m.heightPixels / 2 - half, m.widthPixels / 2 + half, m.heightPixels / 2 + half);
        }
        byte[] frame = new byte[pw * ph * 3 / 2];
        java.util.Arrays.fill(frame, 0, pw * ph, (byte) 255);
        java.util.Arrays.fill(frame, pw * ph, frame.length, (byte) 128);
        int side = Math.min(aim.width(), aim.height()) * 4 / 5;
        int left = aim.centerX() - side / 2, top = aim.centerY() - side / 2;
        for (int py = 0; py < ph; py++) {
            for (int px = 0; px < pw; px++) {
                int sx = py * m.widthPixels / ph - left, sy = px * m.heightPixels / pw - top;
                if (sx < 0 || sy < 0 || sx >= side || sy >= side) continue;
                int c = seen.getPixel(sx * seen.getWidth() / side, sy * seen.getHeight() / side);
                int lum = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
                frame[py * pw + px] = (byte) (android.graphics.Color.alpha(c) == 0 ? 255 : lum);
            }
        }
        ((ShadowCameraFrames) org.robolectric.shadow.api.Shadow.extract(camera)).invokePreviewCallback(frame);
    }

    /** As Android does once a surface view is on screen: its holder's callbacks learn that the surface exists. */
    private void createSurfaces(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.view.SurfaceView) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
                if (surfaces.add(cb)) cb.surfaceCreated(holder);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) createSurfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Each Wi-Fi network's own access point address (BSSID), by its name: the first one joined 02:00:00:00:00:01, and so on. */
    private final java.util.Map<String, String> bssids = new java.util.HashMap<>();

    /** Puts the phone on the Wi-Fi network ssid: connected Wi-Fi, its connection info, and this machine as gateway. */
    private void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        String bssid = bssids.computeIfAbsent(ssid, s -> String.format("02:00:00:00:00:%02x", bssids.size() + 1));
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = dhcp.gateway = 0x0100007F; // 127.0.0.1 (little-endian, as Android gives it)
        shadowOf(wifi).setDhcpInfo(dhcp);
        ScanResult seen = new ScanResult();
        seen.SSID = ssid;
        seen.BSSID = bssid;
        seen.capabilities = "[WPA2-PSK-CCMP][ESS]";
        seen.level = -40;
        seen.frequency = 2437;
        seen.informationElements = new ScanResult.InformationElement[0]; // as the system's scan gives them: none here
        shadowOf(wifi).setScanResults(List.of(seen));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(connected);
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
    }

    /** Runs what the step posted, follows started activities and finished ones. */
    private void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = nextStarted();
            if (next != null && next.getComponent() == null) {
                ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    next.setClassName(own.activityInfo.packageName, own.activityInfo.name);
                }
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                continue;
            }
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                continue; // the permission question: answered by the "allow" step
            }
            if (next != null && !stack.isEmpty() && away == null) {
                // a screen of the system (settings, browser, camera): the program's screen waits behind it until "back"
                System.out.println("(system screen " + next.getAction() + ")");
                away = next;
                asked.put(away, requester(next));
                stack.get(stack.size() - 1).pause().stop();
                continue;
            }
            int f = 0;
            while (f < stack.size() && !stack.get(f).get().isFinishing()) f++;
            if (f < stack.size()) {
                // a finished screen closes; its result goes to the screen that asked for it, or to the app that opened it
                boolean top = f == stack.size() - 1;
                end(stack.remove(f), top && away == null);
                if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                continue;
            }
            if (!stack.isEmpty() && away == null) {
                layout(current().getWindow().getDecorView());
                for (Dialog d : dialogs()) layout(d.getWindow().getDecorView());
                createSurfaces(current().getWindow().getDecorView());
            }
            return;
        }
    }

    /**
     * The earliest started activity not yet followed: Robolectric hands the latest one first, a phone starts them in
     * the order the code started them (a screen that restarts home and then itself ends on top).
     */
    private Intent nextStarted() {
        List<Intent> latestFirst = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) latestFirst.add(i);
        java.util.Collections.reverse(latestFirst);
        starts.addAll(latestFirst);
        return starts.poll();
    }

    /**
     * A layout pass of a window, as the phone's next frames do: every view measured and placed, then once more for the
     * layout that views asked for while being placed (a list whose rows changed in a layout listener).
     */
    private static void layout(View root) {
        android.util.DisplayMetrics m = root.getResources().getDisplayMetrics();
        int w = root.getWidth() > 0 ? root.getWidth() : m.widthPixels, h = root.getHeight() > 0 ? root.getHeight() : m.heightPixels;
        for (int pass = 0; pass < 2; pass++) {
            for (View v : descendants(root)) v.forceLayout();
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
    }

    /**
     * Closes a screen as Android does: finished; paused and stopped only while it still runs; destroyed. Its result goes
     * to the screen that started it for one; a screen another app opened hands that app its result (printed).
     */
    private void end(ActivityController<? extends Activity> c, boolean running) {
        c.get().finish();
        if (running) c.pause().stop();
        c.destroy();
        answer(asked.remove(c), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        if (!outside.remove(c.getIntent())) return;
        Intent data = shadowOf(c.get()).getResultIntent();
        StringBuilder extras = new StringBuilder();
        for (String k : data == null || data.getExtras() == null ? java.util.Set.<String>of() : data.getExtras().keySet()) {
            extras.append(' ').append(k).append('=').append(data.getExtras().get(k));
        }
        System.out.println("result to the other app: " + shadowOf(c.get()).getResultCode() + extras);
    }

    /**
     * The screen that started the intent for a result and its request code (null: started without one, or by a screen
     * that is gone or closing), as Android keeps them with the started screen.
     */
    private java.util.Map.Entry<ActivityController<? extends Activity>, Integer> requester(Intent started) {
        java.util.Map.Entry<Activity, Integer> from = ShadowActivityStarts.asked.remove(started);
        if (from == null || from.getValue() < 0) return null;
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == from.getKey() && !c.get().isFinishing()) return java.util.Map.entry(c, from.getValue());
        }
        return null;
    }

    /** Hands a closed screen's result to the screen that asked for it, with its request code, if that is still open. */
    private void answer(java.util.Map.Entry<ActivityController<? extends Activity>, Integer> to, int code, Intent data) {
        if (to != null && stack.contains(to.getKey()) && !to.getKey().get().isFinishing()) {
            shadowOf(to.getKey().get()).internalCallDispatchActivityResult(null, to.getValue(), code, data);
        }
    }

    /** Back from a screen of the system to the program's screen, with the system screen's result. */
    private void backFromSystem(int code, Intent data) {
        answer(asked.remove(away), code, data);
        away = null;
        stack.get(stack.size() - 1).restart().resume();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        java.util.Map.Entry<ActivityController<? extends Activity>, Integer> from = requester(intent);
        boolean fromOutside = outside.remove(intent);
        intent = delivered(intent);
        if (fromOutside) outside.add(intent); // the screen another app opened gets the delivered copy
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (reuse(cls, intent)) return;
            int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            if ((intent.getFlags() & task) == task) { // the task's screens close first (CLEAR_TASK needs NEW_TASK)
                stack.forEach(c -> c.get().finish()); // all together: none is left for their results
                for (boolean running = away == null; !stack.isEmpty(); running = false) end(stack.remove(stack.size() - 1), running);
            }
            if (!stack.isEmpty() && away == null) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent);
            if (from != null) asked.put(started, from);
            if (from != null) shadowOf(started.get()).setCallingActivity(from.getKey().get().getComponentName()); // getCallingActivity()
            stack.add(started.setup());
        } catch (ClassNotFoundException e) {
            System.out.println("!! no activity " + intent.getComponent().getClassName());
        }
        settle();
    }

    /**
     * The intent as the started screen gets it on Android: marshalled through a Parcel, so its extras are copies and
     * not the objects (lists) the starting screen goes on changing.
     */
    private static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(StartPlayer.class.getClassLoader());
            return copy;
        } catch (RuntimeException e) {
            System.out.println("!! the intent's extras cannot be marshalled as Android would: " + e);
            return intent;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * As Android does for launchMode singleTask (or FLAG_ACTIVITY_CLEAR_TOP) with the screen below in the stack, and for
     * singleTop (or FLAG_ACTIVITY_SINGLE_TOP) with it on top: the screens above it close and it gets onNewIntent.
     */
    private boolean reuse(Class<? extends Activity> cls, Intent intent) {
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int at = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                at = i;
                break;
            }
        }
        if (at < 0 || !(clearTop || (singleTop && at == stack.size() - 1))) return false;
        ActivityController<? extends Activity> kept = stack.get(at);
        if (at == stack.size() - 1) {
            kept.pause().newIntent(intent).resume();
        } else {
            stack.subList(at + 1, stack.size()).forEach(c -> c.get().finish()); // closing together: only the screens that stay get results
            for (boolean running = away == null; stack.size() > at + 1; running = false) { // only the top one still runs
                end(stack.remove(stack.size() - 1), running);
            }
            kept.newIntent(intent).restart().resume();
        }
        settle();
        return true;
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog on top of the current screen (the latest shown of dialogs()), or null. */
    private Dialog dialog() {
        List<Dialog> open = dialogs();
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    /**
     * The showing dialogs over the current screen, the latest (on top) last: those of the current activity or of no
     * activity; a screen below the current one hides its own.
     */
    private List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && !stack.isEmpty() && (!(c instanceof Activity) || c == current() && !current().isFinishing() && !current().isDestroyed())) open.add(d);
        }
        if (open.remove(ShadowDialog.getLatestDialog())) open.add(ShadowDialog.getLatestDialog()); // shown again: on top
        return open;
    }

    /** Runs a service the program started (startService), as Android would: created once, then each start command. */
    private void startService(Intent intent) {
        ServiceController<? extends Service> running = service(intent);
        if (running != null) running.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** The program's service of the intent's component, created when first asked for. */
    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create());
            }
        } catch (ClassNotFoundException e) {
            System.out.println("!! no service " + name);
        }
        return services.get(name);
    }

    /** The program's notification listener (its service that answers NotificationListenerService's action), or null. */
    private static android.content.ComponentName listener() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(android.service.notification.NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        for (ResolveInfo r : app.getPackageManager().queryIntentServices(bind, 0)) {
            return new android.content.ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
        }
        return null;
    }

    /**
     * As the system app of the open system screen does with the picture the user chose: a camera or crop screen writes
     * it where the program asked (EXTRA_OUTPUT; a crop at its outputX x outputY), a gallery hands over the picture it
     * holds; then the screen closes with RESULT_OK.
     */
    private void pick(java.io.File picture) throws java.io.IOException {
        if (away == null || !picture.isFile()) {
            System.out.println("!! no system screen open or no picture " + picture);
            return;
        }
        Uri out = away.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent();
        if (out != null) {
            Bitmap b = BitmapFactory.decodeFile(picture.getPath());
            int w = away.getIntExtra("outputX", 0), h = away.getIntExtra("outputY", 0);
            if (w > 0 && h > 0) b = Bitmap.createScaledBitmap(b, w, h, true);
            try (java.io.OutputStream o = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
                    : RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
                b.compress("PNG".equals(away.getStringExtra("outputFormat")) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, o);
            }
            data.setData(out);
        } else {
            // the gallery's picture is in the phone's media store (Robolectric's): its content:// address is handed over
            android.content.ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
            android.content.ContentValues row = new android.content.ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
            row.put(MediaStore.Images.Media.MIME_TYPE, picture.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            Uri held = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (java.io.OutputStream o = media.openOutputStream(held)) {
                Files.copy(picture.toPath(), o);
            }
            data.setData(held);
        }
        backFromSystem(Activity.RESULT_OK, data);
    }

    /**
     * A finger long-presses the list row showing text "from" (on its drag handle, a view whose id says "drag" or "move",
     * if it shows one) and moves it onto the row showing "to" (past its middle), then lifts: touch events dispatched to the list, the phone's time
     * passing between them.
     */
    private void drag(String from, String to) {
        View a = listRow(find(root(), from)), b = listRow(find(root(), to));
        if (a == null || b == null || a.getParent() != b.getParent()) {
            System.out.println("!! no rows of one list " + from + ", " + to);
            return;
        }
        View list = (View) a.getParent();
        View handle = a;
        for (View v : descendants(a)) {
            String id = v.getId() != View.NO_ID ? idName(v) : null;
            if (id != null && (id.contains("drag") || id.contains("move")) && !(v instanceof ViewGroup) && v.isShown()) handle = v;
        }
        int[] at = new int[2], t = new int[2];
        handle.getLocationOnScreen(at);
        b.getLocationOnScreen(t);
        // the finger ends past the middle of the second row (a quarter of it on the far side), as a drag helper swaps a
        // row only once it has passed the other's edge
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f, toY = t[1] + b.getHeight() * (t[1] > at[1] ? 3 : 1) / 4f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        pass(list.getRootView(), ViewConfiguration.getLongPressTimeout() + 100);
        for (int i = 1; i <= 10; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10);
            pass(list.getRootView(), 32);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, toY);
        pass(list.getRootView(), 500);
    }

    /**
     * Lets ms of the phone's time pass frame by frame, the main thread running what is due in each frame (so an
     * animation that posts itself again goes on until it ends, as on a phone), and the window laid out in a frame
     * where a view asked for it (a list whose rows changed: a drag helper moves nothing while a layout is pending).
     */
    private static void pass(View window, long ms) {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 16) {
            for (int i = 0; i < 100 && !main.isIdle(); i++) main.runOneTask();
            if (window.isLayoutRequested()) layout(window);
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** The row of a list (ListView, RecyclerView) that v is in, or null. */
    private static View listRow(View v) {
        while (v != null && !(v.getParent() instanceof AdapterView || v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** A touch event at screen point x, y, dispatched to view v (in its own coordinates, the raw ones on the screen). */
    private static void touch(View v, long down, int action, float x, float y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.offsetLocation(-at[0], -at[1]);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A tap on a link of the page the screen's web view loaded (Robolectric's web view loads nothing): the page's HTML is
     * fetched from its address, the {@code <a>} showing the text gives the address, which the web view's WebViewClient
     * may take over (shouldOverrideUrlLoading, as a browser asks it); if it does not, the web view loads it.
     */
    private void link(String text) throws Exception {
        WebView web = null;
        for (View v : descendants(current().getWindow().getDecorView())) if (v instanceof WebView && v.isShown()) web = (WebView) v;
        String page = web == null ? null : shadowOf(web).getLastLoadedUrl();
        if (page == null) {
            System.out.println("!! no web page on this screen");
            return;
        }
        String html;
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher a = java.util.regex.Pattern.compile("(?is)<a\\s[^>]*?href\\s*=\\s*\"([^\"]*)\"[^>]*>(.*?)</a>").matcher(html);
        String href = null;
        while (href == null && a.find()) {
            if (text.equals(unescape(a.group(2).replaceAll("<[^>]*>", "").trim()))) href = unescape(a.group(1));
        }
        if (href == null) {
            System.out.println("!! no link " + text + " on " + page);
            return;
        }
        Uri url = Uri.parse(URI.create(page).resolve(href).toString());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
        if (client == null || !client.shouldOverrideUrlLoading(web, request)) web.loadUrl(url.toString());
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&");
    }

    private static List<View> descendants(View v) {
        List<View> all = new ArrayList<>(List.of(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all.addAll(descendants(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    /** The CordovaWebView whose web view is on the screen, or null. */
    private static CordovaWebView cordovaWebView(View root) {
        for (View v : descendants(root)) {
            if (v instanceof CordovaWebViewEngine.EngineView) return ((CordovaWebViewEngine.EngineView) v).getCordovaWebView();
        }
        return null;
    }

    /**
     * What a finger on v taps: a plain container (a title bar's button area) its clickable view; a text inside a list row
     * or inside a clickable item that row or item.
     */
    private View row(View v) {
        View inner = v instanceof ViewGroup && !v.isClickable() ? clickableChild((ViewGroup) v) : null;
        if (inner != null) v = inner;
        View row = v;
        while (row != null && !row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row != null && (row.getParent() instanceof AdapterView || row.isClickable()) ? row : v;
    }

    /** The content of a showing PopupWindow (menus that are neither the activity's window nor a dialog), or null. */
    @SuppressWarnings("unchecked")
    private View popup() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            for (int i = shown.size() - 1; i >= 0; i--) {
                View v = shown.get(i);
                if (v.getClass().getName().contains("PopupDecorView") && v.isShown() && ownerOf(v) == current()) return v;
            }
        } catch (ReflectiveOperationException e) {
            System.out.println("!! popups not visible: " + e);
        }
        return null;
    }

    /** The activity whose window a popup belongs to. */
    private Activity ownerOf(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private View clickableChild(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.getVisibility() != View.VISIBLE) continue;
            if (c.isClickable()) return c;
            if (c instanceof ViewGroup) {
                View f = clickableChild((ViewGroup) c);
                if (f != null) return f;
            }
        }
        return null;
    }

    private View root() {
        View p = popup();
        if (p != null) return p;
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The text field itself, or the first one inside a named input widget (a view group holding an EditText). */
    private static View textField(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = textField(g.getChildAt(i));
                if (f instanceof EditText) return f;
            }
        }
        return v;
    }

    /** The first view showing target (id name or text) that nothing drawn above it covers, else the first one. */
    private View find(View v, String target) {
        List<View> found = new ArrayList<>();
        matches(v, target, found);
        for (View f : found) {
            if (!covered(f)) return f;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private void matches(View v, String target, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() != View.NO_ID && target.equals(idName(v))) found.add(v);
        else if (v instanceof TextView && target.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!offPage(g, g.getChildAt(i))) matches(g.getChildAt(i), target, found);
            }
        }
    }

    /**
     * Whether a view drawn after v (a later child of one of its ancestors, e.g. a menu laid over the screen) takes a
     * finger's touch at v's middle: it or a view in it is clickable there.
     */
    private static boolean covered(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup g = (ViewGroup) c.getParent();
            for (int i = g.indexOfChild(c) + 1; i < g.getChildCount(); i++) {
                for (View o : descendants(g.getChildAt(i))) {
                    if (!o.isShown() || !o.isClickable() || offPage(g, g.getChildAt(i))) continue;
                    o.getLocationOnScreen(at);
                    if (x >= at[0] && x < at[0] + o.getWidth() && y >= at[1] && y < at[1] + o.getHeight()) return true;
                }
            }
        }
        return false;
    }

    /** Whether c is a page of the ViewPager g that the pager does not show (not its current item). */
    private static boolean offPage(ViewGroup g, View c) {
        if (!(g instanceof androidx.viewpager.widget.ViewPager) || ((androidx.viewpager.widget.ViewPager.LayoutParams) c.getLayoutParams()).isDecor) return false;
        try {
            java.lang.reflect.Field position = androidx.viewpager.widget.ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(c.getLayoutParams()) != ((androidx.viewpager.widget.ViewPager) g).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** The view showing target; if none, the lists on the screen are scrolled, as a finger would, until one shows it. */
    private View findOrScroll(String target) {
        View v = find(root(), target), first = v;
        if (v != null && !offScreen(row(v))) return v;
        v = null;
        List<View> lists = new ArrayList<>();
        for (View l : descendants(root())) {
            if (l.isShown() && (l instanceof androidx.recyclerview.widget.RecyclerView || l instanceof android.widget.AbsListView
                    || l instanceof android.widget.ScrollView || l instanceof androidx.core.widget.NestedScrollView)) lists.add(l);
        }
        for (View list : lists) {
            for (int[] way : new int[][] {{0, 1}, {0, -1}, {1, 0}, {-1, 0}}) { // down, up, right, left, a swipe at a time
                for (int i = 0; (v == null || offScreen(row(v))) && i < 200 && (way[1] != 0 ? list.canScrollVertically(way[1]) : list.canScrollHorizontally(way[0])); i++) {
                    int dx = way[0] * list.getWidth() * 2 / 3, dy = way[1] * list.getHeight() * 2 / 3;
                    if (list instanceof android.widget.AbsListView) ((android.widget.AbsListView) list).scrollListBy(dy);
                    else list.scrollBy(dx, dy);
                    settle();
                    v = find(root(), target);
                }
            }
        }
        return v != null && !offScreen(row(v)) || first == null ? v : first;
    }

    /** Whether v lies wholly outside its window (or is scrolled out of its parents' sight): no finger reaches it. */
    private static boolean offScreen(View v) {
        return !v.getGlobalVisibleRect(new android.graphics.Rect()) && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /**
     * Back with a popup or dialog open goes to it, as the phone's back key goes to the window on top: a focusable popup
     * closes, a dialog gets the key (a cancelable one is cancelled). False when neither is open.
     */
    private boolean backToWindow() {
        View p = popup();
        Dialog d = dialog();
        View window = p != null ? p : d != null ? d.getWindow().getDecorView() : null;
        if (window == null || p != null && (((android.view.WindowManager.LayoutParams) p.getLayoutParams()).flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) return false;
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            android.view.KeyEvent key = new android.view.KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, android.view.KeyEvent.KEYCODE_BACK, 0);
            if (d != null && p == null) d.dispatchKeyEvent(key);
            else window.dispatchKeyEvent(key);
        }
        return true;
    }

    /** The line's words as split("\\s+", limit) gives them, a "quoted text" (with its spaces) being one word. */
    private static String[] words(String line, int limit) {
        List<String> w = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|\\S+").matcher(line);
        while (m.find()) {
            if (w.size() == limit - 1) {
                w.add(unquote(line.substring(m.start()).trim()));
                break;
            }
            w.add(m.group(1) != null ? m.group(1) : m.group());
        }
        return w.toArray(new String[0]);
    }

    /** The text without the quotes around it, if it is one "quoted text". */
    private static String unquote(String s) {
        return s.length() > 1 && s.startsWith("\"") && s.indexOf('"', 1) == s.length() - 1 ? s.substring(1, s.length() - 1) : s;
    }

    private void show(String step) {
        System.out.println("== " + step);
        if (stack.isEmpty()) {
            System.out.println("(no activity open)");
            return;
        }
        System.out.println("activity: " + current().getClass().getName() + (current().isFinishing() ? " (finishing)" : ""));
        print(current().getWindow().getDecorView(), "  ");
        for (Dialog d : dialogs()) {
            System.out.println("dialog: " + d.getClass().getName());
            print(d.getWindow().getDecorView(), "  ");
        }
        View p = popup();
        if (p != null) {
            System.out.println("popup:");
            print(p, "  ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + toast);
        toasts = ShadowToast.shownToastCount();
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() != View.NO_ID ? idName(v) : null;
        // A web view shows the address it loaded (Robolectric draws no page).
        String text = v instanceof TextView ? ((TextView) v).getText().toString()
                : v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + (id != null ? id : "-") + " " + v.getClass().getSimpleName() + (text != null ? " \"" + text + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (!offPage(g, g.getChildAt(i))) print(g.getChildAt(i), indent);
        }
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
