/*
 * Lists a region's providers, using GetProviderInfoResult's RespBody for each entry; the list has
 * no default and is null when absent.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

/**
 * The set-top-box library's TV providers of a region.
 */
public class GetProviderListResult extends BaseResult {

    public List<GetProviderInfoResult.RespBody> providers;

    public List<GetProviderInfoResult.RespBody> getProviders() {
        return providers;
    }

    public void setProviders(List<GetProviderInfoResult.RespBody> providers) {
        this.providers = providers;
    }
}
