/*
 * Request body shared by several scene calls. fastjson names the JSON keys after the getters, so
 * the keys are familyid, sceneids, sceneid and taskid, all in lower case. A request fills only the
 * fields it needs, and the rest stay null.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import java.util.List;

/**
 * Body of the scene requests that name a family, scenes or a task.
 */
public class ParamSceneList {

    public String familyid;
    /**
     * For calls on several scenes at once; sceneid is the field for a single scene.
     */
    public List<String> sceneids;
    public String sceneid;
    public String taskid;

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public List<String> getSceneids() {
        return sceneids;
    }

    public void setSceneids(List<String> sceneids) {
        this.sceneids = sceneids;
    }

    public String getSceneid() {
        return sceneid;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
