/*
 * Reports whether loading the category list succeeded, passing the list on success.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;

import java.util.List;

public interface ISelectCategoryView extends IBaseMvpView {

    void loadCategorySuccess(List<CategoryInfo> categoryInfoList);

    void loadCategoryFail();
}
