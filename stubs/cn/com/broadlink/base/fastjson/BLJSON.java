/* Stand-in for the vendor device SDK's JSON helper (cn.com.broadlink.base.fastjson.BLJSON), backed by fastjson. */
package cn.com.broadlink.base.fastjson;

import com.alibaba.fastjson.JSON;

public class BLJSON {
    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
