/* Stand-in for the vendor family SDK's family invite code result (cn.com.broadlink.family.result.BLFamilyInviteQrcodeGetResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLFamilyInviteQrcodeGetResult extends BLBaseResult {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
