/*
 * Contract through which GroupTypePresenter hands category and product results to the screen and
 * borrows its progress dialog. The presenter accepts null both as the category list and as the
 * dialog.
 */
package cn.com.broadlink.unify.app.device_group.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

public interface IGroupTypeView extends IBaseMvpView {

    void updateView(List<CategoryInfo> categoryList);

    void toDeviceSelectPage(ArrayList<BLProductInfo> categoryList, ArrayList<String> strings);

    BLProgressDialog getProgessDialog();
}
