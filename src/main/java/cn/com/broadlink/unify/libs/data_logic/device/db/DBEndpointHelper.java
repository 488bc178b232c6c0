/*
 * Wraps the ORMLite DAOs for endpoints, group items and shared endpoints behind calls that never
 * throw. Each method opens a fresh EndpointInfoDao or ShareEndpointInfoDao on getHelper() and
 * catches SQLException by printing it. On failure, list queries for a family, product, room or
 * gateway return an empty list, while single lookups and share queries return null, and writes
 * silently do nothing. The static init and dropTable manage the schema on a given
 * ConnectionSource, and shared devices are stored both as endpoint rows and as share records that
 * reference them.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.dao.EndpointInfoDao;
import cn.com.broadlink.unify.libs.data_logic.device.db.dao.ShareEndpointInfoDao;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareDeviceList;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DBEndpointHelper extends BaseDBHelper {

    public DBEndpointHelper(Class<? extends AppDBHelper> helperClass) {
        super(helperClass);
    }

    /**
     * Creates the endpoint, group-item and share tables, leaving existing ones and their rows
     * untouched.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BLEndpointInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, BLGroupItemInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, ShareEndpointInfo.class);
    }

    /**
     * Drops the endpoint and group-item tables; the true argument makes ORMLite ignore errors such
     * as a table that is already gone.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, BLEndpointInfo.class, true);
        TableUtils.dropTable(connectionSource, BLGroupItemInfo.class, true);
    }

    /**
     * An empty result can mean either no endpoints or a failed query, because the exception is
     * swallowed.
     */
    public List<BLEndpointInfo> endpointInfoListForFamily(String familyId) {
        try {
            return new EndpointInfoDao(getHelper()).endpointsForFamily(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Looks up by primary key; returns null both when no row matches and when the query fails.
     */
    public BLEndpointInfo endpointInfo(String endpointId) {
        try {
            return new EndpointInfoDao(getHelper()).queryForId(endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public BLEndpointInfo endpointInfoByMac(String mac) {
        try {
            return new EndpointInfoDao(getHelper()).endpointInfoByMac(mac);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * createOrUpdate inserts the row when its id is new and overwrites it otherwise.
     */
    public void updateEndpointInfo(BLEndpointInfo endpointInfo) {
        try {
            new EndpointInfoDao(getHelper()).createOrUpdate(endpointInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteEndpointInfo(String endpointId) {
        try {
            new EndpointInfoDao(getHelper()).delete(endpointId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(String familyId, BLEndpointInfo endpointInfo) {
        try {
            new EndpointInfoDao(getHelper()).insertEndpointInfo(familyId, endpointInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void insert(String familyId, List<BLEndpointInfo> list) {
        try {
            new EndpointInfoDao(getHelper()).insertList(familyId, list);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteAllEndpoints() {
        try {
            new EndpointInfoDao(getHelper()).deleteAllEndpoints();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteEndpointInfos(String familyId) {
        try {
            new EndpointInfoDao(getHelper()).deleteFamilyEndpoints(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-modify-write by id: returns false when the endpoint is missing or the query fails, and
     * true only after the updated row is written back.
     */
    public boolean updateEndpointName(String endpointId, String name) {
        try {
            EndpointInfoDao endpointInfoDao = new EndpointInfoDao(getHelper());
            BLEndpointInfo endpointInfo = endpointInfoDao.queryForId(endpointId);
            if (endpointInfo != null) {
                endpointInfo.setFriendlyName(name);
                endpointInfoDao.createOrUpdate(endpointInfo);
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Same pattern as updateEndpointName, but the value goes into the endpoint's VGroup field.
     */
    public boolean updateEndpointGroup(String endpointId, String name) {
        try {
            EndpointInfoDao endpointInfoDao = new EndpointInfoDao(getHelper());
            BLEndpointInfo endpointInfo = endpointInfoDao.queryForId(endpointId);
            if (endpointInfo != null) {
                endpointInfo.setVGroup(name);
                endpointInfoDao.createOrUpdate(endpointInfo);
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same pattern again, moving the endpoint to roomId; an unknown endpoint id returns false and
     * leaves the database unchanged.
     */
    public boolean updateEndpointRoom(String endpointId, String roomId) {
        try {
            EndpointInfoDao endpointInfoDao = new EndpointInfoDao(getHelper());
            BLEndpointInfo endpointInfo = endpointInfoDao.queryForId(endpointId);
            if (endpointInfo != null) {
                endpointInfo.setRoomId(roomId);
                endpointInfoDao.createOrUpdate(endpointInfo);
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<BLEndpointInfo> endpointInfoListForPid(String familyId, String pid) {
        try {
            return new EndpointInfoDao(getHelper()).endpointsForPid(familyId, pid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<BLEndpointInfo> endpointInfoListForRoom(String roomId) {
        try {
            return new EndpointInfoDao(getHelper()).endpointsForRoom(roomId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public List<BLEndpointInfo> endpointInfoListForGeteway(String gateway, String familyId) {
        try {
            return new EndpointInfoDao(getHelper()).endpointsForGeteway(gateway, familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Removes deviceId from the member list of every group that holds it. The group-item rows that
     * reference the device give the group ids. Each group endpoint is loaded, its members whose
     * endpoint id equals deviceId are dropped, and the group row is written back. The iterator's
     * remove avoids a ConcurrentModificationException while filtering in place.
     */
    public void deleteGroupDeviceInSideDevice(String deviceId) {
        try {
            EndpointInfoDao endpointInfoDao = new EndpointInfoDao(getHelper());
            List<BLGroupItemInfo> endpointInfo = endpointInfoDao.queryGroupItemInfoList(deviceId);
            if (endpointInfo != null && endpointInfo.size() > 0) {
                for (BLGroupItemInfo groupItemInfo : endpointInfo) {
                    BLEndpointInfo groupDevInfo = endpointInfoDao.queryForId(groupItemInfo.getGroupDid());
                    if (groupDevInfo != null) {
                        List<BLGroupItemInfo> groupdevice = groupDevInfo.getGroupdevice();
                        Iterator<BLGroupItemInfo> iterator = groupdevice.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getEndpointId().equals(deviceId)) {
                                iterator.remove();
                            }
                        }
                        groupDevInfo.setGroupdevice(groupdevice);
                        endpointInfoDao.createOrUpdate(groupDevInfo);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateEndpointInfosOrder(List<BLEndpointInfo> list) {
        try {
            new EndpointInfoDao(getHelper()).updateOrder(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the share records stored under familyId with the given list: existing records are
     * deleted first, so a null or empty list just clears them. Each device is also upserted into
     * the endpoint table, and familyId is saved as the share record's user id. An exception
     * part-way leaves the earlier deletes and upserts in place.
     */
    public void updateShareEndpointInfo(String familyId, List<DataShareDeviceList.ShareDeviceInfo> list) {
        try {
            ShareEndpointInfoDao shareEndpointInfoDao = new ShareEndpointInfoDao(getHelper());
            EndpointInfoDao endpointInfoDao = new EndpointInfoDao(getHelper());
            shareEndpointInfoDao.deleteUserEndpoints(familyId);
            if (list != null && !list.isEmpty()) {
                List<ShareEndpointInfo> saveList = new ArrayList<>();
                for (DataShareDeviceList.ShareDeviceInfo info : list) {
                    endpointInfoDao.createOrUpdate(info.getDevinfo());
                    ShareEndpointInfo shareEndpointInfo = new ShareEndpointInfo();
                    shareEndpointInfo.setUserId(familyId);
                    shareEndpointInfo.setOwnerUserId(info.getShareFrom());
                    shareEndpointInfo.setShareTime(info.getShareTime());
                    shareEndpointInfo.setEndpointInfo(info.getDevinfo());
                    saveList.add(shareEndpointInfo);
                }
                shareEndpointInfoDao.create(saveList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the family list queries above, the share queries return null on failure rather than
     * an empty list, so callers must check for null.
     */
    public List<ShareEndpointInfo> getShareEndpointInfo(String familyId) {
        try {
            return new ShareEndpointInfoDao(getHelper()).queryUserShareEndpoints(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<BLEndpointInfo> getUserShareEndpointInfo(String familyId) {
        try {
            return new ShareEndpointInfoDao(getHelper()).queryUserEndpoints(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes only the share records from ownerUserId under familyId; the endpoint rows written by
     * updateShareEndpointInfo stay.
     */
    public void removeUserShareEndpointInfo(String familyId, String ownerUserId) {
        try {
            new ShareEndpointInfoDao(getHelper()).deleteUserEndpoints(familyId, ownerUserId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public List<BLEndpointInfo> getUserShareEndpointInfo(String familyId, String ownerUserId) {
        try {
            return new ShareEndpointInfoDao(getHelper()).queryUserEndpoints(familyId, ownerUserId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first matching share record, or null when there is none or the query fails.
     */
    public ShareEndpointInfo getUserShareEndpointInfoWithShareInfo(String familyId, String ownerUserId) {
        try {
            List<ShareEndpointInfo> list = new ShareEndpointInfoDao(getHelper()).queryUserShareEndpoints(familyId, ownerUserId);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
