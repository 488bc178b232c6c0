package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * A device serial number (from its QR code) to look the product up by.
 */
public class SNParam {

    public String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
