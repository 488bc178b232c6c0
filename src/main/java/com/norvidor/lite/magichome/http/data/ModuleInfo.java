/*
 * Module record exchanged over HTTP, adding family, room, ordering, flag, scene type and a member
 * list to the fields inherited from BaseModuleInfo. It can be built empty or copied from a local
 * BLModuleInfo, in which case at most one ModuleContent member is derived from that record's
 * device id or sub-device id. ModuleContent is the nested value type for each member, holding did,
 * sdid, content and an order.
 */
package com.norvidor.lite.magichome.http.data;

import android.text.TextUtils;

import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class ModuleInfo extends BaseModuleInfo {

    /**
     * familyid
     */
    private String      familyid;

    /**
     * roomid
     */
    private String      roomid;

    /**
     * Copied from getFollowDev in the copying constructor; this class attaches no further logic to
     * it.
     */
    private int         followdev;

    /**
     * Likewise copied straight across from the local record through getFlag.
     */
    private int         flag;

    /**
     * 排列的序号
     */
    private int         order;

    /**
     * 模块成员列表
     */
    private List<ModuleContent> moduledev = new ArrayList<ModuleInfo.ModuleContent>();

    /**
     * 情景的类型
     */
    private String scenetype;

    /**
     * 构造函数
     */
    public ModuleInfo() {

    }

    /**
     * 构造函数
     * 
     * @param group
     *            本地数据类
     */
    public ModuleInfo(BLModuleInfo group) {

        // Moduleid, moduletype, name, icon and extend go through setters inherited from
        // BaseModuleInfo; the rest are declared here. Some names change on the way across, such as
        // iconPath to icon and orderIndex to order.
        setModuleid(group.getModuleId());
        setFamilyid(group.getFamilyId());
        setModuletype(group.getType());
        setName(group.getName());
        setFollowdev(group.getFollowDev());
        setIcon(group.getIconPath());
        setRoomid(group.getRoomId());
        setFlag(group.getFlag());
        setExtend(group.getExtend());
        setOrder(group.getOrderIndex());
        // String.valueOf turns the scene type into text, so a scene type of 2 becomes "2"; this is
        // the only field that changes type during the copy.
        setScenetype(String.valueOf(group.getSceneType()));

        // TextUtils.isEmpty treats both null and "" as empty, so a member is added only when at
        // least one of the two ids has text; if both are empty, moduledev stays the empty list it
        // was initialised with.
        if (!TextUtils.isEmpty(group.getDid()) || !TextUtils.isEmpty(group.getSubDevId())) {
            ModuleContent devcontent = new ModuleContent();
            // The device id is copied even when it is empty or null.
            devcontent.setDid(group.getDid());
            // The sub-device id is only a fallback: did "a" with sub-device "b" gives a member
            // with did "a" and sdid null, while did "" with sub-device "b" gives did "" and sdid
            // "b".
            if (TextUtils.isEmpty(group.getDid())) {
                devcontent.setSdid(group.getSubDevId());
            }
            // The list already exists here because field initialisers run before the constructor
            // body, so add does not need a fresh list.
            getModuledev().add(devcontent);
        }

    }

    /**
     * @return familyid
     */
    public String getFamilyid() {

        return familyid;
    }

    /**
     * @param familyid
     *            要设置的 familyid
     */
    public void setFamilyid(String familyid) {

        this.familyid = familyid;
    }

    /**
     * @return roomid
     */
    public String getRoomid() {

        return roomid;
    }

    /**
     * @param roomid
     *            要设置的 roomid
     */
    public void setRoomid(String roomid) {

        this.roomid = roomid;
    }

    /**
     * 返回 followdev
     * 
     * @return followdev followdev
     */
    public int getFollowdev() {
    
        return followdev;
    }

    /**
     * 根据传入的参数设置 followdev
     * 
     * @param followdev
     *            要设置的 followdev
     */
    public void setFollowdev(int followdev) {
    
        this.followdev = followdev;
    }

    /**
     * @return order
     */
    public int getOrder() {

        return order;
    }

    /**
     * @param order
     *            要设置的 order
     */
    public void setOrder(int order) {

        this.order = order;
    }

    /**
     * @return flag
     */
    public int getFlag() {

        return flag;
    }

    /**
     * @param flag
     *            要设置的 flag
     */
    public void setFlag(int flag) {

        this.flag = flag;
    }

    /**
     * @return moduledev
     */
    public List<ModuleContent> getModuledev() {

        return moduledev;
    }

    /**
     * @param moduledev
     *            要设置的 moduledev
     */
    public void setModuledev(List<ModuleContent> moduledev) {

        // Replaces the whole member list, including any entry the copying constructor added.
        this.moduledev = moduledev;
    }

    
    /**
     * 返回 scenetype
     * @return scenetype 
     */
    public String getScenetype() {
    
        return scenetype;
    }

    
    /**
     * 根据传入的参数设置 scenetype
     * @param scenetype 要设置的 scenetype 
     */
    public void setScenetype(String scenetype) {
    
        this.scenetype = scenetype;
    }

    /**
     * 模块成员
     */
    public static class ModuleContent {

        /**
         * did
         */
        private String did;
        /**
         * sdid
         */
        private String sdid;

        /**
         * content
         */
        private String content;

        /**
         * 顺序
         */
        private int    order;

        /**
         * @return did
         */
        public String getDid() {
        
            return did;
        }

        /**
         * @param did
         *            要设置的 did
         */
        public void setDid(String did) {
        
            this.did = did;
        }

        /**
         * @return sdid
         */
        public String getSdid() {
        
            return sdid;
        }

        /**
         * @param sdid
         *            要设置的 sdid
         */
        public void setSdid(String sdid) {
        
            this.sdid = sdid;
        }

        /**
         * @return content
         */
        public String getContent() {
        
            return content;
        }

        /**
         * @param content
         *            要设置的 content
         */
        public void setContent(String content) {
        
            this.content = content;
        }

        /**
         * @return order
         */
        public int getOrder() {
        
            return order;
        }

        /**
         * @param order
         *            要设置的 order
         */
        public void setOrder(int order) {
        
            this.order = order;
        }

       
    }

}
