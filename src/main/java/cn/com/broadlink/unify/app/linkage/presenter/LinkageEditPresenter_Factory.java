/*
 * Supplies LinkageEditPresenter instances for injection: each get() call asks the held
 * BLIFTTTManager provider for a manager and wraps it in a new presenter. Presenters are never
 * cached, so every call returns a distinct presenter.
 */
package cn.com.broadlink.unify.app.linkage.presenter;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

import javax.inject.Provider;

public final class LinkageEditPresenter_Factory implements Provider<LinkageEditPresenter> {
  public final Provider<BLIFTTTManager> bliftttManagerProvider;

  public LinkageEditPresenter_Factory(Provider<BLIFTTTManager> bliftttManagerProvider) {
    this.bliftttManagerProvider = bliftttManagerProvider;
  }

  @Override
  public LinkageEditPresenter get() {
    return provideInstance(bliftttManagerProvider);
  }

  public static LinkageEditPresenter_Factory create(
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    return new LinkageEditPresenter_Factory(bliftttManagerProvider);
  }

  /**
   * Builds a presenter from a manager that the caller has already resolved, so the provider is not
   * used.
   */
  public static LinkageEditPresenter newLinkageEditPresenter(BLIFTTTManager bLIFTTTManager) {
    return new LinkageEditPresenter(bLIFTTTManager);
  }

  public static LinkageEditPresenter provideInstance(
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    // The manager is resolved at call time, so whether presenters share one manager is left to the
    // provider.
    return new LinkageEditPresenter(bliftttManagerProvider.get());
  }
}
