package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.app.account.data.ThirdPartyData;

import java.util.List;

/** The linked sign-in accounts screen, driven by AccountThreePartyPresenter. */
public interface IAccountThreePartyView extends IAccountResultView {

    /** The server's third-party sign-in ways and whether each is bound; null when the query failed. */
    void onThirdPartyList(List<ThirdPartyData> list);
}
