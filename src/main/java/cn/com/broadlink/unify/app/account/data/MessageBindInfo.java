package cn.com.broadlink.unify.app.account.data;

import cn.com.broadlink.account.result.BLBindInfoResult;

import java.util.List;

/**
 * EventBus message: the signed-in account lacks a third-party binding of the current server's sign-in
 * ways, so the bind screen should be offered.
 */
public class MessageBindInfo {

    private List<BLBindInfoResult.BindInfo> bindInfos;

    public MessageBindInfo(List<BLBindInfoResult.BindInfo> bindInfos) {
        this.bindInfos = bindInfos;
    }

    public List<BLBindInfoResult.BindInfo> getBindInfos() {
        return bindInfos;
    }
}
