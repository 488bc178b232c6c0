/*
 * Reads and writes the product table with ORMLite, keyed by pid. init and dropTable are static and
 * take a ConnectionSource; the instance methods get a DAO from the helper on each call. Each
 * instance method prints and swallows SQLException and returns an empty list or null where it has
 * a result.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The product catalogue cached in the app database. SQLException is printed and swallowed.
 */
public class DBProductHelper extends BaseDBHelper {

    public DBProductHelper(Class<? extends AppDBHelper> helperClass) {
        super(helperClass);
    }

    /**
     * Safe to run on each start, since it creates the table only when it is missing.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BLProductInfo.class);
    }

    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        // The last argument makes ORMLite ignore errors, such as a table that does not exist.
        TableUtils.dropTable(connectionSource, BLProductInfo.class, true);
    }

    /**
     * Asks DaoManager for the DAO on each call instead of keeping one in a field.
     */
    private Dao<BLProductInfo, String> dao() throws SQLException {
        return DaoManager.createDao(getHelper().getConnectionSource(), BLProductInfo.class);
    }

    public List<BLProductInfo> productList() {
        try {
            return dao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after an SQLException, so a failed read looks the same as an empty table.
        return new ArrayList<>();
    }

    public BLProductInfo productInfo(String pid) {
        try {
            // Returns null both when no row has this pid and after a printed SQLException.
            return dao().queryForId(pid);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void createOrUpdate(final List<BLProductInfo> list) {
        try {
            final Dao<BLProductInfo, String> dao = dao();
            // Runs all writes in one transaction: an exception in any row rolls back the whole
            // list, then the exception is printed.
            TransactionManager.callInTransaction(getHelper().getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (BLProductInfo info : list) {
                        // Inserts or updates by pid, the id column.
                        dao.createOrUpdate(info);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearDB() {
        try {
            // Deletes every row but keeps the table.
            dao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
