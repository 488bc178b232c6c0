/*
 * Keeps the share table, one row per user and shared endpoint, linked to the endpoint row through
 * the endpointInfo_id column. Deletes and lookups filter by userId, optionally narrowed to one
 * endpoint id. queryUserEndpoints unwraps the linked BLEndpointInfo objects, and its gateway
 * variant filters those in memory rather than in SQL.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite DAO for the devices shared with a user (userId); each row points at its endpoint row.
 */
public class ShareEndpointInfoDao extends BaseDaoImpl<ShareEndpointInfo, Integer> {

    public ShareEndpointInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), ShareEndpointInfo.class);
    }

    public ShareEndpointInfoDao(ConnectionSource connectionSource, Class<ShareEndpointInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void deleteUserEndpoints(String userId) throws SQLException {
        DeleteBuilder<ShareEndpointInfo, Integer> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("userId", userId);
        deleteBuilder.delete();
    }

    /**
     * Removes only the row pairing this user with this endpoint; the user's other shares stay.
     */
    public void deleteUserEndpoints(String userId, String endpointId) throws SQLException {
        DeleteBuilder<ShareEndpointInfo, Integer> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("userId", userId).and().eq("endpointInfo_id", endpointId);
        deleteBuilder.delete();
    }

    public List<ShareEndpointInfo> queryUserShareEndpoints(String userId) throws SQLException {
        // Returns every share row of the user; empty when there are none.
        return queryForEq("userId", userId);
    }

    public List<ShareEndpointInfo> queryUserShareEndpoints(String userId, String endpointId) throws SQLException {
        QueryBuilder<ShareEndpointInfo, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("userId", userId).and().eq("endpointInfo_id", endpointId);
        return query(queryBuilder.prepare());
    }

    public List<BLEndpointInfo> queryUserEndpoints(String userId) throws SQLException {
        List<BLEndpointInfo> list = new ArrayList<>();
        for (ShareEndpointInfo info : queryUserShareEndpoints(userId)) {
            // Rows with no linked endpoint are left out, so the result can be shorter than the
            // user's share rows.
            if (info.getEndpointInfo() != null) {
                list.add(info.getEndpointInfo());
            }
        }
        return list;
    }

    /**
     * The shared devices that hang under the given gateway.
     */
    public List<BLEndpointInfo> queryUserEndpoints(String userId, String gatewayId) throws SQLException {
        List<BLEndpointInfo> list = new ArrayList<>();
        for (BLEndpointInfo info : queryUserEndpoints(userId)) {
            // A null gatewayId gives an empty list; matching is exact, case-sensitive string
            // equality.
            if (gatewayId != null && gatewayId.equals(info.getGatewayId())) {
                list.add(info);
            }
        }
        return list;
    }
}
