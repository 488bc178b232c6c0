/*
 * Stand-in for the vendor family SDK (cn.com.broadlink.family.BLFamily): families, rooms, modules and family
 * devices of the logged-in account, kept in the local cloud state (standin.store.CloudStore). Calls that name a
 * family version fail with -2014 when the family changed since (the callers reload and retry).
 */
package cn.com.broadlink.family;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyAllInfo;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyIdInfo;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyMemberInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;
import cn.com.broadlink.family.result.BLAllFamilyInfoResult;
import cn.com.broadlink.family.result.BLFamilyConfigedDevicesResult;
import cn.com.broadlink.family.result.BLFamilyIdListGetResult;
import cn.com.broadlink.family.result.BLFamilyInfoResult;
import cn.com.broadlink.family.result.BLFamilyInviteQrcodeGetResult;
import cn.com.broadlink.family.result.BLFamilyInvitedQrcodePostResult;
import cn.com.broadlink.family.result.BLFamilyMemberInfoGetResult;
import cn.com.broadlink.family.result.BLManageRoomResult;
import cn.com.broadlink.family.result.BLModuleControlResult;
import standin.sdk.SdkState;
import standin.store.CloudStore;

public class BLFamily {

    /**
     * Each call here reads or changes in-process state and returns at once, whereas the public SDK
     * sends each family request to the vendor's cloud server and waits for its reply.
     */
    private static CloudStore store() {
        return CloudStore.get();
    }

    /** The family, if the logged-in user is a member. */
    private static CloudStore.Family myFamily(String familyId) {
        return store().familyOf(SdkState.userid(), familyId);
    }

    // ------------------------------------------------------------ conversions

    private static BLFamilyInfo info(CloudStore.Family f) {
        BLFamilyInfo i = new BLFamilyInfo();
        i.setFamilyId(f.familyId);
        i.setFamilyName(f.name);
        i.setFamilyIconPath(f.iconPath);
        i.setFamilyDescription(f.description);
        i.setFamilyVersion(f.versionString());
        i.setFamilyCountry(f.country);
        i.setFamilyProvince(f.province);
        i.setFamilyCity(f.city);
        i.setFamilyArea(f.area);
        i.setFamilyPostcode(f.postcode);
        i.setFamilyMailaddress(f.mailaddress);
        i.setFamilyLongitude((int) f.longitude);
        i.setFamilyLatitude((int) f.latitude);
        i.setFamilyOrder(f.order);
        i.setFamilyLimit(f.limit);
        return i;
    }

    private static BLFamilyRoomInfo room(CloudStore.Room r) {
        BLFamilyRoomInfo i = new BLFamilyRoomInfo();
        i.setFamilyId(r.familyId);
        i.setRoomId(r.roomId);
        i.setName(r.name);
        i.setType(r.type);
        i.setOrder(r.order);
        return i;
    }

    private static BLFamilyModuleInfo module(CloudStore.Module m) {
        BLFamilyModuleInfo i = new BLFamilyModuleInfo();
        i.setFamilyId(m.familyId);
        i.setRoomId(m.roomId);
        i.setModuleId(m.moduleId);
        i.setName(m.name);
        i.setIconPath(m.iconPath);
        i.setFlag(m.flag);
        i.setOrder(m.order);
        i.setModuleType(m.moduleType);
        i.setFollowDev(m.followDev);
        i.setScenceType(m.scenceType);
        i.setExtend(m.extend);
        List<BLFamilyModuleInfo.ModuleDeviceInfo> devs = new ArrayList<>();
        for (CloudStore.ModuleDev d : m.moduleDevs) {
            BLFamilyModuleInfo.ModuleDeviceInfo md = new BLFamilyModuleInfo.ModuleDeviceInfo();
            md.setDid(d.did);
            md.setSdid(d.sdid);
            md.setOrder(d.order);
            md.setContent(d.content);
            devs.add(md);
        }
        i.setModuleDevs(devs);
        return i;
    }

    private static CloudStore.Module module(BLFamilyModuleInfo i) {
        CloudStore.Module m = new CloudStore.Module();
        m.moduleId = i.getModuleId();
        m.roomId = i.getRoomId();
        m.name = i.getName();
        m.iconPath = i.getIconPath();
        m.flag = i.getFlag();
        m.order = i.getOrder();
        m.moduleType = i.getModuleType();
        m.followDev = i.getFollowDev();
        m.scenceType = i.getScenceType();
        m.extend = i.getExtend();
        if (i.getModuleDevs() != null) {
            for (BLFamilyModuleInfo.ModuleDeviceInfo md : i.getModuleDevs()) {
                CloudStore.ModuleDev d = new CloudStore.ModuleDev();
                d.did = md.getDid();
                d.sdid = md.getSdid();
                d.order = md.getOrder();
                d.content = md.getContent();
                m.moduleDevs.add(d);
            }
        }
        return m;
    }

    private static BLFamilyDeviceInfo device(CloudStore.FamilyDevice d) {
        BLFamilyDeviceInfo i = new BLFamilyDeviceInfo();
        i.setFamilyId(d.familyId);
        i.setRoomId(d.roomId);
        i.setDid(d.did);
        i.setsDid(d.sDid);
        i.setMac(d.mac);
        i.setWifimac(d.wifimac);
        i.setPid(d.pid);
        i.setName(d.name);
        i.setType(d.type);
        i.setTerminalId(d.terminalId);
        i.setAeskey(d.aeskey);
        i.setPassword(d.password);
        i.setLock(d.lock);
        i.setExtend(d.extend);
        i.setDevicetypeflag(d.devicetypeflag);
        return i;
    }

    private static CloudStore.FamilyDevice device(BLFamilyDeviceInfo i) {
        if (i == null || i.getDid() == null || i.getDid().isEmpty()) {
            return null;
        }
        CloudStore.FamilyDevice d = new CloudStore.FamilyDevice();
        d.did = i.getDid();
        d.sDid = i.getsDid();
        d.roomId = i.getRoomId();
        d.mac = i.getMac();
        d.wifimac = i.getWifimac();
        d.pid = i.getPid();
        d.name = i.getName();
        d.type = i.getType();
        d.terminalId = i.getTerminalId();
        d.aeskey = i.getAeskey();
        d.password = i.getPassword();
        d.lock = i.isLock();
        d.extend = i.getExtend();
        d.devicetypeflag = i.getDevicetypeflag();
        return d;
    }

    // ------------------------------------------------------------ families

    public static BLFamilyIdListGetResult queryLoginUserFamilyIdList() {
        BLFamilyIdListGetResult r = new BLFamilyIdListGetResult();
        try {
            List<BLFamilyIdInfo> list = new ArrayList<>();
            for (CloudStore.Family f : store().familiesOf(SdkState.userid())) {
                BLFamilyIdInfo i = new BLFamilyIdInfo();
                i.setFamilyId(f.familyId);
                i.setFamilyName(f.name);
                i.setFamilyVersion(f.versionString());
                list.add(i);
            }
            r.setIdInfoList(list);
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    public static BLAllFamilyInfoResult queryAllFamilyInfos(String[] familyIds) {
        BLAllFamilyInfoResult r = new BLAllFamilyInfoResult();
        try {
            List<BLFamilyAllInfo> list = new ArrayList<>();
            if (familyIds != null) {
                for (String id : familyIds) {
                    CloudStore.Family f = myFamily(id);
                    synchronized (store()) {
                        BLFamilyAllInfo all = new BLFamilyAllInfo();
                        all.setFamilyInfo(info(f));
                        all.setCreateUser(f.creatorUserid);
                        List<BLFamilyRoomInfo> rooms = new ArrayList<>();
                        for (CloudStore.Room room : f.rooms) rooms.add(room(room));
                        all.setRoomInfos(rooms);
                        List<BLFamilyModuleInfo> modules = new ArrayList<>();
                        for (CloudStore.Module m : f.modules) modules.add(module(m));
                        all.setModuleInfos(modules);
                        List<BLFamilyDeviceInfo> devs = new ArrayList<>();
                        List<BLFamilyDeviceInfo> subs = new ArrayList<>();
                        for (CloudStore.FamilyDevice d : f.devices) {
                            (d.sDid != null && !d.sDid.isEmpty() && !d.sDid.equals(d.did) ? subs : devs).add(device(d));
                        }
                        all.setDeviceInfos(devs);
                        all.setSubDeviceInfos(subs);
                        list.add(all);
                    }
                }
            }
            r.setAllInfos(list);
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    public static BLFamilyInfoResult createDefaultFamily(String name, String country, String province, String city) {
        BLFamilyInfoResult r = new BLFamilyInfoResult();
        try {
            if (name == null || name.isEmpty()) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "family name empty");
            }
            CloudStore.Family f = store().createFamily(SdkState.userid(), name);
            synchronized (store()) {
                f.country = country;
                f.province = province;
                f.city = city;
            }
            r.setFamilyInfo(info(f));
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    public static BLBaseResult quiteFamily(String familyId) {
        try {
            store().quitFamily(SdkState.userid(), familyId);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return SdkState.fail(new BLBaseResult(), f);
        }
    }

    public static BLFamilyMemberInfoGetResult getFamilyMemberInfos(String familyId) {
        BLFamilyMemberInfoGetResult r = new BLFamilyMemberInfoGetResult();
        try {
            CloudStore.Family f = myFamily(familyId);
            List<BLFamilyMemberInfo> list = new ArrayList<>();
            synchronized (store()) {
                for (CloudStore.Member m : f.members) {
                    CloudStore.Account a = store().accountById(m.userid);
                    BLFamilyMemberInfo i = new BLFamilyMemberInfo();
                    i.setFamilyId(f.familyId);
                    i.setUserId(m.userid);
                    i.setType(m.type);
                    i.setNickName(a == null ? null : a.nickname);
                    i.setIcon(a == null ? null : a.icon);
                    list.add(i);
                }
            }
            r.setMemberInfos(list);
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    // ------------------------------------------------------------ invites

    public static BLFamilyInviteQrcodeGetResult getFamilyInviteQrCode(String familyId) {
        BLFamilyInviteQrcodeGetResult r = new BLFamilyInviteQrcodeGetResult();
        try {
            r.setQrcode(store().inviteCode(SdkState.userid(), familyId));
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    /** Reads an invite code: which family, and who created it; -2011 when the user is already a member. */
    public static BLFamilyInvitedQrcodePostResult postScanFamilyInviteQrcode(String qrcode) {
        BLFamilyInvitedQrcodePostResult r = new BLFamilyInvitedQrcodePostResult();
        try {
            String me = SdkState.userid();
            CloudStore.Family f = store().familyByInviteCode(qrcode);
            if (store().isMember(f, me)) {
                throw new CloudStore.Failure(CloudStore.ERR_ALREADY_MEMBER, "already a member");
            }
            r.setFamilyId(f.familyId);
            r.setFamilyName(f.name);
            r.setFamilyCreatorId(f.creatorUserid);
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    public static BLBaseResult joinFamilyWithQrcode(String qrcode) {
        try {
            store().joinFamily(SdkState.userid(), qrcode);
            return SdkState.ok(new BLBaseResult());
        } catch (CloudStore.Failure f) {
            return SdkState.fail(new BLBaseResult(), f);
        }
    }

    // ------------------------------------------------------------ rooms

    /** Applies each room's action: "add", "modify" or "del". */
    public static BLManageRoomResult manageFamilyRooms(String familyId, String version, List<BLFamilyRoomInfo> rooms) {
        BLManageRoomResult r = new BLManageRoomResult();
        try {
            CloudStore.Family f = myFamily(familyId);
            synchronized (store()) {
                store().checkVersion(f, version);
                if (rooms != null) {
                    for (BLFamilyRoomInfo i : rooms) {
                        String action = i.getAction() == null ? "add" : i.getAction();
                        if (action.equals("add")) {
                            if (i.getName() == null || i.getName().isEmpty()) {
                                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "room name empty");
                            }
                            store().addRoom(f, i.getName(), i.getType(), i.getOrder());
                        } else {
                            CloudStore.Room room = store().room(f, i.getRoomId());
                            if (room == null) {
                                throw new CloudStore.Failure(CloudStore.ERR_NOT_IN_FAMILY, "room does not exist");
                            }
                            if (action.equals("del")) {
                                store().deleteRoom(f, room.roomId);
                            } else {
                                room.name = i.getName();
                                room.type = i.getType();
                                room.order = i.getOrder();
                                store().touch(f);
                            }
                        }
                    }
                }
                List<BLFamilyRoomInfo> list = new ArrayList<>();
                for (CloudStore.Room room : f.rooms) list.add(room(room));
                r.setRoomList(list);
                r.setFamilyVersion(f.versionString());
            }
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    // ------------------------------------------------------------ modules and devices

    public static BLModuleControlResult addModuleToFamily(BLFamilyModuleInfo moduleInfo, BLFamilyInfo familyInfo,
                                                          BLFamilyDeviceInfo deviceInfo, BLFamilyDeviceInfo subDeviceInfo) {
        BLModuleControlResult r = new BLModuleControlResult();
        try {
            if (moduleInfo == null || familyInfo == null) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "no module or family");
            }
            CloudStore.Family f = myFamily(familyInfo.getFamilyId());
            synchronized (store()) {
                store().checkVersion(f, familyInfo.getFamilyVersion());
                List<CloudStore.FamilyDevice> devs = new ArrayList<>();
                CloudStore.FamilyDevice main = device(deviceInfo);
                if (main != null) {
                    main.roomId = moduleInfo.getRoomId();
                    devs.add(main);
                }
                CloudStore.FamilyDevice sub = device(subDeviceInfo);
                if (sub != null) {
                    sub.roomId = moduleInfo.getRoomId();
                    devs.add(sub);
                }
                CloudStore.Module m = store().addModule(f, module(moduleInfo), devs);
                r.setModuleId(m.moduleId);
                r.setVersion(f.versionString());
            }
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    public static BLModuleControlResult modifyModuleFromFamily(BLFamilyModuleInfo moduleInfo, String familyId, String version) {
        BLModuleControlResult r = new BLModuleControlResult();
        try {
            CloudStore.Family f = myFamily(familyId);
            synchronized (store()) {
                store().checkVersion(f, version);
                CloudStore.Module m = store().modifyModule(f, module(moduleInfo));
                r.setModuleId(m.moduleId);
                r.setVersion(f.versionString());
            }
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    public static BLModuleControlResult moveModuleRoomFromFamily(String moduleId, String roomId, String familyId, String version) {
        BLModuleControlResult r = new BLModuleControlResult();
        try {
            CloudStore.Family f = myFamily(familyId);
            synchronized (store()) {
                store().checkVersion(f, version);
                CloudStore.Module m = store().module(f, moduleId);
                if (m == null) {
                    throw new CloudStore.Failure(CloudStore.ERR_NOT_IN_FAMILY, "module does not exist");
                }
                if (store().room(f, roomId) == null) {
                    throw new CloudStore.Failure(CloudStore.ERR_PARAM, "room does not exist");
                }
                m.roomId = roomId;
                for (CloudStore.ModuleDev md : m.moduleDevs) {
                    CloudStore.FamilyDevice d = store().familyDevice(f, md.sdid != null && !md.sdid.isEmpty() ? md.sdid : md.did);
                    if (d != null) d.roomId = roomId;
                }
                store().touch(f);
                r.setModuleId(moduleId);
                r.setVersion(f.versionString());
            }
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    public static BLModuleControlResult delModuleFromFamily(String moduleId, String familyId, String version) {
        BLModuleControlResult r = new BLModuleControlResult();
        try {
            CloudStore.Family f = myFamily(familyId);
            synchronized (store()) {
                store().checkVersion(f, version);
                store().deleteModule(f, moduleId);
                r.setModuleId(moduleId);
                r.setVersion(f.versionString());
            }
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    /** Removes the device (and the modules using it); -2007 when the family does not hold it. */
    public static BLModuleControlResult removeDeviceFromFamily(String did, String familyId, String version) {
        BLModuleControlResult r = new BLModuleControlResult();
        try {
            CloudStore.Family f = myFamily(familyId);
            synchronized (store()) {
                store().checkVersion(f, version);
                store().removeFamilyDevice(f, did);
                r.setVersion(f.versionString());
            }
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }

    /** Which of the devices some family already holds. */
    public static BLFamilyConfigedDevicesResult chargeDevicesHavaFamilyConfiged(List<String> dids) {
        BLFamilyConfigedDevicesResult r = new BLFamilyConfigedDevicesResult();
        try {
            SdkState.userid();
            r.setDidList(store().configuredDids(dids));
            return SdkState.ok(r);
        } catch (CloudStore.Failure f) {
            return SdkState.fail(r, f);
        }
    }
}
