/*
 * Supplies LinkageListPresenter instances for injection: each get() call takes a BLIFTTTManager
 * from the held provider and builds a new presenter around it. Presenters are not cached, so every
 * call returns a fresh one.
 */
package cn.com.broadlink.unify.app.linkage.presenter;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

import javax.inject.Provider;

public final class LinkageListPresenter_Factory implements Provider<LinkageListPresenter> {
  public final Provider<BLIFTTTManager> bliftttManagerProvider;

  public LinkageListPresenter_Factory(Provider<BLIFTTTManager> bliftttManagerProvider) {
    this.bliftttManagerProvider = bliftttManagerProvider;
  }

  @Override
  public LinkageListPresenter get() {
    return provideInstance(bliftttManagerProvider);
  }

  public static LinkageListPresenter_Factory create(
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    return new LinkageListPresenter_Factory(bliftttManagerProvider);
  }

  /**
   * Builds a presenter directly from a manager that is already resolved, without going through the
   * provider.
   */
  public static LinkageListPresenter newLinkageListPresenter(BLIFTTTManager bLIFTTTManager) {
    return new LinkageListPresenter(bLIFTTTManager);
  }

  public static LinkageListPresenter provideInstance(
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    // The manager is fetched from the provider on each call; the provider decides whether it is
    // shared.
    return new LinkageListPresenter(bliftttManagerProvider.get());
  }
}
