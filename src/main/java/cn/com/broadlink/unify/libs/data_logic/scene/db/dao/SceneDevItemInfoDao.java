/*
 * ORMLite DAO with an integer key over SceneDevItemInfo rows. All commands of a scene are rows
 * that share its sceneId. Saving replaces a scene's rows as a whole: the old rows are deleted
 * first, then each item is inserted as a new row. Reads return the rows sorted ascending by the
 * "order" column. One constructor takes the connection source from AppDBHelper; the other is the
 * two-argument form that ORMLite uses.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * ORMLite DAO for the device commands of scenes, looked up by their sceneId column.
 */
public class SceneDevItemInfoDao extends BaseDaoImpl<SceneDevItemInfo, Integer> {

    public SceneDevItemInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), SceneDevItemInfo.class);
    }

    public SceneDevItemInfoDao(ConnectionSource connectionSource, Class<SceneDevItemInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Replaces the scene's commands with the given list, each tied to sceneId.
     */
    public void createOrUpdateSceneCmdList(List<SceneDevItemInfo> list, String sceneId) throws SQLException {
        // Deleting first means commands dropped from the scene do not linger. A null list
        // therefore leaves the scene with no commands at all. The steps run without a transaction,
        // so if create throws partway, the old rows are already gone and only the items before the
        // failure are stored.
        deteSceneCmdList(sceneId);
        if (list == null) {
            return;
        }
        for (SceneDevItemInfo item : list) {
            // The caller's items are changed in place: each is given this sceneId and its id is
            // reset to 0 before create.
            item.setSceneId(sceneId);
            item.setId(0);
            create(item);
        }
    }

    public void deteSceneCmdList(String sceneId) throws SQLException {
        DeleteBuilder<SceneDevItemInfo, Integer> deleteBuilder = deleteBuilder();
        // SelectArg binds the scene id as a statement argument rather than writing it into the SQL
        // text.
        deleteBuilder.where().eq("sceneId", new SelectArg(sceneId));
        deleteBuilder.delete();
    }

    /**
     * The scene's commands in execution order.
     */
    public List<SceneDevItemInfo> querySceneCmdList(String sceneId) throws SQLException {
        QueryBuilder<SceneDevItemInfo, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("sceneId", new SelectArg(sceneId));
        // Ascending by the "order" column; the query sets no order among rows with equal values.
        queryBuilder.orderBy("order", true);
        return query(queryBuilder.prepare());
    }
}
