/*
 * Each instance method opens a new FamilyInfoDao on the helper's connection and then performs one
 * read or write on the family table. The static init and dropTable methods work on a connection
 * source directly, for table setup and teardown.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.dao.FamilyInfoDao;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the family table. SQLException is printed and swallowed: lists come back empty and
 * single lookups null on failure.
 */
public class DBFamilyHelper extends BaseDBHelper {

    public DBFamilyHelper(Class<? extends AppDBHelper> helperClass) {
        super(helperClass);
    }

    public static void init(ConnectionSource connectionSource) throws SQLException {
        // An existing table and its rows are left as they are.
        TableUtils.createTableIfNotExists(connectionSource, BLFamilyInfo.class);
    }

    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        // With true, errors while dropping are ignored, so a missing table does not throw.
        TableUtils.dropTable(connectionSource, BLFamilyInfo.class, true);
    }

    public List<BLFamilyInfo> getFamilyList() {
        try {
            return new FamilyInfoDao(getHelper()).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public BLFamilyInfo getFamily(String familyId) {
        // With no current family this returns null without touching the database.
        if (familyId == null) {
            return null;
        }
        try {
            // Returns null when no row has this id.
            return new FamilyInfoDao(getHelper()).queryForId(familyId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void createOrUpdateFamily(BLFamilyInfo familyInfo) {
        try {
            new FamilyInfoDao(getHelper()).createOrUpdate(familyInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the cached families with the list the cloud returned.
     */
    public void updateFamilyList(List<BLFamilyInfo> familyList) {
        try {
            // Deletes and inserts share one transaction, so a failure part way leaves the old
            // rows.
            new FamilyInfoDao(getHelper()).replaceAll(familyList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllFamilyList() {
        try {
            // No where clause is set, so every row is deleted.
            new FamilyInfoDao(getHelper()).deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
