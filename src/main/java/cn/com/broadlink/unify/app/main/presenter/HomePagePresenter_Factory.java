/*
 * A javax.inject Provider that builds a new HomePagePresenter on each get(), taking the four data
 * managers from their providers.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class HomePagePresenter_Factory implements Provider<HomePagePresenter> {

	public final Provider<BLFamilyDataManager> familyDataManagerProvider;
	public final Provider<BLRoomDataManager> roomDataManagerProvider;
	public final Provider<BLEndpointDataManager> endpointDataManagerProvider;
	public final Provider<BLSceneDataManager> sceneDataManagerProvider;

	public HomePagePresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLRoomDataManager> roomDataManagerProvider,
									 Provider<BLEndpointDataManager> endpointDataManagerProvider, Provider<BLSceneDataManager> sceneDataManagerProvider) {
		this.familyDataManagerProvider = familyDataManagerProvider;
		this.roomDataManagerProvider = roomDataManagerProvider;
		this.endpointDataManagerProvider = endpointDataManagerProvider;
		this.sceneDataManagerProvider = sceneDataManagerProvider;
	}

	@Override
	public HomePagePresenter get() {
		// Every call asks all four providers again and returns a new presenter.
		return provideInstance(familyDataManagerProvider, roomDataManagerProvider, endpointDataManagerProvider, sceneDataManagerProvider);
	}

	/**
	 * Only wraps the four providers; nothing is built until get().
	 */
	public static HomePagePresenter_Factory create(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLRoomDataManager> roomDataManagerProvider,
												   Provider<BLEndpointDataManager> endpointDataManagerProvider, Provider<BLSceneDataManager> sceneDataManagerProvider) {
		return new HomePagePresenter_Factory(familyDataManagerProvider, roomDataManagerProvider, endpointDataManagerProvider, sceneDataManagerProvider);
	}

	/**
	 * Builds a presenter directly from manager instances, with no providers involved.
	 */
	public static HomePagePresenter newHomePagePresenter(BLFamilyDataManager familyDataManager, BLRoomDataManager roomDataManager,
														 BLEndpointDataManager endpointDataManager, BLSceneDataManager sceneDataManager) {
		return new HomePagePresenter(familyDataManager, roomDataManager, endpointDataManager, sceneDataManager);
	}

	public static HomePagePresenter provideInstance(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLRoomDataManager> roomDataManagerProvider,
													Provider<BLEndpointDataManager> endpointDataManagerProvider, Provider<BLSceneDataManager> sceneDataManagerProvider) {
		// Arguments follow the constructor order: family, room, endpoint and scene managers.
		return new HomePagePresenter(familyDataManagerProvider.get(), roomDataManagerProvider.get(), endpointDataManagerProvider.get(),
									 sceneDataManagerProvider.get());
	}
}
