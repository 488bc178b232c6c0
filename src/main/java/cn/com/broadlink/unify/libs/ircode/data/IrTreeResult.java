package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Codes of the library that match one brand of an appliance type, to be tried one after the
 * other: the brand's common code sets first (hotircode), then the rest (nobyteircode).
 */
public class IrTreeResult extends BaseResult implements Serializable {

    public RespBody respbody;

    public RespBody getRespbody() {
        return respbody;
    }

    public void setRespbody(RespBody respbody) {
        this.respbody = respbody;
    }

    public static class RespBody implements Serializable {

        public IrCodeIdList hotircode;
        public IrCodeIdList nobyteircode;

        public IrCodeIdList getHotircode() {
            return hotircode;
        }

        public void setHotircode(IrCodeIdList hotircode) {
            this.hotircode = hotircode;
        }

        public IrCodeIdList getNobyteircode() {
            return nobyteircode;
        }

        public void setNobyteircode(IrCodeIdList nobyteircode) {
            this.nobyteircode = nobyteircode;
        }
    }

    public static class IrCodeIdList implements Serializable {

        public List<String> ircodeid = new ArrayList<>();

        public List<String> getIrcodeid() {
            return ircodeid;
        }

        public void setIrcodeid(List<String> ircodeid) {
            this.ircodeid = ircodeid;
        }
    }
}
