package cn.com.broadlink.unify.app.main.common.data;

import java.util.List;

/**
 * The "bcctrl" value of a one-key control: a sequence number and the devices (dids) the command
 * is broadcast to.
 */
public class BcctrlData {

    public int seq;
    public List<CmdDid> cmds;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public List<CmdDid> getCmds() {
        return cmds;
    }

    public void setCmds(List<CmdDid> cmds) {
        this.cmds = cmds;
    }

    public static class CmdDid {

        public String did;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }
    }
}
