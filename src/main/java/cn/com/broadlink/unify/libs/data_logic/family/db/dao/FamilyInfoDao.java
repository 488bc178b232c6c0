/*
 * Extends the stock ORMLite DAO with replaceAll. DBFamilyHelper builds a new one for each
 * operation.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * ORMLite DAO for BLFamilyInfo keyed by family id.
 */
public class FamilyInfoDao extends BaseDaoImpl<BLFamilyInfo, String> {

    public FamilyInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), BLFamilyInfo.class);
    }

    /**
     * Makes the table hold exactly the given families, in one transaction.
     */
    public void replaceAll(final List<BLFamilyInfo> familyList) throws SQLException {
        // callInTransaction commits when call returns and rolls back if it throws, so a failing
        // insert keeps the earlier rows.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // Deleting first removes families missing from the new list. createOrUpdate then
                // merges an id listed twice, and the later entry wins: two entries with one id
                // leave one row.
                deleteBuilder().delete();
                for (BLFamilyInfo familyInfo : familyList) {
                    createOrUpdate(familyInfo);
                }
                return null;
            }
        });
    }
}
