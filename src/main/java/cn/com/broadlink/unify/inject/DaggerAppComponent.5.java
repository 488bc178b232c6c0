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
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_SelectServerActivity;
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
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupTypeActivity;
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
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectSceneActivity;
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

import javax.inject.Provider;

/**
 * Implements AppComponent by keeping one javax.inject.Provider per activity subcomponent builder.
 * Every provider builds a new Builder on each get() call and caches nothing. Two activities served
 * by the same provider therefore never share a builder or any state set on it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * These provider fields are public and non-final. They stay null until initialize has run, and
   * any code can replace them afterwards. A replacement only affects get() calls made through the
   * field after it is set.
   */
  public Provider<ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent.Builder> accountBoundEmailActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent.Builder> accountBoundPhoneActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent.Builder> accountBoundVerifyCodeActivitySubcomponentBuilderProvider;

  /**
   * Declared near the top but assigned late in initialize. Field declaration order and assignment
   * order are unrelated.
   */
  public Provider<ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent.Builder> accountFastLoginInputVCodeActivitySubcomponentBuilderProvider;

  /**
   * The holder and subcomponent names are used exactly as spelled. Renaming either one means
   * updating this type reference and the matching provider in initialize together.
   */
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
   * Two holders, one in the product module and one in the family module, both nest an
   * AddCustomRoomActivitySubcomponent. This field is the product one; the family one is the field
   * ending in 2. Their Builder types differ, so putting one module's provider into the other's
   * field fails to compile rather than wiring the wrong subcomponent.
   */
  public Provider<ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder> addCustomRoomActivitySubcomponentBuilderProvider;

  /**
   * Family-module counterpart of the field above. The trailing 2 is the only thing separating the
   * two names, so go by the holder prefix, not the field name, when wiring.
   */
  public Provider<ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder> addCustomRoomActivitySubcomponentBuilderProvider2;

  public Provider<ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent.Builder> apConfigInputConnectSSIDActivitySubcomponentBuilderProvider;

  public Provider<ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.Builder> appActivateQRCodeInputActivitySubcomponentBuilderProvider;

  /**
   * The field is named after the nested AppActivateScanQRCodeActivitySubcomponent, not after the
   * holder ScanAppActivateQRCodeActivity. Search by the subcomponent name to find its assignment.
   */
  public Provider<ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.Builder> appActivateScanQRCodeActivitySubcomponentBuilderProvider;

  public Provider<ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder> appResourceDownloadActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent.Builder> bindThirdAccountActivitySubcomponentBuilderProvider;

  /**
   * The holder BroadlinkLoginActivity nests BroadlinkAccountLoginActivitySubcomponent, and the
   * field follows the subcomponent name.
   */
  public Provider<ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent.Builder> broadlinkAccountLoginActivitySubcomponentBuilderProvider;

  public Provider<ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent.Builder> changeServerActivitySubcomponentBuilderProvider;

  public Provider<ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder> commonQrCodeScanActivitySubcomponentBuilderProvider;

  /**
   * The holder QrInputActivity nests CommonQrInputActivitySubcomponent, and the field takes the
   * Common name.
   */
  public Provider<ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder> commonQrInputActivitySubcomponentBuilderProvider;

  /**
   * Assigns every builder provider exactly once. Nothing here calls get(), so no builder or
   * subcomponent is created yet. Each assignment is independent of the others, and their order has
   * no effect. One hundred provider objects are allocated here, one per field, however many
   * activities later run. Reading any of these fields before this method returns yields null.
   */
  private void initialize(final Builder builder) {
    // The main-module providers start here and run through RmDeviceList. The later blocks follow
    // module by module: language, device, product, scene, account, family, device group, push,
    // linkage.
    this.loadingActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder>() {
      // Each provider is an anonymous inner class, so it keeps a reference to this component.
      // While any provider is held elsewhere, the whole component stays reachable.
      @Override
      public ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder get() {
        // A new builder on every call: three get() calls on this provider give three distinct
        // builders. The anonymous class has no fields, so concurrent get() calls share no state
        // here. The same holds for every provider below.
        return new LoadingActivitySubcomponentBuilder();
      }
    };
    this.homepageActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder get() {
        return new HomepageActivitySubcomponentBuilder();
      }
    };
    this.homeFamilyDeviceEditActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent.Builder get() {
        return new HomeFamilyDeviceEditActivitySubcomponentBuilder();
      }
    };
    this.commonQrCodeScanActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder get() {
        return new CommonQrCodeScanActivitySubcomponentBuilder();
      }
    };
    // The holder is ScanAppActivateQRCodeActivity, while the subcomponent and builder read
    // AppActivateScanQRCode. Both word orders belong to this one binding.
    this.appActivateScanQRCodeActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.Builder get() {
        return new AppActivateScanQRCodeActivitySubcomponentBuilder();
      }
    };
    // The QrInputActivity holder is served by the CommonQrInput builder. Keep this pairing intact
    // when moving entries.
    this.commonQrInputActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder get() {
        return new CommonQrInputActivitySubcomponentBuilder();
      }
    };
    this.appActivateQRCodeInputActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.Builder get() {
        return new AppActivateQRCodeInputActivitySubcomponentBuilder();
      }
    };
    this.gateWayListActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent.Builder get() {
        return new GateWayListActivitySubcomponentBuilder();
      }
    };
    this.nightModeActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder get() {
        return new NightModeActivitySubcomponentBuilder();
      }
    };
    this.dataDownloadActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent.Builder get() {
        return new DataDownloadActivitySubcomponentBuilder();
      }
    };
    this.commonSetActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.Builder get() {
        return new CommonSetActivitySubcomponentBuilder();
      }
    };
    this.productInfoActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent.Builder get() {
        return new ProductInfoActivitySubcomponentBuilder();
      }
    };
    // The holder spells Rm, while the subcomponent and builder spell RM. The field therefore
    // starts with a lower-case r followed by an upper-case M.
    this.rMDeviceListActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent.Builder>() {
      @Override
      public ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent.Builder get() {
        return new RMDeviceListActivitySubcomponentBuilder();
      }
    };
    // The only multi-language module entry.
    this.appResourceDownloadActivitySubcomponentBuilderProvider = new Provider<ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder>() {
      @Override
      public ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder get() {
        return new AppResourceDownloadActivitySubcomponentBuilder();
      }
    };
    // The holder DeviceApplianceSetActivity nests DeviceGroupSetActivitySubcomponent, and the
    // field and builder follow the nested name. This is a separate holder from
    // DeviceGroupListSetActivity below and from DeviceGroupAttrActivity in the device group block.
    this.deviceGroupSetActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent.Builder get() {
        return new DeviceGroupSetActivitySubcomponentBuilder();
      }
    };
    // The device-module providers start here and end with DeviceNotificationAdd.
    this.deviceAttrActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent.Builder get() {
        return new DeviceAttrActivitySubcomponentBuilder();
      }
    };
    this.deviceFirmwareActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder get() {
        return new DeviceFirmwareActivitySubcomponentBuilder();
      }
    };
    this.deviceGroupListSetActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent.Builder get() {
        return new DeviceGroupListSetActivitySubcomponentBuilder();
      }
    };
    this.deviceH5ActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent.Builder get() {
        return new DeviceH5ActivitySubcomponentBuilder();
      }
    };
    this.deviceInfoActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent.Builder get() {
        return new DeviceInfoActivitySubcomponentBuilder();
      }
    };
    this.subDeviceListActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent.Builder get() {
        return new SubDeviceListActivitySubcomponentBuilder();
      }
    };
    this.deviceSNInputActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent.Builder get() {
        return new DeviceSNInputActivitySubcomponentBuilder();
      }
    };
    this.deviceShareActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent.Builder get() {
        return new DeviceShareActivitySubcomponentBuilder();
      }
    };
    this.deviceQrCodeShareActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent.Builder get() {
        return new DeviceQrCodeShareActivitySubcomponentBuilder();
      }
    };
    this.deviceShareInfoActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent.Builder get() {
        return new DeviceShareInfoActivitySubcomponentBuilder();
      }
    };
    this.shareDeviceAttrActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent.Builder get() {
        return new ShareDeviceAttrActivitySubcomponentBuilder();
      }
    };
    this.devicePayTipsActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent.Builder get() {
        return new DevicePayTipsActivitySubcomponentBuilder();
      }
    };
    // The holder is spelled DeviceNotifactionSetActivity and the subcomponent
    // DeviceNotificationSetActivity. The field and builder use the subcomponent spelling.
    this.deviceNotificationSetActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceNotificationSetActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceNotificationSetActivitySubcomponent.Builder get() {
        return new DeviceNotificationSetActivitySubcomponentBuilder();
      }
    };
    this.deviceNotificationAddActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceNotificationAddActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceNotificationAddActivitySubcomponent.Builder get() {
        return new DeviceNotificationAddActivitySubcomponentBuilder();
      }
    };
    // Product-module AddCustomRoom provider. Its builder is the CPA_ACRA_-prefixed class, which
    // keeps its name apart from the CFA_ACRA_ builder used by the family provider further down.
    // Both nested subcomponents share the simple name AddCustomRoomActivitySubcomponent.
    this.addCustomRoomActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder get() {
        return new CPA_ACRA_AddCustomRoomActivitySubcomponentBuilder();
      }
    };
    // The product-module providers run from here through FindDeviceSetGroup, interleaved in no
    // alphabetical order.
    this.deviceApplianceSelectActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent.Builder get() {
        return new DeviceApplianceSelectActivitySubcomponentBuilder();
      }
    };
    this.deviceSmartConfigWifiInfoActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent.Builder get() {
        return new DeviceSmartConfigWifiInfoActivitySubcomponentBuilder();
      }
    };
    this.findDeviceActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder get() {
        return new FindDeviceActivitySubcomponentBuilder();
      }
    };
    this.findDeviceAddActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent.Builder get() {
        return new FindDeviceAddActivitySubcomponentBuilder();
      }
    };
    this.findDeviceChooseHomeActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent.Builder get() {
        return new FindDeviceChooseHomeActivitySubcomponentBuilder();
      }
    };
    this.findDeviceChooseRoomActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder get() {
        return new FindDeviceChooseRoomActivitySubcomponentBuilder();
      }
    };
    this.findDeviceListActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent.Builder get() {
        return new FindDeviceListActivitySubcomponentBuilder();
      }
    };
    this.findDeviceSetNameActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder get() {
        return new FindDeviceSetNameActivitySubcomponentBuilder();
      }
    };
    this.apConfigInputConnectSSIDActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent.Builder get() {
        return new ApConfigInputConnectSSIDActivitySubcomponentBuilder();
      }
    };
    this.selectCategoryActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent.Builder get() {
        return new SelectCategoryActivitySubcomponentBuilder();
      }
    };
    this.configDeviceListActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent.Builder get() {
        return new ConfigDeviceListActivitySubcomponentBuilder();
      }
    };
    this.subDeviceHintActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent.Builder get() {
        return new SubDeviceHintActivitySubcomponentBuilder();
      }
    };
    this.deviceAddDataUsageDescriptionActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent.Builder get() {
        return new DeviceAddDataUsageDescriptionActivitySubcomponentBuilder();
      }
    };
    this.findDeviceSetGroupActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent.Builder>() {
      @Override
      public ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent.Builder get() {
        return new FindDeviceSetGroupActivitySubcomponentBuilder();
      }
    };
    // The scene-module providers start here and end with SceneList.
    this.sceneEditActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent.Builder get() {
        return new SceneEditActivitySubcomponentBuilder();
      }
    };
    this.sceneEditNameActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent.Builder get() {
        return new SceneEditNameActivitySubcomponentBuilder();
      }
    };
    this.sceneInfoActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent.Builder get() {
        return new SceneInfoActivitySubcomponentBuilder();
      }
    };
    this.sceneHistoryActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent.Builder get() {
        return new SceneHistoryActivitySubcomponentBuilder();
      }
    };
    this.scenePropertyActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent.Builder get() {
        return new ScenePropertyActivitySubcomponentBuilder();
      }
    };
    this.sceneSelectCatActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent.Builder get() {
        return new SceneSelectCatActivitySubcomponentBuilder();
      }
    };
    this.sceneSelectTimeActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent.Builder get() {
        return new SceneSelectTimeActivitySubcomponentBuilder();
      }
    };
    this.sceneDevListActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent.Builder get() {
        return new SceneDevListActivitySubcomponentBuilder();
      }
    };
    this.sceneSelectTypeActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent.Builder get() {
        return new SceneSelectTypeActivitySubcomponentBuilder();
      }
    };
    this.sceneOneKeySelectDevActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent.Builder get() {
        return new SceneOneKeySelectDevActivitySubcomponentBuilder();
      }
    };
    this.sceneListActivitySubcomponentBuilderProvider = new Provider<ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent.Builder>() {
      @Override
      public ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent.Builder get() {
        return new SceneListActivitySubcomponentBuilder();
      }
    };
    // The account-module providers start here and end with GoogleAppFlip.
    this.accountBoundEmailActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent.Builder get() {
        return new AccountBoundEmailActivitySubcomponentBuilder();
      }
    };
    this.accountBoundPhoneActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent.Builder get() {
        return new AccountBoundPhoneActivitySubcomponentBuilder();
      }
    };
    this.accountBoundVerifyCodeActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent.Builder get() {
        return new AccountBoundVerifyCodeActivitySubcomponentBuilder();
      }
    };
    this.accountInfoActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder get() {
        return new AccountInfoActivitySubcomponentBuilder();
      }
    };
    this.accountInputPwdVerifyActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent.Builder get() {
        return new AccountInputPwdVerifyActivitySubcomponentBuilder();
      }
    };
    this.accountLoginActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent.Builder get() {
        return new AccountLoginActivitySubcomponentBuilder();
      }
    };
    this.accountModifyPwdActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent.Builder get() {
        return new AccountModifyPwdActivitySubcomponentBuilder();
      }
    };
    this.accountNicknameEditActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent.Builder get() {
        return new AccountNicknameEditActivitySubcomponentBuilder();
      }
    };
    this.accountPasswordInputActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent.Builder get() {
        return new AccountPasswordInputActivitySubcomponentBuilder();
      }
    };
    this.accountResetPasswordActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent.Builder get() {
        return new AccountResetPasswordActivitySubcomponentBuilder();
      }
    };
    this.accountSignUpInputAccountActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent.Builder get() {
        return new AccountSignUpInputAccountActivitySubcomponentBuilder();
      }
    };
    // The destroy-account tip, verify-code and main screens each have their own subcomponent and
    // provider. None of them reuses another's builder.
    this.destroyAccountTipActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent.Builder get() {
        return new DestroyAccountTipActivitySubcomponentBuilder();
      }
    };
    this.destroyAccountVerifyCodeActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent.Builder get() {
        return new DestroyAccountVerifyCodeActivitySubcomponentBuilder();
      }
    };
    this.destroyAccountActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent.Builder get() {
        return new DestroyAccountActivitySubcomponentBuilder();
      }
    };
    this.privacyTermWithdrawActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent.Builder get() {
        return new PrivacyTermWithdrawActivitySubcomponentBuilder();
      }
    };
    // Keeps the AccountFastVerfiCodeActivitiy spelling of the holder, subcomponent, builder and
    // field, all of which must agree with the declared types.
    this.accountFastVerfiCodeActivitiySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent.Builder get() {
        return new AccountFastVerfiCodeActivitiySubcomponentBuilder();
      }
    };
    this.bindThirdAccountActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent.Builder get() {
        return new BindThirdAccountActivitySubcomponentBuilder();
      }
    };
    // The holder is BroadlinkLoginActivity, while the subcomponent and builder use the
    // BroadlinkAccountLogin name.
    this.broadlinkAccountLoginActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent.Builder get() {
        return new BroadlinkAccountLoginActivitySubcomponentBuilder();
      }
    };
    this.selectServerActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent.Builder get() {
        return new SelectServerActivitySubcomponentBuilder();
      }
    };
    this.accountThreePartyActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent.Builder get() {
        return new AccountThreePartyActivitySubcomponentBuilder();
      }
    };
    this.changeServerActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent.Builder get() {
        return new ChangeServerActivitySubcomponentBuilder();
      }
    };
    this.accountFastLoginInputVCodeActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent.Builder get() {
        return new AccountFastLoginInputVCodeActivitySubcomponentBuilder();
      }
    };
    this.googleAppFlipActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent.Builder>() {
      @Override
      public ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent.Builder get() {
        return new GoogleAppFlipActivitySubcomponentBuilder();
      }
    };
    // Family-module AddCustomRoom provider, assigned to the field ending in 2. It pairs with the
    // CFA_ACRA_ builder; the product-module provider above uses the CPA_ACRA_ one.
    this.addCustomRoomActivitySubcomponentBuilderProvider2 = new Provider<ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder get() {
        return new CFA_ACRA_AddCustomRoomActivitySubcomponentBuilder();
      }
    };
    // The remaining family-module providers cover the family settings, member and room screens.
    this.familyAddressModifyActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent.Builder get() {
        return new FamilyAddressModifyActivitySubcomponentBuilder();
      }
    };
    this.familyCreateSelectAddressActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent.Builder get() {
        return new FamilyCreateSelectAddressActivitySubcomponentBuilder();
      }
    };
    this.familyJoinInfoActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent.Builder get() {
        return new FamilyJoinInfoActivitySubcomponentBuilder();
      }
    };
    this.familyListActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent.Builder get() {
        return new FamilyListActivitySubcomponentBuilder();
      }
    };
    this.familyMemberManagementActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent.Builder get() {
        return new FamilyMemberManagementActivitySubcomponentBuilder();
      }
    };
    this.familyMemberSetActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent.Builder get() {
        return new FamilyMemberSetActivitySubcomponentBuilder();
      }
    };
    this.familyNameModifyActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent.Builder get() {
        return new FamilyNameModifyActivitySubcomponentBuilder();
      }
    };
    this.familyQrCodeShareActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent.Builder get() {
        return new FamilyQrCodeShareActivitySubcomponentBuilder();
      }
    };
    this.familySetActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent.Builder get() {
        return new FamilySetActivitySubcomponentBuilder();
      }
    };
    this.roomAddActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent.Builder get() {
        return new RoomAddActivitySubcomponentBuilder();
      }
    };
    this.roomInfoActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent.Builder get() {
        return new RoomInfoActivitySubcomponentBuilder();
      }
    };
    this.roomManagementActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent.Builder get() {
        return new RoomManagementActivitySubcomponentBuilder();
      }
    };
    this.roomOrderActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent.Builder get() {
        return new RoomOrderActivitySubcomponentBuilder();
      }
    };
    this.roomNameModifyActivitySubcomponentBuilderProvider = new Provider<ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent.Builder>() {
      @Override
      public ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent.Builder get() {
        return new RoomNameModifyActivitySubcomponentBuilder();
      }
    };
    // Device-group module: group device selection, group type and group attributes.
    this.groupDeviceListSelectActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceGroupActivities_GroupDeviceListSelectActivity.GroupDeviceListSelectActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceGroupActivities_GroupDeviceListSelectActivity.GroupDeviceListSelectActivitySubcomponent.Builder get() {
        return new GroupDeviceListSelectActivitySubcomponentBuilder();
      }
    };
    this.groupTypeActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceGroupActivities_GroupTypeActivity.GroupTypeActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceGroupActivities_GroupTypeActivity.GroupTypeActivitySubcomponent.Builder get() {
        return new GroupTypeActivitySubcomponentBuilder();
      }
    };
    this.deviceGroupAttrActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceGroupActivities_DeviceGroupAttrActivity.DeviceGroupAttrActivitySubcomponent.Builder>() {
      @Override
      public ComponentDeviceGroupActivities_DeviceGroupAttrActivity.DeviceGroupAttrActivitySubcomponent.Builder get() {
        return new DeviceGroupAttrActivitySubcomponentBuilder();
      }
    };
    // Push module: notification center and notification device detail.
    this.notificationCenterActivitySubcomponentBuilderProvider = new Provider<ComponentPushActivities_NotificationCenterActivity.NotificationCenterActivitySubcomponent.Builder>() {
      @Override
      public ComponentPushActivities_NotificationCenterActivity.NotificationCenterActivitySubcomponent.Builder get() {
        return new NotificationCenterActivitySubcomponentBuilder();
      }
    };
    this.notificationDeviceDetailActivitySubcomponentBuilderProvider = new Provider<ComponentPushActivities_NotificationDeviceDetailActivity.NotificationDeviceDetailActivitySubcomponent.Builder>() {
      @Override
      public ComponentPushActivities_NotificationDeviceDetailActivity.NotificationDeviceDetailActivitySubcomponent.Builder get() {
        return new NotificationDeviceDetailActivitySubcomponentBuilder();
      }
    };
    // Linkage module: scene selection and device selection.
    this.linkageSelectSceneActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageSelectSceneActivity.LinkageSelectSceneActivitySubcomponent.Builder>() {
      @Override
      public ComponentLinkageActivities_LinkageSelectSceneActivity.LinkageSelectSceneActivitySubcomponent.Builder get() {
        return new LinkageSelectSceneActivitySubcomponentBuilder();
      }
    };
    this.linkageSelectDeviceActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent.Builder>() {
      @Override
      public ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent.Builder get() {
        return new LinkageSelectDeviceActivitySubcomponentBuilder();
      }
    };
  }

}
