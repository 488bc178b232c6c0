/*
 * Lists the account screens that take part in injection: sign-in, sign-up, code verification,
 * email and phone binding, profile and password edits, server choice, account deletion, privacy
 * withdrawal and third-party linking. Each abstract method names one activity through its return
 * type. For each of the 23 methods there is a companion ComponentAccountActivities_ class, named
 * after the method, that holds that activity's subcomponent and factory binding.
 */
package cn.com.broadlink.unify.app.account.inject;

import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundPhoneActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.AccountFastLoginInputVCodeActivity;
import cn.com.broadlink.unify.app.account.activity.AccountFastVerfiCodeActivitiy;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountInputPwdVerifyActivity;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity;
import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity;
import cn.com.broadlink.unify.app.account.activity.AccountPasswordInputActivity;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.activity.AccountThreePartyActivity;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.ChangeServerActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountTipActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.GoogleAppFlipActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.activity.SelectServerActivity;

/**
 * Holds no state and no bodies; every member is an abstract method whose return type is an
 * activity.
 */
public abstract class ComponentAccountActivities {
    /**
     * The companion class follows the method name, not the return type:
     * ComponentAccountActivities_BroadlinkLoginActivity has a Builder typed to
     * BroadlinkAccountLoginActivity, so renaming either side means renaming the other.
     */
    public abstract BroadlinkAccountLoginActivity broadlinkLoginActivity();
    public abstract AccountSignUpInputAccountActivity accountSignUpInputAccountActivity();
    /**
     * The spellings Verfi and Activitiy appear in the activity type, in this method and in the
     * companion class name, and must stay identical in all three.
     */
    public abstract AccountFastVerfiCodeActivitiy accountFastVerfiCodeActivitiy();
    public abstract AccountPasswordInputActivity accountPasswordInputActivity();
    public abstract AccountBoundEmailActivity accountBoundEmailActivity();
    public abstract AccountBoundPhoneActivity accountBoundPhoneActivity();
    public abstract AccountBoundVerifyCodeActivity accountBoundVerifyCodeActivity();
    public abstract AccountInfoActivity accountInfoActivity();
    public abstract AccountNicknameEditActivity accountNicknameEditActivity();
    public abstract AccountModifyPwdActivity accountModifyPwdActivity();
    public abstract AccountFastLoginInputVCodeActivity accountFastLoginInputVCodeActivity();
    public abstract AccountInputPwdVerifyActivity accountInputPwdVerifyActivity();
    /**
     * The select and change server screens are separate entries, each with its own subcomponent
     * and injector.
     */
    public abstract SelectServerActivity selectServerActivity();
    public abstract ChangeServerActivity changeServerActivity();
    /**
     * Deletion runs across three screens, and each one has its own injector rather than a shared
     * subcomponent.
     */
    public abstract DestroyAccountActivity destroyAccountActivity();
    public abstract DestroyAccountTipActivity destroyAccountTipActivity();
    public abstract DestroyAccountVerifyCodeActivity destroyAccountVerifyCodeActivity();
    public abstract PrivacyTermWithdrawActivity privacyTermWithdrawActivity();
    public abstract AccountLoginActivity accountLoginActivity();
    public abstract AccountResetPasswordActivity accountResetPasswordActivity();
    public abstract BindThirdAccountActivity bindThirdAccountActivity();
    public abstract AccountThreePartyActivity accountThreePartyActivity();
    /**
     * A new activity needs a method here and a companion class of the same shape: subcomponent,
     * Builder typed to the activity, and factory binding.
     */
    public abstract GoogleAppFlipActivity googleAppFlipActivity();
}
