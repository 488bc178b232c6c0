/*
 * Declares the results a presenter hands to the join screen: the downloaded family, a user's info,
 * a matched country and province entry, and the end of a successful join, with the dialog coming
 * from IProgressDialogMvpView.
 */
package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.unify.app.family.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/** The screen that shows a scanned family before joining it. */
public interface IFamilyJoinInfoMvpView extends IProgressDialogMvpView {

    void onDownFamilyDataSuccess(BLFamilyInfo familyInfo);

    void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo);

    void onCountryFindSuccess(MatchCountryProvinceInfo info);

    void joinFamilySuccess();
}
