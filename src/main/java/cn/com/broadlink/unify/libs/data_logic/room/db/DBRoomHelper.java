/*
 * Room table access for the data managers: the static init and dropTable act on a ConnectionSource
 * to create or remove the table, while the instance methods open a new RoomInfoDao on getHelper()
 * for each call and read or replace one family's rooms.
 */
package cn.com.broadlink.unify.libs.data_logic.room.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.dao.RoomInfoDao;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the room table. SQLException is printed and swallowed: lists come back empty and single
 * lookups null on failure.
 */
public class DBRoomHelper extends BaseDBHelper {

    public DBRoomHelper(Class<? extends AppDBHelper> helperClass) {
        super(helperClass);
    }

    /**
     * Creating only if absent means a second call leaves the existing table and its rows in place.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BLRoomInfo.class);
    }

    /**
     * The true argument makes ORMLite ignore errors, so dropping a table that does not exist does
     * not throw.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, BLRoomInfo.class, true);
    }

    public List<BLRoomInfo> roomList(String familyId) {
        try {
            return new RoomInfoDao(getHelper()).roomsForFamily(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a failure, so a failed read looks the same to callers as a family
        // with no rooms.
        return new ArrayList<>();
    }

    public BLRoomInfo roomInfo(String roomId) {
        // A null id returns null straight away without opening a DAO.
        if (roomId == null) {
            return null;
        }
        try {
            return new RoomInfoDao(getHelper()).queryForId(roomId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A failure inside replaceFamilyRooms rolls back its transaction, so the family keeps its old
     * rooms; the caller is not told.
     */
    public void updateRoomList(String familyId, List<BLRoomInfo> roomList) {
        try {
            new RoomInfoDao(getHelper()).replaceFamilyRooms(familyId, roomList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
