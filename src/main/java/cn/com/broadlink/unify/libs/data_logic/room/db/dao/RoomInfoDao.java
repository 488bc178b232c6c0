package cn.com.broadlink.unify.libs.data_logic.room.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * ORMLite DAO for BLRoomInfo keyed by room id.
 */
public class RoomInfoDao extends BaseDaoImpl<BLRoomInfo, String> {

    public RoomInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), BLRoomInfo.class);
    }

    /**
     * Rooms of one family in their display order.
     */
    public List<BLRoomInfo> roomsForFamily(String familyId) throws SQLException {
        QueryBuilder<BLRoomInfo, String> queryBuilder = queryBuilder();
        // "familyid" and "order" must match the column names of the BLRoomInfo fields.
        queryBuilder.where().eq("familyid", familyId);
        queryBuilder.orderBy("order", true);
        return query(queryBuilder.prepare());
    }

    /**
     * Makes the family's cached rooms exactly the given list, in one transaction.
     */
    public void replaceFamilyRooms(final String familyId, final List<BLRoomInfo> roomList) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                DeleteBuilder<BLRoomInfo, String> deleteBuilder = deleteBuilder();
                deleteBuilder.where().eq("familyid", familyId);
                deleteBuilder.delete();
                for (BLRoomInfo roomInfo : roomList) {
                    roomInfo.setFamilyid(familyId);
                    createOrUpdate(roomInfo);
                }
                return null;
            }
        });
    }
}
