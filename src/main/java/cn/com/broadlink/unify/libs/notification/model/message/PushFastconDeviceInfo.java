/*
 * Holds the data of a FASTCON_CONFIG push message, which PushMessageInfo carries in its untyped
 * msgInfo, so a reader must check the message kind before casting. Setters store values unchecked,
 * and any part, clientInfo included, may be null.
 */
package cn.com.broadlink.unify.libs.notification.model.message;

/**
 * Data of a FASTCON_CONFIG message: a device found by a gateway (master) in a family.
 */
public class PushFastconDeviceInfo {

    private String familyID;
    private String masterDid;
    private ClientInfo clientInfo;

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public String getMasterDid() {
        return masterDid;
    }

    public void setMasterDid(String masterDid) {
        this.masterDid = masterDid;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    /**
     * The found device itself, by its own did and pid, kept apart from the gateway's masterDid.
     */
    public static class ClientInfo {
        private String did;
        private String pid;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
