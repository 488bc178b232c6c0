package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountBoundPhoneActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundPhoneActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountInputPwdVerifyActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountBoundEmailActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountBoundPhoneActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountBoundVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountInfoActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountInputPwdVerifyActivity;
import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPhoneOrEmailPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneDevListActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneListActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneOneKeySelectDevActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectTimeActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectTypeActivity;
import cn.com.broadlink.unify.app.scene.presenter.SceneCatListPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneOneKeySelectDevPresenter;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneSelectTypePresenter;
import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity_MembersInjector;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

/**
 * Dagger component for the app. Each nested builder/subcomponent pair serves one activity type,
 * and every dependency below is built fresh on each request unless it comes from
 * getBLEndpointDataManager() on this outer component.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * This is an inner (non-static) class so that it can reach
   * DaggerAppComponent.this.getBLEndpointDataManager(), which is needed for the logout presenter.
   */
  public final class AccountInfoActivitySubcomponentImpl implements ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent {
    /**
     * A new presenter with its own new BLAccountService is built on every call, and nothing is
     * cached between injections.
     */
    private AccountInfoPresenter getAccountInfoPresenter() {
      return new AccountInfoPresenter(new BLAccountService());
    }

    /**
     * This BLAccountService is a different object from the one handed to AccountInfoPresenter, so
     * the two presenters share no account-service state.
     */
    private AccountLogoutPresenter getAccountLogoutPresenter() {
      return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), DaggerAppComponent.this.getBLEndpointDataManager());
    }

    /**
     * The info presenter is built and assigned before the logout presenter, so their constructors
     * run in that order. The same activity object is returned.
     */
    private AccountInfoActivity injectAccountInfoActivity(AccountInfoActivity instance) {
      AccountInfoActivity_MembersInjector.injectMAccountInfoPresenter(instance, getAccountInfoPresenter());
      AccountInfoActivity_MembersInjector.injectMAccountLogoutPresenter(instance, getAccountLogoutPresenter());
      return instance;
    }

    /**
     * The constructor is private, so instances come only from the matching builder's build().
     */
    private AccountInfoActivitySubcomponentImpl(AccountInfoActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(AccountInfoActivity activity) {
      injectAccountInfoActivity(activity);
    }
  }

  /**
   * Builder rule: seedInstance(...) must be called with a non-null activity before build(), or
   * build() throws.
   */
  public final class AccountInfoActivitySubcomponentBuilder extends ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder {
    public AccountInfoActivity seedInstance;

    private AccountInfoActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent build() {
      // The message is the canonical class name plus " must be set", e.g.
      // "cn.com.broadlink.unify.app.account.activity.AccountInfoActivity must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(AccountInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountInfoActivity instance) {
      // A null seed fails here with NullPointerException. Because the field is public, the check
      // in build() still covers a builder whose seedInstance(...) was never called or whose field
      // was cleared directly.
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * Same rules as the other builders: a non-null seed is required before build(), and null is
   * rejected when set.
   */
  public final class AccountInputPwdVerifyActivitySubcomponentBuilder extends ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent.Builder {
    public AccountInputPwdVerifyActivity seedInstance;

    private AccountInputPwdVerifyActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountInputPwdVerifyActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountInputPwdVerifyActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountInputPwdVerifyActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * Gives the activity two presenters, each backed by its own new BLAccountService instance.
   */
  public final class AccountBoundVerifyCodeActivitySubcomponentImpl implements ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent {
    private AccountModifyPhoneOrEmailPresenter getAccountModifyPhoneOrEmailPresenter() {
      return new AccountModifyPhoneOrEmailPresenter(new BLAccountService());
    }

    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    /**
     * The modify presenter is constructed and assigned before the send-code presenter.
     */
    private AccountBoundVerifyCodeActivity injectAccountBoundVerifyCodeActivity(AccountBoundVerifyCodeActivity instance) {
      AccountBoundVerifyCodeActivity_MembersInjector.injectMAccountModifyPhoneOrEmailPresenter(instance, getAccountModifyPhoneOrEmailPresenter());
      AccountBoundVerifyCodeActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    private AccountBoundVerifyCodeActivitySubcomponentImpl(AccountBoundVerifyCodeActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(AccountBoundVerifyCodeActivity activity) {
      injectAccountBoundVerifyCodeActivity(activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null AccountBoundVerifyCodeActivity has been
   * seeded.
   */
  public final class AccountBoundVerifyCodeActivitySubcomponentBuilder extends ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent.Builder {
    public AccountBoundVerifyCodeActivity seedInstance;

    private AccountBoundVerifyCodeActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountBoundVerifyCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountBoundVerifyCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountBoundVerifyCodeActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * Only the send-code presenter is injected here. The phone screen still gets its own presenter
   * and service, not the ones used by other screens.
   */
  public final class AccountBoundPhoneActivitySubcomponentImpl implements ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent {
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountBoundPhoneActivity injectAccountBoundPhoneActivity(AccountBoundPhoneActivity instance) {
      AccountBoundPhoneActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    private AccountBoundPhoneActivitySubcomponentImpl(AccountBoundPhoneActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(AccountBoundPhoneActivity activity) {
      injectAccountBoundPhoneActivity(activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null AccountBoundPhoneActivity has been
   * seeded.
   */
  public final class AccountBoundPhoneActivitySubcomponentBuilder extends ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent.Builder {
    public AccountBoundPhoneActivity seedInstance;

    private AccountBoundPhoneActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountBoundPhoneActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountBoundPhoneActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountBoundPhoneActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * This has the same shape as the phone subcomponent. The email screen receives a separate
   * AccountSendVerifyCodePresenter instance.
   */
  public final class AccountBoundEmailActivitySubcomponentImpl implements ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent {
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountBoundEmailActivity injectAccountBoundEmailActivity(AccountBoundEmailActivity instance) {
      AccountBoundEmailActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    private AccountBoundEmailActivitySubcomponentImpl(AccountBoundEmailActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(AccountBoundEmailActivity activity) {
      injectAccountBoundEmailActivity(activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null AccountBoundEmailActivity has been
   * seeded.
   */
  public final class AccountBoundEmailActivitySubcomponentBuilder extends ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent.Builder {
    public AccountBoundEmailActivity seedInstance;

    private AccountBoundEmailActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountBoundEmailActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountBoundEmailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountBoundEmailActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneListActivitySubcomponentImpl implements ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent {
    private SceneListActivity injectSceneListActivity(SceneListActivity instance) {
      // A new BLSceneDataManager is created per injection, so two SceneListActivity instances
      // never share one through this path.
      SceneListActivity_MembersInjector.injectMSceneDataManger(instance, new BLSceneDataManager());
      return instance;
    }

    private SceneListActivitySubcomponentImpl(SceneListActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(SceneListActivity activity) {
      injectSceneListActivity(activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneListActivity has been seeded.
   */
  public final class SceneListActivitySubcomponentBuilder extends ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent.Builder {
    public SceneListActivity seedInstance;

    private SceneListActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneListActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneListActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * The activity and its presenter each get a separate new BLRoomDataManager. The endpoint manager
   * is requested from the outer component once for the field and once for the presenter. Whether
   * both are the same object depends on getBLEndpointDataManager().
   */
  public final class SceneOneKeySelectDevActivitySubcomponentImpl implements ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent {
    private SceneOneKeySelectDevPresenter getSceneOneKeySelectDevPresenter() {
      // The argument order is endpoint manager first, then room manager, and it must match the
      // presenter constructor.
      return new SceneOneKeySelectDevPresenter(DaggerAppComponent.this.getBLEndpointDataManager(), new BLRoomDataManager());
    }

    /**
     * Fields are assigned in this order: room manager, endpoint manager, presenter. The presenter
     * is constructed last, during the third call.
     */
    private SceneOneKeySelectDevActivity injectSceneOneKeySelectDevActivity(SceneOneKeySelectDevActivity instance) {
      SceneOneKeySelectDevActivity_MembersInjector.injectMBLRoomMangaer(instance, new BLRoomDataManager());
      SceneOneKeySelectDevActivity_MembersInjector.injectMEndpointDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
      SceneOneKeySelectDevActivity_MembersInjector.injectMSceneOneKeySelectDevPresenter(instance, getSceneOneKeySelectDevPresenter());
      return instance;
    }

    private SceneOneKeySelectDevActivitySubcomponentImpl(SceneOneKeySelectDevActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(SceneOneKeySelectDevActivity activity) {
      injectSceneOneKeySelectDevActivity(activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneOneKeySelectDevActivity has been
   * seeded.
   */
  public final class SceneOneKeySelectDevActivitySubcomponentBuilder extends ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent.Builder {
    public SceneOneKeySelectDevActivity seedInstance;

    private SceneOneKeySelectDevActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneOneKeySelectDevActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneOneKeySelectDevActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneOneKeySelectDevActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneSelectTypeActivitySubcomponentImpl implements ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent {
    private SceneSelectTypeActivity injectSceneSelectTypeActivity(SceneSelectTypeActivity instance) {
      // This presenter takes no constructor dependencies, so a bare new instance is injected.
      SceneSelectTypeActivity_MembersInjector.injectMSceneSelectTypePresenter(instance, new SceneSelectTypePresenter());
      return instance;
    }

    private SceneSelectTypeActivitySubcomponentImpl(SceneSelectTypeActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(SceneSelectTypeActivity activity) {
      injectSceneSelectTypeActivity(activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneSelectTypeActivity has been seeded.
   */
  public final class SceneSelectTypeActivitySubcomponentBuilder extends ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent.Builder {
    public SceneSelectTypeActivity seedInstance;

    private SceneSelectTypeActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneSelectTypeActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectTypeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneSelectTypeActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneDevListActivitySubcomponentImpl implements ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent {
    /**
     * The room manager is always new per injection. The endpoint manager comes from the outer
     * component, just as in the one-key select screen.
     */
    private SceneDevListActivity injectSceneDevListActivity(SceneDevListActivity instance) {
      SceneDevListActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      SceneDevListActivity_MembersInjector.injectMEndpointDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
      return instance;
    }

    private SceneDevListActivitySubcomponentImpl(SceneDevListActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(SceneDevListActivity activity) {
      injectSceneDevListActivity(activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneDevListActivity has been seeded.
   */
  public final class SceneDevListActivitySubcomponentBuilder extends ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent.Builder {
    public SceneDevListActivity seedInstance;

    private SceneDevListActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneDevListActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneDevListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneDevListActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneSelectTimeActivitySubcomponentImpl implements ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent {
    /**
     * Each call wraps a new BLSceneDataManager, so this screen's presenter does not share scene
     * data state with SceneListActivity's injected manager.
     */
    private ScenePropertyPresenter getScenePropertyPresenter() {
      return new ScenePropertyPresenter(new BLSceneDataManager());
    }

    private SceneSelectTimeActivity injectSceneSelectTimeActivity(SceneSelectTimeActivity instance) {
      SceneSelectTimeActivity_MembersInjector.injectMPropertyPresenter(instance, getScenePropertyPresenter());
      return instance;
    }

    private SceneSelectTimeActivitySubcomponentImpl(SceneSelectTimeActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(SceneSelectTimeActivity activity) {
      injectSceneSelectTimeActivity(activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneSelectTimeActivity has been seeded.
   */
  public final class SceneSelectTimeActivitySubcomponentBuilder extends ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent.Builder {
    public SceneSelectTimeActivity seedInstance;

    private SceneSelectTimeActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneSelectTimeActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectTimeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneSelectTimeActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneSelectCatActivitySubcomponentImpl implements ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent {
    /**
     * Returns a new SceneCatListPresenter backed by its own new BLSceneDataManager on every call.
     */
    private SceneCatListPresenter getSceneCatListPresenter() {
      return new SceneCatListPresenter(new BLSceneDataManager());
    }
  }
}
