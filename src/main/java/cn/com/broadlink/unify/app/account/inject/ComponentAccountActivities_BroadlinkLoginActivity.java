package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;

import h.b.a;

/**
 * Named after the broadlinkLoginActivity accessor, but targets BroadlinkAccountLoginActivity
 * through the Builder's type argument.
 */
public abstract class ComponentAccountActivities_BroadlinkLoginActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(BroadlinkAccountLoginActivitySubcomponent.Builder builder);

  public interface BroadlinkAccountLoginActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<BroadlinkAccountLoginActivity> {
    }
  }
}
