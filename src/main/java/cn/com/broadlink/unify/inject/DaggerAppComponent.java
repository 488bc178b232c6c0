package cn.com.broadlink.unify.inject;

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
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_AccountLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkEmailLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkPhoneLoginFragment;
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
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_DeviceGroupAttrActivity;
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
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonSetActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_DataDownloadActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_GateWayListActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_QrInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_ScanAppActivateQRCodeActivity;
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
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_DeviceListFragment;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager_Factory;

import javax.inject.Provider;

// Generated dependency-injection component; these fields hold the providers of the
// subcomponent builders for the activities and fragments.
public final class DaggerAppComponent implements AppComponent {
  /**
   * This field is typed as the concrete generated factory rather than as a Provider. Dagger's
   * generated factories implement Factory, which extends Provider, so code that reads the field
   * gets a provider of the data manager, plus whatever else that class exposes.
   */
  public BLEndpointDataManager_Factory bLEndpointDataManagerProvider;

  /**
   * Builder providers for the account activities start here. Each field is public and not final,
   * so any holder of the component can read or reassign it. A field that has never been assigned
   * reads as null.
   */
  public Provider<ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent.Builder> accountLoginActivitySubcomponentBuilderProvider;

  /**
   * This product-module builder is declared among the account fields. None of these fields has an
   * initializer, so their declaration order has no effect on behavior.
   */
  public Provider<ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent.Builder>
      deviceApplianceSelectActivitySubcomponentBuilderProvider;

  /**
   * These four builder providers are for the account fragments. Their outer classes are spelled
   * with the Componet prefix, and imports must use that spelling.
   */
  public Provider<ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder>
      accountLoginFragmentSubcomponentBuilderProvider;

  public Provider<ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder>
      broadlinkLoginByPasswordFragmentSubcomponentBuilderProvider;

  public Provider<ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder>
      broadlinkPhoneLoginFragmentSubcomponentBuilderProvider;

  public Provider<ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder>
      broadlinkEmailLoginFragmentSubcomponentBuilderProvider;

  /**
   * This is the only builder provider for the scene module, and it serves a fragment rather than
   * an activity.
   */
  public Provider<ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder>
      deviceListFragmentSubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent.Builder>
      changeServerActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent.Builder>
      bindThirdAccountActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent.Builder>
      accountNicknameEditActivitySubcomponentBuilderProvider;

  /**
   * The field name follows the nested subcomponent, BroadlinkAccountLoginActivitySubcomponent,
   * rather than the enclosing BroadlinkLoginActivity class.
   */
  public Provider<ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent.Builder>
      broadlinkAccountLoginActivitySubcomponentBuilderProvider;

  /**
   * The type and the field both keep the spelling AccountFastVerfiCodeActivitiy, and each must
   * match its declaration exactly.
   */
  public Provider<ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent.Builder>
      accountFastVerfiCodeActivitiySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent.Builder>
      accountSignUpInputAccountActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent.Builder>
      accountBoundPhoneActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent.Builder>
      accountPasswordInputActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent.Builder>
      accountFastLoginInputVCodeActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent.Builder>
      accountBoundEmailActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder>
      accountInfoActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent.Builder>
      accountResetPasswordActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent.Builder>
      destroyAccountTipActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent.Builder>
      destroyAccountVerifyCodeActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent.Builder>
      destroyAccountActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent.Builder>
      accountThreePartyActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent.Builder>
      googleAppFlipActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent.Builder>
      accountBoundVerifyCodeActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent.Builder>
      accountModifyPwdActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent.Builder>
      accountInputPwdVerifyActivitySubcomponentBuilderProvider;

  /**
   * This is the only builder provider for the multi-language module.
   */
  public Provider<ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder>
      appResourceDownloadActivitySubcomponentBuilderProvider;

  /**
   * Builder providers for the device activities start here; the device-group one further down
   * comes from a separate module.
   */
  public Provider<ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent.Builder>
      deviceInfoActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent.Builder>
      deviceSNInputActivitySubcomponentBuilderProvider;

  /**
   * Builder providers for the main-module activities start here.
   */
  public Provider<ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder>
      commonQrCodeScanActivitySubcomponentBuilderProvider;

  /**
   * The subcomponent is CommonQrInputActivitySubcomponent, inside the class named for
   * QrInputActivity, and the field is named after the subcomponent.
   */
  public Provider<ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder>
      commonQrInputActivitySubcomponentBuilderProvider;

  /**
   * The words are reordered between the enclosing class, ScanAppActivateQRCodeActivity, and the
   * nested AppActivateScanQRCodeActivitySubcomponent. The field follows the subcomponent.
   */
  public Provider<ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.Builder>
      appActivateScanQRCodeActivitySubcomponentBuilderProvider;

  public Provider<ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent.Builder>
      gateWayListActivitySubcomponentBuilderProvider;

  public Provider<ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.Builder>
      commonSetActivitySubcomponentBuilderProvider;

  public Provider<ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.Builder>
      appActivateQRCodeInputActivitySubcomponentBuilderProvider;

  public Provider<ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent.Builder>
      dataDownloadActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent.Builder>
      devicePayTipsActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent.Builder>
      deviceH5ActivitySubcomponentBuilderProvider;

  /**
   * The enclosing class is named for DeviceApplianceSetActivity, but the nested subcomponent is
   * DeviceGroupSetActivitySubcomponent. The field name follows the subcomponent, so searching by
   * the activity name will not find it.
   */
  public Provider<ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent.Builder>
      deviceGroupSetActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent.Builder>
      deviceGroupListSetActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent.Builder>
      deviceShareInfoActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent.Builder>
      deviceShareActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent.Builder>
      deviceQrCodeShareActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder>
      deviceFirmwareActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent.Builder>
      deviceAttrActivitySubcomponentBuilderProvider;

  /**
   * The device-group module supplies just this one activity, even though it sits among the
   * device-activity fields.
   */
  public Provider<ComponentDeviceGroupActivities_DeviceGroupAttrActivity.DeviceGroupAttrActivitySubcomponent.Builder>
      deviceGroupAttrActivitySubcomponentBuilderProvider;

  /**
   * The enclosing class is spelled DeviceNotifactionSetActivity, while the subcomponent and this
   * field are spelled DeviceNotification. Both spellings must be kept as they are, because they
   * name distinct declarations.
   */
  public Provider<ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceNotificationSetActivitySubcomponent.Builder>
      deviceNotificationSetActivitySubcomponentBuilderProvider;

  public Provider<ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceNotificationAddActivitySubcomponent.Builder>
      deviceNotificationAddActivitySubcomponentBuilderProvider;

  /**
   * Builder providers for the family activities start here; the add-custom-room entry is the one
   * with the "2" suffix.
   */
  public Provider<ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent.Builder>
      familyListActivitySubcomponentBuilderProvider;

  public Provider<ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent.Builder>
      familyCreateSelectAddressActivitySubcomponentBuilderProvider;

  /**
   * The family and product modules each nest a subcomponent named
   * AddCustomRoomActivitySubcomponent, so the two builder types share a simple name. This field
   * holds the family one and carries the "2" suffix to keep it apart from the product field
   * further down; the two are not interchangeable, and swapping them would not compile.
   */
  public Provider<ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder>
      addCustomRoomActivitySubcomponentBuilderProvider2;

  public Provider<ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent.Builder>
      familySetActivitySubcomponentBuilderProvider;

  public Provider<ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent.Builder>
      familyMemberSetActivitySubcomponentBuilderProvider;

  public Provider<ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent.Builder>
      familyNameModifyActivitySubcomponentBuilderProvider;

  public Provider<ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent.Builder>
      familyAddressModifyActivitySubcomponentBuilderProvider;

  public Provider<ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent.Builder>
      familyMemberManagementActivitySubcomponentBuilderProvider;

  public Provider<ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent.Builder>
      familyQrCodeShareActivitySubcomponentBuilderProvider;

  public Provider<ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent.Builder>
      familyJoinInfoActivitySubcomponentBuilderProvider;

  /**
   * Builder providers for the product activities start here and run to the end of the class,
   * together with the appliance-select field declared near the top.
   */
  public Provider<ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent.Builder>
      findDeviceListActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent.Builder>
      configDeviceListActivitySubcomponentBuilderProvider;

  /**
   * This is the product-module counterpart of addCustomRoomActivitySubcomponentBuilderProvider2.
   * When renaming either field, keep the pair distinct, because their builder types differ only in
   * their enclosing class.
   */
  public Provider<ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder>
      addCustomRoomActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder>
      findDeviceActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent.Builder>
      deviceSmartConfigWifiInfoActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent.Builder>
      deviceAddDataUsageDescriptionActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent.Builder>
      apConfigInputConnectSSIDActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent.Builder>
      findDeviceChooseHomeActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder>
      findDeviceChooseRoomActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder>
      findDeviceSetNameActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent.Builder>
      findDeviceSetGroupActivitySubcomponentBuilderProvider;

  public Provider<ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent.Builder>
      findDeviceAddActivitySubcomponentBuilderProvider;

}
