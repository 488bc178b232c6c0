package cn.com.broadlink.unify.inject;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_SelectServerActivity;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_SubDeviceListActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupTypeActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomAddActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomInfoActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomManagementActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomNameModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomOrderActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomepageActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_LoadingActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_NightModeActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ProductInfoActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_RmDeviceListActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeSceneFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_MeFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SubDeviceHintActivity;
import cn.com.broadlink.unify.app.push.inject.ComponentPushActivities_NotificationCenterActivity;
import cn.com.broadlink.unify.app.push.inject.ComponentPushActivities_NotificationDeviceDetailActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneDevListActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneEditActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneEditNameActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneListActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneOneKeySelectDevActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_ScenePropertyActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectTimeActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneActivities_SceneSelectTypeActivity;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import java.util.Map;

 /**
  * Root injection graph of the app, exposed through the AppComponent interface. It holds one
  * subcomponent builder provider per injectable Activity or Fragment, plus providers for the two
  * presenters. The injectors below route each screen to its own subcomponent through these
  * providers.
  */
 public final class DaggerAppComponent implements AppComponent {

   /**
    * Each provider below yields a Builder for one screen's subcomponent. The field's type ties it
    * to exactly one Activity or Fragment class. These fields are public and not final. Until
    * assigned they hold null, and a lookup through a null provider fails at injection time rather
    * than at startup. RMDeviceListActivitySubcomponent keeps its capitalisation as declared in
    * ComponentMainActivities_RmDeviceListActivity, so
    * rMDeviceListActivitySubcomponentBuilderProvider mirrors it.
    */
   public Provider<ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder> loadingActivitySubcomponentBuilderProvider;

   public Provider<ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent.Builder> selectServerActivitySubcomponentBuilderProvider;

   public Provider<ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent.Builder> privacyTermWithdrawActivitySubcomponentBuilderProvider;

   public Provider<ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder> homepageActivitySubcomponentBuilderProvider;

   public Provider<ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent.Builder> subDeviceListActivitySubcomponentBuilderProvider;

   public Provider<ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent.Builder> shareDeviceAttrActivitySubcomponentBuilderProvider;

   public Provider<ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent.Builder> thirdAccountLoginFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder> homepageDevFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder> homepageShareDevFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder> homepageIrDevFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder> homepageFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder> homeGroupEditFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder> homeSceneFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder> meFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder> homeGroupDevEditFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder> homeShareDevEditFragmentSubcomponentBuilderProvider;

   public Provider<ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder> homeIrDevEditFragmentSubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent.Builder> sceneListActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent.Builder> sceneEditActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent.Builder> sceneDevListActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent.Builder> sceneHistoryActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent.Builder> scenePropertyActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent.Builder> sceneInfoActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent.Builder> sceneEditNameActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent.Builder> sceneSelectCatActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent.Builder> sceneSelectTimeActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent.Builder> sceneSelectTypeActivitySubcomponentBuilderProvider;

   public Provider<ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder> sceneListFragmentSubcomponentBuilderProvider;

   public Provider<ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder> sceneDevListFragmentSubcomponentBuilderProvider;

   public Provider<ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder> sceneSelectDevForRoomFragmentSubcomponentBuilderProvider;

   public Provider<ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder> sceneSelectDevForPidFragmentSubcomponentBuilderProvider;

   public Provider<ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent.Builder> sceneOneKeySelectDevActivitySubcomponentBuilderProvider;

   public Provider<ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent.Builder> linkageDeviceH5ActivitySubcomponentBuilderProvider;

   public Provider<ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent.Builder> linkageSelectDeviceActivitySubcomponentBuilderProvider;

   public Provider<ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent.Builder> linkageSetActivitySubcomponentBuilderProvider;

   public Provider<ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent.Builder> linkageEditActivitySubcomponentBuilderProvider;

   public Provider<ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent.Builder> linkageNameEditActivitySubcomponentBuilderProvider;

   public Provider<ComponentLinkageActivities_LinkageSelectSceneActivity.LinkageSelectSceneActivitySubcomponent.Builder> linkageSelectSceneActivitySubcomponentBuilderProvider;

   public Provider<ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent.Builder> linkageBackgroundSelectActivitySubcomponentBuilderProvider;

   public Provider<ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder> linkageListFragmentSubcomponentBuilderProvider;

   public Provider<ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder> linkageRoomDeviceListFragmentSubcomponentBuilderProvider;

   public Provider<ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent.Builder> selectCategoryActivitySubcomponentBuilderProvider;

   public Provider<ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent.Builder> subDeviceHintActivitySubcomponentBuilderProvider;

   public Provider<ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent.Builder> productInfoActivitySubcomponentBuilderProvider;

   public Provider<ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent.Builder> roomAddActivitySubcomponentBuilderProvider;

   public Provider<ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent.Builder> roomInfoActivitySubcomponentBuilderProvider;

   public Provider<ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent.Builder> roomNameModifyActivitySubcomponentBuilderProvider;

   public Provider<ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent.Builder> roomOrderActivitySubcomponentBuilderProvider;

   public Provider<ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent.Builder> roomManagementActivitySubcomponentBuilderProvider;

   public Provider<ComponentPushActivities_NotificationCenterActivity.NotificationCenterActivitySubcomponent.Builder> notificationCenterActivitySubcomponentBuilderProvider;

   public Provider<ComponentPushActivities_NotificationDeviceDetailActivity.NotificationDeviceDetailActivitySubcomponent.Builder> notificationDeviceDetailActivitySubcomponentBuilderProvider;

   public Provider<ComponentDeviceGroupActivities_GroupDeviceListSelectActivity.GroupDeviceListSelectActivitySubcomponent.Builder> groupDeviceListSelectActivitySubcomponentBuilderProvider;

   public Provider<ComponentDeviceGroupActivities_GroupTypeActivity.GroupTypeActivitySubcomponent.Builder> groupTypeActivitySubcomponentBuilderProvider;

   public Provider<ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent.Builder> rMDeviceListActivitySubcomponentBuilderProvider;

   public Provider<ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder> nightModeActivitySubcomponentBuilderProvider;

   public Provider<ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent.Builder> homeFamilyDeviceEditActivitySubcomponentBuilderProvider;

   /**
    * The presenters are exposed as Providers, so a caller obtains the instance by calling get()
    * when it needs one. This avoids holding a presenter from the moment the component is built.
    */
   public Provider<HomePagePresenter> homePagePresenterProvider;

   public Provider<PushMsgPresenter> pushMsgPresenterProvider;

   /**
    * Every call returns a new, independent Builder, so graphs built from separate builders share
    * no state.
    */
   public static Builder builder() {
     return new Builder();
   }

   /**
    * Shorthand for builder().build() with nothing set on the builder. Use builder() instead when
    * the graph needs anything configured before it is built.
    */
   public static AppComponent create() {
     return new Builder().build();
   }

   /**
    * Builds a new injector and a new class-to-factory map on every call, so nothing is cached
    * between calls. DispatchingAndroidInjector looks up an Activity by its exact runtime class and
    * uses the matching builder provider to create that screen's subcomponent. An Activity whose
    * class has no entry in the map cannot be injected. inject() then throws
    * IllegalArgumentException rather than doing nothing. Adding a screen therefore means adding
    * its entry to the map as well as declaring a builder provider field here.
    */
   private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
     Map mapOfClassOfAndProviderOfFactoryOf = getMapOfClassOfAndProviderOfFactoryOf();
     return new DispatchingAndroidInjector<>(mapOfClassOfAndProviderOfFactoryOf);
   }

   /**
    * Same lookup as the Activity injector, but keyed on androidx Fragment classes only. A platform
    * android.app.Fragment is not covered by this injector. Each call again returns a fresh
    * injector over a freshly built map.
    */
   private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
     Map mapOfClassOfAndProviderOfFactoryOf2 = getMapOfClassOfAndProviderOfFactoryOf2();
     return new DispatchingAndroidInjector<>(mapOfClassOfAndProviderOfFactoryOf2);
   }

   /**
    * Every call constructs a new BLEndpointDataManager around its own new EndpointServiceAPI. Two
    * callers of this method never share a manager or an API object. Code that needs one shared
    * instance must keep the returned reference itself.
    */
   private BLEndpointDataManager getBLEndpointDataManager() {
     return new BLEndpointDataManager(new EndpointServiceAPI());
   }
 }
