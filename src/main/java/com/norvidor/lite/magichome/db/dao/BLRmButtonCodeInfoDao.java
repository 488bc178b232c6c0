/*
 * Stores and reads the code rows that belong to a button, linked by the buttonId column and
 * ordered by orderIndex. The list form of create stamps each code with the owning button id and
 * its list position inside one transaction, so queryCodeListbyBtnId later returns the codes in the
 * order they were given. BLRmButtonInfoDao replaces a button's codes by calling deleteByBtnId
 * first and then creating the new codes.
 */
package com.norvidor.lite.magichome.db.dao;

import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLRmButtonCodeInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BLRmButtonCodeInfoDao extends BaseDaoImpl<BLRmButtonCodeInfo, Long>
{



    public BLRmButtonCodeInfoDao(DatabaseHelper databaseHelper)
            throws SQLException
    {
        super(databaseHelper.getConnectionSource(),BLRmButtonCodeInfo.class);
    }

    public BLRmButtonCodeInfoDao(
            ConnectionSource connectionSource,
            Class<BLRmButtonCodeInfo> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }

    /**
     * Removes every code row whose buttonId equals id and returns how many rows were removed,
     * which is 0 when the button has none.
     */
    public int deleteByBtnId(long id) throws SQLException{
        DeleteBuilder<BLRmButtonCodeInfo, Long> deleteBuilder = this.deleteBuilder();
        deleteBuilder.where().eq("buttonId", id);
        return deleteBuilder.delete();
    }

    /**
     * Sorts by ascending orderIndex, so codes saved through create(list, btnId) come back in list
     * order.
     */
    public List<BLRmButtonCodeInfo> queryCodeListbyBtnId(long id)throws SQLException{
        QueryBuilder<BLRmButtonCodeInfo, Long> codeListBuilder = this.queryBuilder();
        codeListBuilder.where().eq("buttonId", id);
        codeListBuilder.orderBy("orderIndex",true);
        return codeListBuilder.query();
    }


    /**
     * Changes the passed objects in place. For three codes they get orderIndex 0, 1 and 2. An
     * exception inside the callable rolls the whole batch back.
     */
    public void create(final List<BLRmButtonCodeInfo> codeList,final  long btnId) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (int i=0;i<codeList.size();i++){
                    codeList.get(i).setButtonId(btnId);
                    codeList.get(i).setOrderIndex(i);
                    // Called with a single entity, this is the inherited single-row create, not
                    // this list method.
                    create(codeList.get(i));
                }

                return null;
            }
        });
    }
}
