/*
 * Supplies DBSceneHelper instances through javax.inject Provider. get() asks the held provider for
 * the AppDBHelper class on each call and builds a new DBSceneHelper, so no instance is cached
 * here. create wraps a provider in a factory, while newDBSceneHelper builds a helper directly from
 * a class already in hand.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;

import javax.inject.Provider;

public final class DBSceneHelper_Factory implements Provider<DBSceneHelper> {
  public final Provider<Class<? extends AppDBHelper>> helperClassProvider;

  public DBSceneHelper_Factory(Provider<Class<? extends AppDBHelper>> helperClassProvider) {
    this.helperClassProvider = helperClassProvider;
  }

  @Override
  public DBSceneHelper get() {
    return provideInstance(helperClassProvider);
  }

  public static DBSceneHelper_Factory create(
      Provider<Class<? extends AppDBHelper>> helperClassProvider) {
    return new DBSceneHelper_Factory(helperClassProvider);
  }

  public static DBSceneHelper provideInstance(
      Provider<Class<? extends AppDBHelper>> helperClassProvider) {
    // The class provider is queried again on every call rather than read once.
    return new DBSceneHelper(helperClassProvider.get());
  }

  public static DBSceneHelper newDBSceneHelper(Class<? extends AppDBHelper> helperCls) {
    return new DBSceneHelper(helperCls);
  }
}
