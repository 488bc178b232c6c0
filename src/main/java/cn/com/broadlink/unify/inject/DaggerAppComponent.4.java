package cn.com.broadlink.unify.inject;

import androidx.fragment.app.Fragment;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkEmailLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkPhoneLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_AccountLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkEmailLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkPhoneLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.fragment.MeFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeSceneFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_MeFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_DeviceListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment;

import javax.inject.Provider;

import java.util.Map;

/**
 * One subcomponent-builder provider per injectable fragment, grouped as main, scene, account and
 * linkage. A field takes effect in the map method below only if it also has its own put call
 * there.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Main-screen fragments: the ten fields from here through meFragment line up with the first ten
   * put calls below.
   */
  public Provider<ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder> homepageFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder> homeSceneFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder>
      homeGroupDevEditFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder>
      homeGroupEditFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder>
      homeIrDevEditFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder>
      homepageDevFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder>
      homepageIrDevFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder>
      homepageShareDevFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder>
      homeShareDevEditFragmentSubcomponentBuilderProvider;

  public Provider<ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder> meFragmentSubcomponentBuilderProvider;

  /**
   * Scene fragments: five fields, matched by the next five put calls.
   */
  public Provider<ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder> deviceListFragmentSubcomponentBuilderProvider;

  public Provider<ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder> sceneDevListFragmentSubcomponentBuilderProvider;

  public Provider<ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder> sceneListFragmentSubcomponentBuilderProvider;

  public Provider<ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder> sceneSelectDevForPidFragmentSubcomponentBuilderProvider;

  public Provider<ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder> sceneSelectDevForRoomFragmentSubcomponentBuilderProvider;

  /**
   * Account login fragments: five fields, matched by the next five put calls.
   */
  public Provider<ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder> accountLoginFragmentSubcomponentBuilderProvider;

  public Provider<ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent.Builder> thirdAccountLoginFragmentSubcomponentBuilderProvider;

  public Provider<ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder> broadlinkEmailLoginFragmentSubcomponentBuilderProvider;

  public Provider<ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder> broadlinkPhoneLoginFragmentSubcomponentBuilderProvider;

  public Provider<ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder> broadlinkLoginByPasswordFragmentSubcomponentBuilderProvider;

  /**
   * Linkage fragments: two fields, matched by the last two put calls.
   */
  public Provider<ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder> linkageListFragmentSubcomponentBuilderProvider;

  public Provider<ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder> linkageRoomDeviceListFragmentSubcomponentBuilderProvider;

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<h.b.a.b<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    // The 22 here equals the number of put calls below: 10 main + 5 scene + 5 account + 2 linkage.
    // Keep the two in step when a fragment is added or removed. The variable is declared with a
    // raw type, so the compiler does not check that a key and its provider belong to the same
    // fragment.
    h.c.b mapBuilder = new h.c.b<>(22);
    // Each key must be paired with the provider named after the same fragment. The raw type lets a
    // mismatched pairing compile.
    mapBuilder.a.put(HomepageFragment.class, homepageFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(HomeSceneFragment.class, homeSceneFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        HomeGroupDevEditFragment.class,
        homeGroupDevEditFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        HomeGroupEditFragment.class,
        homeGroupEditFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        HomeIrDevEditFragment.class,
        homeIrDevEditFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(HomepageDevFragment.class, homepageDevFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(HomepageIrDevFragment.class, homepageIrDevFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        HomepageShareDevFragment.class,
        homepageShareDevFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(HomeShareDevEditFragment.class, homeShareDevEditFragmentSubcomponentBuilderProvider);
    // MeFragment is the last of the main-screen entries. Scene entries follow.
    mapBuilder.a.put(MeFragment.class, meFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(DeviceListFragment.class, deviceListFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(SceneDevListFragment.class, sceneDevListFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(SceneListFragment.class, sceneListFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        SceneSelectDevForPidFragment.class,
        sceneSelectDevForPidFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        SceneSelectDevForRoomFragment.class,
        sceneSelectDevForRoomFragmentSubcomponentBuilderProvider);
    // Account login entries start here, in the same order as their fields.
    mapBuilder.a.put(AccountLoginFragment.class, accountLoginFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        ThirdAccountLoginFragment.class,
        thirdAccountLoginFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        BroadlinkEmailLoginFragment.class,
        broadlinkEmailLoginFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        BroadlinkPhoneLoginFragment.class,
        broadlinkPhoneLoginFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        BroadlinkLoginByPasswordFragment.class,
        broadlinkLoginByPasswordFragmentSubcomponentBuilderProvider);
    // The linkage pair closes the list. With these the put count reaches the 22 given above.
    mapBuilder.a.put(LinkageListFragment.class, linkageListFragmentSubcomponentBuilderProvider);
    mapBuilder.a.put(
        LinkageRoomDeviceListFragment.class,
        linkageRoomDeviceListFragmentSubcomponentBuilderProvider);
    // The raw result is converted to the generic return type without a compile-time check. Java
    // generics are erased at runtime, so a wrong value type would only surface when a caller uses
    // the entry.
    return mapBuilder.a();
  }

}
