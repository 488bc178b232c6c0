/*
 * Caches endpoints in SQLite through ORMLite and keeps group members as separate BLGroupItemInfo
 * rows keyed by groupDid. Inserts go through createOrUpdate, which first upserts the endpoint row,
 * then deletes its old member rows and writes the current ones. The lookups here by id, family,
 * mac, product, room or gateway pass their result through fillGroup to attach those rows. Batch
 * insert, family delete and order updates each run in one transaction.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * ORMLite DAO for BLEndpointInfo keyed by endpoint id. A group endpoint's members are kept in the
 * BLGroupItemInfo table: writes replace them, reads fill them in.
 */
public class EndpointInfoDao extends BaseDaoImpl<BLEndpointInfo, String> {

    public EndpointInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), BLEndpointInfo.class);
    }

    public EndpointInfoDao(ConnectionSource connectionSource, Class<BLEndpointInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Gets the member-table DAO from DaoManager on the same connection source, so both tables are
     * in the same database.
     */
    private Dao<BLGroupItemInfo, Integer> groupItemDao() throws SQLException {
        return DaoManager.createDao(connectionSource, BLGroupItemInfo.class);
    }

    /**
     * Replaces the list in memory with the member rows whose groupDid equals this endpoint's id. A
     * null info passes through unchanged, so queryForId still returns null for a missing id.
     */
    private BLEndpointInfo fillGroup(BLEndpointInfo info) throws SQLException {
        if (info != null) {
            info.setGroupdevice(groupItemDao().queryForEq("groupDid", info.getEndpointId()));
        }
        return info;
    }

    private List<BLEndpointInfo> fillGroup(List<BLEndpointInfo> list) throws SQLException {
        for (BLEndpointInfo info : list) {
            fillGroup(info);
        }
        return list;
    }

    private void deleteGroupItems(String groupDid) throws SQLException {
        DeleteBuilder<BLGroupItemInfo, Integer> deleteBuilder = groupItemDao().deleteBuilder();
        deleteBuilder.where().eq("groupDid", groupDid);
        deleteBuilder.delete();
    }

    @Override
    public BLEndpointInfo queryForId(String endpointId) throws SQLException {
        return fillGroup(super.queryForId(endpointId));
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(BLEndpointInfo info) throws SQLException {
        // The endpoint row is saved first, then its member rows are wiped and rewritten. For
        // example, a group stored with members A and B and saved again with only A keeps one row.
        // A null groupdevice list clears all members rather than keeping them.
        CreateOrUpdateStatus status = super.createOrUpdate(info);
        deleteGroupItems(info.getEndpointId());
        if (info.getGroupdevice() != null) {
            Dao<BLGroupItemInfo, Integer> itemDao = groupItemDao();
            for (BLGroupItemInfo item : info.getGroupdevice()) {
                // Each member is stamped with the group's id before the insert, so fillGroup finds
                // it again by groupDid.
                item.setGroupDid(info.getEndpointId());
                itemDao.create(item);
            }
        }
        return status;
    }

    /**
     * Member rows are removed first, so none remain for the id; returns the number of endpoint
     * rows deleted, which is 0 when none matched.
     */
    public int delete(String endpointId) throws SQLException {
        deleteGroupItems(endpointId);
        return deleteById(endpointId);
    }

    public void insertEndpointInfo(String familyId, BLEndpointInfo info) throws SQLException {
        info.setFamilyId(familyId);
        createOrUpdate(info);
    }

    public void insertList(final String familyId, final List<BLEndpointInfo> list) throws SQLException {
        if (list == null) {
            return;
        }
        // One transaction covers the whole list: a SQLException on any endpoint rolls back every
        // row saved before it.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                for (BLEndpointInfo info : list) {
                    insertEndpointInfo(familyId, info);
                }
                return null;
            }
        });
    }

    public List<BLEndpointInfo> endpointsForFamily(String familyId) throws SQLException {
        return fillGroup(queryForEq("familyId", familyId));
    }

    public BLEndpointInfo endpointInfoByMac(String mac) throws SQLException {
        // When several rows share the mac, only the first row the database returns is used; no
        // ordering is set.
        List<BLEndpointInfo> list = queryForEq("mac", mac);
        return list.isEmpty() ? null : fillGroup(list.get(0));
    }

    public List<BLEndpointInfo> endpointsForPid(String familyId, String pid) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("familyId", familyId).and().eq("productId", pid);
        return fillGroup(query(queryBuilder.prepare()));
    }

    /**
     * A room's endpoints in their room order.
     */
    public List<BLEndpointInfo> endpointsForRoom(String roomId) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        queryBuilder.orderBy("order", true).where().eq("roomId", roomId);
        return fillGroup(query(queryBuilder.prepare()));
    }

    public List<BLEndpointInfo> endpointsForGeteway(String gatewayId, String familyId) throws SQLException {
        QueryBuilder<BLEndpointInfo, String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("familyId", familyId).and().eq("gatewayId", gatewayId);
        return fillGroup(query(queryBuilder.prepare()));
    }

    public void deleteFamilyEndpoints(final String familyId) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                // Each endpoint is deleted through delete(String), so its member rows go too.
                for (BLEndpointInfo info : queryForEq("familyId", familyId)) {
                    delete(info.getEndpointId());
                }
                return null;
            }
        });
    }

    public void deleteAllEndpoints() throws SQLException {
        // Clears both tables outright, so member rows of every group go, including rows whose
        // group has no endpoint row.
        deleteBuilder().delete();
        groupItemDao().deleteBuilder().delete();
    }

    /**
     * Writes the room order and the extend JSON (which holds the family-wide order) of each endpoint.
     */
    public void updateOrder(final List<BLEndpointInfo> list) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                for (BLEndpointInfo info : list) {
                    // Copies only order and extend onto the stored row, so the other fields of the
                    // passed object are not written; ids not in the table are skipped. The plain
                    // update leaves member rows as they were.
                    BLEndpointInfo stored = queryForId(info.getEndpointId());
                    if (stored != null) {
                        stored.setOrder(info.getOrder());
                        stored.setExtend(info.getExtend());
                        update(stored);
                    }
                }
                return null;
            }
        });
    }

    /**
     * The group entries that list the device as a member.
     */
    public List<BLGroupItemInfo> queryGroupItemInfoList(String endpointId) throws SQLException {
        // Matches on the member's endpointId column, not on groupDid, so it returns one entry for
        // each group that contains the device, copied into a new ArrayList.
        return new ArrayList<>(groupItemDao().queryForEq("endpointId", endpointId));
    }
}
