/*
 * Keeps rows that tie a moduleId to a device (did and sdid) within a familyId, each with an
 * integer id. Rows can be deleted by module or by device within a family. They can be listed for
 * one module in orderIndex order, for one device, or all at once. Inserts and full clearing each
 * run in one transaction.
 */
package com.norvidor.lite.magichome.db.dao;

import android.text.TextUtils;

import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BLModuleDevTableDao extends BaseDaoImpl<BLModuleDevInfo, Integer> {

    public BLModuleDevTableDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(),BLModuleDevInfo.class);
    }

    public BLModuleDevTableDao(ConnectionSource connectionSource,
            Class<BLModuleDevInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }

    public void deleteByModuleId(String moduleId) throws SQLException {
        DeleteBuilder<BLModuleDevInfo,Integer> deleteBuilder = deleteBuilder();
        // Removes every row for the module in one DELETE; a moduleId with no rows deletes nothing.
        deleteBuilder.where().eq("moduleId", moduleId);
        delete(deleteBuilder.prepare());

    }

    public void deleteByDevId(String did,String sdid,String familyId) throws SQLException {
        DeleteBuilder<BLModuleDevInfo,Integer> deleteBuilder = deleteBuilder();
        Where<BLModuleDevInfo, Integer> where = deleteBuilder.where();
        // A null or "" sdid matches rows whose sdid is NULL or empty, and the row must also match
        // did and familyId. Example: ("d1", null, "f1") deletes d1's rows in f1 that have no sdid.
        if (TextUtils.isEmpty(sdid)) {
            where.isNull("sdid");
            where.or();
            where.eq("sdid","");
        } else {
            where.eq("sdid", sdid);
        }
        where.and();
        where.eq("did", did);
        where.and();
        where.eq("familyId", familyId);
        delete(deleteBuilder.prepare());

    }

    public List<BLModuleDevInfo> queryModuleDevList(String moduleid) throws SQLException {
        QueryBuilder<BLModuleDevInfo,Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("moduleId",moduleid);
        // true sorts ascending, so the lowest orderIndex comes first; an unknown moduleId gives an
        // empty list.
        queryBuilder.orderBy("orderIndex", true);
        PreparedQuery<BLModuleDevInfo> preparedQuery = queryBuilder.prepare();
        List<BLModuleDevInfo> ModuleDevList = query(preparedQuery);
        return ModuleDevList;

    }

    public List<BLModuleDevInfo> queryAllModuleDevList() throws SQLException {
        QueryBuilder<BLModuleDevInfo,Integer> queryBuilder = queryBuilder();
        PreparedQuery<BLModuleDevInfo> preparedQuery = queryBuilder.prepare();
        List<BLModuleDevInfo> ModuleDevList = query(preparedQuery);
        return ModuleDevList;

    }

    public List<BLModuleDevInfo> queryModuleListByDeviceId(String did,String pdid,String familyId) throws SQLException {
        QueryBuilder<BLModuleDevInfo,Integer> queryBuilder = queryBuilder();
        Where<BLModuleDevInfo, Integer> where = queryBuilder.where();
        // The pdid argument is compared with the sdid column; a blank pdid matches NULL or empty
        // sdid, as in deleteByDevId.
        if (TextUtils.isEmpty(pdid)) {
            where.isNull("sdid");
            where.or();
            where.eq("sdid","");
        } else {
            where.eq("sdid", pdid);
        }
        where.and();
        where.eq("did", did);
        where.and();
        where.eq("familyId", familyId);
        PreparedQuery<BLModuleDevInfo> preparedQuery = queryBuilder.prepare();
        List<BLModuleDevInfo> ModuleDevList = query(preparedQuery);
        return ModuleDevList;
    }

    public void insertData(final List<BLModuleDevInfo> list) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (int i = 0; i < list.size(); i++) {
                    // A row whose id is already stored is updated rather than added again; an
                    // exception on any row rolls the whole list back.
                    createOrUpdate(list.get(i));
                }

                return null;
            }
        });
    }

    public void clearTable() throws SQLException{
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                // Loads every row and deletes them one at a time in one transaction, so n rows
                // cost n DELETE statements. Either all rows go or, on an exception, none do.
                List<BLModuleDevInfo> list = queryForAll();
                for (BLModuleDevInfo blModuleDevInfo: list) {
                    delete(blModuleDevInfo);
                }
                return null;
            }
        });
    }
}
