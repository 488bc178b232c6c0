package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;

import h.a;

public final class FindDeviceSetGroupActivity_MembersInjector implements a<FindDeviceSetGroupActivity> {
  public final j.a.a<FindDeviceSetNamePresenter> mPresenterProvider;

  public FindDeviceSetGroupActivity_MembersInjector(
      j.a.a<FindDeviceSetNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static a<FindDeviceSetGroupActivity> create(
      j.a.a<FindDeviceSetNamePresenter> mPresenterProvider) {
    return new FindDeviceSetGroupActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceSetGroupActivity instance) {
    // A new presenter is fetched from the provider for every injectMembers call.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(FindDeviceSetGroupActivity instance,
      FindDeviceSetNamePresenter mPresenter) {
    // This writes the public field directly, so the field must stay non-private.
    instance.mPresenter = mPresenter;
  }
}
