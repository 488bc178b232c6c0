/*
 * Builds full push-service endpoint URLs from a base chosen at runtime. initPushUrl must run
 * before any getter; until then PUSH_HOST_URL is null and each getter returns a string starting
 * with "null". Every getter joins that base with one fixed path. Calling initPushUrl again
 * switches the base for all later calls.
 */
package cn.com.broadlink.unify.libs.notification.constant;

/**
 * 请求URL路径管理聚合类
 *
 */
public class UrlConstant {

    public static final String PUSH_HOST = "https://%s";

    /**
     * Shared base for every getter; it is set by initPushUrl, and because it is public and not
     * final any code can overwrite it.
     */
    public static String PUSH_HOST_URL;

    /**
     * 上报推送token地址
     */
    public static final String REPORT_TOKEN_URL = "/appfront/v1/pusher/registerforremotenotify";

    /**
     * 消息列表查询地址
     */
    public static final String QUERY_PUSH_MESSAGE_URL = "/appfront/v1/notifypush/query";

    /**
     * 消息定义列表查询地址
     */
    public static final String QUERY_TEMPALTE_URL = "/appfront/v1/tempalte/query";

    /**
     * 查询未读消息数目
     */
    public static final String QUERY_UNREAD_MSG_URL = "/appfront/v1/notifypush/getnotqueried";

    /**
     * 查询推送开关
     */
    public static final String QUERY_PUSH_SWITCH_URL = "/ec4/v1/pusher/favorpushtype/query";

    /**
     * 设置推送开关
     */
    public static final String SET_PUSH_SWITCH_URL = "/ec4/v1/pusher/favorpushtype/manage";

    /**
     * 注销推送地址
     */
    public static final String SIGNOUT_PUSH_URL = "/appfront/v1/pusher/signoutaccount";

    /**
     * 添加联动地址
     */
    public static final String ADD_LINKAGE_URL = "/appfront/v2/linkage/add";

    /**
     * 删除联动地址
     */
    public static final String DELE_LINKAGE_URL = "/appfront/v2/linkage/delete";

    /**
     * 查询联动地址
     */
    public static final String QUERY_LINKAGE_URL = "/appfront/v2/linkage/query";

    /**
     * 推送设备过滤地址
     */
    public static final String PUSH_DEVICE_FILTER_URL = "/appfront/v1/notifypush/filteruserdid";


    public static void initPushUrl(String host){
        PUSH_HOST_URL = String.format(PUSH_HOST, host);
        // The setting cloud.base, when given, sends the push calls to that server instead.
        String cloudBase = System.getProperty("cloud.base");
        // Null and empty both keep the formatted host; a non-empty value replaces the whole base,
        // so it must include its own scheme.
        if (cloudBase != null && !cloudBase.isEmpty()) {
            PUSH_HOST_URL = cloudBase;
        }
    }

    public static String getQueryPushMessagetUrl() {
        return PUSH_HOST_URL + QUERY_PUSH_MESSAGE_URL;
    }

    public static String getReportTokenUrl() {
        return PUSH_HOST_URL + REPORT_TOKEN_URL;
    }

    public static String getAddLinkageUrl() {
        return PUSH_HOST_URL + ADD_LINKAGE_URL;
    }

    public static String getDeleLinkageUrl() {
        return PUSH_HOST_URL + DELE_LINKAGE_URL;
    }

    public static String getQueryLinkageUrl() {
        return PUSH_HOST_URL + QUERY_LINKAGE_URL;
    }

    public static String getQueryTempalteUrl() {
        return PUSH_HOST_URL + QUERY_TEMPALTE_URL;
    }

    public static String getQueryUnreadMsgUrl() {
        return PUSH_HOST_URL + QUERY_UNREAD_MSG_URL;
    }

    public static String getQueryPushSwitchUrl() {
        return PUSH_HOST_URL + QUERY_PUSH_SWITCH_URL;
    }

    public static String getSetPushSwitchUrl() {
        return PUSH_HOST_URL + SET_PUSH_SWITCH_URL;
    }

    public static String getPushDeviceFilterUrl() {
        return PUSH_HOST_URL + PUSH_DEVICE_FILTER_URL;
    }

    public static String getSignOutPushUrl(){ return  PUSH_HOST_URL + SIGNOUT_PUSH_URL;}
}
