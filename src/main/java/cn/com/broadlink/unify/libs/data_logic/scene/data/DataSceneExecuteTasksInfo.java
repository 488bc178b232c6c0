package cn.com.broadlink.unify.libs.data_logic.scene.data;

import java.util.ArrayList;
import java.util.List;

/**
 * data of a scene status message: the family's scene runs with the result of each step.
 */
public class DataSceneExecuteTasksInfo {

    public List<SceneExecuteTaskInfo> tasklist = new ArrayList<>();

    public List<SceneExecuteTaskInfo> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<SceneExecuteTaskInfo> tasklist) {
        this.tasklist = tasklist;
    }
}
