package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.main.service.HomePageService;

/**
 * The app's root injection graph. DaggerAppComponent implements it; the application injects its
 * activity and fragment injectors through inject(UnifyApplication).
 */
public interface AppComponent {

    void inject(UnifyApplication application);

    void inject(HomePageService service);
}
