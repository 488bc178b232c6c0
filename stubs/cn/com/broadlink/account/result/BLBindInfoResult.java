/* Stand-in for the vendor account SDK's third-party binding list (cn.com.broadlink.account.result.BLBindInfoResult). */
package cn.com.broadlink.account.result;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.base.BLBaseResult;

public class BLBindInfoResult extends BLBaseResult {
    private List<BindInfo> bindInfos = new ArrayList<>();

    public List<BindInfo> getBindInfos() {
        return bindInfos;
    }

    public void setBindInfos(List<BindInfo> bindInfos) {
        this.bindInfos = bindInfos;
    }

    public static class BindInfo {
        private String thirdType;
        private String thirdID;
        private String nickname;

        public String getThirdType() {
            return thirdType;
        }

        public void setThirdType(String thirdType) {
            this.thirdType = thirdType;
        }

        public String getThirdID() {
            return thirdID;
        }

        public void setThirdID(String thirdID) {
            this.thirdID = thirdID;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
