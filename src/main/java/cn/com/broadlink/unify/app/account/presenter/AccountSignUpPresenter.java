/*
 * Registers a new account. It builds a registration parameter object from the form values and
 * replaces the given nickname with a randomized one. The request goes through the account service
 * on the io scheduler and reports on the main thread. Loading shows from the start of the call
 * until the stream completes or fails, and results map to success, wrong-code or failure callbacks
 * while a view is attached.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.unify.app.account.view.IAccountSignUpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

public class AccountSignUpPresenter extends IBasePresenter<IAccountSignUpView> {

    public BLAccountService mIAccountService;

    public AccountSignUpPresenter(BLAccountService iAccountService) {
        mIAccountService = iAccountService;
    }

    public void regist(String nickname, final String phoneOrEmail, String countrycode, String code, String password) {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showLoading();
        BLRegistParam registParam = new BLRegistParam();
        // The country code is set only when one is given, so a null code leaves the parameter's
        // default in place.
        if (countrycode != null){
            registParam.setCountrycode(countrycode);
        }
        registParam.setPhoneOrEmail(phoneOrEmail);
        // The nickname sent is never the raw input; getRandomNickName always appends a random
        // suffix.
        registParam.setNickname(getRandomNickName(nickname));
        registParam.setPassword(password);
        registParam.setCode(code);
        mIAccountService.regist(registParam,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLLoginResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLLoginResult result) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (result != null && result.succeed()) {
                            getMvpView().onSignUpSucc(result);
                        } else if (result!= null && result.getError()== -1002) {
                            getMvpView().errorVerificationCode();
                        }else{
                            getMvpView().onSignUpFail(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A thrown error hides loading itself, because onComplete does not run
                        // after onError.
                        getMvpView().hideLoading();
                        getMvpView().onSignUpFail(null);
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                    }
                });
    }

    /**
     * 随机昵称产生
     */
    private String getRandomNickName(String nickname) {
        // Builds five random characters, each equally likely to be a lowercase letter (97 is 'a',
        // so codes 97 to 122) or one digit. They go after the fixed "_00". Example: "tom" could
        // become "tom_00k3b7x". A null nickname yields text starting with "null_00".
        StringBuffer sb = new StringBuffer();
        Random random   = new Random();

        for (int i = 0; i < 5; i++) {
            int charKind = random.nextInt(2);
            if (charKind % 2 == 0) {
                sb.append((char) (random.nextInt(26) + 97));
            } else {
                sb.append(random.nextInt(10));
            }
        }

        return nickname + "_00" + sb.toString();
    }
}
