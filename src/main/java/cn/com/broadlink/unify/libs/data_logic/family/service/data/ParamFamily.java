/*
 * Builds small request bodies. Each factory sets one field and leaves the other null.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

/**
 * Request body naming one family, or one invitation code.
 */
public class ParamFamily {

    /**
     * There are no setters, so values come only from ofFamily or ofQrCode.
     */
    private String familyId;
    private String qrcode;

    public static ParamFamily ofFamily(String familyId) {
        ParamFamily param = new ParamFamily();
        param.familyId = familyId;
        return param;
    }

    public static ParamFamily ofQrCode(String qrcode) {
        ParamFamily param = new ParamFamily();
        param.qrcode = qrcode;
        return param;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getQrcode() {
        return qrcode;
    }
}
