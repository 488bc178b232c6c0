/*
 * Gives a ShareDeviceAttrActivity its presenter. injectMembers takes one from the provider and
 * writes it into the activity's public mShareDeviceAttrPresenter field through the static setter,
 * which can also be called directly.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.ShareDeviceAttrPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the injected fields of a ShareDeviceAttrActivity.
 */
public final class ShareDeviceAttrActivity_MembersInjector implements MembersInjector<ShareDeviceAttrActivity> {
  public final Provider<ShareDeviceAttrPresenter> mShareDeviceAttrPresenterProvider;

  public ShareDeviceAttrActivity_MembersInjector(Provider<ShareDeviceAttrPresenter> mShareDeviceAttrPresenterProvider) {
    this.mShareDeviceAttrPresenterProvider = mShareDeviceAttrPresenterProvider;
  }

  public static MembersInjector<ShareDeviceAttrActivity> create(Provider<ShareDeviceAttrPresenter> mShareDeviceAttrPresenterProvider) {
    return new ShareDeviceAttrActivity_MembersInjector(mShareDeviceAttrPresenterProvider);
  }

  @Override
  public void injectMembers(ShareDeviceAttrActivity instance) {
    // Runs once per injection, and the provider is asked at that moment rather than when the
    // injector is created.
    injectMShareDeviceAttrPresenter(instance, mShareDeviceAttrPresenterProvider.get());
  }

  public static void injectMShareDeviceAttrPresenter(ShareDeviceAttrActivity instance, ShareDeviceAttrPresenter mShareDeviceAttrPresenter) {
    instance.mShareDeviceAttrPresenter = mShareDeviceAttrPresenter;
  }
}
