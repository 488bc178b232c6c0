package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

/**
 * data of the execute answer: the id of the task the cloud started for the scene run.
 */
public class DataSceneTaskInfo {

    public String taskid;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
