package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity;

import h.b.a;

/**
 * Pairs DestroyAccountActivity with its Builder. Only that type argument names the target, because
 * inject takes Object.
 */
public abstract class ComponentAccountActivities_DestroyAccountActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(DestroyAccountActivitySubcomponent.Builder builder);

  public interface DestroyAccountActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<DestroyAccountActivity> {
    }
  }
}
