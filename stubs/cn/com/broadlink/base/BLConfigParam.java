/* Stand-in for the vendor device SDK's call options (cn.com.broadlink.base.BLConfigParam): string keys and values. */
package cn.com.broadlink.base;

import java.util.HashMap;

public class BLConfigParam extends HashMap<String, String> {
}
