package cn.com.broadlink.unify.inject;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkEmailLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkEmailLoginFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkPhoneLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkPhoneLoginFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_AccountLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkEmailLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkPhoneLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.BroadlinkAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment_MembersInjector;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment_MembersInjector;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageListPresenter;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.app.scene.presenter.SceneListDevByPidPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPwrDevPresenter;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment_MembersInjector;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

/**
 * Wires each listed fragment type through its own builder and subcomponent pair. Builders and
 * subcomponents are inner (non-static) classes so they can call getBLEndpointDataManager() on this
 * component. Every other collaborator is built with new at each injection, so no two fragments,
 * and no two presenters of one fragment, share a room, scene, family, IFTTT or account object
 * through this class.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Collects the fragment a subcomponent is built for. Every builder below keeps the same
   * contract: seedInstance must get a non-null fragment before build().
   */
  public final class LinkageRoomDeviceListFragmentSubcomponentBuilder
      extends ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder {
    /**
     * Stays null until seedInstance(...) runs; build() relies on that to detect a missing call.
     */
    public LinkageRoomDeviceListFragment seedInstance;

    /**
     * Private, so only code inside DaggerAppComponent can create a builder.
     */
    private LinkageRoomDeviceListFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(LinkageRoomDeviceListFragment seedInstance) {
      // Rejects null where it is passed, so the caller sees the failure at the seeding call rather
      // than later in build().
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent build() {
      // Catches a build() with no prior seedInstance call. The message uses the canonical name,
      // e.g. "cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment must be
      // set".
      if (seedInstance == null) {
        throw new IllegalStateException(
            LinkageRoomDeviceListFragment.class.getCanonicalName() + " must be set");
      }
      // Each call returns a new subcomponent. The seed stays in the builder, so build() can be
      // called again.
      return new LinkageRoomDeviceListFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Keeps no fields, so one instance can inject any number of fragments, and each call builds
   * fresh dependencies.
   */
  public final class LinkageRoomDeviceListFragmentSubcomponentImpl
      implements ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent {
    private LinkageRoomDeviceListFragmentSubcomponentImpl(
        LinkageRoomDeviceListFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(LinkageRoomDeviceListFragment fragment) {
      // The helper's return value is dropped; the fragment is changed in place.
      injectLinkageRoomDeviceListFragment(fragment);
    }

    private LinkageRoomDeviceListFragment injectLinkageRoomDeviceListFragment(
        LinkageRoomDeviceListFragment instance) {
      // The endpoint manager comes from the enclosing component, while the room manager below is a
      // new object on every injection.
      LinkageRoomDeviceListFragment_MembersInjector.injectMEndpointDataManager(
          instance, getBLEndpointDataManager());
      LinkageRoomDeviceListFragment_MembersInjector.injectMRoomDataManger(
          instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Same seed-then-build contract as the builder above.
   */
  public final class LinkageListFragmentSubcomponentBuilder
      extends ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder {
    public LinkageListFragment seedInstance;

    private LinkageListFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(LinkageListFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageListFragment.class.getCanonicalName() + " must be set");
      }
      return new LinkageListFragmentSubcomponentImpl(this);
    }
  }

  public final class LinkageListFragmentSubcomponentImpl
      implements ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent {
    private LinkageListFragmentSubcomponentImpl(
        LinkageListFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(LinkageListFragment fragment) {
      injectLinkageListFragment(fragment);
    }

    /**
     * A new presenter and a new BLIFTTTManager on every call; nothing is cached between
     * injections.
     */
    private LinkageListPresenter getLinkageListPresenter() {
      return new LinkageListPresenter(new BLIFTTTManager());
    }

    private LinkageListFragment injectLinkageListFragment(LinkageListFragment instance) {
      // Three members are set, each from its own source: a fresh presenter, the enclosing
      // component's endpoint manager, and a fresh scene manager.
      LinkageListFragment_MembersInjector.injectMPresenter(instance, getLinkageListPresenter());
      LinkageListFragment_MembersInjector.injectMEndpointDataManager(
          instance, getBLEndpointDataManager());
      LinkageListFragment_MembersInjector.injectMSceneDataManager(
          instance, new BLSceneDataManager());
      return instance;
    }
  }

  /**
   * Same seed-then-build contract; a null seed fails in seedInstance, a missing one in build().
   */
  public final class BroadlinkLoginByPasswordFragmentSubcomponentBuilder
      extends ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder {
    public BroadlinkLoginByPasswordFragment seedInstance;

    private BroadlinkLoginByPasswordFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(BroadlinkLoginByPasswordFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BroadlinkLoginByPasswordFragment.class.getCanonicalName() + " must be set");
      }
      return new BroadlinkLoginByPasswordFragmentSubcomponentImpl(this);
    }
  }

  public final class BroadlinkLoginByPasswordFragmentSubcomponentImpl implements
      ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent {
    private BroadlinkLoginByPasswordFragmentSubcomponentImpl(
        BroadlinkLoginByPasswordFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(BroadlinkLoginByPasswordFragment fragment) {
      injectBroadlinkLoginByPasswordFragment(fragment);
    }

    /**
     * The family manager and account service are created here for this presenter alone.
     */
    private BroadlinkAccountLoginPresenter getBroadlinkAccountLoginPresenter() {
      return new BroadlinkAccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
    }

    private BroadlinkLoginByPasswordFragment injectBroadlinkLoginByPasswordFragment(
        BroadlinkLoginByPasswordFragment instance) {
      // The presenter is the only member this subcomponent sets.
      BroadlinkLoginByPasswordFragment_MembersInjector.injectMBroadlinkAccountLoginPresenter(
          instance, getBroadlinkAccountLoginPresenter());
      return instance;
    }
  }

  public final class BroadlinkPhoneLoginFragmentSubcomponentBuilder
      extends ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder {
    public BroadlinkPhoneLoginFragment seedInstance;

    private BroadlinkPhoneLoginFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(BroadlinkPhoneLoginFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BroadlinkPhoneLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new BroadlinkPhoneLoginFragmentSubcomponentImpl(this);
    }
  }

  public final class BroadlinkPhoneLoginFragmentSubcomponentImpl
      implements ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent {
    private BroadlinkPhoneLoginFragmentSubcomponentImpl(
        BroadlinkPhoneLoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(BroadlinkPhoneLoginFragment fragment) {
      injectBroadlinkPhoneLoginFragment(fragment);
    }

    /**
     * Built the same way as in the email login subcomponent, but the two methods are separate
     * copies. Changing one leaves the other as it is.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private BroadlinkPhoneLoginFragment injectBroadlinkPhoneLoginFragment(
        BroadlinkPhoneLoginFragment instance) {
      BroadlinkPhoneLoginFragment_MembersInjector.injectMAccountSendVerifyCodePresenter(
          instance, getAccountSendVerifyCodePresenter());
      return instance;
    }
  }

  public final class BroadlinkEmailLoginFragmentSubcomponentBuilder
      extends ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder {
    public BroadlinkEmailLoginFragment seedInstance;

    private BroadlinkEmailLoginFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(BroadlinkEmailLoginFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BroadlinkEmailLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new BroadlinkEmailLoginFragmentSubcomponentImpl(this);
    }
  }

  public final class BroadlinkEmailLoginFragmentSubcomponentImpl
      implements ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent {
    private BroadlinkEmailLoginFragmentSubcomponentImpl(
        BroadlinkEmailLoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(BroadlinkEmailLoginFragment fragment) {
      injectBroadlinkEmailLoginFragment(fragment);
    }

    /**
     * Separate copy of the phone login construction, with its own BLAccountService per call.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private BroadlinkEmailLoginFragment injectBroadlinkEmailLoginFragment(
        BroadlinkEmailLoginFragment instance) {
      BroadlinkEmailLoginFragment_MembersInjector.injectMAccountSendVerifyCodePresenter(
          instance, getAccountSendVerifyCodePresenter());
      return instance;
    }
  }

  public final class ThirdAccountLoginFragmentSubcomponentBuilder
      extends ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent.Builder {
    public ThirdAccountLoginFragment seedInstance;

    private ThirdAccountLoginFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(ThirdAccountLoginFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ThirdAccountLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new ThirdAccountLoginFragmentSubcomponentImpl(this);
    }
  }

  public final class ThirdAccountLoginFragmentSubcomponentImpl
      implements ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent {
    private ThirdAccountLoginFragmentSubcomponentImpl(
        ThirdAccountLoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(ThirdAccountLoginFragment fragment) {
      injectThirdAccountLoginFragment(fragment);
    }

    /**
     * This presenter and the auth presenter below each get their own BLAccountService, so the two
     * are never the same object.
     */
    private ThirdAccountLoginPresenter getThirdAccountLoginPresenter() {
      return new ThirdAccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
    }

    private ThirdAccountAuthPresenter getThirdAccountAuthPresenter() {
      return new ThirdAccountAuthPresenter(new BLAccountService());
    }

    private ThirdAccountLoginFragment injectThirdAccountLoginFragment(
        ThirdAccountLoginFragment instance) {
      // Two members are set on the fragment, each from its own freshly built presenter.
      ThirdAccountLoginFragment_MembersInjector.injectMThirdAccountLoginPresenter(
          instance, getThirdAccountLoginPresenter());
      ThirdAccountLoginFragment_MembersInjector.injectMThirdAccountAuthPresenter(
          instance, getThirdAccountAuthPresenter());
      return instance;
    }
  }

  public final class AccountLoginFragmentSubcomponentBuilder
      extends ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder {
    public AccountLoginFragment seedInstance;

    private AccountLoginFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(AccountLoginFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new AccountLoginFragmentSubcomponentImpl(this);
    }
  }

  public final class AccountLoginFragmentSubcomponentImpl
      implements ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent {
    private AccountLoginFragmentSubcomponentImpl(
        AccountLoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(AccountLoginFragment fragment) {
      injectAccountLoginFragment(fragment);
    }

    private AccountLoginPresenter getAccountLoginPresenter() {
      // Like the other login presenters, it is given a new family manager and a new account
      // service.
      return new AccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
    }

    private AccountLoginFragment injectAccountLoginFragment(AccountLoginFragment instance) {
      // The endpoint manager from the enclosing component is set first, then the freshly built
      // presenter. Both are in place before the fragment is returned.
      AccountLoginFragment_MembersInjector.injectMEndpointDataManager(
          instance, getBLEndpointDataManager());
      AccountLoginFragment_MembersInjector.injectMAccountLoginPresenter(
          instance, getAccountLoginPresenter());
      return instance;
    }
  }

  public final class SceneSelectDevForRoomFragmentSubcomponentBuilder
      extends ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder {
    public SceneSelectDevForRoomFragment seedInstance;

    private SceneSelectDevForRoomFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(SceneSelectDevForRoomFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneSelectDevForRoomFragment.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectDevForRoomFragmentSubcomponentImpl(this);
    }
  }

  public final class SceneSelectDevForRoomFragmentSubcomponentImpl
      implements ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent {
    private SceneSelectDevForRoomFragmentSubcomponentImpl(
        SceneSelectDevForRoomFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SceneSelectDevForRoomFragment fragment) {
      injectSceneSelectDevForRoomFragment(fragment);
    }

    /**
     * Takes the enclosing component's endpoint manager plus its own new room manager. The fragment
     * itself gets no room manager here.
     */
    private SceneListPwrDevPresenter getSceneListPwrDevPresenter() {
      return new SceneListPwrDevPresenter(getBLEndpointDataManager(), new BLRoomDataManager());
    }

    private SceneSelectDevForRoomFragment injectSceneSelectDevForRoomFragment(
        SceneSelectDevForRoomFragment instance) {
      SceneSelectDevForRoomFragment_MembersInjector.injectMListPwrDevPresenter(
          instance, getSceneListPwrDevPresenter());
      return instance;
    }
  }

  public final class SceneSelectDevForPidFragmentSubcomponentBuilder
      extends ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder {
    public SceneSelectDevForPidFragment seedInstance;

    private SceneSelectDevForPidFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(SceneSelectDevForPidFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneSelectDevForPidFragment.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectDevForPidFragmentSubcomponentImpl(this);
    }
  }

  public final class SceneSelectDevForPidFragmentSubcomponentImpl
      implements ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent {
    private SceneSelectDevForPidFragmentSubcomponentImpl(
        SceneSelectDevForPidFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SceneSelectDevForPidFragment fragment) {
      injectSceneSelectDevForPidFragment(fragment);
    }

    private SceneListDevByPidPresenter getSceneListDevByPidPresenter() {
      // Only the endpoint manager is passed. The room manager for this fragment is injected
      // separately below.
      return new SceneListDevByPidPresenter(getBLEndpointDataManager());
    }

    private SceneSelectDevForPidFragment injectSceneSelectDevForPidFragment(
        SceneSelectDevForPidFragment instance) {
      // The member receives a SceneListDevByPidPresenter, not the SceneListPwrDevPresenter used by
      // the room-based fragment.
      SceneSelectDevForPidFragment_MembersInjector.injectMListPwrDevPresenter(
          instance, getSceneListDevByPidPresenter());
      // A new room manager, not shared with the presenter set above.
      SceneSelectDevForPidFragment_MembersInjector.injectMRoomDataManager(
          instance, new BLRoomDataManager());
      return instance;
    }
  }
}
