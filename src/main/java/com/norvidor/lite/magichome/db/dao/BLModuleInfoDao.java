/*
 * Keeps the local table of home-screen modules, each tied to a family, a device id (did), an
 * optional sub-device id and an optional room. Queries filter by those keys, and the home-screen
 * lists also drop some flags and types and any row without a did. Deletion cascades: deleteModule
 * removes the module, its link rows in the module-device table and, when nothing else still
 * follows that device, the device's links and its gateway's sub-device modules. Multi-row writes
 * and deletes run inside one ORMLite transaction on the shared connection source.
 */
package com.norvidor.lite.magichome.db.dao;

import android.text.TextUtils;

import com.norvidor.lite.magichome.data.BLModuleType;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BLModuleInfoDao extends BaseDaoImpl<BLModuleInfo, String> {

    /**
     * Opens the DAO on the helper's connection source.
     */
    public BLModuleInfoDao(DatabaseHelper helper) throws SQLException {

        super(helper.getConnectionSource(), BLModuleInfo.class);
    }

    /**
     * Lets other DAOs in this package build this DAO on the connection source they already use, as
     * BLRoomInfoDao does when it deletes rooms.
     */
    public BLModuleInfoDao(ConnectionSource connectionSource,
            Class<BLModuleInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void updateModuleRoomId(String did, String subDevId, String roomId, String familyId) throws SQLException {
        UpdateBuilder<BLModuleInfo, String> ub = this.updateBuilder();
        ub.updateColumnValue("roomId", roomId);
        Where<BLModuleInfo, String> w = ub.where();
        // An empty subDevId means the module belongs to the device itself, which may be stored as
        // null or as an empty string, so both are matched.
        if (TextUtils.isEmpty(subDevId)) {
            w.isNull("subDevId").or().eq("subDevId", "");
        } else {
            w.eq("subDevId", subDevId);
        }
        w.and().eq("did", did).and().eq("familyId", familyId);
        // Changes only roomId, on every row that matches the device and family.
        this.update(ub.prepare());
    }

    /**
     * Returns every module of the device in the family, whatever its sub-device id, so sub-device
     * modules are included.
     */
    public List<BLModuleInfo> queryModuleInfoByDeviceId(String did, String familyId) throws SQLException {
        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        where.eq("did", did);
        where.and().eq("familyId", familyId);
        return this.query(qb.prepare());
    }

    public List<BLModuleInfo> queryFamilyAllModuleList(String familyId, int moduleType) throws SQLException {
        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        where.eq("familyId", familyId);
        where.and().eq("type", moduleType);
        return this.query(qb.prepare());
    }

    /**
     * Finds the modules of sub-devices behind a gateway: rows with a non-null, non-empty subDevId
     * whose did is the gateway's id.
     */
    public List<BLModuleInfo> queryGetwaySubDevModuleList(String familyId, String getwayDeviceId) throws SQLException {
        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        where.isNotNull("subDevId");
        where.and().ne("subDevId", "");
        where.and().eq("did", getwayDeviceId);
        where.and().eq("familyId", familyId);
        return this.query(qb.prepare());
    }

    public List<BLModuleInfo> queryHomeShowModuleList(String familyId, String roomId) throws SQLException {
        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        where.eq("familyId", familyId);
        where.and();
        // An empty roomId matches only rows whose roomId is null; rows holding an empty-string
        // roomId are not returned.
        if (TextUtils.isEmpty(roomId)) {
            where.isNull("roomId");
        } else {
            where.eq("roomId", roomId);
        }

        where.and().ne("flag", 2).and().ne("type", 6).and().ne("type", 5).and().ne("type", 104)
                .and().ne("type", 104).and().ne("type", 103).and().ne("type", 102).and().ne("type", 101)
                .and().ne("type", 14).and().ne("type", 4);
        // Ascending orderIndex gives the order in which the home screen shows the modules.
        qb.orderBy("orderIndex", true);
        List<BLModuleInfo> moduleList = this.query(qb.prepare());

        // Turns a null query result into an empty list, so callers never get null.
        if (moduleList == null) {
            return new ArrayList<BLModuleInfo>();
        }
        //item did为空 不显示
        for (int i = 0; i < moduleList.size(); i++) {
            // After a removal the next item shifts into index i, so i is stepped back to test it.
            // Example: [A(did "x"), B(did ""), C(did null)] removes B at i=1, rechecks i=1 and
            // removes C, leaving [A].
            if (moduleList.get(i).getDid() == null || moduleList.get(i).getDid().equals("")) {
                moduleList.remove(i);
                i--;
            }
        }
        return moduleList;
    }

    /**
     * Works like queryHomeShowModuleList without the room filter, so it returns the family's
     * displayable modules across all rooms.
     */
    public List<BLModuleInfo> queryHomeModuleList(String familyId) throws SQLException {
        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        where.eq("familyId", familyId);
        where.and().ne("flag", 2).and().ne("type", 6).and().ne("type", 5).and().ne("type", 104)
                .and().ne("type", 104).and().ne("type", 103).and().ne("type", 102).and().ne("type", 101)
                .and().ne("type", 14).and().ne("type", 4);
        qb.orderBy("orderIndex", true);
        List<BLModuleInfo> moduleList = this.query(qb.prepare());

        if (moduleList == null) {
            return new ArrayList<BLModuleInfo>();
        }
        //item did为空 不显示
        for (int i = 0; i < moduleList.size(); i++) {
            if (moduleList.get(i).getDid() == null || moduleList.get(i).getDid().equals("")) {
                moduleList.remove(i);
                i--;
            }
        }
        return moduleList;
    }

    /**
     * Returns only modules of type 5, in display order.
     */
    public List<BLModuleInfo> querysceneModuleList(String familyId) throws SQLException {
        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        where.eq("familyId", familyId);
        where.and().eq("type", 5);
        qb.orderBy("orderIndex", true);
        return this.query(qb.prepare());
    }

    public List<BLModuleInfo> queryModuleListByFamilyId(String familyId, String roomId) throws SQLException {
        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        where.eq("familyId", familyId);
        // An empty roomId drops the room condition, so every module of the family (except flag 5)
        // is returned; deleteModuleByRoomId relies on callers passing a real roomId.
        if (!TextUtils.isEmpty(roomId)) {
            where.and().eq("roomId", roomId);
        }
        where.and().ne("flag", 5);
        qb.orderBy("orderIndex", true);
        return this.query(qb.prepare());
    }

    /**
     * Loads the family's modules first so each one goes through deleteModule and its cascade, not
     * a plain bulk delete.
     */
    public void deleteModuleByFamilyId(String familyId) throws SQLException {
        List<BLModuleInfo> moduleList = queryAllModuleListByFamilyId(familyId);
        deleteModuleList(moduleList);
    }

    public List<BLModuleInfo> queryAllModuleListByFamilyId(String familyId) throws SQLException {
        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        where.eq("familyId", familyId);
        return this.query(qb.prepare());
    }

    public void deleteModuleByRoomId(String familyId, String roomId) throws SQLException {
        List<BLModuleInfo> moduleList = queryModuleListByFamilyId(familyId, roomId);
        deleteModuleList(moduleList);
    }

    /**
     * The transaction makes the whole list, cascades included, commit or roll back together.
     */
    public void deleteModuleList(final List<BLModuleInfo> moduleList) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            public Void call() throws Exception {
                for (BLModuleInfo deviceInfo : moduleList) {
                    deleteModule(deviceInfo);
                }
                return null;
            }
        });
    }

    /**
     * Returns the first matching module, or null when none matches.
     */
    public BLModuleInfo queryModuleInfoByDeviceId(String did, String subDevId, String familyId) throws SQLException {

        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        if (TextUtils.isEmpty(subDevId)) {
            where.isNull("subDevId").or().eq("subDevId", "");
        } else {
            where.eq("subDevId", subDevId);
        }
        where.and().eq("did", did);
        where.and().eq("familyId", familyId);
        List<BLModuleInfo> list = this.query(qb.prepare());

        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public List<BLModuleInfo> queryModuleListByDeviceId(String familyId, String did, String subDevId) throws SQLException {

        // Returns null, not an empty list, when did is empty; deleteModule checks did before
        // calling.
        if (TextUtils.isEmpty(did)) {
            return null;
        }

        QueryBuilder<BLModuleInfo, String> qb = queryBuilder();
        Where<BLModuleInfo, String> where = qb.where();
        if (TextUtils.isEmpty(subDevId)) {
            where.isNull("subDevId").or().eq("subDevId", "");
        } else {
            where.eq("subDevId", subDevId);
        }
        where.and().eq("did", did);
        where.and().eq("familyId", familyId);
        where.and().ne("type", 6);
        return this.query(qb.prepare());
    }

    /**
     * Deletes the matching rows directly, with no cascade to the module-device table, and returns
     * the number of rows removed.
     */
    public int deleteModuleByDeviceId(String did, String subDevId, String familyId) throws SQLException {
        DeleteBuilder<BLModuleInfo, String> deleteBuilder = this.deleteBuilder();
        Where<BLModuleInfo, String> where = deleteBuilder.where();
        if (TextUtils.isEmpty(subDevId)) {
            where.isNull("subDevId").or().eq("subDevId", "");
        } else {
            where.eq("subDevId", subDevId);
        }
        where.and().eq("did", did);
        where.and().eq("familyId", familyId);
        return delete(deleteBuilder.prepare());
    }

    /**
     * Deletes the module row and its links by moduleId first, so the later device query no longer
     * counts this module. Only when followDev is 1 and did is set does it check for other modules
     * of the same device. If none remain, a gateway module (empty subDevId) also deletes each
     * sub-device module through this same method, and then the device's link rows go. Sub-device
     * modules have a non-empty subDevId, so that recursion stops after one level.
     */
    public void deleteModule(BLModuleInfo moduleInfo) throws SQLException {
        this.deleteById(moduleInfo.getModuleId());
        BLModuleDevTableDao moduleDevTableDao = new BLModuleDevTableDao(connectionSource, BLModuleDevInfo.class);
        moduleDevTableDao.deleteByModuleId(moduleInfo.getModuleId());
        if (moduleInfo.getFollowDev() == 1) {
            if (!TextUtils.isEmpty(moduleInfo.getDid())) {
                List<BLModuleInfo> moduleList = queryModuleListByDeviceId(moduleInfo.getFamilyId(), moduleInfo.getDid(), moduleInfo.getSubDevId());
                if (moduleList.isEmpty()) {
                    if (TextUtils.isEmpty(moduleInfo.getSubDevId())) {
                        List<BLModuleInfo> moduleSubDevList = queryGetwaySubDevModuleList(moduleInfo.getFamilyId(), moduleInfo.getDid());
                        for (BLModuleInfo subModuleInfo : moduleSubDevList) {
                            deleteModule(subModuleInfo);
                        }
                    }
                    moduleDevTableDao.deleteByDevId(moduleInfo.getDid(), moduleInfo.getSubDevId(), moduleInfo.getFamilyId());
                }
            }
        }
    }

    public void deleteDevRelationModule(String did, String subDevId, String familyId) throws SQLException {
        BLModuleDevTableDao moduleDevTableDao = new BLModuleDevTableDao(connectionSource, BLModuleDevInfo.class);
        // The links are read before they are deleted, because after that delete this query would
        // return nothing and no module would be checked.
        List<BLModuleDevInfo> moduleDevList = moduleDevTableDao.queryModuleListByDeviceId(did, subDevId, familyId);

        moduleDevTableDao.deleteByDevId(did, subDevId, familyId);
        for (int i = 0; i < moduleDevList.size(); i++) {
            BLModuleDevInfo moduleDevInfo = moduleDevList.get(i);
            List<BLModuleDevInfo> remainingLinks = moduleDevTableDao.queryModuleDevList(moduleDevInfo.getModuleId());
            // A module whose last device link was just removed is deleted by id only, without the
            // link and follow-device cascade of deleteModule.
            if (remainingLinks.isEmpty()) {
                this.deleteById(moduleDevInfo.getModuleId());
            }
        }
    }

    /**
     * Runs the inherited single-row createOrUpdate for each item in one transaction, so a failure
     * leaves none of the list written.
     */
    public void createOrUpdate(final List<BLModuleInfo> moduleList) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            public Void call() throws Exception {
                for (BLModuleInfo deviceInfo : moduleList) {
                    createOrUpdate(deviceInfo);
                }
                return null;
            }
        });
    }

    /**
     * Picks the module that stands for the device. A lone module is returned unless
     * BLModuleType.isRmModule accepts its type; otherwise the first type 3 module with an empty
     * subDevId is chosen, and null if there is none.
     */
    public BLModuleInfo queryMasterModuleInfo(String did, String familyId) throws SQLException {
        List<BLModuleInfo> moduleList = queryModuleInfoByDeviceId(did, familyId);
        if (moduleList.size() == 1 && !BLModuleType.isRmModule(moduleList.get(0).getType())) {
            return moduleList.get(0);
        }

        for (int i = 0; i < moduleList.size(); i++) {
            if (moduleList.get(i).getType() == 3 && TextUtils.isEmpty(moduleList.get(i).getSubDevId())) {
                return moduleList.get(i);
            }
        }
        return null;
    }
}
