package cn.com.broadlink.unify.libs.data_logic.device.service.data;

/**
 * A share QR code made by the cloud for one or more endpoints.
 */
public class DataGetQrCode {

    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
