/*
 * Callbacks the home-page presenter uses to drive its screen: family switches and load results,
 * menu setup, network changes, moving to family creation and accessibility permission state. The
 * view also hands back its activity context and two progress dialogs for the presenter to use.
 */
package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.List;

public interface IHomePageMvpView extends IBaseMvpView {

    void onFamilySwitch(BLFamilyInfo familyInfo, boolean isAccountInfoReload);

    void initMenu(List<MenuInfo> menuInfos);

    void networkStatusChange(boolean isAvailable);

    void onFamilyDataLoadComplete(String errorCode, boolean isSuccess);

    void onFamilyListLoadComplete();

    Context getActivity();

    void toCreateFamilyActivity();

    void accessibilityPermission(boolean isStart);

    BLProgressDialog progressDialog();

    BLProgressDialog loadFamilyDataProgressDialog();

}
