package cn.com.broadlink.unify.libs.data_logic.scene.data;

import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.List;

/**
 * Event posted when the scene list changed: status 0 with the new list after a sync, otherwise
 * the list is to be read again from the cache.
 */
public class MessageSceneListInfo {

    public List<BLSceneInfo> sceneList;
    public int status;

    public MessageSceneListInfo(List<BLSceneInfo> sceneList, int status) {
        this.sceneList = sceneList;
        this.status = status;
    }

    public List<BLSceneInfo> getSceneList() {
        return sceneList;
    }

    public int getStatus() {
        return status;
    }
}
