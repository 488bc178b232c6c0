package cn.com.broadlink.unify.libs.data_logic.device.data;

import java.util.List;

/**
 * The cloud servers a device reports through its service_info_get command: each one's address
 * and host name.
 */
public class DataDevServiceResult {

    public List<ServerInfo> serverlist;

    public List<ServerInfo> getServerlist() {
        return serverlist;
    }

    public void setServerlist(List<ServerInfo> serverlist) {
        this.serverlist = serverlist;
    }

    public static class ServerInfo {

        public String ip;

        public String host;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }
}
