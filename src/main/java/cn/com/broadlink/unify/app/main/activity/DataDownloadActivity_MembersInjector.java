/*
 * Dagger members injector for DataDownloadActivity. injectMembers pulls a DataDownloadPresenter
 * from the stored provider and the static helper assigns it to the activity's public field. The
 * activity relies on this having run before its onCreate uses the presenter.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.DataDownloadPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DataDownloadActivity_MembersInjector implements MembersInjector<DataDownloadActivity> {
  public final Provider<DataDownloadPresenter> mDataDownloadPresenterProvider;

  public DataDownloadActivity_MembersInjector(
      Provider<DataDownloadPresenter> mDataDownloadPresenterProvider) {
    this.mDataDownloadPresenterProvider = mDataDownloadPresenterProvider;
  }

  public static MembersInjector<DataDownloadActivity> create(
      Provider<DataDownloadPresenter> mDataDownloadPresenterProvider) {
    return new DataDownloadActivity_MembersInjector(mDataDownloadPresenterProvider);
  }

  @Override
  public void injectMembers(DataDownloadActivity instance) {
    injectMDataDownloadPresenter(instance, mDataDownloadPresenterProvider.get());
  }

  public static void injectMDataDownloadPresenter(DataDownloadActivity instance,
      DataDownloadPresenter mDataDownloadPresenter) {
    // Plain field assignment with no null check, so a null presenter passed here is stored as is.
    instance.mDataDownloadPresenter = mDataDownloadPresenter;
  }
}
