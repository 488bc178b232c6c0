/* Stand-in for the vendor account SDK's user-profile lookup result (cn.com.broadlink.account.result.BLGetUserInfoResult). */
package cn.com.broadlink.account.result;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.base.BLBaseResult;

public class BLGetUserInfoResult extends BLBaseResult {
    private List<UserInfo> info = new ArrayList<>();

    public List<UserInfo> getInfo() {
        return info;
    }

    public void setInfo(List<UserInfo> info) {
        this.info = info;
    }

    public static class UserInfo {
        private String userid;
        private String nickname;
        private String icon;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
