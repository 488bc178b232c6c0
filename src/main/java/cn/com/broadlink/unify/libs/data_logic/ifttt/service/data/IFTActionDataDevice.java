/*
 * Holds a device action's target and commands; it is stored as JSON text in IFTActionData's data
 * field.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Device action: the commands sent to endpointId; extend keeps the device page's own data.
 */
public class IFTActionDataDevice {

    public String endpointId;
    public String extend;
    /**
     * Starts empty, not null, so commands can be added straight away.
     */
    public List<BLStdData> cmdParamList = new ArrayList<>();

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<BLStdData> getCmdParamList() {
        return cmdParamList;
    }

    public void setCmdParamList(List<BLStdData> cmdParamList) {
        this.cmdParamList = cmdParamList;
    }
}
