/*
 * Reads and writes device rows keyed by their did string. Lookups by mac, or by did plus pdid,
 * return the first matching row or null. Batch saves run inside one transaction, and deletion goes
 * by the row's did.
 */
package com.norvidor.lite.magichome.db.dao;

import android.text.TextUtils;

import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BLDeviceInfoDao extends BaseDaoImpl<BLDeviceInfo,String> {


    public BLDeviceInfoDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(),BLDeviceInfo.class);
    }

    public BLDeviceInfoDao(ConnectionSource connectionSource,
                        Class<BLDeviceInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }


    /**
     * Returns the first row whose mac equals the argument, or null. With no ordering, which of
     * several matches comes first is up to the database.
     */
    public BLDeviceInfo queryDevInfoByMac( String mac) throws SQLException {
        QueryBuilder<BLDeviceInfo,String> queryBuilder = this.queryBuilder();
        queryBuilder.where().eq("mac",mac);
        PreparedQuery<BLDeviceInfo> preparedQuery = queryBuilder.prepare();
        List<BLDeviceInfo> deviceInfos = this.query(preparedQuery);
        if (!deviceInfos.isEmpty()) {
            return deviceInfos.get(0);
        }
        return null;

    }

    public BLDeviceInfo queryDevInfoBydid(String pdid ,String did) throws SQLException {
        QueryBuilder<BLDeviceInfo,String> queryBuilder = this.queryBuilder();
        Where<BLDeviceInfo, String> where = queryBuilder.where();
        // TextUtils.isEmpty is true for null and "", so a blank pdid matches rows whose pdid is
        // NULL or empty. The or() joins those two tests before and() ties them to the did check.
        // Example: pdid null, did "d1" finds a row with did d1 and no pdid.
        if (TextUtils.isEmpty(pdid)) {
            where.isNull("pdid");
            where.or();
            where.eq("pdid", "");
        } else {
            where.eq("pdid",pdid);
        }
        where.and();
        where.eq("did",did);
        PreparedQuery<BLDeviceInfo> preparedQuery = queryBuilder.prepare();
        List<BLDeviceInfo> deviceInfo = this.query(preparedQuery);
        if (!deviceInfo.isEmpty()) {
            return deviceInfo.get(0);
        }
        return null;
    }

    public void insertData(final List<BLDeviceInfo> list) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Each row is inserted or updated by its id; inside callInTransaction, an
                // exception on any row rolls back the whole batch.
                for (int i = 0; i < list.size(); i++) {
                    createOrUpdate(list.get(i));
                }
                return null;
            }
        });

    }

    public int deleteDevice(BLDeviceInfo devInfo) throws SQLException {
        // Passes the did to deleteById, since did is this DAO's id; returns the count of rows
        // removed, 0 if none matched.
        return deleteById(devInfo.getDid());

    }
}
