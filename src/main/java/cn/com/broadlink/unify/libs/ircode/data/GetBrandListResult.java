/*
 * Carries the brand list of a brand answer; brands has no default, so it is null when absent,
 * which getCloudBrandInfo treats as failure.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import java.util.List;

/**
 * The library's brands of one appliance type.
 */
public class GetBrandListResult extends BaseResult {

    public List<IRBrandInfo> brands;

    public List<IRBrandInfo> getBrands() {
        return brands;
    }

    public void setBrands(List<IRBrandInfo> brands) {
        this.brands = brands;
    }
}
