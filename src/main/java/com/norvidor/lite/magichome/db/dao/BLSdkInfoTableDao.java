/*
 * Stores SDK info rows keyed by a pid and type pair. The createOrUpdate override deletes rows with
 * the same pid and type before writing, so writes made through it leave at most one row for each
 * pair. Lookups return the single row for a pair or the pids for a type.
 */
package com.norvidor.lite.magichome.db.dao;

import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLSDKInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BLSdkInfoTableDao extends BaseDaoImpl<BLSDKInfo, Integer> {

    public BLSdkInfoTableDao(DatabaseHelper helper) throws SQLException {

        super(helper.getConnectionSource(), BLSDKInfo.class);
    }

    public BLSdkInfoTableDao(ConnectionSource connectionSource,
            Class<BLSDKInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(BLSDKInfo data) throws SQLException {
        DeleteBuilder<BLSDKInfo, Integer> deleteBuilder =  deleteBuilder();
        Where<BLSDKInfo, Integer> where = deleteBuilder.where();
        where.eq("pid", data.getPid()).and().eq("type", data.getType());
        this.delete(deleteBuilder.prepare());

        return super.createOrUpdate(data);
    }

    /**
     * Returns the first row for the pid and type, or null when there is none.
     */
    public BLSDKInfo querySDKInfo(int type, String pid) throws SQLException {
        QueryBuilder<BLSDKInfo, Integer> qb = queryBuilder();
        Where<BLSDKInfo, Integer> where = qb.where();
        where.eq("pid", pid).and().eq("type", type);
        List<BLSDKInfo> list = this.query(qb.prepare());
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns one pid per stored row of the given type, and an empty list when none exist.
     */
    public List<String> queryAllPidByType(int type) throws SQLException {
        List<String> listPid = new ArrayList<String>();

        QueryBuilder<BLSDKInfo, Integer> qb = queryBuilder();
        Where<BLSDKInfo, Integer> where = qb.where();
        where.eq("type", type);
        List<BLSDKInfo> questions = this.query(qb.prepare());

        if (questions != null && questions.size() > 0) {
            for (BLSDKInfo blsdkInfo : questions) {
                listPid.add(blsdkInfo.getPid());
            }
        }
        return listPid;
    }

}
