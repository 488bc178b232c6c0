/*
 * Presenter for the screen after a third-party bind. bindThirdAccount sends the bind to
 * BLAccountService off the main thread, then tells the view onThirdAccountBound or shows the error
 * message. downloadFamilyData loads the family list through an AFamilyListLoadHelper. The helper's
 * callbacks send the view to the main screen or to creating a family, or show a network-failure
 * toast.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * The step after the third-party bind screen: the family list is loaded and the user goes home,
 * or to creating a first family.
 */
public class BindThirdAccountPresenter extends IBasePresenter<BindThirdAccountPresenter.IBindThirdAccountView> {

    public BLAccountService mAccountService;
    public AFamilyListLoadHelper mFamilyListLoadHelper;

    /**
     * Not annotated for injection, so the caller builds it with both dependencies. The helper is
     * created here so its callbacks can check this presenter's view.
     */
    public BindThirdAccountPresenter(BLFamilyDataManager familyDataManager, BLAccountService accountService) {
        mAccountService = accountService;
        mFamilyListLoadHelper = new AFamilyListLoadHelper(familyDataManager) {
            @Override
            public void familyDataListDownLoad(List<BLFamilyInfo> familyList) {
                // A family list that arrives after the view has detached is dropped.
                if (!isViewAttached()) {
                    return;
                }
                // A null list counts as a failed download: the user gets a network-failure toast
                // and stays on this screen.
                if (familyList != null) {
                    getMvpView().toMainActivity();
                } else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                }
            }

            @Override
            public void toCreateFamilyActivity() {
                if (isViewAttached()) {
                    getMvpView().toCreateFamilyActivity();
                }
            }
        };
    }

    /**
     * Does nothing while no view is attached. The dialog passed in goes to the helper to use
     * during loading.
     */
    public void downloadFamilyData(BLProgressDialog progressDialog) {
        if (isViewAttached()) {
            mFamilyListLoadHelper.loadFamilyDataList(progressDialog);
        }
    }

    /** Links the third-party account the user just signed in to (its token) to the signed-in account. */
    public void bindThirdAccount(final String thirdType, String openId, String token) {
        mAccountService.bindThirdAccount(thirdType, openId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BLBaseResult>() {
                    @Override
                    public void accept(BLBaseResult result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (result != null && result.succeed()) {
                            getMvpView().onThirdAccountBound(thirdType);
                        } else {
                            // On failure the message is shown through BLHttpErrCodeMsgUtils, and
                            // the view is not called.
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error is passed on as a null result, so the message shown is
                        // the one for a null result. This runs whether or not a view is attached.
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                    }
                });
    }

    /**
     * Besides the progress dialog from IProgressDialogMvpView, the view must handle the bind
     * result and both navigation targets.
     */
    public interface IBindThirdAccountView extends IProgressDialogMvpView {

        void onThirdAccountBound(String thirdType);

        void toMainActivity();

        void toCreateFamilyActivity();
    }
}
