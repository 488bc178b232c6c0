package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;

/** The injector of the application base: it hands BaseModuleApplication its Android injectors. */
public interface BaseAppComponent {

    void inject(BaseModuleApplication application);
}
