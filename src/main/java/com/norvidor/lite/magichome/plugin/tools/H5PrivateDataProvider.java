/*
 * Stores private data for H5 pages as files in a cache directory under the app root, with one file
 * for each name passed in as mac. A lazily created singleton fixes the directory path and creates
 * the directory. writeData and readData find the file through dataFile, and they return false or
 * null when dataFile rejects the name.
 */
package com.norvidor.lite.magichome.plugin.tools;

import cn.com.broadlink.tool.libs.common.BLFileIOUtils;

import com.norvidor.lite.magichome.common.app.AppDirectories;

import java.io.File;
import java.io.IOException;

public class H5PrivateDataProvider {

    private String mH5PrivateDataPath;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile H5PrivateDataProvider mInstance;

    private H5PrivateDataProvider() {
        init();
    }

    private boolean init() {
        mH5PrivateDataPath = AppDirectories.rootDir + File.separator + "cache/h5/privateData";
        File f = new File(mH5PrivateDataPath);
        // mkdirs returns false when the directory already exists, and the constructor ignores the
        // result.
        return f.mkdirs();
    }

    public static H5PrivateDataProvider getInstance() {

        if (mInstance == null) {
            synchronized (H5PrivateDataProvider.class) {
                if (mInstance == null) {
                    mInstance = new H5PrivateDataProvider();
                }
            }
        }

        return mInstance;
    }

    public boolean writeData(String mac, String dataJson) {
        File file = dataFile(mac);
        if (file == null) {
            return false;
        }
        return BLFileIOUtils.writeFileFromString(file, dataJson);
    }

    public String readData(String mac) {
        File file = dataFile(mac);
        if (file == null) {
            return null;
        }
        return BLFileIOUtils.readFile2String(file);
    }

    private File dataFile(String mac) {
        try {
            File base = new File(mH5PrivateDataPath).getCanonicalFile();
            File file = new File(base, mac).getCanonicalFile();
            // Both paths are canonical, so a name such as "../other" fails this prefix test, since
            // it resolves outside the directory. A name that resolves to the directory itself
            // fails it too.
            if (file.getPath().startsWith(base.getPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
