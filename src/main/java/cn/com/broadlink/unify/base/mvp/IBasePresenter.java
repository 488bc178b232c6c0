package cn.com.broadlink.unify.base.mvp;

import java.lang.ref.WeakReference;

/**
 * A presenter drives one view between attachView and detachView. It holds the view weakly, so a
 * closed screen is not kept alive by work still running; check isViewAttached before using it.
 */
public class IBasePresenter<V> {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /** The attached view, or null after detachView. */
    public V getMvpView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
