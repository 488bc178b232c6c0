package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

/** Presenter of the appliance picker; the screen only attaches and detaches it. */
public class ProductApplianceListPresenter extends IBasePresenter<IBaseMvpView> {
}
