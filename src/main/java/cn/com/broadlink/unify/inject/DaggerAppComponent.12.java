package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.app.account.activity.AccountFastLoginInputVCodeActivity;
import cn.com.broadlink.unify.app.account.activity.AccountFastLoginInputVCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountFastVerfiCodeActivitiy;
import cn.com.broadlink.unify.app.account.activity.AccountFastVerfiCodeActivitiy_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountThreePartyActivity;
import cn.com.broadlink.unify.app.account.activity.AccountThreePartyActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.ChangeServerActivity;
import cn.com.broadlink.unify.app.account.activity.GoogleAppFlipActivity;
import cn.com.broadlink.unify.app.account.activity.GoogleAppFlipActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.SelectServerActivity;
import cn.com.broadlink.unify.app.account.activity.SelectServerActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountFastLoginInputVCodeActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountFastVerfiCodeActivitiy;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountThreePartyActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_BroadlinkLoginActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_ChangeServerActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_GoogleAppFlipActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_SelectServerActivity;
import cn.com.broadlink.unify.app.account.presenter.AccountFastVeriCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountThreePartyPresenter;
import cn.com.broadlink.unify.app.account.presenter.BindThirdAccountPresenter;
import cn.com.broadlink.unify.app.account.presenter.BroadlinkAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.presenter.GoogleAppFlipPresenter;
import cn.com.broadlink.unify.app.account.presenter.SelectServerPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_AddCustomRoomActivity;
import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

/**
 * Connects presenters to the account and family activities. Each activity type has a Builder,
 * which must be given the activity before build(), and an Impl, whose inject() fills the
 * activity's presenter fields. Every getter below creates its objects with new, so no presenter or
 * data manager is shared between two injections.
 */
public final class DaggerAppComponent implements AppComponent {

    public final class AccountFastVerfiCodeActivitiySubcomponentBuilder
            extends ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent.Builder {

        /**
         * Holds the activity passed to seedInstance. It stays null until then, and build() checks
         * for that.
         */
        public AccountFastVerfiCodeActivitiy seedInstance;

        /**
         * The private constructor means only code inside this component can create the builder.
         */
        private AccountFastVerfiCodeActivitiySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent build() {
            // build() refuses to create the subcomponent until seedInstance has been called. For
            // example, the message reads
            // "cn.com.broadlink.unify.app.account.activity.AccountFastVerfiCodeActivitiy must be
            // set".
            if(seedInstance == null) {
                throw new IllegalStateException(AccountFastVerfiCodeActivitiy.class.getCanonicalName() + " must be set");
            }
            // A new Impl is returned on every build(), so calling build() twice gives two
            // independent subcomponents.
            return new AccountFastVerfiCodeActivitiySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AccountFastVerfiCodeActivitiy instance) {
            // Null is rejected at the moment of seeding, so the check in build() only catches the
            // case where seedInstance was never called.
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class AccountFastLoginInputVCodeActivitySubcomponentBuilder
            extends ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent.Builder {

        public AccountFastLoginInputVCodeActivity seedInstance;

        private AccountFastLoginInputVCodeActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(AccountFastLoginInputVCodeActivity.class.getCanonicalName() + " must be set");
            }
            return new AccountFastLoginInputVCodeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AccountFastLoginInputVCodeActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class GoogleAppFlipActivitySubcomponentBuilder
            extends ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent.Builder {

        public GoogleAppFlipActivity seedInstance;

        private GoogleAppFlipActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(GoogleAppFlipActivity.class.getCanonicalName() + " must be set");
            }
            return new GoogleAppFlipActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GoogleAppFlipActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class AccountFastLoginInputVCodeActivitySubcomponentImpl
            implements ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent {

        /**
         * Each call builds a new presenter with its own BLAccountService and caches nothing.
         * Injecting the same activity twice replaces its field with a different presenter.
         */
        private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
            return new AccountSendVerifyCodePresenter(new BLAccountService());
        }

        private BroadlinkAccountLoginPresenter getBroadlinkAccountLoginPresenter() {
            return new BroadlinkAccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
        }

        /**
         * The builder is accepted but never read. The seeded activity does not feed into any
         * presenter; it only has to be present for build() to succeed.
         */
        private AccountFastLoginInputVCodeActivitySubcomponentImpl(AccountFastLoginInputVCodeActivitySubcomponentBuilder builder) {
        }

        private AccountFastLoginInputVCodeActivity injectAccountFastLoginInputVCodeActivity(
                AccountFastLoginInputVCodeActivity instance) {
            // Each injector call sets exactly one field on the activity. The two calls do not
            // depend on each other, so their order can change, and the two presenters never share
            // a service instance.
            AccountFastLoginInputVCodeActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
            AccountFastLoginInputVCodeActivity_MembersInjector.injectMBroadlinkAccountLoginPresenter(instance, getBroadlinkAccountLoginPresenter());
            return instance;
        }

        @Override
        public void inject(AccountFastLoginInputVCodeActivity activity) {
            injectAccountFastLoginInputVCodeActivity(activity);
        }
    }

    public final class AccountFastVerfiCodeActivitiySubcomponentImpl
            implements ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent {

        private AccountFastVeriCodePresenter getAccountFastVeriCodePresenter() {
            return new AccountFastVeriCodePresenter(new BLAccountService());
        }

        private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
            return new AccountSendVerifyCodePresenter(new BLAccountService());
        }

        private AccountFastVerfiCodeActivitiySubcomponentImpl(AccountFastVerfiCodeActivitiySubcomponentBuilder builder) {
        }

        private AccountFastVerfiCodeActivitiy injectAccountFastVerfiCodeActivitiy(
                AccountFastVerfiCodeActivitiy instance) {
            // Both presenters wrap their own BLAccountService, so a change of state in one does
            // not reach the other through a shared service.
            AccountFastVerfiCodeActivitiy_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
            AccountFastVerfiCodeActivitiy_MembersInjector.injectMAccountFastVeriCodePresenter(instance, getAccountFastVeriCodePresenter());
            return instance;
        }

        @Override
        public void inject(AccountFastVerfiCodeActivitiy activity) {
            injectAccountFastVerfiCodeActivitiy(activity);
        }
    }

    /**
     * Only one presenter is injected here, and it has its own BLAccountService.
     */
    public final class GoogleAppFlipActivitySubcomponentImpl
            implements ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent {

        private GoogleAppFlipPresenter getGoogleAppFlipPresenter() {
            return new GoogleAppFlipPresenter(new BLAccountService());
        }

        private GoogleAppFlipActivitySubcomponentImpl(GoogleAppFlipActivitySubcomponentBuilder builder) {
        }

        private GoogleAppFlipActivity injectGoogleAppFlipActivity(
                GoogleAppFlipActivity instance) {
            GoogleAppFlipActivity_MembersInjector.injectMGoogleAppFlipPresenter(instance, getGoogleAppFlipPresenter());
            return instance;
        }

        @Override
        public void inject(GoogleAppFlipActivity activity) {
            injectGoogleAppFlipActivity(activity);
        }
    }

    /**
     * Only the room presenter is wired here, and it is backed by a new BLRoomDataManager on every
     * injection.
     */
    public final class CFA_ACRA_AddCustomRoomActivitySubcomponentImpl
            implements ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent {

        /**
         * A new room data manager is created for each presenter, so rooms cached by one presenter
         * are not seen by another.
         */
        private RoomAddPresenter getRoomAddPresenter() {
            return new RoomAddPresenter(new BLRoomDataManager());
        }

        private CFA_ACRA_AddCustomRoomActivitySubcomponentImpl(CFA_ACRA_AddCustomRoomActivitySubcomponentBuilder builder) {
        }

        private AddCustomRoomActivity injectAddCustomRoomActivity(AddCustomRoomActivity instance) {
            AddCustomRoomActivity_MembersInjector.injectMRoomAddPresenter(instance, getRoomAddPresenter());
            return instance;
        }

        @Override
        public void inject(AddCustomRoomActivity activity) {
            injectAddCustomRoomActivity(activity);
        }
    }


    public final class CFA_ACRA_AddCustomRoomActivitySubcomponentBuilder
            extends ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder {

        public AddCustomRoomActivity seedInstance;

        private CFA_ACRA_AddCustomRoomActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called, the same
            // rule as the account builders.
            if(seedInstance == null) {
                throw new IllegalStateException(AddCustomRoomActivity.class.getCanonicalName() + " must be set");
            }
            return new CFA_ACRA_AddCustomRoomActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddCustomRoomActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class AccountThreePartyActivitySubcomponentImpl
            implements ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent {

        private AccountThreePartyPresenter getAccountThreePartyPresenter() {
            return new AccountThreePartyPresenter(new BLAccountService());
        }

        /**
         * This presenter type is also built in the third-account binding subcomponent. Each
         * activity gets its own instance.
         */
        private ThirdAccountAuthPresenter getThirdAccountAuthPresenter() {
            return new ThirdAccountAuthPresenter(new BLAccountService());
        }

        private AccountThreePartyActivitySubcomponentImpl(AccountThreePartyActivitySubcomponentBuilder builder) {
        }

        private AccountThreePartyActivity injectAccountThreePartyActivity(AccountThreePartyActivity instance) {
            // The three-party presenter goes into the field named by injectMPresenter, and the
            // third-account auth presenter goes into its own field next.
            AccountThreePartyActivity_MembersInjector.injectMPresenter(instance, getAccountThreePartyPresenter());
            AccountThreePartyActivity_MembersInjector.injectMThirdAccountAuthPresenter(instance, getThirdAccountAuthPresenter());
            return instance;
        }

        @Override
        public void inject(AccountThreePartyActivity activity) {
            injectAccountThreePartyActivity(activity);
        }
    }

    public final class BindThirdAccountActivitySubcomponentImpl
            implements ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent {

        private BindThirdAccountPresenter getBindThirdAccountPresenter() {
            // The binding presenter needs both family and account data, each created fresh for
            // this presenter.
            return new BindThirdAccountPresenter(new BLFamilyDataManager(), new BLAccountService());
        }

        private ThirdAccountAuthPresenter getThirdAccountAuthPresenter() {
            return new ThirdAccountAuthPresenter(new BLAccountService());
        }

        private AccountLogoutPresenter getAccountLogoutPresenter() {
            // The account and family managers are new for each call, but the endpoint manager
            // comes from getBLEndpointDataManager. It is the only dependency in this class that is
            // not created with new at this point.
            return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private BindThirdAccountActivitySubcomponentImpl(BindThirdAccountActivitySubcomponentBuilder builder) {
        }

        /**
         * The three presenters are set one after another on the same activity. None of them
         * receives another as a dependency, so each holds its own account service.
         */
        private BindThirdAccountActivity injectBindThirdAccountActivity(BindThirdAccountActivity instance) {
            BindThirdAccountActivity_MembersInjector.injectMBindThirdAccountPresenter(instance, getBindThirdAccountPresenter());
            BindThirdAccountActivity_MembersInjector.injectMThirdAccountAuthPresenter(instance, getThirdAccountAuthPresenter());
            BindThirdAccountActivity_MembersInjector.injectMAccountLogoutPresenter(instance, getAccountLogoutPresenter());
            return instance;
        }

        @Override
        public void inject(BindThirdAccountActivity activity) {
            injectBindThirdAccountActivity(activity);
        }
    }

    public final class AccountThreePartyActivitySubcomponentBuilder
            extends ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent.Builder {

        public AccountThreePartyActivity seedInstance;

        private AccountThreePartyActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(AccountThreePartyActivity.class.getCanonicalName() + " must be set");
            }
            return new AccountThreePartyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AccountThreePartyActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class PrivacyTermWithdrawActivitySubcomponentImpl
            implements ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent {

        /**
         * This builds the logout presenter the same way the third-account binding subcomponent
         * does, with fresh account and family managers on every call.
         */
        private AccountLogoutPresenter getAccountLogoutPresenter() {
            return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private PrivacyTermWithdrawActivity injectPrivacyTermWithdrawActivity(
                PrivacyTermWithdrawActivity instance) {
            PrivacyTermWithdrawActivity_MembersInjector.injectMAccountInfoPresenter(instance, getAccountLogoutPresenter());
            return instance;
        }
    }

    public final class BindThirdAccountActivitySubcomponentBuilder
            extends ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent.Builder {

        public BindThirdAccountActivity seedInstance;

        private BindThirdAccountActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called, before any
            // Impl is created.
            if(seedInstance == null) {
                throw new IllegalStateException(BindThirdAccountActivity.class.getCanonicalName() + " must be set");
            }
            return new BindThirdAccountActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BindThirdAccountActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class SelectServerActivitySubcomponentImpl
            implements ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent {

        /**
         * The server selection presenter depends on both the family and the account managers, each
         * newly constructed.
         */
        private SelectServerPresenter getSelectServerPresenter() {
            return new SelectServerPresenter(new BLFamilyDataManager(), new BLAccountService());
        }

        private SelectServerActivitySubcomponentImpl(SelectServerActivitySubcomponentBuilder builder) {
        }

        private SelectServerActivity injectSelectServerActivity(SelectServerActivity instance) {
            SelectServerActivity_MembersInjector.injectMSelectServerPresenter(instance, getSelectServerPresenter());
            // The service passed to the activity here is a separate BLAccountService from the one
            // inside the presenter built on the line above, so state held by one is not visible
            // through the other.
            SelectServerActivity_MembersInjector.injectMIAccountService(instance, new BLAccountService());
            return instance;
        }

        @Override
        public void inject(SelectServerActivity activity) {
            injectSelectServerActivity(activity);
        }
    }

    public final class BroadlinkAccountLoginActivitySubcomponentBuilder
            extends ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent.Builder {

        public BroadlinkAccountLoginActivity seedInstance;

        private BroadlinkAccountLoginActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called.
            if(seedInstance == null) {
                throw new IllegalStateException(BroadlinkAccountLoginActivity.class.getCanonicalName() + " must be set");
            }
            return new BroadlinkAccountLoginActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BroadlinkAccountLoginActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class ChangeServerActivitySubcomponentImpl
            implements ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent {

        private ChangeServerActivitySubcomponentImpl(ChangeServerActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(ChangeServerActivity activity) {
        }
    }

    public final class SelectServerActivitySubcomponentBuilder
            extends ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent.Builder {

        public SelectServerActivity seedInstance;

        private SelectServerActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called, so a
            // selection Impl is never made without a seeded activity.
            if(seedInstance == null) {
                throw new IllegalStateException(SelectServerActivity.class.getCanonicalName() + " must be set");
            }
            return new SelectServerActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SelectServerActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class BroadlinkAccountLoginActivitySubcomponentImpl
            implements ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent {

        private BroadlinkAccountLoginActivitySubcomponentImpl(BroadlinkAccountLoginActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(BroadlinkAccountLoginActivity activity) {
        }
    }

    public final class ChangeServerActivitySubcomponentBuilder
            extends ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent.Builder {

        public ChangeServerActivity seedInstance;

        private ChangeServerActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called.
            if(seedInstance == null) {
                throw new IllegalStateException(ChangeServerActivity.class.getCanonicalName() + " must be set");
            }
            return new ChangeServerActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ChangeServerActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }
}
