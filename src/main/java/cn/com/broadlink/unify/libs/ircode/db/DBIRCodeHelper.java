/*
 * Reads and writes four ORMLite tables on the AppDBHelper connection: remotes, their keys, their
 * channels and library brands. Key and channel rows point to their remote through a deviceId
 * column and are deleted with it through deleteIrDeviceRows. insertIrDevice and insertBrandList do
 * their delete-then-insert in one transaction. Brand rows are grouped by appliance type, read back
 * sorted by pinyin and filtered in memory for the hot, letter and other lists. init must have
 * created the tables before the other methods work.
 */
package cn.com.broadlink.unify.libs.ircode.db;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Local store of the IR code library's brands and of the family's IR remotes with their keys and
 * channels. Database errors are printed and answered with an empty result.
 */
public class DBIRCodeHelper extends BaseDBHelper {

    public DBIRCodeHelper() {
        super(AppDBHelper.class);
    }

    /**
     * Creates any of the four tables that is missing; existing tables and their rows are left
     * untouched, so calling it again changes nothing.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, IRDeviceInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, IRBrandInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, IRCodeFunctionInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, IRChannelInfo.class);
    }

    /**
     * Passing true makes a missing table be skipped rather than throw, so the drop also works on a
     * store that was never fully set up.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, IRDeviceInfo.class, true);
        TableUtils.dropTable(connectionSource, IRBrandInfo.class, true);
        TableUtils.dropTable(connectionSource, IRCodeFunctionInfo.class, true);
        TableUtils.dropTable(connectionSource, IRChannelInfo.class, true);
    }

    private <T, ID> Dao<T, ID> dao(Class<T> cls) throws SQLException {
        return DaoManager.createDao(getHelper().getConnectionSource(), cls);
    }

    /**
     * Remotes of the current family in their list order.
     */
    public List<IRDeviceInfo> getAllIrDeviceInfo() {
        try {
            Dao<IRDeviceInfo, String> dao = dao(IRDeviceInfo.class);
            QueryBuilder<IRDeviceInfo, String> qb = dao.queryBuilder();
            // The family id is read at query time, so the result follows whichever family is
            // current.
            qb.where().eq("familyId", new SelectArg(BLFamilyCacheHelper.curtFamilyID()));
            qb.orderBy("order", true);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Whether a remote of the current family already has this name.
     */
    public boolean existDeviceName(String name) {
        // Linear scan of the current family's remotes with an exact, case-sensitive match; a null
        // name never matches, so it returns false.
        for (IRDeviceInfo info : getAllIrDeviceInfo()) {
            if (name != null && name.equals(info.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the remotes in the order given: each one's place in the list becomes its order.
     */
    public void update(List<IRDeviceInfo> deviceInfos) {
        try {
            Dao<IRDeviceInfo, String> dao = dao(IRDeviceInfo.class);
            // Each remote's order becomes its list index, e.g. [A, B, C] stores 0, 1 and 2, and
            // the passed objects are changed too. Rows are written one by one outside a
            // transaction, so an error midway leaves the earlier ones saved.
            for (int i = 0; i < deviceInfos.size(); i++) {
                IRDeviceInfo info = deviceInfos.get(i);
                info.setOrder(i);
                dao.createOrUpdate(info);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateIrDevice(IRDeviceInfo deviceInfo) {
        try {
            Dao<IRDeviceInfo, String> dao = dao(IRDeviceInfo.class);
            // Creates the row if its id is unknown; the remote's key and channel rows are not
            // touched.
            dao.createOrUpdate(deviceInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a remote with its keys and channels, replacing what was kept for it.
     */
    public void insertIrDevice(final IRDeviceInfo deviceInfo, final List<IRCodeFunctionInfo> codeList, final List<IRChannelInfo> channelList) {
        try {
            // The whole replace runs in one transaction, so if any step fails the previous rows of
            // the remote stay.
            TransactionManager.callInTransaction(getHelper().getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Deleting first lets create be used and keeps keys or channels of an earlier
                    // save from piling up.
                    deleteIrDeviceRows(deviceInfo.getId());
                    dao(IRDeviceInfo.class).create(deviceInfo);
                    Dao<IRCodeFunctionInfo, Integer> codeDao = dao(IRCodeFunctionInfo.class);
                    if (codeList != null) {
                        for (IRCodeFunctionInfo code : codeList) {
                            // The id is cleared and deviceId set on the caller's objects, so each
                            // becomes a new row tied to this remote.
                            code.id = 0;
                            code.setDeviceId(deviceInfo.getId());
                            codeDao.create(code);
                        }
                    }
                    Dao<IRChannelInfo, Integer> channelDao = dao(IRChannelInfo.class);
                    if (channelList != null) {
                        for (IRChannelInfo channel : channelList) {
                            channel.id = 0;
                            channel.setDeviceId(deviceInfo.getId());
                            channelDao.create(channel);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three deletes here run outside a transaction, so an error can leave part of the remote
     * stored.
     */
    public void deleteIrDevice(String deviceId) {
        try {
            deleteIrDeviceRows(deviceId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every remote of the family together with its keys and channels.
     */
    public void deleteFamilyIrDevice(String familyId) {
        try {
            Dao<IRDeviceInfo, String> dao = dao(IRDeviceInfo.class);
            QueryBuilder<IRDeviceInfo, String> qb = dao.queryBuilder();
            // Selects by the given family, not the current one; each remote is removed with its
            // rows, and an error stops the loop with the rest still stored.
            qb.where().eq("familyId", new SelectArg(familyId));
            for (IRDeviceInfo info : qb.query()) {
                deleteIrDeviceRows(info.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws instead of catching so that within insertIrDevice a failure here rolls the
     * transaction back.
     */
    private void deleteIrDeviceRows(String deviceId) throws SQLException {
        dao(IRDeviceInfo.class).deleteById(deviceId);
        DeleteBuilder<IRCodeFunctionInfo, Integer> codeDelete = this.<IRCodeFunctionInfo, Integer>dao(IRCodeFunctionInfo.class).deleteBuilder();
        codeDelete.where().eq("deviceId", new SelectArg(deviceId));
        codeDelete.delete();
        DeleteBuilder<IRChannelInfo, Integer> channelDelete = this.<IRChannelInfo, Integer>dao(IRChannelInfo.class).deleteBuilder();
        channelDelete.where().eq("deviceId", new SelectArg(deviceId));
        channelDelete.delete();
    }

    public List<IRCodeFunctionInfo> queryCodeInfoByDeviceId(String deviceId) {
        try {
            Dao<IRCodeFunctionInfo, Integer> dao = dao(IRCodeFunctionInfo.class);
            // No ordering is asked for, so the keys come in the order the database returns.
            return dao.queryBuilder().where().eq("deviceId", new SelectArg(deviceId)).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<IRChannelInfo> queryChannelInfoByDeviceId(String deviceId) {
        try {
            Dao<IRChannelInfo, Integer> dao = dao(IRChannelInfo.class);
            QueryBuilder<IRChannelInfo, Integer> qb = dao.queryBuilder();
            qb.where().eq("deviceId", new SelectArg(deviceId));
            qb.orderBy("channel", true);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Replaces the stored brands of one appliance type.
     */
    public void insertBrandList(final int type, final List<IRBrandInfo> brandList) {
        // brandList must not be null, as getCloudBrandInfo ensures; the delete and inserts share
        // one transaction, so a failure leaves the old brands.
        try {
            TransactionManager.callInTransaction(getHelper().getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    Dao<IRBrandInfo, Integer> dao = dao(IRBrandInfo.class);
                    DeleteBuilder<IRBrandInfo, Integer> delete = dao.deleteBuilder();
                    delete.where().eq("type", new SelectArg(type));
                    delete.delete();
                    for (IRBrandInfo brand : brandList) {
                        // rowId is cleared so each brand is inserted as a new row, and type is
                        // forced so the rows land under the type that was asked for.
                        brand.rowId = 0;
                        brand.setType(type);
                        dao.create(brand);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the type's brands sorted by pinyin; the three public queries each call it, so every
     * call reads the table again.
     */
    private List<IRBrandInfo> brandList(int type) {
        try {
            Dao<IRBrandInfo, Integer> dao = dao(IRBrandInfo.class);
            QueryBuilder<IRBrandInfo, Integer> qb = dao.queryBuilder();
            qb.where().eq("type", new SelectArg(type));
            qb.orderBy("pinyin", true);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The popular brands of the type.
     */
    public List<IRBrandInfo> queryBrandHotList(int type) {
        ArrayList<IRBrandInfo> list = new ArrayList<>();
        for (IRBrandInfo brand : brandList(type)) {
            // Any hot value above 0 counts as popular; the pinyin order is kept.
            if (brand.getHot() > 0) {
                list.add(brand);
            }
        }
        return list;
    }

    /**
     * The brands of the type filed under the letter (their pinyin starts with it).
     */
    public List<IRBrandInfo> queryBrandNorList(String letter, int type) {
        ArrayList<IRBrandInfo> list = new ArrayList<>();
        for (IRBrandInfo brand : brandList(type)) {
            // Case-insensitive prefix test, e.g. letter "h" matches pinyin "Hong"; a null letter
            // gives an empty list, while an empty letter matches every brand with a pinyin.
            if (brand.getPinyin() != null && letter != null && brand.getPinyin().toUpperCase().startsWith(letter.toUpperCase())) {
                list.add(brand);
            }
        }
        return list;
    }

    /**
     * The brands of the type whose pinyin does not start with a letter A to Z.
     */
    public List<IRBrandInfo> queryBrandOtherList(int type) {
        ArrayList<IRBrandInfo> list = new ArrayList<>();
        for (IRBrandInfo brand : brandList(type)) {
            // A null pinyin is treated as empty and so lands in this list.
            String pinyin = brand.getPinyin() == null ? "" : brand.getPinyin().toUpperCase();
            // Only the first character counts: "3d" starts with '3', below 'A', so it is here,
            // while "abc" becomes "ABC" and is left out.
            if (pinyin.isEmpty() || pinyin.charAt(0) < 'A' || pinyin.charAt(0) > 'Z') {
                list.add(brand);
            }
        }
        return list;
    }
}
