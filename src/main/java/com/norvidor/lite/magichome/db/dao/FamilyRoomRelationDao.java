/*
 * Keeps the rows linking a room to a family id and answers room queries through them. Room lists
 * come from joining BLRoomInfo to link rows filtered by family, ordered by orderIndex, and the
 * show list and the module lookup both start from that join. Inserts skip an existing pair, and
 * deleting by family also clears that family's modules.
 */
package com.norvidor.lite.magichome.db.dao;

import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.db.data.FamilyRoomRelation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyRoomRelationDao extends BaseDaoImpl<FamilyRoomRelation, Long> {

    public FamilyRoomRelationDao(DatabaseHelper db_helper) throws SQLException {
        super(db_helper.getConnectionSource(), FamilyRoomRelation.class);
    }

    public FamilyRoomRelationDao(ConnectionSource source, Class<FamilyRoomRelation> goods) throws SQLException {
        super(source, goods);
    }

    /**
     * Drops each room with no module in this family and keeps the join's order; it runs one module
     * query per room, so three rooms cost the join plus three module queries.
     */
    public List<BLRoomInfo> queryShowRoomList(String familyId) throws SQLException {
        List<BLRoomInfo> list = queryFamilyAllRoomList(familyId);

        List<BLRoomInfo> showList = new ArrayList<>();

        BLModuleInfoDao dao = new BLModuleInfoDao(connectionSource, BLModuleInfo.class);

        for (int i = 0; i < list.size(); i++) {

            List<BLModuleInfo> moduleList = dao.queryModuleListByFamilyId(familyId, list.get(i).getRoomId());

            if (!moduleList.isEmpty()) {
                showList.add(list.get(i));
            }
        }

        return showList;
    }

    /**
     * The familyId filter sits on the link query, and the join ties it to rooms through the
     * foreign roomId column, so only linked rooms come back, ascending by orderIndex.
     */
    public List<BLRoomInfo> queryFamilyAllRoomList(String familyId) throws SQLException {

        QueryBuilder<FamilyRoomRelation, Long> queryBuilderRelation = queryBuilder();
        queryBuilderRelation.where().eq("familyId", familyId);
        BLRoomInfoDao roomInfoDao = new BLRoomInfoDao(connectionSource, BLRoomInfo.class);
        QueryBuilder<BLRoomInfo, String> queryBuilderRoom = roomInfoDao.queryBuilder();
        queryBuilderRoom.orderBy("orderIndex", true);
        queryBuilderRoom.join(queryBuilderRelation);
        List<BLRoomInfo> list = roomInfoDao.query(queryBuilderRoom.prepare());

        return list;
    }

    /**
     * Scans all rooms of the module's family for the module's room id and returns null when none
     * matches.
     */
    public BLRoomInfo queryRoomInfoByModuleInfo(BLModuleInfo blModuleInfo) throws SQLException {
        List<BLRoomInfo> roomList = queryFamilyAllRoomList(blModuleInfo.getFamilyId());
        for (BLRoomInfo blRoomInfo : roomList) {
            if (blRoomInfo.getRoomId().equals(blModuleInfo.getRoomId())) {
                return blRoomInfo;
            }
        }
        return null;
    }

    /**
     * Inserts only when no row has the same roomId and familyId, returning ORMLite's created
     * count, or 0 for a duplicate, so two calls with one pair write one row; the room must be set,
     * since its id is read first.
     */
    @Override
    public int create(FamilyRoomRelation data) throws SQLException {
        Map<String, Object> fieldValues = new HashMap<>();
        fieldValues.put("roomId", data.getRoomInfo().getRoomId());
        fieldValues.put("familyId", data.getFamilyId());
        List<FamilyRoomRelation> goodsList = queryForFieldValues(fieldValues);

        if (goodsList.size() == 0) {
            int create = super.create(data);
            return create;
        }
        return 0;
    }

    /**
     * Runs two deletes with no transaction: link rows first, then module rows through
     * BLModuleInfoDao; if the first throws, the modules stay.
     */
    public void deleteRoomDeviceRelationByFamilyId(String familyId) throws SQLException {
        DeleteBuilder<FamilyRoomRelation, Long> builder = deleteBuilder();
        builder.where().eq("familyId", familyId);
        delete(builder.prepare());

        BLModuleInfoDao dao = new BLModuleInfoDao(connectionSource, BLModuleInfo.class);
        dao.deleteModuleByFamilyId(familyId);
    }

    /**
     * Removes only this one link; the room row and its modules are untouched.
     */
    public void deleteRoomDeviceRelation(String roomId, String familyId) throws SQLException {
        DeleteBuilder<FamilyRoomRelation, Long> builder = deleteBuilder();
        Where<FamilyRoomRelation, Long> where = builder.where();
        where.eq("roomId", roomId);
        where.and();
        where.eq("familyId", familyId);
        delete(builder.prepare());
    }
}
