package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * Scene action: runs the scene sceneId.
 */
public class IFTActionDataScene {

    public String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
