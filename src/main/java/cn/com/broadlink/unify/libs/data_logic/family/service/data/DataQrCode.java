package cn.com.broadlink.unify.libs.data_logic.family.service.data;

/**
 * Data of the family invitation reply: the code another user scans to join.
 */
public class DataQrCode {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
