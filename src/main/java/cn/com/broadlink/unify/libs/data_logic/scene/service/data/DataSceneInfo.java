package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene as the cloud sends and takes it: the scene row together with its device commands.
 */
public class DataSceneInfo extends BLSceneInfo {

    public List<SceneDevItemInfo> scenedev = new ArrayList<>();

    public List<SceneDevItemInfo> getScenedev() {
        return scenedev;
    }

    public void setScenedev(List<SceneDevItemInfo> scenedev) {
        this.scenedev = scenedev;
    }
}
