package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Asset and file-size helpers. */
public class BLFileUtils {

    private BLFileUtils() {
    }

    /** The text (UTF-8) of an asset, or null when the asset is missing. */
    public static String readAssetsFile(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return new String(BLFileIOUtils.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies an asset to the file path; false when the asset is missing or the copy fails. */
    public static boolean copyAssertFile(Context context, String assetPath, String destPath) {
        try {
            return BLFileIOUtils.writeFileFromIS(destPath, context.getAssets().open(assetPath));
        } catch (IOException e) {
            return false;
        }
    }

    /** The length of the file in bytes, 0 when it does not exist. */
    public static long getFileLength(String filePath) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        return file.isFile() ? file.length() : 0;
    }

    /** The file's size for reading, e.g. "512B", "1.50KB", "2.00MB". */
    public static String getFileSize(File file) {
        long size = file != null && file.isFile() ? file.length() : 0;
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
