package cn.com.broadlink.unify.libs.data_logic.device.db.data;

/**
 * Extra attributes of an endpoint kept as JSON in its extend column; order is the endpoint's
 * place in the family-wide (all devices) list.
 */
public class BLEndpointExtendInfo {

    public int order;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
