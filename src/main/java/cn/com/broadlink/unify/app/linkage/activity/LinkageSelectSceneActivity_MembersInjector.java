/*
 * Dagger injector for the scene picker: it stores a scene-manager provider and an endpoint-manager
 * provider. injectMembers fetches one object from each, scene first, and hands them to the static
 * inject methods, which write the activity's fields. Those static methods can also be called alone
 * with objects that are already built.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LinkageSelectSceneActivity's fields by writing them directly, so they cannot be made private.
 */
public final class LinkageSelectSceneActivity_MembersInjector implements MembersInjector<LinkageSelectSceneActivity> {
  public final Provider<BLSceneDataManager> mSceneDataManagerProvider;
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public LinkageSelectSceneActivity_MembersInjector(Provider<BLSceneDataManager> mSceneDataManagerProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mSceneDataManagerProvider = mSceneDataManagerProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<LinkageSelectSceneActivity> create(Provider<BLSceneDataManager> mSceneDataManagerProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new LinkageSelectSceneActivity_MembersInjector(mSceneDataManagerProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(LinkageSelectSceneActivity instance) {
    // Each get() runs once per injection; a provider bound to one shared instance gives every
    // activity the same manager.
    injectMSceneDataManager(instance, mSceneDataManagerProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMSceneDataManager(LinkageSelectSceneActivity instance, BLSceneDataManager mSceneDataManager) {
    // Plain assignment without checks, so a null argument leaves the field null.
    instance.mSceneDataManager = mSceneDataManager;
  }

  public static void injectMEndpointDataManager(LinkageSelectSceneActivity instance, BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
