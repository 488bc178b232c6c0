package cn.com.broadlink.unify.libs.data_logic.device.data;

import java.util.List;

/**
 * The cloud servers a device reports through its service_info_get command.
 */
public class DataDevServiceResult {

    public List<String> serverlist;

    public List<String> getServerlist() {
        return serverlist;
    }

    public void setServerlist(List<String> serverlist) {
        this.serverlist = serverlist;
    }
}
