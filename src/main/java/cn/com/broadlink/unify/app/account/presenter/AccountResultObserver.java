/*
 * Shared helper that account presenters use to run one cloud call and report it to an
 * IAccountResultView. run subscribes on an IO thread and observes on the main thread. The progress
 * dialog is shown on subscribe and dismissed on the first result or error. The view hears
 * onResultSucc only for a non-null result that succeeded, and onResultFailed otherwise.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.view.IAccountResultView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one account call for an IAccountResultView: the view's progress dialog is shown meanwhile
 * and the outcome reported to the view if it is still attached.
 */
final class AccountResultObserver {

    /**
     * No instances: the helper is only its static run method.
     */
    private AccountResultObserver() {
    }

    static <R extends BLBaseResult> void run(final IBasePresenter<? extends IAccountResultView> presenter,
                                             Observable<R> call) {
        // The dialog is taken once, at call time. If no view is attached then, no dialog is shown
        // or dismissed, even if a view attaches later.
        final BLProgressDialog dialog = presenter.isViewAttached() ? presenter.getMvpView().progressDialog() : null;
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<R>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (dialog != null) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onNext(R result) {
                        // Dismissed before the attach check, so the dialog closes even when the
                        // view has gone.
                        dismiss();
                        if (!presenter.isViewAttached()) {
                            return;
                        }
                        if (result != null && result.succeed()) {
                            presenter.getMvpView().onResultSucc(result);
                        } else {
                            presenter.getMvpView().onResultFailed(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                        if (presenter.isViewAttached()) {
                            // A thrown error reaches the view as a null result, the same signal
                            // the view gets for a missing result.
                            presenter.getMvpView().onResultFailed(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void dismiss() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
