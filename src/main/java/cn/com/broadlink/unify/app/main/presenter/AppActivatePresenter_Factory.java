/*
 * Supplies AppActivatePresenter instances for dependency injection through one shared, stateless
 * factory instance; get, provideInstance and newAppActivatePresenter each build a fresh presenter
 * with no arguments, so nothing is cached between calls.
 */
package cn.com.broadlink.unify.app.main.presenter;

import javax.inject.Provider;

public final class AppActivatePresenter_Factory implements Provider<AppActivatePresenter> {
  public static final AppActivatePresenter_Factory INSTANCE = new AppActivatePresenter_Factory();

  public static AppActivatePresenter_Factory create() {
    return INSTANCE;
  }

  public static AppActivatePresenter newAppActivatePresenter() {
    return new AppActivatePresenter();
  }

  public static AppActivatePresenter provideInstance() {
    return new AppActivatePresenter();
  }

  @Override
  public AppActivatePresenter get() {
    return provideInstance();
  }
}
