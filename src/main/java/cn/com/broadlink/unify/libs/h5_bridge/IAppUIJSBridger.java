package cn.com.broadlink.unify.libs.h5_bridge;

import android.content.Context;

import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Native UI entry points called from H5 pages; calls that yield a result report it through
 * INativePageCallbacker rather than a return value.
 */
public interface IAppUIJSBridger {

    /**
     * 得到app当前的一些配置信息
     */
    String getAppSetting();



    /////////////////////////新建子页面/////////////////////////////////////////////


    /**
     * 模拟新建一个页面
     *
     * @param pageName     页面名称
     * @param initData     初始化参数
     * @param callbacker   回调信息
     */
    void openNativePage(String pageName, HashMap<String, Object> initData, INativePageCallbacker callbacker);



    /////////////////////////////////UI相关

    /**
     * Nativetitile发生变更
     */
    void onNavBarRefresh(NativeTitleInfo nativeTitleInfo);


    /**
     * 设备联动参数显示设置
     */
    void deviceLinkageParamsSet(String did, String linkageType, ArrayList<String> inputs, ArrayList<String> outputs, INativePageCallbacker callbacker);





    /**
     * 获取Gps 的信息
     */
    void gpsLocation(Context context, INativePageCallbacker callbacker);


    /**
     * The selection outcome is delivered asynchronously via callbacker.
     */
    void selectPicture(List<String> photoList, int[] photoSizeList, INativePageCallbacker callbacker);

    /**
     * The device page reports whether it is still loading.
     */
    void onH5PageLoadingListener(boolean isLoading);
}
