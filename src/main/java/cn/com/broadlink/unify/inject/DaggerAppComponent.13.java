package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.account.activity.AccountInputPwdVerifyActivity;
import cn.com.broadlink.unify.app.account.activity.AccountInputPwdVerifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity;
import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity;
import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountPasswordInputActivity;
import cn.com.broadlink.unify.app.account.activity.AccountPasswordInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountTipActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountInputPwdVerifyActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountLoginActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountModifyPwdActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountNicknameEditActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountPasswordInputActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_DestroyAccountActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_DestroyAccountTipActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_DestroyAccountVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountRetrievePwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSignUpPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountVerifyPwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

/**
 * Root component. Each activity gets a nested builder/implementation pair, and all of their
 * constructors are private, so only this class can create them. No implementation keeps fields:
 * every dependency is built anew on each inject call, so nothing is shared between activities or
 * between two injections of the same activity.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Holds no state. inject passes the activity straight on to the member-injection step, so
   * repeated calls behave alike.
   */
  public final class PrivacyTermWithdrawActivitySubcomponentImpl
      implements ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent {
    private PrivacyTermWithdrawActivitySubcomponentImpl(PrivacyTermWithdrawActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(PrivacyTermWithdrawActivity activity) {
      injectPrivacyTermWithdrawActivity(activity);
    }
  }

  public final class PrivacyTermWithdrawActivitySubcomponentBuilder extends ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent.Builder {
    /**
     * Anything holding the builder can read or write this field. seedInstance(...) is the only
     * path that rejects null.
     */
    public PrivacyTermWithdrawActivity seedInstance;

    private PrivacyTermWithdrawActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent build(
        ) {
      // The seedInstance field is public and can be assigned directly, bypassing the null-checked
      // setter. This check is the last point where a missing activity is caught, and it fails
      // before any implementation is created.
      if (seedInstance == null) {
        throw new IllegalStateException(PrivacyTermWithdrawActivity.class.getCanonicalName() + " must be set");
      }
      return new PrivacyTermWithdrawActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PrivacyTermWithdrawActivity instance) {
      // Rejecting null here makes a bad seed fail at the caller that passed it, instead of later
      // as an IllegalStateException from build.
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class DestroyAccountActivitySubcomponentBuilder extends ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent.Builder {
    public DestroyAccountActivity seedInstance;

    private DestroyAccountActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent build(
        ) {
      // Fails with the activity's canonical class name so the message names which screen was never
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(DestroyAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new DestroyAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DestroyAccountActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class DestroyAccountActivitySubcomponentImpl implements ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent {
    /**
     * Not cached: every call builds a presenter with its own family data manager and account
     * service. Injecting the same activity twice leaves it with a new, unrelated presenter.
     */
    private DestoryAccountPresenter getDestoryAccountPresenter() {
      return new DestoryAccountPresenter(new BLFamilyDataManager(), new BLAccountService());
    }

    private DestroyAccountActivitySubcomponentImpl(DestroyAccountActivitySubcomponentBuilder builder) {

    }

    /**
     * Fills the three fields and returns the same instance it was given. Calling it again replaces
     * every field with freshly built objects.
     */
    private DestroyAccountActivity injectDestroyAccountActivity(
        DestroyAccountActivity instance) {
      DestroyAccountActivity_MembersInjector.injectMDestoryAccountPresenter(instance, getDestoryAccountPresenter());
      // This data manager is a new object, separate from the one handed to the presenter above, so
      // state held in one is not visible through the other.
      DestroyAccountActivity_MembersInjector.injectMFamilyDataManager(instance, new BLFamilyDataManager());
      // Likewise a second, separate account service. After injection the activity and its
      // presenter hold four distinct service or manager objects, not two shared ones.
      DestroyAccountActivity_MembersInjector.injectMIAccountService(instance, new BLAccountService());
      return instance;
    }

    @Override
    public void inject(DestroyAccountActivity activity) {
      // The return value is dropped; the fields are set on the activity passed in.
      injectDestroyAccountActivity(activity);
    }
  }

  public final class DestroyAccountVerifyCodeActivitySubcomponentBuilder extends ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent.Builder {
    public DestroyAccountVerifyCodeActivity seedInstance;

    private DestroyAccountVerifyCodeActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent build(
        ) {
      // Same guard as the other builders: build must follow a non-null seed, or it throws before
      // constructing anything.
      if (seedInstance == null) {
        throw new IllegalStateException(DestroyAccountVerifyCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new DestroyAccountVerifyCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DestroyAccountVerifyCodeActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class DestroyAccountVerifyCodeActivitySubcomponentImpl implements ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent {
    /**
     * Builds a new presenter and account service on each call. The verify-code screen holds no
     * reference to the service apart from the one inside the presenter.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private DestroyAccountVerifyCodeActivitySubcomponentImpl(
        DestroyAccountVerifyCodeActivitySubcomponentBuilder builder) {

    }

    private DestroyAccountVerifyCodeActivity injectDestroyAccountVerifyCodeActivity(
        DestroyAccountVerifyCodeActivity instance) {
      // The presenter is the only member set for this screen.
      DestroyAccountVerifyCodeActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    @Override
    public void inject(DestroyAccountVerifyCodeActivity activity) {
      injectDestroyAccountVerifyCodeActivity(activity);
    }
  }

  public final class DestroyAccountTipActivitySubcomponentBuilder extends ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent.Builder {
    public DestroyAccountTipActivity seedInstance;

    private DestroyAccountTipActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(DestroyAccountTipActivity.class.getCanonicalName() + " must be set");
      }
      return new DestroyAccountTipActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DestroyAccountTipActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class DestroyAccountTipActivitySubcomponentImpl implements ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent {
    private DestroyAccountTipActivitySubcomponentImpl(
        DestroyAccountTipActivitySubcomponentBuilder builder) {

    }

    /**
     * No members are set on the activity. The call always succeeds and leaves every field as it
     * was, so this screen cannot rely on values filled in here.
     */
    @Override
    public void inject(DestroyAccountTipActivity activity) {

    }
  }

  public final class AccountSignUpInputAccountActivitySubcomponentBuilder extends ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent.Builder {
    public AccountSignUpInputAccountActivity seedInstance;

    private AccountSignUpInputAccountActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountSignUpInputAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountSignUpInputAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountSignUpInputAccountActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountSignUpInputAccountActivitySubcomponentImpl implements ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent {
    /**
     * Same construction as on the destroy-account verify-code screen, but a separate instance,
     * since each scope builds its own.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountSignUpInputAccountActivitySubcomponentImpl(
        AccountSignUpInputAccountActivitySubcomponentBuilder builder) {

    }

    private AccountSignUpInputAccountActivity injectAccountSignUpInputAccountActivity(
        AccountSignUpInputAccountActivity instance) {
      AccountSignUpInputAccountActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    @Override
    public void inject(AccountSignUpInputAccountActivity activity) {
      injectAccountSignUpInputAccountActivity(activity);
    }
  }

  public final class AccountResetPasswordActivitySubcomponentBuilder extends ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent.Builder {
    public AccountResetPasswordActivity seedInstance;

    private AccountResetPasswordActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountResetPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountResetPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountResetPasswordActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountResetPasswordActivitySubcomponentImpl implements ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent {
    /**
     * A new presenter per injection; the reset-password screen shares no service with the sign-up
     * screen even though both use the same presenter type.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountResetPasswordActivitySubcomponentImpl(
        AccountResetPasswordActivitySubcomponentBuilder builder) {

    }

    private AccountResetPasswordActivity injectAccountResetPasswordActivity(
        AccountResetPasswordActivity instance) {
      AccountResetPasswordActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    @Override
    public void inject(AccountResetPasswordActivity activity) {
      injectAccountResetPasswordActivity(activity);
    }
  }

  public final class AccountPasswordInputActivitySubcomponentBuilder extends ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent.Builder {
    public AccountPasswordInputActivity seedInstance;

    private AccountPasswordInputActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountPasswordInputActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountPasswordInputActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountPasswordInputActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountPasswordInputActivitySubcomponentImpl implements ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent {
    /**
     * The account service comes first and the family manager second here, the reverse of the
     * DestoryAccountPresenter constructor above; the two types differ, so swapping them does not
     * compile.
     */
    private AccountRetrievePwdPresenter getAccountRetrievePwdPresenter() {
      return new AccountRetrievePwdPresenter(new BLAccountService(), new BLFamilyDataManager());
    }

    /**
     * One of three presenter factories in this scope, each creating its own account service on
     * every call.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountSignUpPresenter getAccountSignUpPresenter() {
      return new AccountSignUpPresenter(new BLAccountService());
    }

    private AccountPasswordInputActivitySubcomponentImpl(
        AccountPasswordInputActivitySubcomponentBuilder builder) {

    }

    private AccountPasswordInputActivity injectAccountPasswordInputActivity(
        AccountPasswordInputActivity instance) {
      // The three presenters are each built with their own BLAccountService, so none of them
      // shares a service instance with another or with any other screen.
      AccountPasswordInputActivity_MembersInjector.injectMAccountRetrievePwdPresenter(instance, getAccountRetrievePwdPresenter());
      AccountPasswordInputActivity_MembersInjector.injectMAccountSignUpPresenter(instance, getAccountSignUpPresenter());
      AccountPasswordInputActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    @Override
    public void inject(AccountPasswordInputActivity activity) {
      injectAccountPasswordInputActivity(activity);
    }
  }

  public final class AccountNicknameEditActivitySubcomponentBuilder extends ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent.Builder {
    public AccountNicknameEditActivity seedInstance;

    private AccountNicknameEditActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountNicknameEditActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountNicknameEditActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountNicknameEditActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountNicknameEditActivitySubcomponentImpl implements ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent {
    private AccountNicknameEditActivitySubcomponentImpl(
        AccountNicknameEditActivitySubcomponentBuilder builder) {

    }

    private AccountNicknameEditActivity injectAccountNicknameEditActivity(
        AccountNicknameEditActivity instance) {
      // The nickname screen receives a bare account service with no presenter in between, and it
      // is a new instance on every injection.
      AccountNicknameEditActivity_MembersInjector.injectMBLBlAccountService(instance, new BLAccountService());
      return instance;
    }

    @Override
    public void inject(AccountNicknameEditActivity activity) {
      injectAccountNicknameEditActivity(activity);
    }
  }

  public final class AccountModifyPwdActivitySubcomponentBuilder extends ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent.Builder {
    public AccountModifyPwdActivity seedInstance;

    private AccountModifyPwdActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountModifyPwdActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountModifyPwdActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountModifyPwdActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountModifyPwdActivitySubcomponentImpl implements ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent {
    private AccountModifyPwdPresenter getAccountModifyPwdPresenter() {
      // A new presenter with its own account service each time the modify-password screen is
      // injected.
      return new AccountModifyPwdPresenter(new BLAccountService());
    }

    private AccountModifyPwdActivitySubcomponentImpl(
        AccountModifyPwdActivitySubcomponentBuilder builder) {

    }

    private AccountModifyPwdActivity injectAccountModifyPwdActivity(
        AccountModifyPwdActivity instance) {
      AccountModifyPwdActivity_MembersInjector.injectMAccountModifyPwdPresenter(instance, getAccountModifyPwdPresenter());
      return instance;
    }

    @Override
    public void inject(AccountModifyPwdActivity activity) {
      injectAccountModifyPwdActivity(activity);
    }
  }

  public final class AccountLoginActivitySubcomponentBuilder extends ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent.Builder {
    public AccountLoginActivity seedInstance;

    private AccountLoginActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountLoginActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountLoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountLoginActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountLoginActivitySubcomponentImpl implements ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent {
    private AccountLoginActivitySubcomponentImpl(
        AccountLoginActivitySubcomponentBuilder builder) {

    }

    /**
     * As with the tip screen, injecting the login activity assigns nothing and cannot fail.
     */
    @Override
    public void inject(AccountLoginActivity activity) {

    }
  }

  public final class AccountInputPwdVerifyActivitySubcomponentImpl implements ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent {
    /**
     * A new presenter and account service on every call. Nothing here holds on to either after
     * injection returns.
     */
    private AccountVerifyPwdPresenter getAccountVerifyPwdPresenter() {
      return new AccountVerifyPwdPresenter(new BLAccountService());
    }

    private AccountInputPwdVerifyActivitySubcomponentImpl(
        AccountInputPwdVerifyActivitySubcomponentBuilder builder) {

    }

    private AccountInputPwdVerifyActivity injectAccountInputPwdVerifyActivity(
        AccountInputPwdVerifyActivity instance) {
      // The password-verification presenter is the only member this screen receives.
      AccountInputPwdVerifyActivity_MembersInjector.injectMAccountVerifyPwdPresenter(instance, getAccountVerifyPwdPresenter());
      return instance;
    }

    @Override
    public void inject(AccountInputPwdVerifyActivity activity) {
      injectAccountInputPwdVerifyActivity(activity);
    }
  }
}
