/*
 * Process-wide singleton around the gateway sub-device calls of BLLet.Controller. querySubDevList
 * gathers every page into the first page's result, subDevList unwraps that list, and add and
 * delete pass straight to the SDK.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;

import java.util.List;

/**
 * Sub-device operations on a gateway through the device SDK.
 */
public class BLGetwayEndpointHelper {

    /**
     * Items asked for per devSubDevListQuery call; with a total of 12, the calls start at offsets
     * 0, 5 and 10 and get 5, 5 and 2 items.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * volatile so the double-checked locking in getInstance cannot hand out a half-built instance.
     */
    public static volatile BLGetwayEndpointHelper mInstance;

    public static BLGetwayEndpointHelper getInstance() {
        if (mInstance == null) {
            synchronized (BLGetwayEndpointHelper.class) {
                if (mInstance == null) {
                    mInstance = new BLGetwayEndpointHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * All sub-devices of the gateway, page by page; a failed page gives that page's result.
     */
    public BLSubDevListResult querySubDevList(String gatewayId) {
        BLSubDevListResult result = BLLet.Controller.devSubDevListQuery(gatewayId, 0, PAGE_SIZE);
        if (result == null || !result.succeed() || result.getData() == null || result.getData().getList() == null) {
            return result;
        }
        // The first result object gathers every page; the next offset is how many items it holds
        // so far.
        while (result.getData().getList().size() < result.getData().getTotal()) {
            BLSubDevListResult page = BLLet.Controller.devSubDevListQuery(gatewayId, result.getData().getList().size(), PAGE_SIZE);
            if (page == null || !page.succeed()) {
                // A failure returns the failed page itself, dropping the items already gathered.
                return page;
            }
            if (page.getData() == null || page.getData().getList() == null || page.getData().getList().isEmpty()) {
                // An empty page before the total is reached stops the loop, which would otherwise
                // ask for the same offset forever.
                break;
            }
            result.getData().getList().addAll(page.getData().getList());
        }
        return result;
    }

    /**
     * The gateway's sub-devices, or null when the query failed.
     */
    public List<BLDNADevice> subDevList(String gatewayId) {
        BLSubDevListResult result = querySubDevList(gatewayId);
        if (result != null && result.succeed() && result.getData() != null) {
            return result.getData().getList();
        }
        return null;
    }

    public BLBaseResult addSubDevToGetway(String gatewayId, BLDNADevice device) {
        return BLLet.Controller.subDevAdd(gatewayId, device);
    }

    public BLBaseResult deleteSubDev(String gatewayId, String did) {
        return BLLet.Controller.subDevDel(gatewayId, did);
    }
}
