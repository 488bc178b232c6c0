package com.norvidor.lite.magichome.mvp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.data.GetDNAKitDirResult;
import com.norvidor.lite.magichome.http.BLHttpPostAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BaseHeadParam;
import com.norvidor.lite.magichome.http.data.BatchQueryProductModel;
import com.norvidor.lite.magichome.http.data.BatchQueryProductResult;
import com.norvidor.lite.magichome.http.data.GetDNAKitProductListResult;
import com.norvidor.lite.magichome.http.data.GetProductBrandListResult;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;

import java.util.Collections;
import java.util.List;

/**
 * The app service's product catalogue calls: categories, brands and products a gateway protocol
 * supports, one product's details and a batch of products by pid. Each call blocks and returns null
 * when the service does not answer.
 */
public class BLProductModel {

    /** Gets the answer of a batch product query. */
    public interface CheckListener {
        void onResult(BatchQueryProductResult result);
    }

    private static BaseHeadParam head() {
        BaseHeadParam head = new BaseHeadParam();
        head.setLanguage(CommonUtils.getLanguage());
        return head;
    }

    /** protocol: a gateway profile's protocol value, the JSON list of the sub-device protocols it takes, or one protocol. */
    private static JSONObject body(String protocol) {
        JSONObject body = new JSONObject();
        if (protocol != null) {
            body.put("protocols", protocol.startsWith("[") ? JSON.parseArray(protocol, String.class)
                    : Collections.singletonList(protocol));
        }
        return body;
    }

    public GetDNAKitDirResult queryCategoryList(String protocol) {
        return BLHttpPostAccessor.execute(BLApiUrls.AppManager.ADD_PRODUCT_DIRECTORY(), head(),
                body(protocol).toJSONString(), GetDNAKitDirResult.class);
    }

    public GetProductBrandListResult queryBrandList(String categoryId, String protocol) {
        JSONObject body = body(protocol);
        body.put("categoryid", categoryId);
        return BLHttpPostAccessor.execute(BLApiUrls.AppManager.QUERY_BRADN_LIST(), head(),
                body.toJSONString(), GetProductBrandListResult.class);
    }

    /** With a brand, the products of that brand in the category; without, all products (of the category if given). */
    public GetDNAKitProductListResult queryProductList(String categoryId, String brandName, String protocol) {
        JSONObject body = body(protocol);
        if (categoryId != null) {
            body.put("categoryid", categoryId);
        }
        String url = BLApiUrls.AppManager.ADD_PRODUCT_LIST();
        if (brandName != null) {
            body.put("brandname", brandName);
            url = BLApiUrls.AppManager.QUERY_PRODUCT_LIST_BY_BRADN();
        }
        return BLHttpPostAccessor.execute(url, head(), body.toJSONString(), GetDNAKitProductListResult.class);
    }

    public ProductInfoResult queryProductInfo(String pid) {
        JSONObject body = new JSONObject();
        body.put("pid", pid);
        return BLHttpPostAccessor.execute(BLApiUrls.AppManager.ADD_PRODUCT_DETAIL(), head(),
                body.toJSONString(), ProductInfoResult.class);
    }

    public BatchQueryProductResult batchQueryProducts(List<String> pids) {
        BatchQueryProductModel model = new BatchQueryProductModel();
        for (String pid : pids) {
            BatchQueryProductModel.ProductversionlistBean bean = new BatchQueryProductModel.ProductversionlistBean();
            bean.setPid(pid);
            bean.setProductversion("");
            model.getProductversionlist().add(bean);
        }
        return BLHttpPostAccessor.execute(BLApiUrls.AppManager.BATCH_QUERY_PRODUCT_LIST(), head(),
                JSON.toJSONString(model), BatchQueryProductResult.class);
    }
}
