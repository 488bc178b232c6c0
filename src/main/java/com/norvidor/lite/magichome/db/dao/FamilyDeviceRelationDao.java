/*
 * Stores and queries the links between devices, families and rooms, and returns room and device
 * records by joining these links to the device and room tables through the same connection source.
 * The device list queries all share one pattern: filters on the link table form an inner query,
 * which is joined to a distinct device query sorted by deviceType that excludes pids beginning
 * with "HM". Inserts go through an overridden create that skips a link already present, and the
 * bulk insert and table wipe each run in one transaction.
 */
package com.norvidor.lite.magichome.db.dao;

import android.text.TextUtils;

import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.db.data.FamilyDeviceRelation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class FamilyDeviceRelationDao extends BaseDaoImpl<FamilyDeviceRelation, Long> {
    public FamilyDeviceRelationDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), FamilyDeviceRelation.class);
    }

    public FamilyDeviceRelationDao(ConnectionSource connectionSource, Class<FamilyDeviceRelation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Finds the room of a top-level device, meaning its link row with no sdid. Only the first
     * matching row is used, and null is returned when there is no such row or its roomId is null
     * or empty.
     */
    public BLRoomInfo queryDeviceRoom(String did) throws SQLException {
        QueryBuilder<FamilyDeviceRelation, Long> roomDeviceRelationBuilder = queryBuilder();
        Where<FamilyDeviceRelation, Long> where = roomDeviceRelationBuilder.where();
        where.eq("did", did);
        where.and();
        where.isNull("sdid");
        List<FamilyDeviceRelation> familyDeviceRelations = query(roomDeviceRelationBuilder.prepare());

        if (!familyDeviceRelations.isEmpty()) {
            // The room DAO is built on this DAO's connection source, so the lookup uses the same
            // database.
            BLRoomInfoDao blRoomInfoDao = new BLRoomInfoDao(connectionSource, BLRoomInfo.class);
            if (!TextUtils.isEmpty(familyDeviceRelations.get(0).getRoomId())) {
                return blRoomInfoDao.queryForId(familyDeviceRelations.get(0).getRoomId());
            }
        }

        return null;
    }


    /**
     * Returns the devices linked to any room of the family. The link-table where clause is merged
     * into the joined query, giving familyId = ? AND NOT (pid LIKE 'HM%').
     */
    public List<BLDeviceInfo> queryDeviceAllListByFamilyId(String familyId) throws SQLException {
        QueryBuilder<FamilyDeviceRelation, Long> roomDeviceRelationBuilder = queryBuilder();
        Where<FamilyDeviceRelation, Long> roomDeviceRelationBuilderWhere = roomDeviceRelationBuilder.where();
        roomDeviceRelationBuilderWhere.eq("familyId", familyId);

        BLDeviceInfoDao blDeviceInfoDao = new BLDeviceInfoDao(connectionSource, BLDeviceInfo.class);
        QueryBuilder<BLDeviceInfo, String> blDeviceInfoQueryBuilder = blDeviceInfoDao.queryBuilder();
        // distinct matters because one device can have several link rows (for example one per
        // sdid), and without it the join would return the device once per row.
        blDeviceInfoQueryBuilder.orderBy("deviceType",true);
        blDeviceInfoQueryBuilder.distinct();
        Where<BLDeviceInfo, String> blDeviceInfoWhere = blDeviceInfoQueryBuilder.where();
        // not() wraps the next clause only, so this reads as NOT (pid LIKE 'HM%'). A null pid
        // makes LIKE unknown, so such devices are dropped too.
        blDeviceInfoWhere.not();
        blDeviceInfoWhere.like("pid", "HM%");

        return blDeviceInfoDao.query(blDeviceInfoQueryBuilder.join(roomDeviceRelationBuilder).prepare());
    }


    /**
     * Same as queryDeviceAllListByFamilyId, but keeps only devices whose pdid is empty or null.
     */
    public List<BLDeviceInfo> queryMainDeviceAllListByFamilyId(String familyId) throws SQLException {
        QueryBuilder<FamilyDeviceRelation, Long> roomDeviceRelationBuilder = queryBuilder();
        Where<FamilyDeviceRelation, Long> roomDeviceRelationBuilderWhere = roomDeviceRelationBuilder.where();
        roomDeviceRelationBuilderWhere.eq("familyId", familyId);

        BLDeviceInfoDao blDeviceInfoDao = new BLDeviceInfoDao(connectionSource, BLDeviceInfo.class);
        QueryBuilder<BLDeviceInfo, String> blDeviceInfoQueryBuilder = blDeviceInfoDao.queryBuilder();
        blDeviceInfoQueryBuilder.orderBy("deviceType",true);
        blDeviceInfoQueryBuilder.distinct();
        Where<BLDeviceInfo, String> blDeviceInfoWhere = blDeviceInfoQueryBuilder.where();

        // ORMLite's or() and and() join the clause before with the clause after, so the whole
        // where is built as (pdid = '' OR pdid IS NULL) AND NOT (pid LIKE 'HM%').
        blDeviceInfoWhere.eq("pdid", "");
        blDeviceInfoWhere.or();
        blDeviceInfoWhere.isNull("pdid");

        blDeviceInfoWhere.and();
        blDeviceInfoWhere.not();
        blDeviceInfoWhere.like("pid", "HM%");

        return blDeviceInfoDao.query(blDeviceInfoQueryBuilder.join(roomDeviceRelationBuilder).prepare());
    }

    /**
     * Returns the family's devices that have no room, where a roomId that is null and one that is
     * empty both count as no room.
     */
    public List<BLDeviceInfo> queryDeviceListByFamilyId(String familyId) throws SQLException {
        QueryBuilder<FamilyDeviceRelation, Long> roomDeviceRelationBuilder = queryBuilder();
        Where<FamilyDeviceRelation, Long> roomDeviceRelationBuilderWhere = roomDeviceRelationBuilder.where();
        // These five calls group as (roomId IS NULL OR roomId = '') AND familyId = ?. If the and()
        // came before the or(), the grouping would change and rooms of other families could match.
        roomDeviceRelationBuilderWhere.isNull("roomId");
        roomDeviceRelationBuilderWhere.or();
        roomDeviceRelationBuilderWhere.eq("roomId", "");
        roomDeviceRelationBuilderWhere.and();
        roomDeviceRelationBuilderWhere.eq("familyId", familyId);

        BLDeviceInfoDao blDeviceInfoDao = new BLDeviceInfoDao(connectionSource, BLDeviceInfo.class);
        QueryBuilder<BLDeviceInfo, String> blDeviceInfoQueryBuilder = blDeviceInfoDao.queryBuilder();
        blDeviceInfoQueryBuilder.orderBy("deviceType",true);
        blDeviceInfoQueryBuilder.distinct();
        Where<BLDeviceInfo, String> blDeviceInfoWhere = blDeviceInfoQueryBuilder.where();
        blDeviceInfoWhere.not();
        blDeviceInfoWhere.like("pid", "HM%");

        return blDeviceInfoDao.query(blDeviceInfoQueryBuilder.join(roomDeviceRelationBuilder).prepare());
    }

    /**
     * Returns the devices in one room that have exactly this pid. Passing a pid that starts with
     * "HM" always gives an empty list, because the NOT LIKE clause also applies.
     */
    public List<BLDeviceInfo> queryDeviceListByRoomId(String roomId, String pid) throws SQLException {
        QueryBuilder<FamilyDeviceRelation, Long> roomDeviceRelationBuilder = queryBuilder();
        Where<FamilyDeviceRelation, Long> roomDeviceRelationBuilderWhere = roomDeviceRelationBuilder.where();
        roomDeviceRelationBuilderWhere.eq("roomId", roomId);


        BLDeviceInfoDao blDeviceInfoDao = new BLDeviceInfoDao(connectionSource, BLDeviceInfo.class);
        QueryBuilder<BLDeviceInfo, String> blDeviceInfoQueryBuilder = blDeviceInfoDao.queryBuilder();
        blDeviceInfoQueryBuilder.orderBy("deviceType",true);
        blDeviceInfoQueryBuilder.distinct();
        Where<BLDeviceInfo, String> blDeviceInfoWhere = blDeviceInfoQueryBuilder.where();

        blDeviceInfoWhere.eq("pid", pid);
        blDeviceInfoWhere.and();
        blDeviceInfoWhere.not();
        blDeviceInfoWhere.like("pid", "HM%");

        return blDeviceInfoDao.query(blDeviceInfoQueryBuilder.join(roomDeviceRelationBuilder).prepare());
    }


    /**
     * Returns every device in the room except those whose pid starts with "HM".
     */
    public List<BLDeviceInfo> queryDeviceListByRoomId(String roomId) throws SQLException {
        QueryBuilder<FamilyDeviceRelation, Long> roomDeviceRelationBuilder = queryBuilder();
        Where<FamilyDeviceRelation, Long> roomDeviceRelationBuilderWhere = roomDeviceRelationBuilder.where();
        roomDeviceRelationBuilderWhere.eq("roomId", roomId);


        BLDeviceInfoDao blDeviceInfoDao = new BLDeviceInfoDao(connectionSource, BLDeviceInfo.class);
        QueryBuilder<BLDeviceInfo, String> blDeviceInfoQueryBuilder = blDeviceInfoDao.queryBuilder();
        blDeviceInfoQueryBuilder.orderBy("deviceType",true);
        blDeviceInfoQueryBuilder.distinct();
        Where<BLDeviceInfo, String> blDeviceInfoWhere = blDeviceInfoQueryBuilder.where();

        blDeviceInfoWhere.not();
        blDeviceInfoWhere.like("pid", "HM%");

        return blDeviceInfoDao.query(blDeviceInfoQueryBuilder.join(roomDeviceRelationBuilder).prepare());
    }


    /**
     * Inserts the link only if no row already has the same did, sdid, roomId and familyId, and
     * returns 0 when one is found. deviceInfo must be set, or reading its did throws.
     */
    @Override
    public int create(FamilyDeviceRelation relation) throws SQLException {
        QueryBuilder<FamilyDeviceRelation, Long> queryBuilder = queryBuilder();
        Where<FamilyDeviceRelation, Long> where = queryBuilder.where();
        where.eq("did", relation.getDeviceInfo().getDid());
        where.and();
        // A null sdid or roomId needs IS NULL, because in SQL a column = NULL test is never true,
        // so eq would never find the duplicate.
        if (relation.getSdid() != null){
            where.eq("sdid", relation.getSdid());
        }else {
            where.isNull("sdid");
        }

        where.and();
        if (relation.getRoomId() != null){
            where.eq("roomId", relation.getRoomId());
        }else {
            where.isNull("roomId");
        }

        where.and();
        where.eq("familyId", relation.getFamilyId());

        List<FamilyDeviceRelation> list = query(queryBuilder.prepare());
        // When a duplicate exists, nothing is written and callers get 0 instead of a row count.
        if (list.size() == 0) {
            return super.create(relation);
        }

        return 0;
    }


    /**
     * Removes every link of the family, whatever its room or device.
     */
    public void deleteRoomDeviceRelationByFamilyId(String familyId) throws SQLException {
        DeleteBuilder<FamilyDeviceRelation, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("familyId", familyId);
        PreparedDelete<FamilyDeviceRelation> preparedDelete = deleteBuilder.prepare();
        delete(preparedDelete);
    }

    public void deleteRoomDeviceRelationByRoomId(String roomId) throws SQLException {
        DeleteBuilder<FamilyDeviceRelation, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("roomId", roomId);
        PreparedDelete<FamilyDeviceRelation> preparedDelete = deleteBuilder.prepare();
        delete(preparedDelete);
    }

    /**
     * Removes all of the device's links in every family and room, sdid rows included.
     */
    public void deleteRoomDeviceRelationByDeviceId(String deviceId) throws SQLException {
        DeleteBuilder<FamilyDeviceRelation, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("did", deviceId);
        PreparedDelete<FamilyDeviceRelation> preparedDelete = deleteBuilder.prepare();
        delete(preparedDelete);
    }

    public void deleteRoomDeviceRelationByDeviceId(String deviceId, String roomId) throws SQLException {
        DeleteBuilder<FamilyDeviceRelation, Long> deleteBuilder = deleteBuilder();
        Where<FamilyDeviceRelation, Long> where = deleteBuilder.where();
        where.eq("did", deviceId);
        where.and();
        where.eq("roomId", roomId);
        PreparedDelete<FamilyDeviceRelation> preparedDelete = deleteBuilder.prepare();
        delete(preparedDelete);
    }

    /**
     * Moves every link row of the device to roomId, sdid rows and rows of other families included.
     */
    public void updateDeviceRoom(String deviceId, String roomId) throws SQLException {
        UpdateBuilder<FamilyDeviceRelation, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("roomId", roomId);
        updateBuilder.where().eq("did", deviceId);
        PreparedUpdate<FamilyDeviceRelation> preparedUpdate = updateBuilder.prepare();
        update(preparedUpdate);
    }

    /**
     * Loads every row and deletes it one at a time inside one transaction, so if a delete fails,
     * the rows already deleted are rolled back.
     */
    public void cleanTable() throws SQLException {
        TransactionManager.callInTransaction(connectionSource,
                new Callable<Void>() {
                    public Void call() throws Exception {
                        List<FamilyDeviceRelation> blFamilyInfos = queryForAll();
                        for (FamilyDeviceRelation blFamilyInfo : blFamilyInfos) {
                            delete(blFamilyInfo);
                        }
                        return null;
                    }
                });
    }

    /**
     * Writes the rows in list order inside one transaction, so one failure rolls back the whole
     * batch. createOrUpdate inserts rows whose id is not yet stored and updates the others.
     */
    public void insertData(final List<FamilyDeviceRelation> list) throws SQLException {
        TransactionManager.callInTransaction(connectionSource,
                new Callable<Void>() {
                    public Void call() throws Exception {
                        for (int i = 0; i < list.size(); i++) {
                            createOrUpdate(list.get(i));
                        }
                        return null;
                    }
                });
    }
}
