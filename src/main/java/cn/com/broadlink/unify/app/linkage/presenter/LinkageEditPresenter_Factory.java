package cn.com.broadlink.unify.app.linkage.presenter;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

import j.a.a;

/**
 * Each get() builds a new LinkageEditPresenter. The manager is read from bliftttManagerProvider at
 * that call, not when the factory is created.
 */
public final class LinkageEditPresenter_Factory implements a<LinkageEditPresenter> {
  public final a<BLIFTTTManager> bliftttManagerProvider;

  public LinkageEditPresenter_Factory(a<BLIFTTTManager> bliftttManagerProvider) {
    this.bliftttManagerProvider = bliftttManagerProvider;
  }

  @Override
  public LinkageEditPresenter get() {
    return provideInstance(bliftttManagerProvider);
  }

  public static LinkageEditPresenter_Factory create(
      a<BLIFTTTManager> bliftttManagerProvider) {
    return new LinkageEditPresenter_Factory(bliftttManagerProvider);
  }

  /**
   * Takes an already resolved manager and bypasses the provider.
   */
  public static LinkageEditPresenter newLinkageEditPresenter(BLIFTTTManager bLIFTTTManager) {
    return new LinkageEditPresenter(bLIFTTTManager);
  }

  public static LinkageEditPresenter provideInstance(
      a<BLIFTTTManager> bliftttManagerProvider) {
    return new LinkageEditPresenter(bliftttManagerProvider.get());
  }
}
