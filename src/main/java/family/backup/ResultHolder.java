/*
 * Holds one process-wide result that the export fills with its file name or an error.
 */
package family.backup;

import cn.com.broadlink.base.BLBaseResult;

/**
 * 下载结果
 */
public class ResultHolder {
    public static BLBaseResult result = new BLBaseResult();
}
