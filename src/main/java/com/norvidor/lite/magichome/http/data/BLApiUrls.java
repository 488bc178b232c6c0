/*
 * Holds the base addresses of the cloud services in static fields and builds endpoint URLs from
 * them. init overwrites every non-final base with the given value, filling the final templates
 * with String.format, so each later call to the nested helpers picks up the new base. The Family
 * and AppManager helpers are methods rather than constants, so they read the current base each
 * time they are called.
 */
package com.norvidor.lite.magichome.http.data;

/**
 * The defaults contain a %s, the licence id; MainApplication fills it through init, which
 * overwrites most bases with a full host.
 */
public class BLApiUrls {

    /**
     * 请求路径网关
     */
    public static String CLOUD_NEW_BASE = "https://%sappservice.cloud.example";
    /**
     * Mutable like the other bases; init replaces it with the value formatted into
     * BASE_DATASERVICE3.
     */
    public static String BASE_DATASERVICE = "https://%sappservice.cloud.example/dataservice/";
    public static String BASE_FEEDBACK_URL = "https://%sappservice.cloud.example/ec4/";
    public static String BASE_APP_MANAGE = "https://%sappservice.cloud.example";
    public static String BASE_FAMILY_URL = "https://%sappservice.cloud.example";
    public static String BASE_VIRTUAL_DEV = "https://%sappservice.cloud.example";
    public static String BASE_CLOUD_TIMERURL = "https://%sappservice.cloud.example";
    /**
     * The only default base using plain http; init keeps that by turning the value's first "https"
     * into "http".
     */
    public static String BASE_DEVICE_URL = "http://%sappservice.cloud.example";
    public static String BASE_GROUP_URL = "https://%sappservice.cloud.example";
    public static String PRIVATE_DATA = "https://%sappservice.cloud.example";
    public static String FW_VERSION = "https://%sappservice.cloud.example/getfwversion?devicetype=";
    
    /**
     * Built at class load from the default BASE_DATASERVICE. init rebuilds it.
     */
    public static String QUERY_DEV_HISTORY = BASE_DATASERVICE + "v1/device/status";
    
	
    public static String FEEDBACK_URL = "https://%sappservice.cloud.example/ec4/v1/userfeedback/";
    
    /**
     * Each final template takes the init value in place of %s; for a value H, BASE_FEEDBACK_URL3
     * gives H + "/ec4/".
     */
    public static final String BASE_FEEDBACK_URL3 = "%s/ec4/";
    public static final String FEEDBACK_URL3 = "%s/ec4/v1/userfeedback/";
    public static final String FW_VERSION3 = "%s/getfwversion?devicetype=";
    public static final String BASE_DATASERVICE3 = "%s/dataservice/";
    
    public static final String  BL_SUPPORT_DEV_OFFLINE = "https://00000000000000000000000000000000online.cloud.example/deviceoffline/";
    
    /**
     * init does not format the defaults above; it replaces each one outright, so the same value
     * must reach every field before any URL is built.
     */
    public static void init(String params){
        BASE_FAMILY_URL = params;
        BASE_APP_MANAGE = params;
        BASE_VIRTUAL_DEV = params;
        CLOUD_NEW_BASE = params;
        PRIVATE_DATA = params;
        BASE_CLOUD_TIMERURL = params;
        BASE_FEEDBACK_URL = String.format(BASE_FEEDBACK_URL3, params);
        FEEDBACK_URL = String.format(FEEDBACK_URL3, params);
        BASE_DEVICE_URL = params.replaceFirst("https", "http");
        BASE_GROUP_URL =  params;
        FW_VERSION = String.format(FW_VERSION3, params);
        BASE_DATASERVICE = String.format(BASE_DATASERVICE3, params);
        // Rebuilt here because the field's initialiser ran once at class load and still holds the
        // default base.
        QUERY_DEV_HISTORY = BASE_DATASERVICE + "v1/device/status";
    }
    
    
    /**
     * 家庭管理相关
     */
    public static class Family {
        /**
         * 带时间戳的 family 相关的请求
         * @return
         */
        public static final String FAMILY_REQUEST_TIMESTAMP() {
            // Reads BASE_FAMILY_URL at call time, so a value cached before init still holds the
            // old base.
            return BLApiUrls.BASE_FAMILY_URL + "/ec4/v1/common/api";
        }

        /**
         * 添加 模组方案
         *
         * @return
         */
        public static final String ADD_MODULE() {
            return BLApiUrls.BASE_GROUP_URL + "/ec4/v1/module/add";
        }
        
        /**
         * 添加图片
         */
        public static final String ADD_PIC() {
            return BLApiUrls.BASE_FAMILY_URL + "/ec4/v1/system/addpic";
        }
        
        public static final String GET_FAMILY_GROUP() {
            return BLApiUrls.BASE_GROUP_URL + "/ec4/v1/groupdevice/query";
        }
        
        public static final String MANAGE_FAMILY_GROUP() {
            return BLApiUrls.BASE_GROUP_URL + "/ec4/v1/groupdevice/manage";
        }
        
        public static final String CONTROL_DEV_GROUP() {
            // Ends with an empty license query parameter, which the caller must append.
            return BLApiUrls.BASE_GROUP_URL + "/device/control/v3/sdkcontrol?license=";
        }
       
        public static final String MANAGE_GROUP_TASK() {
            return BLApiUrls.BASE_GROUP_URL + "/appfront/v1/timertask/manage";
        }
        
    }
    
    /**
     * 应用管理相关
     */
    public static class AppManager {

        /**
         * 获取可配置的应用的品类的资源文件 url
         */
        public static final String PRODUCT_ICON() {
            return BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/configfile";
        }
        
        /**
         * 获取可配置的应用的品类
         */
        public static final String ADD_PRODUCT_DIRECTORY() {
            return BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/resource/categorylist";
        }

        /**
         * 获取支持的品牌列表
         */
        public static final String QUERY_BRADN_LIST() {
            return BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/resource/productbrand/list";
        }

        /**
         * 根据品牌获取产品列表
         */
        public static final String QUERY_PRODUCT_LIST_BY_BRADN() {
            return BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/resource/productbrandfilter/list";
        }

        /**
         * 获取支持的产品列表
         */
        public static final String ADD_PRODUCT_LIST() {
            return BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/resource/productlist";
        }

        /**
         * 批量获取产品列表
         */
        public static final String BATCH_QUERY_PRODUCT_LIST() {
            return BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/getproductversion";
        }

        /**
         * 获取产品的详细信息
         */
        public static final String ADD_PRODUCT_DETAIL() {
            return BLApiUrls.BASE_APP_MANAGE + "/ec4/v1/system/resource/product/info";
        }

        /**
         * Uses the family base although it sits among the app-management helpers, so it follows
         * BASE_FAMILY_URL through init.
         */
        public static final String DEVICE_AUTH() {
            return BLApiUrls.BASE_FAMILY_URL + "/ec4/v1/auth/add";
        }
    }
}
