/*
 * Declares what a presenter hands to the member list screen: the loaded member list, a
 * string-keyed map of user info, and a single user's info, with a progress dialog coming from
 * IProgressDialogMvpView.
 */
package cn.com.broadlink.unify.app.family.view;

import java.util.HashMap;
import java.util.List;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;

/** The screen that lists a family's members. */
public interface IFamilyMemberManagementMvpView extends IProgressDialogMvpView {

    void onLoadFamilyMemberComplete(List<DataFamilyMemberList.FamilyMember> memberList);

    void onLoadUserInfoSuccess(HashMap<String, BLGetUserInfoResult.UserInfo> userInfoMap);

    void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo);
}
