/*
 * Reply body of the category query: BaseResult's status fields plus a list of CategoryInfo,
 * exposed both as a public field and through plain getter and setter.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import java.util.List;

/**
 * Product categories; status 0 is success.
 */
public class GetCategoryResult extends BaseResult {

    public List<CategoryInfo> categorylist;

    public List<CategoryInfo> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(List<CategoryInfo> categorylist) {
        this.categorylist = categorylist;
    }
}
