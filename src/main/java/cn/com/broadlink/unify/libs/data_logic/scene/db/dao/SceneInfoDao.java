/*
 * Acts as the ORMLite DAO for BLSceneInfo rows keyed by a String scene id. It keeps each scene's
 * SceneDevItemInfo command rows in step by opening a SceneDevItemInfoDao on the same
 * connectionSource. Writing a scene stores the row with its family id and then its command list;
 * deleting removes the row and then its commands. The batch methods wrap these per-scene steps in
 * TransactionManager.callInTransaction, so each batch commits or rolls back as one unit.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.dao;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneInfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SceneInfoDao extends BaseDaoImpl<BLSceneInfo, String> {

    /**
     * Takes the connection source from the app helper, so this DAO works on the helper's database.
     */
    public SceneInfoDao(AppDBHelper appDBHelper) throws SQLException {
        super(appDBHelper.getConnectionSource(), BLSceneInfo.class);
    }

    public SceneInfoDao(ConnectionSource connectionSource, Class<BLSceneInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public void createOrUpdate(DataSceneInfo dataSceneInfo, String familyId) throws SQLException {
        // Nothing is copied: DataSceneInfo is assignable to BLSceneInfo, so the caller's own
        // object gets its familyId set.
        BLSceneInfo sceneInfo = dataSceneInfo;
        sceneInfo.setFamilyId(familyId);
        // Calls the inherited single-argument upsert, which matches on the id field, not this
        // two-argument overload.
        this.createOrUpdate(sceneInfo);
        SceneDevItemInfoDao sceneCmdInfoDao = new SceneDevItemInfoDao(connectionSource, SceneDevItemInfo.class);
        // The command rows are keyed by the id of the scene just stored, which is what links them
        // to it.
        sceneCmdInfoDao.createOrUpdateSceneCmdList(dataSceneInfo.getScenedev(), dataSceneInfo.getSceneId());
    }

    public void deleteFamilyScene(String familyId) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

            @Override
            public Void call() throws SQLException {
                // Loads the family's scenes first, then deletes each scene with its commands, all
                // inside the same transaction.
                List<BLSceneInfo> sceneInfoList = querySceneList(familyId);
                for (BLSceneInfo blSceneInfo : sceneInfoList) {
                    deleteScene(blSceneInfo.getSceneId());
                }
                return null;
            }
        });
    }

    public void deleteScene(String sceneId) throws SQLException {
        deleteById(sceneId);
        SceneDevItemInfoDao sceneCmdInfoDao = new SceneDevItemInfoDao(connectionSource, SceneDevItemInfo.class);
        sceneCmdInfoDao.deteSceneCmdList(sceneId);
    }

    public void deleteScene(ArrayList<String> sceneIds) throws SQLException {
        // A single command DAO is reused across the loop. Each deletion commits on its own because
        // there is no transaction here.
        SceneDevItemInfoDao sceneCmdInfoDao = new SceneDevItemInfoDao(connectionSource, SceneDevItemInfo.class);
        for (String sceneId : sceneIds) {
            deleteById(sceneId);
            sceneCmdInfoDao.deteSceneCmdList(sceneId);
        }
    }

    public void deleteSceneList(List<String> sceneInfoList) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

            @Override
            public Void call() throws SQLException {
                for (String sceneId : sceneInfoList) {
                    deleteScene(sceneId);
                }
                return null;
            }
        });
    }


    /**
     * Each scene goes through createOrUpdate(DataSceneInfo, String), so an existing scene id is
     * updated rather than duplicated. Any failure rolls back the whole list.
     */
    public void insertSceneList(List<DataSceneInfo> sceneInfoList, String familyId) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

            @Override
            public Void call() throws SQLException {
                for (DataSceneInfo sceneInfo : sceneInfoList) {
                    createOrUpdate(sceneInfo, familyId);
                }
                return null;
            }
        });
    }

    public List<BLSceneInfo> querySceneList(String familyId) throws SQLException {
        QueryBuilder<BLSceneInfo, String> queryBuilder = queryBuilder();
        // The literal "familyId" must match the column name BLSceneInfo uses for its family id, or
        // the filter fails.
        queryBuilder.where().eq("familyId", familyId);
        return query(queryBuilder.prepare());
    }
}
