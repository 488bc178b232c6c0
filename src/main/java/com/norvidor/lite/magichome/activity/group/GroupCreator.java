package com.norvidor.lite.magichome.activity.group;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.BLHttpPostAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BaseHeadParam;
import com.norvidor.lite.magichome.http.data.BaseResult;
import com.norvidor.lite.magichome.http.data.Group.CreateGroupParam;
import com.norvidor.lite.magichome.http.data.Group.CreateGroupResult;
import com.norvidor.lite.magichome.http.data.Group.GetGroupResult;
import com.norvidor.lite.magichome.http.data.Group.GroupDevInfo;

import java.util.List;

/**
 * The cloud calls of the light groups: create a group (a group device with its module in the
 * family) from member devices, add or remove members, and list them. Each call blocks and gives
 * null when the service does not answer.
 */
public class GroupCreator {

    private static BaseHeadParam head(String familyId) {
        BaseHeadParam head = new BaseHeadParam();
        head.setFamilyid(familyId);
        return head;
    }

    private static String currentFamilyId() {
        return MainApplication.currentFamilyInfo == null ? null : MainApplication.currentFamilyInfo.getFamilyId();
    }

    /** Creates the group module described by module, with devices as its members; the answer holds the group's did. */
    public static CreateGroupResult create(Context context, BLDeviceInfo mainDevice, BLModuleInfo module,
            List<GroupDevInfo> devices) {
        CreateGroupParam param = new CreateGroupParam();
        param.setFamilyid(module.getFamilyId());
        param.setRoomid(module.getRoomId());
        param.setName(module.getName());
        param.setIcon(module.getIconPath());
        param.setModuletype(module.getType());
        param.setFlag(module.getFlag());
        param.setFollowdev(module.getFollowDev());
        param.setExtend(module.getExtend());
        param.setPid(mainDevice == null ? null : mainDevice.getPid());
        param.setGroupdevice(devices);
        return BLHttpPostAccessor.execute(BLApiUrls.Family.ADD_MODULE(), head(module.getFamilyId()),
                JSON.toJSONString(param), CreateGroupResult.class);
    }

    public static CreateGroupResult createGroup(Context context, BLDeviceInfo mainDevice, BLModuleInfo module,
            List<GroupDevInfo> devices) {
        return create(context, mainDevice, module, devices);
    }

    /** Adds ("add") or removes ("del") member devices of the group groupDid. */
    public static BaseResult editGroupDevices(Context context, String act, String groupDid, List<GroupDevInfo> devices) {
        JSONObject body = new JSONObject();
        body.put("act", act);
        body.put("groupdid", groupDid);
        body.put("groupdevice", devices);
        return BLHttpPostAccessor.execute(BLApiUrls.Family.MANAGE_FAMILY_GROUP(), head(currentFamilyId()),
                body.toJSONString(), BaseResult.class);
    }

    public static BaseResult requestGroupDevice(Context context, String act, String groupDid, List<GroupDevInfo> devices) {
        return editGroupDevices(context, act, groupDid, devices);
    }

    /** The member devices of the group groupDid. */
    public static GetGroupResult queryGroupDevices(Context context, String groupDid) {
        JSONObject body = new JSONObject();
        body.put("groupdid", groupDid);
        return BLHttpPostAccessor.execute(BLApiUrls.Family.GET_FAMILY_GROUP(), head(currentFamilyId()),
                body.toJSONString(), GetGroupResult.class);
    }
}
