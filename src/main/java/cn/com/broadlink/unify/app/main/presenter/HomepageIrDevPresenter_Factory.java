/*
 * Supplies HomepageIrDevPresenter instances, which need no dependencies. One shared factory serves
 * every caller, yet get still constructs a fresh presenter on each call.
 */
package cn.com.broadlink.unify.app.main.presenter;

import javax.inject.Provider;

public final class HomepageIrDevPresenter_Factory implements Provider<HomepageIrDevPresenter> {
  public static final HomepageIrDevPresenter_Factory INSTANCE = new HomepageIrDevPresenter_Factory();

  @Override
  public HomepageIrDevPresenter get() {
    return provideInstance();
  }

  public static HomepageIrDevPresenter provideInstance() {
    return new HomepageIrDevPresenter();
  }

  public static HomepageIrDevPresenter_Factory create() {
    return INSTANCE;
  }

  public static HomepageIrDevPresenter newHomepageIrDevPresenter() {
    return new HomepageIrDevPresenter();
  }
}
