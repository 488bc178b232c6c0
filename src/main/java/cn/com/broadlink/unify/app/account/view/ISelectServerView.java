/*
 * View contract for the server choice after a cross-region login. It supplies a progress dialog
 * and hears either a failed bind-info query or the bind list for the bind screen. It is then sent
 * to the main screen or to creating a family.
 */
package cn.com.broadlink.unify.app.account.view;

import java.util.List;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The cross-region server choice after a login, driven by SelectServerPresenter.
 */
public interface ISelectServerView extends IBaseMvpView {

    BLProgressDialog bLProgressDialog();

    void queryBindInfoError(BLBindInfoResult result);

    void toBindThirdAccountActivity(List<BLBindInfoResult.BindInfo> list);

    void toMainActivity();

    void toCreateFamilyActivity();
}
