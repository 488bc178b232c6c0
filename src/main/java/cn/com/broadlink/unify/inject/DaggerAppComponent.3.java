package cn.com.broadlink.unify.inject;

import android.app.Activity;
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
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountBoundEmailActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountBoundPhoneActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountBoundVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountFastLoginInputVCodeActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountFastVerfiCodeActivitiy;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountInfoActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountInputPwdVerifyActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountLoginActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountModifyPwdActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountNicknameEditActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountPasswordInputActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountThreePartyActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_BroadlinkLoginActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_ChangeServerActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_DestroyAccountActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_DestroyAccountTipActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_DestroyAccountVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_GoogleAppFlipActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_SelectServerActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationAddActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationSetActivity;
import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceApplianceSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceGroupListSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceH5Activity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceNotifactionSetActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceNotificationAddActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DevicePayTipsActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceSNInputActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceShareActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_SubDeviceListActivity;
import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupTypeActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyListActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyNameModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.app.family.activity.FamilySetActivity;
import cn.com.broadlink.unify.app.family.activity.RoomAddActivity;
import cn.com.broadlink.unify.app.family.activity.RoomInfoActivity;
import cn.com.broadlink.unify.app.family.activity.RoomManagementActivity;
import cn.com.broadlink.unify.app.family.activity.RoomNameModifyActivity;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_AddCustomRoomActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyListActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyMemberManagementActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyMemberSetActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyNameModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_FamilySetActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomAddActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomInfoActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomManagementActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomNameModifyActivity;
import cn.com.broadlink.unify.app.family.inject.ComponentFamilyActivities_RoomOrderActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSetActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.activity.RMDeviceListActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonSetActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_DataDownloadActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_GateWayListActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomepageActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_LoadingActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_NightModeActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ProductInfoActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_QrInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_RmDeviceListActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ScanAppActivateQRCodeActivity;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.inject.ComponentLanguageActivities_AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_SubDeviceHintActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;
import cn.com.broadlink.unify.app.push.inject.ComponentPushActivities_NotificationCenterActivity;
import cn.com.broadlink.unify.app.push.inject.ComponentPushActivities_NotificationDeviceDetailActivity;
import cn.com.broadlink.unify.app.push.view.activity.NotificationCenterActivity;
import cn.com.broadlink.unify.app.push.view.activity.NotificationDeviceDetailActivity;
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
import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;
import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;

import javax.inject.Provider;

import java.util.Map;

/**
 * The app-wide component. It keeps one Provider per activity subcomponent builder and gathers them
 * into the class-keyed map built below, so that the builder for an activity can be looked up by
 * its class. Adding an activity takes at least three edits in step: the module import, a Provider
 * field, and a put into that map.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Each field's type is the Builder nested in a Subcomponent inside one ComponentXxxActivities_
   * module. Field names follow the subcomponent's name, not the module's, and the two differ in a
   * few places noted below, so trace a field by its subcomponent name. The fields are public and
   * not final, so the map holds whatever value each field has when the map is built.
   */
  public Provider<ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent.Builder> accountBoundEmailActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent.Builder> accountBoundPhoneActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent.Builder> accountBoundVerifyCodeActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent.Builder> accountFastLoginInputVCodeActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent.Builder> accountFastVerfiCodeActivitiySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder> accountInfoActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent.Builder> accountInputPwdVerifyActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent.Builder> accountLoginActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent.Builder> accountModifyPwdActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent.Builder> accountNicknameEditActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent.Builder> accountPasswordInputActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent.Builder> accountResetPasswordActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent.Builder> accountSignUpInputAccountActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent.Builder> accountThreePartyActivitySubcomponentBuilderProvider;

  /**
   * Builder provider for the product-flow AddCustomRoomActivity from product.view.activity. A
   * family-flow class with the same simple name also exists, and its provider is the next field.
   */
  public Provider<ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder> addCustomRoomActivitySubcomponentBuilderProvider;

  /**
   * Builder provider for family.activity.AddCustomRoomActivity. The trailing 2 is the only thing
   * in the name that sets it apart from the product-flow field above. Because the puts below are
   * unchecked, swapping the two at the put site still compiles, and each activity would then be
   * injected through the other flow's subcomponent.
   */
  public Provider<ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder> addCustomRoomActivitySubcomponentBuilderProvider2;

  public Provider<ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent.Builder> apConfigInputConnectSSIDActivitySubcomponentBuilderProvider;

  public Provider<ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.Builder> appActivateQRCodeInputActivitySubcomponentBuilderProvider;

  /**
   * The module is named ScanAppActivateQRCodeActivity, but its subcomponent and the activity keyed
   * to it are AppActivateScanQRCodeActivity. The word order differs, so search for both forms.
   */
  public Provider<ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.Builder> appActivateScanQRCodeActivitySubcomponentBuilderProvider;

  public Provider<ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder> appResourceDownloadActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent.Builder> bindThirdAccountActivitySubcomponentBuilderProvider;

  /**
   * The module name ends in BroadlinkLoginActivity, but the subcomponent and the map key are
   * BroadlinkAccountLoginActivity.
   */
  public Provider<ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent.Builder> broadlinkAccountLoginActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent.Builder> changeServerActivitySubcomponentBuilderProvider;

  public Provider<ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder> commonQrCodeScanActivitySubcomponentBuilderProvider;

  /**
   * The module name ends in QrInputActivity, but the subcomponent and the map key are
   * CommonQrInputActivity from the main.activity.scans package.
   */
  public Provider<ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder> commonQrInputActivitySubcomponentBuilderProvider;

  // Maps each activity class to the provider of its subcomponent builder.
  private Map<Class<? extends Activity>, Provider<h.b.a.b<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The argument, 105, equals the number of put calls below, so change it together with the
    // entries. The builder is declared with the raw type, so none of the put calls is
    // type-checked. The compiler accepts any key paired with any provider, and each key class must
    // be checked by eye against the subcomponent named in its provider's field type. A new builder
    // is created on every call.
    h.c.b mapBuilder = new h.c.b<>(105);
    // Main-package activities come first. Only providers are stored, so no builder or subcomponent
    // is created while the map is filled. Each key is an exact Class, and a lookup with a subclass
    // of a listed activity does not find this entry. Every concrete activity that needs its
    // builder therefore needs its own line.
    mapBuilder.a.put(LoadingActivity.class, loadingActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(HomepageActivity.class, homepageActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        HomeFamilyDeviceEditActivity.class,
        homeFamilyDeviceEditActivitySubcomponentBuilderProvider);
    // CommonQrCodeScanActivity and CommonQrInputActivity come from the scans subpackage of
    // main.activity. The AppActivate keys beside them come from main.activity itself.
    mapBuilder.a.put(
        CommonQrCodeScanActivity.class, commonQrCodeScanActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AppActivateScanQRCodeActivity.class,
        appActivateScanQRCodeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(CommonQrInputActivity.class, commonQrInputActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AppActivateQRCodeInputActivity.class,
        appActivateQRCodeInputActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(GateWayListActivity.class, gateWayListActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(NightModeActivity.class, nightModeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(DataDownloadActivity.class, dataDownloadActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(CommonSetActivity.class, commonSetActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(ProductInfoActivity.class, productInfoActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(RMDeviceListActivity.class, rMDeviceListActivitySubcomponentBuilderProvider);
    // This is the only entry from the multi_language package.
    mapBuilder.a.put(
        AppResourceDownloadActivity.class, appResourceDownloadActivitySubcomponentBuilderProvider);
    // Device entries start here. DeviceGroupSetActivity and DeviceGroupListSetActivity come from
    // device.activity, not device_group, so they sit with the device entries rather than the
    // device-group ones further down.
    mapBuilder.a.put(
        DeviceGroupSetActivity.class, deviceGroupSetActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(DeviceAttrActivity.class, deviceAttrActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceFirmwareActivity.class, deviceFirmwareActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceGroupListSetActivity.class, deviceGroupListSetActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(DeviceH5Activity.class, deviceH5ActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(DeviceInfoActivity.class, deviceInfoActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(SubDeviceListActivity.class, subDeviceListActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(DeviceSNInputActivity.class, deviceSNInputActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(DeviceShareActivity.class, deviceShareActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceQrCodeShareActivity.class, deviceQrCodeShareActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceShareInfoActivity.class, deviceShareInfoActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        ShareDeviceAttrActivity.class, shareDeviceAttrActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(DevicePayTipsActivity.class, devicePayTipsActivitySubcomponentBuilderProvider);
    // The key class is DeviceNotificationSetActivity. The module to look for is
    // ComponentDeviceActivities_DeviceNotifactionSetActivity, spelled as it stands there.
    mapBuilder.a.put(
        DeviceNotificationSetActivity.class,
        deviceNotificationSetActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceNotificationAddActivity.class,
        deviceNotificationAddActivitySubcomponentBuilderProvider);
    // Product entries for adding devices start here. This AddCustomRoomActivity is the
    // product.view.activity import. The family class of the same name is keyed further down by its
    // full name, with its own provider field.
    mapBuilder.a.put(AddCustomRoomActivity.class, addCustomRoomActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceApplianceSelectActivity.class,
        deviceApplianceSelectActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceSmartConfigWifiInfoActivity.class,
        deviceSmartConfigWifiInfoActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(FindDeviceActivity.class, findDeviceActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(FindDeviceAddActivity.class, findDeviceAddActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FindDeviceChooseHomeActivity.class,
        findDeviceChooseHomeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FindDeviceChooseRoomActivity.class,
        findDeviceChooseRoomActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FindDeviceListActivity.class, findDeviceListActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FindDeviceSetNameActivity.class, findDeviceSetNameActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        ApConfigInputConnectSSIDActivity.class,
        apConfigInputConnectSSIDActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        SelectCategoryActivity.class, selectCategoryActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        ConfigDeviceListActivity.class, configDeviceListActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(SubDeviceHintActivity.class, subDeviceHintActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceAddDataUsageDescriptionActivity.class,
        deviceAddDataUsageDescriptionActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FindDeviceSetGroupActivity.class, findDeviceSetGroupActivitySubcomponentBuilderProvider);
    // Scene entries, all from scene.view.activity, start here.
    mapBuilder.a.put(SceneEditActivity.class, sceneEditActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(SceneEditNameActivity.class, sceneEditNameActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(SceneInfoActivity.class, sceneInfoActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(SceneHistoryActivity.class, sceneHistoryActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(ScenePropertyActivity.class, scenePropertyActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        SceneSelectCatActivity.class, sceneSelectCatActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        SceneSelectTimeActivity.class, sceneSelectTimeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(SceneDevListActivity.class, sceneDevListActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        SceneSelectTypeActivity.class, sceneSelectTypeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        SceneOneKeySelectDevActivity.class,
        sceneOneKeySelectDevActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(SceneListActivity.class, sceneListActivitySubcomponentBuilderProvider);
    // Account entries start here. Each one pairs an account.activity class with a provider whose
    // type is nested in a ComponentAccountActivities_ module.
    mapBuilder.a.put(
        AccountBoundEmailActivity.class, accountBoundEmailActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountBoundPhoneActivity.class, accountBoundPhoneActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountBoundVerifyCodeActivity.class,
        accountBoundVerifyCodeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(AccountInfoActivity.class, accountInfoActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountInputPwdVerifyActivity.class,
        accountInputPwdVerifyActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(AccountLoginActivity.class, accountLoginActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountModifyPwdActivity.class, accountModifyPwdActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountNicknameEditActivity.class, accountNicknameEditActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountPasswordInputActivity.class,
        accountPasswordInputActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountResetPasswordActivity.class,
        accountResetPasswordActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountSignUpInputAccountActivity.class,
        accountSignUpInputAccountActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DestroyAccountTipActivity.class, destroyAccountTipActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DestroyAccountVerifyCodeActivity.class,
        destroyAccountVerifyCodeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DestroyAccountActivity.class, destroyAccountActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        PrivacyTermWithdrawActivity.class, privacyTermWithdrawActivitySubcomponentBuilderProvider);
    // Search with this exact spelling, because the activity class, its module, its subcomponent
    // and its field all share it.
    mapBuilder.a.put(
        AccountFastVerfiCodeActivitiy.class,
        accountFastVerfiCodeActivitiySubcomponentBuilderProvider);
    mapBuilder.a.put(
        BindThirdAccountActivity.class, bindThirdAccountActivitySubcomponentBuilderProvider);
    // The key is BroadlinkAccountLoginActivity, and its module is
    // ComponentAccountActivities_BroadlinkLoginActivity, as noted at the field.
    mapBuilder.a.put(
        BroadlinkAccountLoginActivity.class,
        broadlinkAccountLoginActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(SelectServerActivity.class, selectServerActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountThreePartyActivity.class, accountThreePartyActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(ChangeServerActivity.class, changeServerActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        AccountFastLoginInputVCodeActivity.class,
        accountFastLoginInputVCodeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(GoogleAppFlipActivity.class, googleAppFlipActivitySubcomponentBuilderProvider);
    // This class is written with its full name because the simple name AddCustomRoomActivity is
    // already imported from the product package. It is a different Class from the product one, so
    // both entries stay in the map. It must stay paired with the Provider2 field, not the
    // product-flow field.
    mapBuilder.a.put(
        cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity.class,
        addCustomRoomActivitySubcomponentBuilderProvider2);
    mapBuilder.a.put(
        FamilyAddressModifyActivity.class, familyAddressModifyActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FamilyCreateSelectAddressActivity.class,
        familyCreateSelectAddressActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FamilyJoinInfoActivity.class, familyJoinInfoActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(FamilyListActivity.class, familyListActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FamilyMemberManagementActivity.class,
        familyMemberManagementActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FamilyMemberSetActivity.class, familyMemberSetActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FamilyNameModifyActivity.class, familyNameModifyActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        FamilyQrCodeShareActivity.class, familyQrCodeShareActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(FamilySetActivity.class, familySetActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(RoomAddActivity.class, roomAddActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(RoomInfoActivity.class, roomInfoActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        RoomManagementActivity.class, roomManagementActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(RoomOrderActivity.class, roomOrderActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        RoomNameModifyActivity.class, roomNameModifyActivitySubcomponentBuilderProvider);
    // Device-group entries from the device_group package start here.
    mapBuilder.a.put(
        GroupDeviceListSelectActivity.class,
        groupDeviceListSelectActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(GroupTypeActivity.class, groupTypeActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        DeviceGroupAttrActivity.class, deviceGroupAttrActivitySubcomponentBuilderProvider);
    // Push entries, both from push.view.activity, start here.
    mapBuilder.a.put(
        NotificationCenterActivity.class, notificationCenterActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        NotificationDeviceDetailActivity.class,
        notificationDeviceDetailActivitySubcomponentBuilderProvider);
    // Linkage entries from linkage.activity start here. LinkageSetActivity is the last put, and
    // the count passed to the builder above includes it.
    mapBuilder.a.put(
        LinkageSelectSceneActivity.class, linkageSelectSceneActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        LinkageSelectDeviceActivity.class, linkageSelectDeviceActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        LinkageDeviceH5Activity.class, linkageDeviceH5ActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        LinkageBackgroundSelectActivity.class,
        linkageBackgroundSelectActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(LinkageEditActivity.class, linkageEditActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(
        LinkageNameEditActivity.class, linkageNameEditActivitySubcomponentBuilderProvider);
    mapBuilder.a.put(LinkageSetActivity.class, linkageSetActivitySubcomponentBuilderProvider);
    return mapBuilder.a();
  }

}
