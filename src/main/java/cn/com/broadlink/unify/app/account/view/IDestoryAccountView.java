package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The account deletion screen: hears each step of the deletion (0 family data, 1 account data,
 * 2 account deleted, 3 all done) and how it ended.
 */
public interface IDestoryAccountView extends IBaseMvpView {

    void onDestoryStep(int step);

    void destorySuccess();

    void destoryFail(int code);
}
