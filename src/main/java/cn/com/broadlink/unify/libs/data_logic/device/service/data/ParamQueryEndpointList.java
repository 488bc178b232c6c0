package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoint list query; an empty pid list means every product.
 */
public class ParamQueryEndpointList {

    public List<String> pids = new ArrayList<>();

    public List<String> getPids() {
        return pids;
    }

    public void setPids(List<String> pids) {
        this.pids = pids;
    }
}
