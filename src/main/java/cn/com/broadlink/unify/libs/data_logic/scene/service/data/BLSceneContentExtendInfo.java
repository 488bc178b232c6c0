package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

/**
 * Extend part of one scene command: the device page's own data for the command, kept so the page
 * can show it again when the command is edited.
 */
public class BLSceneContentExtendInfo {

    public String h5Extend;

    public String getH5Extend() {
        return h5Extend;
    }

    public void setH5Extend(String h5Extend) {
        this.h5Extend = h5Extend;
    }
}
