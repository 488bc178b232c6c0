package cn.com.broadlink.unify.libs.notification.model.message;

/**
 * A pushed message as the app shows it: its text, its kind, the kind's own data (e.g.
 * PushFastconDeviceInfo), and whether a dialog is still to be shown for it.
 */
public class PushMessageInfo {

    private String msg;
    private PushMessageType msgType = PushMessageType.NOMARL;
    private Object msgInfo;
    private boolean showDialog;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PushMessageType getMsgType() {
        return msgType;
    }

    public void setMsgType(PushMessageType msgType) {
        this.msgType = msgType;
    }

    public Object getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(Object msgInfo) {
        this.msgInfo = msgInfo;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
