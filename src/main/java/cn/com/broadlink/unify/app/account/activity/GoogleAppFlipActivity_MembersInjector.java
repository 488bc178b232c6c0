/*
 * A Dagger members injector for GoogleAppFlipActivity. injectMembers takes a
 * GoogleAppFlipPresenter from the stored Provider and assigns it to the activity's public field.
 * The activity relies on this in onCreate, where it attaches and uses the presenter right after
 * injection.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.GoogleAppFlipPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GoogleAppFlipActivity_MembersInjector implements MembersInjector<GoogleAppFlipActivity> {
  public final Provider<GoogleAppFlipPresenter> mGoogleAppFlipPresenterProvider;

  public GoogleAppFlipActivity_MembersInjector(
      Provider<GoogleAppFlipPresenter> mGoogleAppFlipPresenterProvider) {
    this.mGoogleAppFlipPresenterProvider = mGoogleAppFlipPresenterProvider;
  }

  public static MembersInjector<GoogleAppFlipActivity> create(
      Provider<GoogleAppFlipPresenter> mGoogleAppFlipPresenterProvider) {
    return new GoogleAppFlipActivity_MembersInjector(mGoogleAppFlipPresenterProvider);
  }

  @Override
  public void injectMembers(GoogleAppFlipActivity instance) {
    // Calls get() once per injection. Sharing depends on the provider's scope.
    injectMGoogleAppFlipPresenter(instance, mGoogleAppFlipPresenterProvider.get());
  }

  public static void injectMGoogleAppFlipPresenter(GoogleAppFlipActivity instance,
      GoogleAppFlipPresenter mGoogleAppFlipPresenter) {
    instance.mGoogleAppFlipPresenter = mGoogleAppFlipPresenter;
  }
}
