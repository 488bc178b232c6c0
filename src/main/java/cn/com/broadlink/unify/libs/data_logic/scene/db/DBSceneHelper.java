/*
 * Gives callers one entry point for reading and writing scenes and their device command rows. Each
 * instance method builds a fresh SceneInfoDao or SceneDevItemInfoDao from getHelper(), delegates a
 * single operation, and catches SQLException by printing its stack trace. As a result, a failure
 * reaches the caller only as null from a single-scene or command-list lookup, an empty list from
 * sceneInfoList, or a write or delete that silently does nothing. The static dropTable and init
 * methods manage the two table schemas directly on a ConnectionSource.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.db.BaseDBHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.dao.SceneDevItemInfoDao;
import cn.com.broadlink.unify.libs.data_logic.scene.db.dao.SceneInfoDao;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneInfo;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBSceneHelper extends BaseDBHelper {

    public DBSceneHelper(Class<? extends AppDBHelper> helperCls) {
        super(helperCls);
    }


    /**
     * Drops both tables. The true flag makes TableUtils ignore errors, such as a table that does
     * not exist, so this can run before init to rebuild the schema from scratch.
     */
    public static void dropTable(ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, BLSceneInfo.class, true);
        TableUtils.dropTable(connectionSource, SceneDevItemInfo.class, true);
    }

    /**
     * Creates each table only when it is absent, so calling this on every database open is
     * harmless and keeps existing rows.
     */
    public static void init(ConnectionSource connectionSource) throws SQLException {
        TableUtils.createTableIfNotExists(connectionSource, BLSceneInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, SceneDevItemInfo.class);
    }

    /**
     * Stores the scene with this family id attached, then has SceneInfoDao write its scenedev
     * command list under the scene's own id.
     */
    public void createOrUpdateScene(String familylD, DataSceneInfo sceneInfo) {
        try {
            SceneInfoDao dao = new SceneInfoDao(getHelper());
            dao.createOrUpdate(sceneInfo, familylD);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the scene row and then its device command rows.
     */
    public void deleteSceneInfo(String sceneId) {
        try {
            SceneInfoDao dao = new SceneInfoDao(getHelper());
            dao.deleteScene(sceneId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every scene whose familyId matches, inside one transaction, so a failure rolls back
     * the rows already deleted.
     */
    public void deleteSceneList(String familylD) {
        try {
            SceneInfoDao dao = new SceneInfoDao(getHelper());
            dao.deleteFamilyScene(familylD);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws, so callers cannot tell
     * these two cases apart.
     */
    public BLSceneInfo getSceneInfoBySceneId(String sceneId) {
        try {
            SceneInfoDao dao = new SceneInfoDao(getHelper());
            return dao.queryForId(sceneId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the whole list inside one transaction, so a failure on any scene leaves none of the
     * batch stored.
     */
    public void insterSceneList(String familylD, List<DataSceneInfo> dataSceneInfos) {
        try {
            SceneInfoDao sceneInfoDao = new SceneInfoDao(getHelper());
            sceneInfoDao.insertSceneList(dataSceneInfos, familylD);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * On SQLException this returns null. The successful result comes straight from
     * SceneDevItemInfoDao.
     */
    public List<SceneDevItemInfo> sceneDevCmdListList(String sceneId) {
        try {
            SceneDevItemInfoDao dao = new SceneDevItemInfoDao(getHelper());
            return dao.querySceneCmdList(sceneId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<BLSceneInfo> sceneInfoList(String familylD) {
        // Starts as an empty list, so a failed query yields an empty list rather than null.
        List<BLSceneInfo> blSceneInfos = new ArrayList<>();
        try {
            SceneInfoDao sceneInfoDao = new SceneInfoDao(getHelper());
            blSceneInfos = sceneInfoDao.querySceneList(familylD);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return blSceneInfos;
    }

    public void updateSceneExtend(String sceneId, String sceneExt) {
        try {
            SceneInfoDao sceneInfoDao = new SceneInfoDao(getHelper());
            // Read-modify-write: an unknown sceneId leaves the database untouched. Only the extend
            // value changes, and every other column is written back as it was read. The
            // single-argument createOrUpdate does not touch the device command rows.
            BLSceneInfo sceneInfo = sceneInfoDao.queryForId(sceneId);
            if (null != sceneInfo) {
                sceneInfo.setExtend(sceneExt);
                sceneInfoDao.createOrUpdate(sceneInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateSceneName(String sceneId, String friendlyName) {
        try {
            SceneInfoDao sceneInfoDao = new SceneInfoDao(getHelper());
            // Same read-modify-write as updateSceneExtend, changing only friendlyName; an unknown
            // sceneId is ignored.
            BLSceneInfo sceneInfo = sceneInfoDao.queryForId(sceneId);
            if (null != sceneInfo) {
                sceneInfo.setFriendlyName(friendlyName);
                sceneInfoDao.createOrUpdate(sceneInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each scene and its command rows one at a time, with no surrounding transaction. If
     * an exception stops the loop, the scenes already removed stay removed.
     */
    public void deleteSceneInfo(ArrayList<String> sceneIds) {
        try {
            SceneInfoDao dao = new SceneInfoDao(getHelper());
            dao.deleteScene(sceneIds);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same per-scene deletions, but inside one transaction, so either all listed
     * scenes go or none do.
     */
    public void deleteSceneList(List<String> sceneIds) {
        try {
            SceneInfoDao sceneInfoDao = new SceneInfoDao(getHelper());
            sceneInfoDao.deleteSceneList(sceneIds);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
