package cn.com.broadlink.unify.app.scene.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A device command as the device H5 page hands it over for a scene (and gets it back to edit):
 * the device, its gateway, the page's own extend data, a name and the commands as parallel
 * lists of parameters and values.
 */
public class BLH5SceneCmdInfo {

    public String did;

    public String gatewayDid;

    public String extend;

    public String name;

    public List<CmdsBean> cmds = new ArrayList<>();

    public static class CmdsBean {

        public String name;

        public List<String> params = new ArrayList<>();

        public List<Object> vals = new ArrayList<>();
    }
}
