/*
 * Holds one share QR code string, the only value this parameter carries.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamAddShare {

    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
