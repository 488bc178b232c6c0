package cn.com.broadlink.tool.libs.common;

/** The same file reader/writer as tools.BLFileIOUtils, under the name the device plugins use. */
public class BLFileIOUtils extends cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils {
}
