package cn.com.broadlink.unify.libs.h5_bridge.tools;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;

import java.io.File;
import java.io.IOException;

/**
 * Private data H5 pages and shortcut screens keep per device, one file per key under the app's
 * H5 data folder.
 */
public class H5PrivateDataProvider {

    private static volatile H5PrivateDataProvider mInstance;

    private final String mH5PrivateDataPath;

    private H5PrivateDataProvider() {
        mH5PrivateDataPath = BLSettings.BASE_PATH + File.separator + "cache/h5/privateData";
        new File(mH5PrivateDataPath).mkdirs();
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

    public boolean writeData(String key, String dataJson) {
        File file = dataFile(key);
        return file != null && BLFileIOUtils.writeFileFromString(file.getPath(), dataJson);
    }

    /**
     * The stored text, or null when there is none.
     */
    public String readData(String key) {
        File file = dataFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        return BLFileIOUtils.readFile2String(file.getPath());
    }

    /**
     * The key's file, kept inside the data folder whatever the key holds.
     */
    private File dataFile(String key) {
        if (key == null) {
            return null;
        }
        try {
            File base = new File(mH5PrivateDataPath).getCanonicalFile();
            File file = new File(base, key).getCanonicalFile();
            if (file.getPath().startsWith(base.getPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
