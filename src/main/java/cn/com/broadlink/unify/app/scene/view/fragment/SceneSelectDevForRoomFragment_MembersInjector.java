/*
 * Dagger member injector for the fragment. It keeps a provider of the presenter, and on
 * injectMembers it takes one instance from that provider and writes it into the fragment's public
 * mListPwrDevPresenter field.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import cn.com.broadlink.unify.app.scene.presenter.SceneListPwrDevPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneSelectDevForRoomFragment_MembersInjector
        implements MembersInjector<SceneSelectDevForRoomFragment> {
    public final Provider<SceneListPwrDevPresenter> mListPwrDevPresenterProvider;

    public SceneSelectDevForRoomFragment_MembersInjector(Provider<SceneListPwrDevPresenter> mListPwrDevPresenterProvider) {
        this.mListPwrDevPresenterProvider = mListPwrDevPresenterProvider;
    }

    public static MembersInjector<SceneSelectDevForRoomFragment> create(
            Provider<SceneListPwrDevPresenter> mListPwrDevPresenterProvider) {
        return new SceneSelectDevForRoomFragment_MembersInjector(
                mListPwrDevPresenterProvider);
    }

    @Override
    public void injectMembers(SceneSelectDevForRoomFragment instance) {
        // Calls get() once per injected fragment; whether that yields a new or a shared presenter
        // depends on how the provider is bound.
        injectMListPwrDevPresenter(instance, mListPwrDevPresenterProvider.get());
    }

    public static void injectMListPwrDevPresenter(SceneSelectDevForRoomFragment instance,
                                                  SceneListPwrDevPresenter mListPwrDevPresenter) {
        instance.mListPwrDevPresenter = mListPwrDevPresenter;
    }
}
