package cn.com.broadlink.unify.libs.data_logic.scene.data;

/**
 * Progress of a scene run on this phone: the percentage of its commands that have been sent.
 */
public class BLSceneExecuteProgressResult {

    public int progress;

    public BLSceneExecuteProgressResult(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
