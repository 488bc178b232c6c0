package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.app.family.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/** A screen that shows a family address found from its country/province/city codes. */
public interface IFamilyAddressMatchView extends IBaseMvpView {

    void onCountryFindSuccess(MatchCountryProvinceInfo info);
}
