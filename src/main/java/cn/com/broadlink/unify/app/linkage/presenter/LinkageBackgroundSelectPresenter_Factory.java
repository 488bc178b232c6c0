/*
 * Supplies LinkageBackgroundSelectPresenter instances with no dependencies. One shared INSTANCE
 * serves as the Provider, and get, provideInstance and newLinkageBackgroundSelectPresenter each
 * build a fresh presenter on every call.
 */
package cn.com.broadlink.unify.app.linkage.presenter;

import javax.inject.Provider;

public final class LinkageBackgroundSelectPresenter_Factory implements Provider<LinkageBackgroundSelectPresenter> {
    public static final LinkageBackgroundSelectPresenter_Factory INSTANCE = new LinkageBackgroundSelectPresenter_Factory();

    @Override
    public LinkageBackgroundSelectPresenter get() {
        return provideInstance();
    }

    public static LinkageBackgroundSelectPresenter provideInstance() {
        return new LinkageBackgroundSelectPresenter();
    }

    public static LinkageBackgroundSelectPresenter newLinkageBackgroundSelectPresenter() {
        return new LinkageBackgroundSelectPresenter();
    }

    /**
     * Returns the same factory object every time; only the presenters it yields are new.
     */
    public static LinkageBackgroundSelectPresenter_Factory create() {
        return INSTANCE;
    }
}
