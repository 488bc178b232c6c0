/*
 * Keeps room rows and their links to families. Rooms are upserted here and linked to a family
 * through FamilyRoomRelationDao. Deleting a room also removes its family relations and, through
 * BLModuleInfoDao, the family's modules in that room. Helper DAOs are created on this DAO's
 * connection source, and list operations run in one transaction.
 */
package com.norvidor.lite.magichome.db.dao;

import android.text.TextUtils;

import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.db.data.FamilyRoomRelation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class BLRoomInfoDao extends BaseDaoImpl<BLRoomInfo, String> {

    public BLRoomInfoDao(DatabaseHelper helper) throws SQLException {

        super(helper.getConnectionSource(), BLRoomInfo.class);
    }

    public BLRoomInfoDao (ConnectionSource connectionSource,
            Class<BLRoomInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }

    /**
     * Returns rooms from every family, sorted by ascending orderIndex.
     */
    public List<BLRoomInfo> queryAllRoomList() throws SQLException {

        QueryBuilder<BLRoomInfo, String> qb = queryBuilder();
        qb.orderBy("orderIndex", true);
        return this.query(qb.prepare());
    }

    public void deleteRoom(String fmailyId, String roomId) throws SQLException {
        // Both ids must be set: an empty roomId would make deleteModuleByRoomId ignore the room
        // and delete modules in every room of the family.
        if (TextUtils.isEmpty(fmailyId) || TextUtils.isEmpty(roomId)) {
            return;
        }
        // The room row, its relation to the family and the family's modules in the room are
        // removed in that order, and this method opens no transaction of its own.
        this.deleteById(roomId);
        FamilyRoomRelationDao relationDao = new FamilyRoomRelationDao(getConnectionSource(), FamilyRoomRelation.class);
        relationDao.deleteRoomDeviceRelation(roomId ,fmailyId);
        BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getConnectionSource(), BLModuleInfo.class);
        moduleInfoDao.deleteModuleByRoomId(fmailyId,roomId);
    }

    public void deleteRoomList(final List<BLRoomInfo> roomList, final String fmailyId) throws SQLException {

        // All rooms are deleted in one transaction, so a failure part way rolls back the earlier
        // ones.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            public Void call() throws Exception {
                for (BLRoomInfo deviceInfo : roomList) {
                    deleteRoom(fmailyId, deviceInfo.getRoomId());
                }
                return null;
            }
        });
    }

    public void createRoomList(final List<BLRoomInfo> roomList, final String familyId) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>()
        {
            public Void call() throws Exception
            {
                FamilyRoomRelationDao relationDao = new FamilyRoomRelationDao(getConnectionSource(), FamilyRoomRelation.class);
                for (BLRoomInfo info : roomList) {
                    // The room is upserted, while the relation row is always inserted with create.
                    createOrUpdate(info);
                    FamilyRoomRelation relation = new FamilyRoomRelation();
                    relation.setRoomInfo(info);
                    relation.setFamilyId(familyId);
                    relationDao.create(relation);
                }
                return null;
            }
        });
    }

    /**
     * Same as the list variant, but the map key is the familyId that each room in its list is
     * linked to.
     */
    public void createRoomList(final HashMap<String, List<BLRoomInfo>> roomMap) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>()
        {
            public Void call() throws Exception
            {
                FamilyRoomRelationDao relationDao = new FamilyRoomRelationDao(getConnectionSource(), FamilyRoomRelation.class);
                for(Map.Entry<String, List<BLRoomInfo>> entry: roomMap.entrySet()) {
                    String familyId = entry.getKey();
                    for (BLRoomInfo info : entry.getValue()) {
                        createOrUpdate(info);
                        FamilyRoomRelation relation = new FamilyRoomRelation();
                        relation.setRoomInfo(info);
                        relation.setFamilyId(familyId);
                        relationDao.create(relation);
                    }
                }
                return null;
            }
        });
    }

    public List<BLRoomInfo> querymyRoomList(String familyId) throws SQLException {

        FamilyRoomRelationDao relationDao = new FamilyRoomRelationDao(getConnectionSource(), FamilyRoomRelation.class);
        List<BLRoomInfo> roomList = relationDao.queryFamilyAllRoomList(familyId);
        // Turns a null result from the relation DAO into an empty list.
        if (roomList == null) {
            return new ArrayList<BLRoomInfo>();
        }
        return roomList;
    }

    public List<BLRoomInfo> queryShowRoomList(String familyId) throws SQLException {
        // Starts from every room in the table and runs one module query per room.
        List<BLRoomInfo> showRoomList = this.queryForAll();
        List<BLRoomInfo> roomList = new ArrayList<BLRoomInfo>();
        BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getConnectionSource(), BLModuleInfo.class);

        for (int i = 0; i < showRoomList.size(); i++) {
            // The room is kept only when the family has at least one module (other than flag 5) in
            // it; a room with an empty roomId drops the room filter, so any family module counts.
            List<BLModuleInfo> moduleList = moduleInfoDao.queryModuleListByFamilyId(familyId, showRoomList.get(i).getRoomId());
            if (!moduleList.isEmpty()) {
                roomList.add(showRoomList.get(i));
            }
        }

        return roomList;
    }

    /**
     * Only upserts the room rows; family relations are left unchanged.
     */
    public void updateRoomList(final List<BLRoomInfo> roomList) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>()
        {

            public Void call() throws Exception {
                for (BLRoomInfo info : roomList) {
                    createOrUpdate(info);
                }

                return null;
            }
        });

    }

}
