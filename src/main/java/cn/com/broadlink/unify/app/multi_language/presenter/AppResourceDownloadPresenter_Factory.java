/*
 * Supplies AppResourceDownloadPresenter instances for Dagger. create returns the shared INSTANCE.
 * get, provideInstance and newAppResourceDownloadPresenter each construct a new presenter with no
 * dependencies.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import javax.inject.Provider;

public final class AppResourceDownloadPresenter_Factory implements Provider {
  /**
   * One shared factory is enough because it holds no state.
   */
  public static final AppResourceDownloadPresenter_Factory INSTANCE = new AppResourceDownloadPresenter_Factory();

  @Override
  public AppResourceDownloadPresenter get() {
    return provideInstance();
  }

  public static AppResourceDownloadPresenter provideInstance() {
    return new AppResourceDownloadPresenter();
  }

  public static AppResourceDownloadPresenter_Factory create() {
    return INSTANCE;
  }

  public static AppResourceDownloadPresenter newAppResourceDownloadPresenter() {
    return new AppResourceDownloadPresenter();
  }
}
