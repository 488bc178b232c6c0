/*
 * Every member is static, and the only state is three compiled patterns. Several methods just
 * forward to one implementation: the dp aliases to dp2px, the icon url aliases to getIconUrl, the
 * did checks to isMainDeviceDid, the long parsers to hexToLong, and the toast and message helpers
 * to ToastUtil. The did and MAC helpers chain: didToMac calls subDevIdToMac, which cuts the last
 * 12 characters and hands them to toMacAddress.
 */
package com.norvidor.lite.magichome.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;

import com.norvidor.lite.magichome.common.app.AppConstants;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the legacy screens: units, network state, input checks and number and
 * address formats of device ids.
 */
public class CommonUtils {

    /**
     * Matches one character in the range U+4E00 to U+9FA5 of the CJK Unified Ideographs block.
     * isContainsChinese uses find, so one such character anywhere is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Matches an optional leading plus followed by 6 to 15 digits and nothing else. For example,
     * "+123456" passes, while "12 345 678" fails on its spaces.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{6,15}$");
    /**
     * Matches any character outside 0x21 to 0x7E, the printable ASCII range without the space.
     */
    private static final Pattern ILLEGAL_PASSWORD_CHARS = Pattern.compile("[^\\x21-\\x7e]");

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 1.5 dp at density 3.0 is 4.5, which gives 5 px rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static void showToast(Context context, String text) {
        ToastUtil.show(context, text);
    }

    public static void showToast(Context context, int textRes) {
        ToastUtil.show(context, textRes);
    }

    public static void showToastRes(Context context, int textRes) {
        ToastUtil.show(context, textRes);
    }

    /** The url of a product icon the cloud gives as a path (or a whole url). */
    public static String getIconUrl(String iconPath) {
        if (iconPath == null) {
            return null;
        }
        // Any text starting with "http", "https" included, goes through UrlUtils.formatUrl. Any
        // other path is appended unchanged to the formatted base device url, so the separator
        // between them has to come from the base or from the path.
        return iconPath.startsWith("http") ? UrlUtils.formatUrl(iconPath)
                : UrlUtils.formatUrl(BLApiUrls.BASE_DEVICE_URL) + iconPath;
    }

    public static String buildIconUrl(String iconPath) {
        return getIconUrl(iconPath);
    }

    public static String resolveIconUrl(String iconPath) {
        return getIconUrl(iconPath);
    }

    public static String toIconUrl(String iconPath) {
        return getIconUrl(iconPath);
    }

    /** The did of a Wi-Fi device: 32 hex digits, the first 20 zero, the last 12 its MAC. */
    public static boolean isMainDeviceDid(String did) {
        // Only the length and the 20 leading zeros are checked, not that the last 12 characters
        // are hex. A null did gives false.
        return did != null && did.length() == 32 && did.startsWith("00000000000000000000");
    }

    public static boolean isDeviceDid(String did) {
        return isMainDeviceDid(did);
    }

    public static boolean checkDid(String did) {
        return isMainDeviceDid(did);
    }

    /** The MAC in a device's did (its last 12 hex digits). */
    public static String didToMac(String did) {
        // The did must not be null, because subDevIdToMac reads its length.
        return subDevIdToMac(did);
    }

    /** A device id as the info pages show it. */
    public static String formatDeviceId(String did) {
        return did == null ? "" : did;
    }

    public static void showMessage(Context context, String text) {
        ToastUtil.show(context, text);
    }

    public static void showMessage(Context context, int textRes) {
        ToastUtil.show(context, textRes);
    }

    /** The text with each occurrence of part drawn in the colour. */
    public static CharSequence highlightText(String text, String part, int color) {
        SpannableString spannable = new SpannableString(text);
        // An empty or null part leaves the text uncoloured. An empty part would otherwise match at
        // the same index each time and the loop would never move on.
        if (!TextUtils.isEmpty(part)) {
            int start = text.indexOf(part);
            while (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after each match, so matches do not overlap. For example,
                // part "aa" in "aaa" colours only the first two characters.
                start = text.indexOf(part, start + part.length());
            }
        }
        return spannable;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A stable id of this phone for the database key. */
    @SuppressLint("HardwareIds")
    public static String getPhoneId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL
                + "; app " + getVersionName(context);
    }

    /** Language and country of the phone, e.g. "en-us", as the product files are named. */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Without a country only the language is used, e.g. "en"; with a country, language "zh"
        // and country "CN" become "zh-cn".
        return TextUtils.isEmpty(country) ? locale.getLanguage().toLowerCase()
                : (locale.getLanguage() + "-" + country).toLowerCase();
    }

    public static String getCountryIso() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** SSID of the Wi-Fi network the phone is on, without quotes; null when none. */
    public static String getCurrentSSID(Context context) {
        // The WifiManager is taken from the application context, because one obtained from an
        // activity context can hold on to that activity on older Android versions.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        // Android wraps a UTF-8 SSID in double quotes, and other forms are returned as they are.
        // The length check matters for a lone quote character: it would match both tests, and
        // substring(1, 0) would then throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            // Opening the camera is the test. Any RuntimeException, such as no camera or a camera
            // held by another app, gives false. A camera that did open is released at once in
            // finally so other code can open it.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isValidEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidPhone(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    public static boolean isContainsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /** True when the password holds a character other than printable ASCII (spaces included). */
    public static boolean containsIllegalChars(String text) {
        return text != null && ILLEGAL_PASSWORD_CHARS.matcher(text).find();
    }

    /** A password made only of digits or only of letters is too simple. */
    public static boolean isSimplePassword(String password) {
        // Null counts as simple. A password that mixes letters and digits, or holds any other
        // character, is not simple; for example, "abc123" is accepted.
        return password == null || password.matches("[0-9]+") || password.matches("[a-zA-Z]+");
    }

    /** Parses a hexadecimal number, e.g. a device type taken from a pid. */
    public static long hexToLong(String hex) {
        // Throws NumberFormatException on empty or non-hex text, and on values above
        // Long.MAX_VALUE, such as sixteen f digits.
        return Long.parseLong(hex, 16);
    }

    public static long parseLong(String hex) {
        return hexToLong(hex);
    }

    public static long stringToLong(String hex) {
        return hexToLong(hex);
    }

    /** "aabbccddeeff" to "aa:bb:cc:dd:ee:ff". */
    public static String toMacAddress(String hex) {
        StringBuilder mac = new StringBuilder();
        // Characters are taken two at a time, and an odd trailing character is dropped; for
        // example, "abc" gives "ab".
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            if (mac.length() > 0) {
                mac.append(':');
            }
            mac.append(hex, i, i + 2);
        }
        return mac.toString();
    }

    /** The MAC is the last 12 hex digits of a sub-device id. */
    public static String subDevIdToMac(String subDevId) {
        // An id of 12 characters or fewer is formatted whole. For a 32-character did, characters
        // 20 to 31 are used.
        return subDevId.length() <= 12 ? toMacAddress(subDevId) : toMacAddress(subDevId.substring(subDevId.length() - 12));
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns the signed byte into a value from 0 to 255, so the byte -1
            // prints as "ff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static boolean isGatewayDevice(BLDeviceInfo deviceInfo) {
        return deviceInfo != null && AppConstants.GATEWAY_PID.equals(deviceInfo.getPid());
    }

    public static boolean isSupportedDevice(BLDeviceInfo deviceInfo) {
        return deviceInfo != null && ProductInfoCache.getInstance().isSupported(deviceInfo.getPid());
    }

    public static int getYear(long time) {
        return field(time, Calendar.YEAR);
    }

    public static int getMonth(long time) {
        // Calendar months start at 0, so 1 is added and January gives 1.
        return field(time, Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        return field(time, Calendar.DAY_OF_MONTH);
    }

    private static int field(long time, int field) {
        // The phone's default time zone is used, so the same instant can fall on a different day
        // or month elsewhere.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }
}
