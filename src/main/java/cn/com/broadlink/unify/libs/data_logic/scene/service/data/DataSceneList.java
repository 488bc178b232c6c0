package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import java.util.ArrayList;
import java.util.List;

/**
 * data of the scene list answer: the family's scenes with their commands.
 */
public class DataSceneList {

    public List<DataSceneInfo> scenes = new ArrayList<>();

    public List<DataSceneInfo> getScenes() {
        return scenes;
    }

    public void setScenes(List<DataSceneInfo> scenes) {
        this.scenes = scenes;
    }
}
