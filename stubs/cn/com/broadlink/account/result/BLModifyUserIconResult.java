/* Stand-in for the vendor account SDK's profile picture change result (cn.com.broadlink.account.result.BLModifyUserIconResult). */
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLModifyUserIconResult extends BLBaseResult {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
