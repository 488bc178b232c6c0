/*
 * Assigns devices to display groups defined in the asset main/group_config.json and builds grouped
 * lists for the UI. A process-wide singleton lazily loads the group list into a static field.
 * deviceGroupInfo matches one device against the groups in configuration order, falls back to the
 * last group, and records the choice per product id in mPidGroupMap. deviceGroupMap,
 * deviceGroupList and both groupDeviceList overloads call deviceGroupInfo for each device and
 * group devices by group name.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取设备分组相关方法
 */
public class DeviceGroupHelper {

    /**
     * Double-checked locking; volatile makes other threads see a fully constructed instance.
     */
    public volatile static DeviceGroupHelper mInstance;
    public HashMap<String, DeviceGroupInfo> mPidGroupMap = new HashMap<>();
    /**
     * Static and loaded on first use. If the asset is missing or empty it stays null, and loading
     * is tried again on the next call.
     */
    public static List<DeviceGroupInfo> mGroupList;

    public static DeviceGroupHelper getInstance() {
        if (mInstance == null) {
            synchronized (DeviceGroupHelper.class) {
                if (mInstance == null) {
                    mInstance = new DeviceGroupHelper();
                }
            }
        }
        return mInstance;
    }


    private void initDefaultGroups() {
        if (mGroupList == null) {
            String configJsonStr = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "main/group_config.json");
            if (!TextUtils.isEmpty(configJsonStr)) {
                mGroupList = JSON.parseArray(configJsonStr, DeviceGroupInfo.class);
            }
        }
    }


    public DeviceGroupInfo deviceGroupInfo(BLEndpointInfo endpointInfo) {
        initDefaultGroups();
        boolean isNetworkDev = false;
        String protocol = null;

        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
        if (profileInfo != null) {
            protocol = EndpointProfileTools.getDevCategory(profileInfo.getSrvs());
            if (profileInfo.getProtocol() != null && !profileInfo.getProtocol().isEmpty()) {
                isNetworkDev = true;
            }
        }
        // The first match in configuration order wins. The condition reads as (gateway group and
        // the profile has a protocol) or the pid is listed or the category is listed, where the
        // category comes from the profile's services. Example: a device whose category is in the
        // third group's srvs goes there unless an earlier group lists its pid or is a gateway
        // group while the device has a protocol.
        for (DeviceGroupInfo groupInfo : mGroupList) {
            if (groupInfo.isGateway() && isNetworkDev || groupInfo.getPids().contains(endpointInfo.getProductId()) ||
                    groupInfo.getSrvs().contains(protocol)) {
                mPidGroupMap.put(endpointInfo.getProductId(), groupInfo);
                return groupInfo;
            }
        }
        // When nothing matched, the last configured group is the catch-all, so the configuration
        // must be non-empty and list that group last.
        DeviceGroupInfo groupInfo = mGroupList.get(mGroupList.size() - 1);
        mPidGroupMap.put(endpointInfo.getProductId(), groupInfo);
        return groupInfo;
    }


    public List<DeviceGroupInfo> deviceGroupList(List<BLEndpointInfo> endpointInfoList) {
        // Sorts the caller's list in place by ascending extend-info order, so groups come out in
        // the order of their first device. Every device needs non-null extend info.
        Collections.sort(endpointInfoList, new Comparator<BLEndpointInfo>() {
            @Override
            public int compare(BLEndpointInfo endpointInfo, BLEndpointInfo t1) {
                BLEndpointExtendInfo extendInfo = endpointInfo.getExtendInfo();
                BLEndpointExtendInfo extendInfo1 = t1.getExtendInfo();
                return extendInfo.getOrder() - extendInfo1.getOrder();
            }
        });
        List<DeviceGroupInfo> groupList = new ArrayList<>();
        for (Map.Entry<String, DeviceGroupInfo> entry : deviceGroupMap(endpointInfoList).entrySet()) {
            groupList.add(entry.getValue());
        }
        return groupList;
    }

    public LinkedHashMap<String, DeviceGroupInfo> deviceGroupMap(List<BLEndpointInfo> endpointInfoList) {
        LinkedHashMap<String, DeviceGroupInfo> groupInfoMap = new LinkedHashMap<>();
        for (int i = 0; i < endpointInfoList.size(); i++) {
            DeviceGroupInfo deviceGroupInfo = deviceGroupInfo(endpointInfoList.get(i));
            // Keyed by group name in a LinkedHashMap; putting a name again keeps its first
            // position, so groups stay in first-device order without duplicates.
            groupInfoMap.put(deviceGroupInfo.getName(), deviceGroupInfo);
        }
        return groupInfoMap;
    }

    public List<BLEndpointInfo> groupDeviceList(List<BLEndpointInfo> endpointInfoList, DeviceGroupInfo group) {
        List<BLEndpointInfo> groupDeviceList = new ArrayList<>();
        if (endpointInfoList == null) {
            return groupDeviceList;
        }
        for (int i = 0; i < endpointInfoList.size(); i++) {
            BLEndpointInfo endpointInfo = endpointInfoList.get(i);
            DeviceGroupInfo deviceGroupInfo = deviceGroupInfo(endpointInfo);
            // Groups are compared by name, matching how deviceGroupMap keys them.
            if (deviceGroupInfo.getName().equals(group.getName())) {
                groupDeviceList.add(endpointInfo);
            }
        }
        return groupDeviceList;
    }

    /**
     * 获取分组设备列表  DeviceGroupInfo是分组，BLEndpointInfo 是设备列表
     */
    public List<Object> groupDeviceList(List<BLEndpointInfo> endpointInfoList) {
        List<Object> groupDeviceList = new ArrayList<>();
        if (endpointInfoList == null) {
            return groupDeviceList;
        }
        // The result interleaves each group object with its devices, for example [GroupA, d1, d3,
        // GroupB, d2]. Unlike deviceGroupList, the input is not sorted here, and deviceGroupInfo
        // runs again for every device once per group.
        for (Map.Entry<String, DeviceGroupInfo> entry : deviceGroupMap(endpointInfoList).entrySet()) {

            DeviceGroupInfo groupInfo = entry.getValue();
            List<BLEndpointInfo> groupInfoList = groupDeviceList(endpointInfoList, groupInfo);
            groupDeviceList.add(groupInfo);
            groupDeviceList.addAll(groupInfoList);
        }
        return groupDeviceList;
    }
}
