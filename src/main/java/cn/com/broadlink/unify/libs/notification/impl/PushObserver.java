package cn.com.broadlink.unify.libs.notification.impl;

import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.model.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a parsed push service reply to its callback: succeeded replies to onSuccess, others
 * (including none) to onFail, transport errors to onException.
 */
public class PushObserver<T extends BaseResponse> implements Observer<T> {

    public Callback<T> mCallback;

    public PushObserver(Callback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (mCallback == null) {
            return;
        }
        if (response != null && response.succeed()) {
            mCallback.onSuccess(response);
        } else {
            mCallback.onFail(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mCallback != null) {
            mCallback.onException(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
