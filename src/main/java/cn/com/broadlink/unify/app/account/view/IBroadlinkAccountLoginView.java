package cn.com.broadlink.unify.app.account.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.data.QueryAcrossCusterUserInfoResult;

/**
 * A login screen that BroadlinkAccountLoginPresenter drives through login, the cross-region lookup
 * and the third-party bind query.
 */
public interface IBroadlinkAccountLoginView extends IBaseMvpView {

    Context getContext();

    /** result is null when the request itself failed. */
    void loginError(BLLoginResult result);

    void queryAccrossClusterUserInfoError(QueryAcrossCusterUserInfoResult result);

    void toSelectLoginServerActivity(ArrayList<QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean> acrossculsterList);

    void queryBindInfoError(BLBindInfoResult result);

    void toBindThirdAccountActivity(List<BLBindInfoResult.BindInfo> list);

    void toMainActivity();

    void toCreateFamilyActivity();
}
