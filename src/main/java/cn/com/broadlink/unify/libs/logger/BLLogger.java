/*
 * Logging goes to Android's logcat first. i and e then hand the same level, tag and message to
 * save, which appends a line to the file only while saving is switched on by setSaveLog(true).
 */
package cn.com.broadlink.unify.libs.logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The app's log. With saving on (the debug switch), each line is also appended to
 * files/log/app.log so it can be read later.
 */
public class BLLogger {

    /**
     * The field is volatile, so a switch made on one thread is seen at once by logging calls on
     * other threads.
     */
    private static volatile boolean sSaveLog;

    private BLLogger() {
    }

    public static void setSaveLog(boolean save) {
        sSaveLog = save;
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Android's Log rejects a null
        // message.
        Log.i(tag, String.valueOf(msg));
        save("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        save("E", tag, msg);
    }

    /**
     * The method is synchronized, so lines from several threads are appended one at a time and do
     * not mix in the file. It writes nothing before the application is known or when the folder
     * cannot be made.
     */
    private static synchronized void save(String level, String tag, String msg) {
        if (!sSaveLog || BLAppUtils.getApp() == null) {
            return;
        }
        File dir = new File(BLAppUtils.getApp().getFilesDir(), "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "app.log"), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // The failure is reported with Log.w directly, not with e(), so a failing write does
            // not call save again.
            Log.w("BLLogger", "cannot save log", e);
        }
    }
}
