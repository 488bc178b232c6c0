package com.norvidor.lite.magichome.common;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.norvidor.lite.magichome.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text files and picture files of the legacy program.
 */
public class FileUtils {

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.warn("read " + path + ": " + e.getMessage());
            return null;
        }
    }

    public static String readText(String path) {
        return readFile(path);
    }

    /** Writes the text (UTF-8), creating the folders; false when it cannot. */
    public static boolean writeFile(String data, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.warn("write " + path + ": " + e.getMessage());
            return false;
        }
    }

    /** A new file for a camera picture, named by the time. */
    public static File createImageFile() {
        File dir = MainApplication.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(MainApplication.context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, "IMG_" + name + ".jpg");
    }

    /** The uri the content resolver can query for a picked picture. */
    public static Uri getFilePath(Uri uri, Context context) {
        return uri;
    }
}
