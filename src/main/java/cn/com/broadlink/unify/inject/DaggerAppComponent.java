package cn.com.broadlink.unify.inject;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountBoundPhoneActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundPhoneActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountFastLoginInputVCodeActivity;
import cn.com.broadlink.unify.app.account.activity.AccountFastLoginInputVCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountFastVerfiCodeActivitiy;
import cn.com.broadlink.unify.app.account.activity.AccountFastVerfiCodeActivitiy_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountInputPwdVerifyActivity;
import cn.com.broadlink.unify.app.account.activity.AccountInputPwdVerifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity;
import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity;
import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountPasswordInputActivity;
import cn.com.broadlink.unify.app.account.activity.AccountPasswordInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.AccountThreePartyActivity;
import cn.com.broadlink.unify.app.account.activity.AccountThreePartyActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.ChangeServerActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountTipActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity;
import cn.com.broadlink.unify.app.account.activity.DestroyAccountVerifyCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.GoogleAppFlipActivity;
import cn.com.broadlink.unify.app.account.activity.GoogleAppFlipActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.activity.SelectServerActivity;
import cn.com.broadlink.unify.app.account.activity.SelectServerActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkEmailLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkEmailLoginFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkPhoneLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkPhoneLoginFragment_MembersInjector;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment_MembersInjector;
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
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_AccountLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkEmailLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_BroadlinkPhoneLoginFragment;
import cn.com.broadlink.unify.app.account.inject.ComponetAccountFragments_ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.account.presenter.AccountFastVeriCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPhoneOrEmailPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountRetrievePwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSignUpPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountThreePartyPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountVerifyPwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.BindThirdAccountPresenter;
import cn.com.broadlink.unify.app.account.presenter.BroadlinkAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.app.account.presenter.GoogleAppFlipPresenter;
import cn.com.broadlink.unify.app.account.presenter.SelectServerPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;
import cn.com.broadlink.unify.app.device.activity.BaseH5ControlActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationAddActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationAddActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationSetActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceNotificationSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity;
import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity;
import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity;
import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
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
import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceFirmwareUpdatePresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceGroupListSetPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceNotificationAddPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceNotificationPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceQrSharePresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceShareInfoPresenter;
import cn.com.broadlink.unify.app.device.presenter.DeviceSharePresenter;
import cn.com.broadlink.unify.app.device.presenter.ShareDeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.presenter.SubDeviceListPresenter;
import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity_MembersInjector;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_DeviceGroupAttrActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupDeviceListSelectActivity;
import cn.com.broadlink.unify.app.device_group.inject.ComponentDeviceGroupActivities_GroupTypeActivity;
import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter;
import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter_Factory;
import cn.com.broadlink.unify.app.device_group.presenter.GroupDeviceListSelectPresenter;
import cn.com.broadlink.unify.app.device_group.presenter.GroupTypePresenter;
import cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyListActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyListActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyNameModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyNameModifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.FamilySetActivity;
import cn.com.broadlink.unify.app.family.activity.FamilySetActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomAddActivity;
import cn.com.broadlink.unify.app.family.activity.RoomAddActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomInfoActivity;
import cn.com.broadlink.unify.app.family.activity.RoomInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomManagementActivity;
import cn.com.broadlink.unify.app.family.activity.RoomManagementActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomNameModifyActivity;
import cn.com.broadlink.unify.app.family.activity.RoomNameModifyActivity_MembersInjector;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity_MembersInjector;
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
import cn.com.broadlink.unify.app.family.presenter.FamilyAddressMatchPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyCreatePresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyJoinInfoPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyMemberSetPresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilyQrSharePresenter;
import cn.com.broadlink.unify.app.family.presenter.FamilySetPresenter;
import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;
import cn.com.broadlink.unify.app.family.presenter.RoomOrderEditPresenter;
import cn.com.broadlink.unify.app.linkage.activity.LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageBackgroundSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageNameEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectDeviceActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment_MembersInjector;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment_MembersInjector;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageBackgroundSelectActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectDeviceActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSelectSceneActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageActivities_LinkageSetActivity;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.inject.ComponentLinkageFragment_LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageBackgroundSelectPresenter;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageListPresenter;
import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.RMDeviceListActivity;
import cn.com.broadlink.unify.app.main.activity.RMDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment;
import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.MeFragment;
import cn.com.broadlink.unify.app.main.fragment.MeFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment_MembersInjector;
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
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;
import cn.com.broadlink.unify.app.main.presenter.DataDownloadPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeGroupEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePageDeviceEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter_Factory;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomepageShareDevPresenter;
import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;
import cn.com.broadlink.unify.app.main.presenter.ProductInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter_Factory;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyDataLoadHelper;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.app.main.service.HomePageService;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity_MembersInjector;
import cn.com.broadlink.unify.app.multi_language.inject.ComponentLanguageActivities_AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;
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
import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceAddProductPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDevicePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.SelectCategoryPresenter;
import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity;
import cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;
import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity_MembersInjector;
import cn.com.broadlink.unify.app.push.inject.ComponentPushActivities_NotificationCenterActivity;
import cn.com.broadlink.unify.app.push.inject.ComponentPushActivities_NotificationDeviceDetailActivity;
import cn.com.broadlink.unify.app.push.presenter.NotificationCenterPresenter;
import cn.com.broadlink.unify.app.push.presenter.NotificationDeviceDetailPresenter;
import cn.com.broadlink.unify.app.push.view.activity.NotificationCenterActivity;
import cn.com.broadlink.unify.app.push.view.activity.NotificationCenterActivity_MembersInjector;
import cn.com.broadlink.unify.app.push.view.activity.NotificationDeviceDetailActivity;
import cn.com.broadlink.unify.app.push.view.activity.NotificationDeviceDetailActivity_MembersInjector;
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
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_DeviceListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneListFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.inject.ComponentSceneFragment_SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.app.scene.presenter.SceneCatListPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneEditPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneHistoryPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneInfoPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListDevByPidPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPwrDevPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneOneKeySelectDevPresenter;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneSelectTypePresenter;
import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;
import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment_MembersInjector;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment_MembersInjector;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI_Factory;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;

import java.util.Map;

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

  /**
    * Root injection graph of the app, exposed through the AppComponent interface. It holds one
    * subcomponent builder provider per injectable Activity or Fragment, plus providers for the two
    * presenters. The injectors below route each screen to its own subcomponent through these
    * providers.
    */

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

  // Dagger component that wires the application's injectors: subcomponent builder
  // providers, presenter and data-manager providers, and the application injection.

    /**
     * Private, so instances are made only through the Builder. Both initialize stages run here, so
     * every provider field is assigned before any inject method can be called on the finished
     * component.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
        initialize2(builder);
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
     return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapOfClassOfAndProviderOfFactoryOf);
   }

   /**
    * Same lookup as the Activity injector, but keyed on androidx Fragment classes only. A platform
    * android.app.Fragment is not covered by this injector. Each call again returns a fresh
    * injector over a freshly built map.
    */
   private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
     Map mapOfClassOfAndProviderOfFactoryOf2 = getMapOfClassOfAndProviderOfFactoryOf2();
     return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapOfClassOfAndProviderOfFactoryOf2);
   }

  /**
   * The app-wide component. It keeps one Provider per activity subcomponent builder and gathers them
   * into the class-keyed map built below, so that the builder for an activity can be looked up by
   * its class. Adding an activity takes at least three edits in step: the module import, a Provider
   * field, and a put into that map.
   */

  // Maps each activity class to the provider of its subcomponent builder.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The argument, 105, equals the number of put calls below, so change it together with the
    // entries. The builder is declared with the raw type, so none of the put calls is
    // type-checked. The compiler accepts any key paired with any provider, and each key class must
    // be checked by eye against the subcomponent named in its provider's field type. A new builder
    // is created on every call.
    MapBuilder mapBuilder = MapBuilder.newMapBuilder(105);
    // Main-package activities come first. Only providers are stored, so no builder or subcomponent
    // is created while the map is filled. Each key is an exact Class, and a lookup with a subclass
    // of a listed activity does not find this entry. Every concrete activity that needs its
    // builder therefore needs its own line.
    mapBuilder.put(LoadingActivity.class, loadingActivitySubcomponentBuilderProvider);
    mapBuilder.put(HomepageActivity.class, homepageActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        HomeFamilyDeviceEditActivity.class,
        homeFamilyDeviceEditActivitySubcomponentBuilderProvider);
    // CommonQrCodeScanActivity and CommonQrInputActivity come from the scans subpackage of
    // main.activity. The AppActivate keys beside them come from main.activity itself.
    mapBuilder.put(
        CommonQrCodeScanActivity.class, commonQrCodeScanActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AppActivateScanQRCodeActivity.class,
        appActivateScanQRCodeActivitySubcomponentBuilderProvider);
    mapBuilder.put(CommonQrInputActivity.class, commonQrInputActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AppActivateQRCodeInputActivity.class,
        appActivateQRCodeInputActivitySubcomponentBuilderProvider);
    mapBuilder.put(GateWayListActivity.class, gateWayListActivitySubcomponentBuilderProvider);
    mapBuilder.put(NightModeActivity.class, nightModeActivitySubcomponentBuilderProvider);
    mapBuilder.put(DataDownloadActivity.class, dataDownloadActivitySubcomponentBuilderProvider);
    mapBuilder.put(CommonSetActivity.class, commonSetActivitySubcomponentBuilderProvider);
    mapBuilder.put(ProductInfoActivity.class, productInfoActivitySubcomponentBuilderProvider);
    mapBuilder.put(RMDeviceListActivity.class, rMDeviceListActivitySubcomponentBuilderProvider);
    // This is the only entry from the multi_language package.
    mapBuilder.put(
        AppResourceDownloadActivity.class, appResourceDownloadActivitySubcomponentBuilderProvider);
    // Device entries start here. DeviceGroupSetActivity and DeviceGroupListSetActivity come from
    // device.activity, not device_group, so they sit with the device entries rather than the
    // device-group ones further down.
    mapBuilder.put(
        DeviceGroupSetActivity.class, deviceGroupSetActivitySubcomponentBuilderProvider);
    mapBuilder.put(DeviceAttrActivity.class, deviceAttrActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceFirmwareActivity.class, deviceFirmwareActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceGroupListSetActivity.class, deviceGroupListSetActivitySubcomponentBuilderProvider);
    mapBuilder.put(DeviceH5Activity.class, deviceH5ActivitySubcomponentBuilderProvider);
    mapBuilder.put(DeviceInfoActivity.class, deviceInfoActivitySubcomponentBuilderProvider);
    mapBuilder.put(SubDeviceListActivity.class, subDeviceListActivitySubcomponentBuilderProvider);
    mapBuilder.put(DeviceSNInputActivity.class, deviceSNInputActivitySubcomponentBuilderProvider);
    mapBuilder.put(DeviceShareActivity.class, deviceShareActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceQrCodeShareActivity.class, deviceQrCodeShareActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceShareInfoActivity.class, deviceShareInfoActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        ShareDeviceAttrActivity.class, shareDeviceAttrActivitySubcomponentBuilderProvider);
    mapBuilder.put(DevicePayTipsActivity.class, devicePayTipsActivitySubcomponentBuilderProvider);
    // The key class is DeviceNotificationSetActivity. The module to look for is
    // ComponentDeviceActivities_DeviceNotifactionSetActivity, spelled as it stands there.
    mapBuilder.put(
        DeviceNotificationSetActivity.class,
        deviceNotificationSetActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceNotificationAddActivity.class,
        deviceNotificationAddActivitySubcomponentBuilderProvider);
    // Product entries for adding devices start here. This AddCustomRoomActivity is the
    // product.view.activity import. The family class of the same name is keyed further down by its
    // full name, with its own provider field.
    mapBuilder.put(AddCustomRoomActivity.class, addCustomRoomActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceApplianceSelectActivity.class,
        deviceApplianceSelectActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceSmartConfigWifiInfoActivity.class,
        deviceSmartConfigWifiInfoActivitySubcomponentBuilderProvider);
    mapBuilder.put(FindDeviceActivity.class, findDeviceActivitySubcomponentBuilderProvider);
    mapBuilder.put(FindDeviceAddActivity.class, findDeviceAddActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FindDeviceChooseHomeActivity.class,
        findDeviceChooseHomeActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FindDeviceChooseRoomActivity.class,
        findDeviceChooseRoomActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FindDeviceListActivity.class, findDeviceListActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FindDeviceSetNameActivity.class, findDeviceSetNameActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        ApConfigInputConnectSSIDActivity.class,
        apConfigInputConnectSSIDActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        SelectCategoryActivity.class, selectCategoryActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        ConfigDeviceListActivity.class, configDeviceListActivitySubcomponentBuilderProvider);
    mapBuilder.put(SubDeviceHintActivity.class, subDeviceHintActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceAddDataUsageDescriptionActivity.class,
        deviceAddDataUsageDescriptionActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FindDeviceSetGroupActivity.class, findDeviceSetGroupActivitySubcomponentBuilderProvider);
    // Scene entries, all from scene.view.activity, start here.
    mapBuilder.put(SceneEditActivity.class, sceneEditActivitySubcomponentBuilderProvider);
    mapBuilder.put(SceneEditNameActivity.class, sceneEditNameActivitySubcomponentBuilderProvider);
    mapBuilder.put(SceneInfoActivity.class, sceneInfoActivitySubcomponentBuilderProvider);
    mapBuilder.put(SceneHistoryActivity.class, sceneHistoryActivitySubcomponentBuilderProvider);
    mapBuilder.put(ScenePropertyActivity.class, scenePropertyActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        SceneSelectCatActivity.class, sceneSelectCatActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        SceneSelectTimeActivity.class, sceneSelectTimeActivitySubcomponentBuilderProvider);
    mapBuilder.put(SceneDevListActivity.class, sceneDevListActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        SceneSelectTypeActivity.class, sceneSelectTypeActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        SceneOneKeySelectDevActivity.class,
        sceneOneKeySelectDevActivitySubcomponentBuilderProvider);
    mapBuilder.put(SceneListActivity.class, sceneListActivitySubcomponentBuilderProvider);
    // Account entries start here. Each one pairs an account.activity class with a provider whose
    // type is nested in a ComponentAccountActivities_ module.
    mapBuilder.put(
        AccountBoundEmailActivity.class, accountBoundEmailActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountBoundPhoneActivity.class, accountBoundPhoneActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountBoundVerifyCodeActivity.class,
        accountBoundVerifyCodeActivitySubcomponentBuilderProvider);
    mapBuilder.put(AccountInfoActivity.class, accountInfoActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountInputPwdVerifyActivity.class,
        accountInputPwdVerifyActivitySubcomponentBuilderProvider);
    mapBuilder.put(AccountLoginActivity.class, accountLoginActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountModifyPwdActivity.class, accountModifyPwdActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountNicknameEditActivity.class, accountNicknameEditActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountPasswordInputActivity.class,
        accountPasswordInputActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountResetPasswordActivity.class,
        accountResetPasswordActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountSignUpInputAccountActivity.class,
        accountSignUpInputAccountActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DestroyAccountTipActivity.class, destroyAccountTipActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DestroyAccountVerifyCodeActivity.class,
        destroyAccountVerifyCodeActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DestroyAccountActivity.class, destroyAccountActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        PrivacyTermWithdrawActivity.class, privacyTermWithdrawActivitySubcomponentBuilderProvider);
    // Search with this exact spelling, because the activity class, its module, its subcomponent
    // and its field all share it.
    mapBuilder.put(
        AccountFastVerfiCodeActivitiy.class,
        accountFastVerfiCodeActivitiySubcomponentBuilderProvider);
    mapBuilder.put(
        BindThirdAccountActivity.class, bindThirdAccountActivitySubcomponentBuilderProvider);
    // The key is BroadlinkAccountLoginActivity, and its module is
    // ComponentAccountActivities_BroadlinkLoginActivity, as noted at the field.
    mapBuilder.put(
        BroadlinkAccountLoginActivity.class,
        broadlinkAccountLoginActivitySubcomponentBuilderProvider);
    mapBuilder.put(SelectServerActivity.class, selectServerActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountThreePartyActivity.class, accountThreePartyActivitySubcomponentBuilderProvider);
    mapBuilder.put(ChangeServerActivity.class, changeServerActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        AccountFastLoginInputVCodeActivity.class,
        accountFastLoginInputVCodeActivitySubcomponentBuilderProvider);
    mapBuilder.put(GoogleAppFlipActivity.class, googleAppFlipActivitySubcomponentBuilderProvider);
    // This class is written with its full name because the simple name AddCustomRoomActivity is
    // already imported from the product package. It is a different Class from the product one, so
    // both entries stay in the map. It must stay paired with the Provider2 field, not the
    // product-flow field.
    mapBuilder.put(
        cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity.class,
        addCustomRoomActivitySubcomponentBuilderProvider2);
    mapBuilder.put(
        FamilyAddressModifyActivity.class, familyAddressModifyActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FamilyCreateSelectAddressActivity.class,
        familyCreateSelectAddressActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FamilyJoinInfoActivity.class, familyJoinInfoActivitySubcomponentBuilderProvider);
    mapBuilder.put(FamilyListActivity.class, familyListActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FamilyMemberManagementActivity.class,
        familyMemberManagementActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FamilyMemberSetActivity.class, familyMemberSetActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FamilyNameModifyActivity.class, familyNameModifyActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        FamilyQrCodeShareActivity.class, familyQrCodeShareActivitySubcomponentBuilderProvider);
    mapBuilder.put(FamilySetActivity.class, familySetActivitySubcomponentBuilderProvider);
    mapBuilder.put(RoomAddActivity.class, roomAddActivitySubcomponentBuilderProvider);
    mapBuilder.put(RoomInfoActivity.class, roomInfoActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        RoomManagementActivity.class, roomManagementActivitySubcomponentBuilderProvider);
    mapBuilder.put(RoomOrderActivity.class, roomOrderActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        RoomNameModifyActivity.class, roomNameModifyActivitySubcomponentBuilderProvider);
    // Device-group entries from the device_group package start here.
    mapBuilder.put(
        GroupDeviceListSelectActivity.class,
        groupDeviceListSelectActivitySubcomponentBuilderProvider);
    mapBuilder.put(GroupTypeActivity.class, groupTypeActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        DeviceGroupAttrActivity.class, deviceGroupAttrActivitySubcomponentBuilderProvider);
    // Push entries, both from push.view.activity, start here.
    mapBuilder.put(
        NotificationCenterActivity.class, notificationCenterActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        NotificationDeviceDetailActivity.class,
        notificationDeviceDetailActivitySubcomponentBuilderProvider);
    // Linkage entries from linkage.activity start here. LinkageSetActivity is the last put, and
    // the count passed to the builder above includes it.
    mapBuilder.put(
        LinkageSelectSceneActivity.class, linkageSelectSceneActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        LinkageSelectDeviceActivity.class, linkageSelectDeviceActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        LinkageDeviceH5Activity.class, linkageDeviceH5ActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        LinkageBackgroundSelectActivity.class,
        linkageBackgroundSelectActivitySubcomponentBuilderProvider);
    mapBuilder.put(LinkageEditActivity.class, linkageEditActivitySubcomponentBuilderProvider);
    mapBuilder.put(
        LinkageNameEditActivity.class, linkageNameEditActivitySubcomponentBuilderProvider);
    mapBuilder.put(LinkageSetActivity.class, linkageSetActivitySubcomponentBuilderProvider);
    return mapBuilder.build();
  }

  /**
   * One subcomponent-builder provider per injectable fragment, grouped as main, scene, account and
   * linkage. A field takes effect in the map method below only if it also has its own put call
   * there.
   */

  // Maps each fragment class to the provider of its subcomponent builder.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    // The 22 here equals the number of put calls below: 10 main + 5 scene + 5 account + 2 linkage.
    // Keep the two in step when a fragment is added or removed. The variable is declared with a
    // raw type, so the compiler does not check that a key and its provider belong to the same
    // fragment.
    MapBuilder mapBuilder = MapBuilder.newMapBuilder(22);
    // Each key must be paired with the provider named after the same fragment. The raw type lets a
    // mismatched pairing compile.
    mapBuilder.put(HomepageFragment.class, homepageFragmentSubcomponentBuilderProvider);
    mapBuilder.put(HomeSceneFragment.class, homeSceneFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        HomeGroupDevEditFragment.class,
        homeGroupDevEditFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        HomeGroupEditFragment.class,
        homeGroupEditFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        HomeIrDevEditFragment.class,
        homeIrDevEditFragmentSubcomponentBuilderProvider);
    mapBuilder.put(HomepageDevFragment.class, homepageDevFragmentSubcomponentBuilderProvider);
    mapBuilder.put(HomepageIrDevFragment.class, homepageIrDevFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        HomepageShareDevFragment.class,
        homepageShareDevFragmentSubcomponentBuilderProvider);
    mapBuilder.put(HomeShareDevEditFragment.class, homeShareDevEditFragmentSubcomponentBuilderProvider);
    // MeFragment is the last of the main-screen entries. Scene entries follow.
    mapBuilder.put(MeFragment.class, meFragmentSubcomponentBuilderProvider);
    mapBuilder.put(DeviceListFragment.class, deviceListFragmentSubcomponentBuilderProvider);
    mapBuilder.put(SceneDevListFragment.class, sceneDevListFragmentSubcomponentBuilderProvider);
    mapBuilder.put(SceneListFragment.class, sceneListFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        SceneSelectDevForPidFragment.class,
        sceneSelectDevForPidFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        SceneSelectDevForRoomFragment.class,
        sceneSelectDevForRoomFragmentSubcomponentBuilderProvider);
    // Account login entries start here, in the same order as their fields.
    mapBuilder.put(AccountLoginFragment.class, accountLoginFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        ThirdAccountLoginFragment.class,
        thirdAccountLoginFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        BroadlinkEmailLoginFragment.class,
        broadlinkEmailLoginFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        BroadlinkPhoneLoginFragment.class,
        broadlinkPhoneLoginFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        BroadlinkLoginByPasswordFragment.class,
        broadlinkLoginByPasswordFragmentSubcomponentBuilderProvider);
    // The linkage pair closes the list. With these the put count reaches the 22 given above.
    mapBuilder.put(LinkageListFragment.class, linkageListFragmentSubcomponentBuilderProvider);
    mapBuilder.put(
        LinkageRoomDeviceListFragment.class,
        linkageRoomDeviceListFragmentSubcomponentBuilderProvider);
    // The raw result is converted to the generic return type without a compile-time check. Java
    // generics are erased at runtime, so a wrong value type would only surface when a caller uses
    // the entry.
    return mapBuilder.build();
  }

   /**
    * Every call constructs a new BLEndpointDataManager around its own new EndpointServiceAPI. Two
    * callers of this method never share a manager or an API object. Code that needs one shared
    * instance must keep the returned reference itself.
    */
   private BLEndpointDataManager getBLEndpointDataManager() {
     return new BLEndpointDataManager(new EndpointServiceAPI());
   }

  /**
   * Implements AppComponent by keeping one javax.inject.Provider per activity subcomponent builder.
   * Every provider builds a new Builder on each get() call and caches nothing. Two activities served
   * by the same provider therefore never share a builder or any state set on it.
   */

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

    /**
     * Second stage of provider setup, called only from the constructor. It assigns every
     * subcomponent builder provider, then the data-manager and presenter providers. Any code that
     * reads these fields must run after construction has finished.
     */
    private void initialize2(final Builder builder) {
        // Each builder provider makes a new builder on every get() call, so two injections of the
        // same screen never share builder state. Nothing is built until get() is called, so
        // setting up these providers is cheap.
        this.linkageDeviceH5ActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent.Builder get() {
                return new LinkageDeviceH5ActivitySubcomponentBuilder();
            }
        };
        this.linkageBackgroundSelectActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent.Builder get() {
                return new LinkageBackgroundSelectActivitySubcomponentBuilder();
            }
        };
        this.linkageEditActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent.Builder get() {
                return new LinkageEditActivitySubcomponentBuilder();
            }
        };
        this.linkageNameEditActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent.Builder get() {
                return new LinkageNameEditActivitySubcomponentBuilder();
            }
        };
        this.linkageSetActivitySubcomponentBuilderProvider = new Provider<ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent.Builder>() {
            @Override
            public ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent.Builder get() {
                return new LinkageSetActivitySubcomponentBuilder();
            }
        };
        // Same pattern as the linkage activity providers above, applied to the main-page
        // fragments.
        this.homepageFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder get() {
                return new HomepageFragmentSubcomponentBuilder();
            }
        };
        this.homeSceneFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder get() {
                return new HomeSceneFragmentSubcomponentBuilder();
            }
        };
        this.homeGroupDevEditFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder get() {
                return new HomeGroupDevEditFragmentSubcomponentBuilder();
            }
        };
        this.homeGroupEditFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder get() {
                return new HomeGroupEditFragmentSubcomponentBuilder();
            }
        };
        this.homeIrDevEditFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder get() {
                return new HomeIrDevEditFragmentSubcomponentBuilder();
            }
        };
        this.homepageDevFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder get() {
                return new HomepageDevFragmentSubcomponentBuilder();
            }
        };
        this.homepageIrDevFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder get() {
                return new HomepageIrDevFragmentSubcomponentBuilder();
            }
        };
        this.homepageShareDevFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder get() {
                return new HomepageShareDevFragmentSubcomponentBuilder();
            }
        };
        this.homeShareDevEditFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder get() {
                return new HomeShareDevEditFragmentSubcomponentBuilder();
            }
        };
        this.meFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder get() {
                return new MeFragmentSubcomponentBuilder();
            }
        };
        // Same pattern, applied to the scene fragments.
        this.deviceListFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder get() {
                return new DeviceListFragmentSubcomponentBuilder();
            }
        };
        this.sceneDevListFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder get() {
                return new SceneDevListFragmentSubcomponentBuilder();
            }
        };
        this.sceneListFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder get() {
                return new SceneListFragmentSubcomponentBuilder();
            }
        };
        this.sceneSelectDevForPidFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder get() {
                return new SceneSelectDevForPidFragmentSubcomponentBuilder();
            }
        };
        this.sceneSelectDevForRoomFragmentSubcomponentBuilderProvider = new Provider<ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder>() {
            @Override
            public ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder get() {
                return new SceneSelectDevForRoomFragmentSubcomponentBuilder();
            }
        };
        // Same pattern, applied to the account login fragments.
        this.accountLoginFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder get() {
                return new AccountLoginFragmentSubcomponentBuilder();
            }
        };
        this.thirdAccountLoginFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent.Builder get() {
                return new ThirdAccountLoginFragmentSubcomponentBuilder();
            }
        };
        this.broadlinkEmailLoginFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder get() {
                return new BroadlinkEmailLoginFragmentSubcomponentBuilder();
            }
        };
        this.broadlinkPhoneLoginFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder get() {
                return new BroadlinkPhoneLoginFragmentSubcomponentBuilder();
            }
        };
        this.broadlinkLoginByPasswordFragmentSubcomponentBuilderProvider = new Provider<ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder>() {
            @Override
            public ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder get() {
                return new BroadlinkLoginByPasswordFragmentSubcomponentBuilder();
            }
        };
        // Same pattern, applied to the linkage fragments.
        this.linkageListFragmentSubcomponentBuilderProvider = new Provider<ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder get() {
                return new LinkageListFragmentSubcomponentBuilder();
            }
        };
        this.linkageRoomDeviceListFragmentSubcomponentBuilderProvider = new Provider<ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder>() {
            @Override
            public ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder get() {
                return new LinkageRoomDeviceListFragmentSubcomponentBuilder();
            }
        };

        // This must be assigned before homePagePresenterProvider, because that call receives the
        // field's current value. Moving this assignment below it would pass null into
        // HomePagePresenter_Factory. It is not wrapped in DoubleCheck, so unlike the presenters it
        // is not memoized by this component.
        this.bLEndpointDataManagerProvider =
                BLEndpointDataManager_Factory.create(EndpointServiceAPI_Factory.create());

        // DoubleCheck caches the first instance it gets, using double-checked locking. Every
        // injection from this component therefore shares one HomePagePresenter, and the factory is
        // asked for an instance at most once. Removing the wrapper would give each injection site
        // its own presenter.
        this.homePagePresenterProvider =
                DoubleCheck.provider(
                        HomePagePresenter_Factory.create(
                                BLFamilyDataManager_Factory.create(),
                                BLRoomDataManager_Factory.create(),
                                bLEndpointDataManagerProvider,
                                BLSceneDataManager_Factory.create()));

        // Cached the same way as the home page presenter, so there is one PushMsgPresenter per
        // component instance, built on the first get().
        this.pushMsgPresenterProvider = DoubleCheck.provider(PushMsgPresenter_Factory.create());
    }

    /**
     * Sets the application's activity injector and fragment support injector in place, then
     * returns the same instance that was passed in.
     */
    private UnifyApplication injectUnifyApplication(UnifyApplication application) {
        // Both injectors must be set before the application hands them to activities or fragments
        // that ask to be injected.
        BaseModuleApplication_MembersInjector.injectMActivityAndroidInjector(
                application, getDispatchingAndroidInjectorOfActivity());
        BaseModuleApplication_MembersInjector.injectMFragmentSupportInjector(
                application, getDispatchingAndroidInjectorOfFragment());
        return application;
    }

    /**
     * Entry point for the application. The returned instance is discarded because the argument is
     * modified in place.
     */
    @Override
    public void inject(UnifyApplication application) {
        injectUnifyApplication(application);
    }

    @Override
    public void inject(HomePageService service) {
    }

  /**
   * Wires each listed fragment type through its own builder and subcomponent pair. Builders and
   * subcomponents are inner (non-static) classes so they can call getBLEndpointDataManager() on this
   * component. Every other collaborator is built with new at each injection, so no two fragments,
   * and no two presenters of one fragment, share a room, scene, family, IFTTT or account object
   * through this class.
   */

  /**
   * Collects the fragment a subcomponent is built for. Every builder below keeps the same
   * contract: seedInstance must get a non-null fragment before build().
   */
  public final class LinkageRoomDeviceListFragmentSubcomponentBuilder
      extends ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent.Builder {
    /**
     * Stays null until seedInstance(...) runs; build() relies on that to detect a missing call.
     */
    public LinkageRoomDeviceListFragment seedInstance;

    /**
     * Private, so only code inside DaggerAppComponent can create a builder.
     */
    private LinkageRoomDeviceListFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(LinkageRoomDeviceListFragment seedInstance) {
      // Rejects null where it is passed, so the caller sees the failure at the seeding call rather
      // than later in build().
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent build() {
      // Catches a build() with no prior seedInstance call. The message uses the canonical name,
      // e.g. "cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment must be
      // set".
      if (seedInstance == null) {
        throw new IllegalStateException(
            LinkageRoomDeviceListFragment.class.getCanonicalName() + " must be set");
      }
      // Each call returns a new subcomponent. The seed stays in the builder, so build() can be
      // called again.
      return new LinkageRoomDeviceListFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Keeps no fields, so one instance can inject any number of fragments, and each call builds
   * fresh dependencies.
   */
  public final class LinkageRoomDeviceListFragmentSubcomponentImpl
      implements ComponentLinkageFragment_LinkageRoomDeviceListFragment.LinkageRoomDeviceListFragmentSubcomponent {
    private LinkageRoomDeviceListFragmentSubcomponentImpl(
        LinkageRoomDeviceListFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(LinkageRoomDeviceListFragment fragment) {
      // The helper's return value is dropped; the fragment is changed in place.
      injectLinkageRoomDeviceListFragment(fragment);
    }

    private LinkageRoomDeviceListFragment injectLinkageRoomDeviceListFragment(
        LinkageRoomDeviceListFragment instance) {
      // The endpoint manager comes from the enclosing component, while the room manager below is a
      // new object on every injection.
      LinkageRoomDeviceListFragment_MembersInjector.injectMEndpointDataManager(
          instance, getBLEndpointDataManager());
      LinkageRoomDeviceListFragment_MembersInjector.injectMRoomDataManger(
          instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Same seed-then-build contract as the builder above.
   */
  public final class LinkageListFragmentSubcomponentBuilder
      extends ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent.Builder {
    public LinkageListFragment seedInstance;

    private LinkageListFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(LinkageListFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageListFragment.class.getCanonicalName() + " must be set");
      }
      return new LinkageListFragmentSubcomponentImpl(this);
    }
  }

  public final class LinkageListFragmentSubcomponentImpl
      implements ComponentLinkageFragment_LinkageListFragment.LinkageListFragmentSubcomponent {
    private LinkageListFragmentSubcomponentImpl(
        LinkageListFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(LinkageListFragment fragment) {
      injectLinkageListFragment(fragment);
    }

    /**
     * A new presenter and a new BLIFTTTManager on every call; nothing is cached between
     * injections.
     */
    private LinkageListPresenter getLinkageListPresenter() {
      return new LinkageListPresenter(new BLIFTTTManager());
    }

    private LinkageListFragment injectLinkageListFragment(LinkageListFragment instance) {
      // Three members are set, each from its own source: a fresh presenter, the enclosing
      // component's endpoint manager, and a fresh scene manager.
      LinkageListFragment_MembersInjector.injectMPresenter(instance, getLinkageListPresenter());
      LinkageListFragment_MembersInjector.injectMEndpointDataManager(
          instance, getBLEndpointDataManager());
      LinkageListFragment_MembersInjector.injectMSceneDataManager(
          instance, new BLSceneDataManager());
      return instance;
    }
  }

  /**
   * Same seed-then-build contract; a null seed fails in seedInstance, a missing one in build().
   */
  public final class BroadlinkLoginByPasswordFragmentSubcomponentBuilder
      extends ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent.Builder {
    public BroadlinkLoginByPasswordFragment seedInstance;

    private BroadlinkLoginByPasswordFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(BroadlinkLoginByPasswordFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BroadlinkLoginByPasswordFragment.class.getCanonicalName() + " must be set");
      }
      return new BroadlinkLoginByPasswordFragmentSubcomponentImpl(this);
    }
  }

  public final class BroadlinkLoginByPasswordFragmentSubcomponentImpl implements
      ComponetAccountFragments_BroadlinkLoginByPasswordFragment.BroadlinkLoginByPasswordFragmentSubcomponent {
    private BroadlinkLoginByPasswordFragmentSubcomponentImpl(
        BroadlinkLoginByPasswordFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(Object fragment) {
      injectBroadlinkLoginByPasswordFragment((BroadlinkLoginByPasswordFragment) fragment);
    }

    /**
     * The family manager and account service are created here for this presenter alone.
     */
    private BroadlinkAccountLoginPresenter getBroadlinkAccountLoginPresenter() {
      return new BroadlinkAccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
    }

    private BroadlinkLoginByPasswordFragment injectBroadlinkLoginByPasswordFragment(
        BroadlinkLoginByPasswordFragment instance) {
      // The presenter is the only member this subcomponent sets.
      BroadlinkLoginByPasswordFragment_MembersInjector.injectMBroadlinkAccountLoginPresenter(
          instance, getBroadlinkAccountLoginPresenter());
      return instance;
    }
  }

  public final class BroadlinkPhoneLoginFragmentSubcomponentBuilder
      extends ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent.Builder {
    public BroadlinkPhoneLoginFragment seedInstance;

    private BroadlinkPhoneLoginFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(BroadlinkPhoneLoginFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BroadlinkPhoneLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new BroadlinkPhoneLoginFragmentSubcomponentImpl(this);
    }
  }

  public final class BroadlinkPhoneLoginFragmentSubcomponentImpl
      implements ComponetAccountFragments_BroadlinkPhoneLoginFragment.BroadlinkPhoneLoginFragmentSubcomponent {
    private BroadlinkPhoneLoginFragmentSubcomponentImpl(
        BroadlinkPhoneLoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(Object fragment) {
      injectBroadlinkPhoneLoginFragment((BroadlinkPhoneLoginFragment) fragment);
    }

    /**
     * Built the same way as in the email login subcomponent, but the two methods are separate
     * copies. Changing one leaves the other as it is.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private BroadlinkPhoneLoginFragment injectBroadlinkPhoneLoginFragment(
        BroadlinkPhoneLoginFragment instance) {
      BroadlinkPhoneLoginFragment_MembersInjector.injectMAccountSendVerifyCodePresenter(
          instance, getAccountSendVerifyCodePresenter());
      return instance;
    }
  }

  public final class BroadlinkEmailLoginFragmentSubcomponentBuilder
      extends ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent.Builder {
    public BroadlinkEmailLoginFragment seedInstance;

    private BroadlinkEmailLoginFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(BroadlinkEmailLoginFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BroadlinkEmailLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new BroadlinkEmailLoginFragmentSubcomponentImpl(this);
    }
  }

  public final class BroadlinkEmailLoginFragmentSubcomponentImpl
      implements ComponetAccountFragments_BroadlinkEmailLoginFragment.BroadlinkEmailLoginFragmentSubcomponent {
    private BroadlinkEmailLoginFragmentSubcomponentImpl(
        BroadlinkEmailLoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(Object fragment) {
      injectBroadlinkEmailLoginFragment((BroadlinkEmailLoginFragment) fragment);
    }

    /**
     * Separate copy of the phone login construction, with its own BLAccountService per call.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private BroadlinkEmailLoginFragment injectBroadlinkEmailLoginFragment(
        BroadlinkEmailLoginFragment instance) {
      BroadlinkEmailLoginFragment_MembersInjector.injectMAccountSendVerifyCodePresenter(
          instance, getAccountSendVerifyCodePresenter());
      return instance;
    }
  }

  public final class ThirdAccountLoginFragmentSubcomponentBuilder
      extends ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent.Builder {
    public ThirdAccountLoginFragment seedInstance;

    private ThirdAccountLoginFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(ThirdAccountLoginFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ThirdAccountLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new ThirdAccountLoginFragmentSubcomponentImpl(this);
    }
  }

  public final class ThirdAccountLoginFragmentSubcomponentImpl
      implements ComponetAccountFragments_ThirdAccountLoginFragment.ThirdAccountLoginFragmentSubcomponent {
    private ThirdAccountLoginFragmentSubcomponentImpl(
        ThirdAccountLoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(Object fragment) {
      injectThirdAccountLoginFragment((ThirdAccountLoginFragment) fragment);
    }

    /**
     * This presenter and the auth presenter below each get their own BLAccountService, so the two
     * are never the same object.
     */
    private ThirdAccountLoginPresenter getThirdAccountLoginPresenter() {
      return new ThirdAccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
    }

    private ThirdAccountAuthPresenter getThirdAccountAuthPresenter() {
      return new ThirdAccountAuthPresenter(new BLAccountService());
    }

    private ThirdAccountLoginFragment injectThirdAccountLoginFragment(
        ThirdAccountLoginFragment instance) {
      // Two members are set on the fragment, each from its own freshly built presenter.
      ThirdAccountLoginFragment_MembersInjector.injectMThirdAccountLoginPresenter(
          instance, getThirdAccountLoginPresenter());
      ThirdAccountLoginFragment_MembersInjector.injectMThirdAccountAuthPresenter(
          instance, getThirdAccountAuthPresenter());
      return instance;
    }
  }

  public final class AccountLoginFragmentSubcomponentBuilder
      extends ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent.Builder {
    public AccountLoginFragment seedInstance;

    private AccountLoginFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(AccountLoginFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new AccountLoginFragmentSubcomponentImpl(this);
    }
  }

  public final class AccountLoginFragmentSubcomponentImpl
      implements ComponetAccountFragments_AccountLoginFragment.AccountLoginFragmentSubcomponent {
    private AccountLoginFragmentSubcomponentImpl(
        AccountLoginFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(Object fragment) {
      injectAccountLoginFragment((AccountLoginFragment) fragment);
    }

    private AccountLoginPresenter getAccountLoginPresenter() {
      // Like the other login presenters, it is given a new family manager and a new account
      // service.
      return new AccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
    }

    private AccountLoginFragment injectAccountLoginFragment(AccountLoginFragment instance) {
      // The endpoint manager from the enclosing component is set first, then the freshly built
      // presenter. Both are in place before the fragment is returned.
      AccountLoginFragment_MembersInjector.injectMEndpointDataManager(
          instance, getBLEndpointDataManager());
      AccountLoginFragment_MembersInjector.injectMAccountLoginPresenter(
          instance, getAccountLoginPresenter());
      return instance;
    }
  }

  public final class SceneSelectDevForRoomFragmentSubcomponentBuilder
      extends ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent.Builder {
    public SceneSelectDevForRoomFragment seedInstance;

    private SceneSelectDevForRoomFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(SceneSelectDevForRoomFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneSelectDevForRoomFragment.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectDevForRoomFragmentSubcomponentImpl(this);
    }
  }

  public final class SceneSelectDevForRoomFragmentSubcomponentImpl
      implements ComponentSceneFragment_SceneSelectDevForRoomFragment.SceneSelectDevForRoomFragmentSubcomponent {
    private SceneSelectDevForRoomFragmentSubcomponentImpl(
        SceneSelectDevForRoomFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(Object fragment) {
      injectSceneSelectDevForRoomFragment((SceneSelectDevForRoomFragment) fragment);
    }

    /**
     * Takes the enclosing component's endpoint manager plus its own new room manager. The fragment
     * itself gets no room manager here.
     */
    private SceneListPwrDevPresenter getSceneListPwrDevPresenter() {
      return new SceneListPwrDevPresenter(getBLEndpointDataManager(), new BLRoomDataManager());
    }

    private SceneSelectDevForRoomFragment injectSceneSelectDevForRoomFragment(
        SceneSelectDevForRoomFragment instance) {
      SceneSelectDevForRoomFragment_MembersInjector.injectMListPwrDevPresenter(
          instance, getSceneListPwrDevPresenter());
      return instance;
    }
  }

  public final class SceneSelectDevForPidFragmentSubcomponentBuilder
      extends ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent.Builder {
    public SceneSelectDevForPidFragment seedInstance;

    private SceneSelectDevForPidFragmentSubcomponentBuilder() {}

    @Override
    public void seedInstance(SceneSelectDevForPidFragment seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }

    @Override
    public ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneSelectDevForPidFragment.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectDevForPidFragmentSubcomponentImpl(this);
    }
  }

  public final class SceneSelectDevForPidFragmentSubcomponentImpl
      implements ComponentSceneFragment_SceneSelectDevForPidFragment.SceneSelectDevForPidFragmentSubcomponent {
    private SceneSelectDevForPidFragmentSubcomponentImpl(
        SceneSelectDevForPidFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(Object fragment) {
      injectSceneSelectDevForPidFragment((SceneSelectDevForPidFragment) fragment);
    }

    private SceneListDevByPidPresenter getSceneListDevByPidPresenter() {
      // Only the endpoint manager is passed. The room manager for this fragment is injected
      // separately below.
      return new SceneListDevByPidPresenter(getBLEndpointDataManager());
    }

    private SceneSelectDevForPidFragment injectSceneSelectDevForPidFragment(
        SceneSelectDevForPidFragment instance) {
      // The member receives a SceneListDevByPidPresenter, not the SceneListPwrDevPresenter used by
      // the room-based fragment.
      SceneSelectDevForPidFragment_MembersInjector.injectMListPwrDevPresenter(
          instance, getSceneListDevByPidPresenter());
      // A new room manager, not shared with the presenter set above.
      SceneSelectDevForPidFragment_MembersInjector.injectMRoomDataManager(
          instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Supplies the fragments with their presenters and data managers. Each fragment type has a Builder
   * that takes the fragment as its seed and a SubcomponentImpl whose inject() fills the fragment's
   * fields. The nested classes are inner (non-static), so they can reach this component's
   * pushMsgPresenterProvider and getBLEndpointDataManager().
   */

  /**
   * seedInstance() must be given a non-null fragment before build(). Calling it again replaces the
   * earlier fragment, and only the last one counts.
   */
  public final class SceneListFragmentSubcomponentBuilder
      extends ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent.Builder {
    public SceneListFragment seedInstance;

    /**
     * Private, so only this component can create the builder.
     */
    private SceneListFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent build() {
      // Catches a build() called before any fragment was seeded. The message names the fragment
      // class so the missing call can be found.
      if (seedInstance == null) {
        throw new IllegalStateException(SceneListFragment.class.getCanonicalName() + " must be set");
      }
      return new SceneListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneListFragment instance) {
      // Rejects null at the point it is passed in. Accepting it would leave seedInstance unset,
      // and the failure would only show later as the IllegalStateException from build().
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  /**
   * The builder is accepted but nothing from it is kept. inject() works only on the fragment
   * passed to it, not on the seeded one.
   */
  public final class SceneListFragmentSubcomponentImpl
      implements ComponentSceneFragment_SceneListFragment.SceneListFragmentSubcomponent {
    private SceneListFragmentSubcomponentImpl(SceneListFragmentSubcomponentBuilder builder) {

    }

    /**
     * Each call builds a fresh presenter and data managers, so injecting the same fragment twice
     * replaces the objects from the first call.
     */
    @Override
    public void inject(Object fragment) {
      injectSceneListFragment((SceneListFragment) fragment);
    }

    /**
     * Returns the same instance it was given, with its fields now set.
     */
    private SceneListFragment injectSceneListFragment(SceneListFragment instance) {
      SceneListFragment_MembersInjector.injectMSceneListPresenter(instance, getSceneListPresenter());
      SceneListFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    /**
     * A new SceneListPresenter and a new BLSceneDataManager are made on every call. No scene data
     * manager is shared between fragments or between injections.
     */
    private SceneListPresenter getSceneListPresenter() {
      return new SceneListPresenter(
          new BLSceneDataManager()
      );
    }
  }

  public final class SceneDevListFragmentSubcomponentBuilder
      extends ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent.Builder {
    public SceneDevListFragment seedInstance;

    private SceneDevListFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneDevListFragment.class.getCanonicalName() + " must be set");
      }
      return new SceneDevListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneDevListFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class SceneDevListFragmentSubcomponentImpl
      implements ComponentSceneFragment_SceneDevListFragment.SceneDevListFragmentSubcomponent {
    private SceneDevListFragmentSubcomponentImpl(SceneDevListFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object fragment) {
      injectSceneDevListFragment((SceneDevListFragment) fragment);
    }

    private SceneDevListFragment injectSceneDevListFragment(SceneDevListFragment instance) {
      SceneDevListFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      // A new BLRoomDataManager is made per injection. It is not shared with other fragments that
      // also receive one.
      SceneDevListFragment_MembersInjector.injectMRoomDataManger(instance, new BLRoomDataManager());
      return instance;
    }
  }

  public final class DeviceListFragmentSubcomponentBuilder
      extends ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent.Builder {
    public DeviceListFragment seedInstance;

    private DeviceListFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeviceListFragment.class.getCanonicalName() + " must be set");
      }
      return new DeviceListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeviceListFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class DeviceListFragmentSubcomponentImpl
      implements ComponentSceneFragment_DeviceListFragment.DeviceListFragmentSubcomponent {
    private DeviceListFragmentSubcomponentImpl(DeviceListFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object fragment) {
      injectDeviceListFragment((DeviceListFragment) fragment);
    }

    private DeviceListFragment injectDeviceListFragment(DeviceListFragment instance) {
      DeviceListFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }
  }

  public final class MeFragmentSubcomponentBuilder
      extends ComponentMainFragment_MeFragment.MeFragmentSubcomponent.Builder {
    public MeFragment seedInstance;

    private MeFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_MeFragment.MeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MeFragment.class.getCanonicalName() + " must be set");
      }
      return new MeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MeFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class MeFragmentSubcomponentImpl
      implements ComponentMainFragment_MeFragment.MeFragmentSubcomponent {
    private MeFragmentSubcomponentImpl(MeFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(MeFragment fragment) {
      injectMeFragment(fragment);
    }

    private MeFragment injectMeFragment(MeFragment instance) {
      // get() runs on every injection. The presenter's lifetime follows the provider assigned to
      // pushMsgPresenterProvider, not this subcomponent.
      MeFragment_MembersInjector.injectMPushMsgPresenter(instance, pushMsgPresenterProvider.get());
      return instance;
    }
  }

  public final class HomeShareDevEditFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.Builder {
    public HomeShareDevEditFragment seedInstance;

    private HomeShareDevEditFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeShareDevEditFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeShareDevEditFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeShareDevEditFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomeShareDevEditFragmentSubcomponentImpl
      implements ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent {
    private HomeShareDevEditFragmentSubcomponentImpl(
        HomeShareDevEditFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomeShareDevEditFragment fragment) {
      injectHomeShareDevEditFragment(fragment);
    }

    private HomeShareDevEditFragment injectHomeShareDevEditFragment(HomeShareDevEditFragment instance) {
      // The presenter gets its endpoint data manager from its own getBLEndpointDataManager() call,
      // separate from the one injected into the fragment on the next line.
      HomeShareDevEditFragment_MembersInjector.injectMHomeEndpointListEditPresenter(
          instance, getHomepageShareDevPresenter());
      HomeShareDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    /**
     * Builds a new HomepageShareDevPresenter per call. Nothing is cached between injections.
     */
    private HomepageShareDevPresenter getHomepageShareDevPresenter() {
      return new HomepageShareDevPresenter(
          getBLEndpointDataManager());
    }
  }

  public final class HomepageShareDevFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.Builder {
    public HomepageShareDevFragment seedInstance;

    private HomepageShareDevFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomepageShareDevFragment.class.getCanonicalName() + " must be set");
      }
      return new HomepageShareDevFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomepageShareDevFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomepageShareDevFragmentSubcomponentImpl
      implements ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent {
    private HomepageShareDevFragmentSubcomponentImpl(
        HomepageShareDevFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomepageShareDevFragment fragment) {
      injectHomepageShareDevFragment(fragment);
    }

    private HomepageShareDevFragment injectHomepageShareDevFragment(HomepageShareDevFragment instance) {
      // The presenter and the fragment each get the result of a separate
      // getBLEndpointDataManager() call. The room data manager on the following line is always a
      // new instance.
      HomepageShareDevFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, getHomeEndpointListPresenter());
      HomepageShareDevFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      HomepageShareDevFragment_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }

    /**
     * Each call builds a new HomeEndpointListPresenter. Other subcomponents that need one build
     * their own through their own private method.
     */
    private HomeEndpointListPresenter getHomeEndpointListPresenter() {
      return new HomeEndpointListPresenter(
          getBLEndpointDataManager());
    }
  }

  public final class HomepageIrDevFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.Builder {
    public HomepageIrDevFragment seedInstance;

    private HomepageIrDevFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomepageIrDevFragment.class.getCanonicalName() + " must be set");
      }
      return new HomepageIrDevFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomepageIrDevFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomepageIrDevFragmentSubcomponentImpl
      implements ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent {
    private HomepageIrDevFragmentSubcomponentImpl(HomepageIrDevFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomepageIrDevFragment fragment) {
      injectHomepageIrDevFragment(fragment);
    }

    private HomepageIrDevFragment injectHomepageIrDevFragment(HomepageIrDevFragment instance) {
      // HomepageIrDevPresenter takes no dependencies and is created new per injection. It is not
      // shared with the one given to HomeIrDevEditFragment.
      HomepageIrDevFragment_MembersInjector.injectMHomepageIrDevPresenter(instance, new HomepageIrDevPresenter());
      return instance;
    }
  }

  public final class HomepageDevFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.Builder {
    public HomepageDevFragment seedInstance;

    private HomepageDevFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomepageDevFragment.class.getCanonicalName() + " must be set");
      }
      return new HomepageDevFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomepageDevFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomepageDevFragmentSubcomponentImpl
      implements ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent {
    private HomepageDevFragmentSubcomponentImpl(HomepageDevFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomepageDevFragment fragment) {
      injectHomepageDevFragment(fragment);
    }

    private HomepageDevFragment injectHomepageDevFragment(HomepageDevFragment instance) {
      // The same wiring as HomepageShareDevFragment: a new HomeEndpointListPresenter, an endpoint
      // data manager, and a new BLRoomDataManager.
      HomepageDevFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, getHomeEndpointListPresenter());
      HomepageDevFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      HomepageDevFragment_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }

    /**
     * A new presenter per call, independent of the one built in
     * HomepageShareDevFragmentSubcomponentImpl.
     */
    private HomeEndpointListPresenter getHomeEndpointListPresenter() {
      return new HomeEndpointListPresenter(
          getBLEndpointDataManager());
    }
  }

  public final class HomeIrDevEditFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.Builder {
    public HomeIrDevEditFragment seedInstance;

    private HomeIrDevEditFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeIrDevEditFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeIrDevEditFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeIrDevEditFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomeIrDevEditFragmentSubcomponentImpl
      implements ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent {
    private HomeIrDevEditFragmentSubcomponentImpl(HomeIrDevEditFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomeIrDevEditFragment fragment) {
      injectHomeIrDevEditFragment(fragment);
    }

    private HomeIrDevEditFragment injectHomeIrDevEditFragment(HomeIrDevEditFragment instance) {
      HomeIrDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      // A separate HomepageIrDevPresenter from the one built for HomepageIrDevFragment. State held
      // by one presenter is not visible through the other.
      HomeIrDevEditFragment_MembersInjector.injectMHomepageIrDevPresenter(instance, new HomepageIrDevPresenter());
      return instance;
    }
  }

  public final class HomeGroupEditFragmentSubcomponentBuilder
      extends ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.Builder {
    public HomeGroupEditFragment seedInstance;

    private HomeGroupEditFragmentSubcomponentBuilder() {
    }

    @Override
    public ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeGroupEditFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeGroupEditFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeGroupEditFragment instance) {
      if (instance == null) throw new NullPointerException();
      this.seedInstance = instance;
    }
  }

  public final class HomeGroupEditFragmentSubcomponentImpl
      implements ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent {
    private HomeGroupEditFragmentSubcomponentImpl(HomeGroupEditFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(HomeGroupEditFragment fragment) {
      injectHomeGroupEditFragment(fragment);
    }

    private HomeGroupEditFragment injectHomeGroupEditFragment(HomeGroupEditFragment instance) {
      // Only the presenter is injected here. The fragment receives no endpoint or room data
      // manager of its own.
      HomeGroupEditFragment_MembersInjector.injectMHomeGroupEditPresenter(instance, getHomeGroupEditPresenter());
      return instance;
    }

    /**
     * Builds a new HomeGroupEditPresenter per call, backed by the result of
     * getBLEndpointDataManager().
     */
    private HomeGroupEditPresenter getHomeGroupEditPresenter() {
      return new HomeGroupEditPresenter(
          getBLEndpointDataManager());
    }
  }

  public final class HomeGroupDevEditFragmentSubcomponentImpl implements ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent {
    private HomeEndpointListEditPresenter getHomeEndpointListEditPresenter() {
      return new HomeEndpointListEditPresenter(
          getBLEndpointDataManager());
    }

    private HomeGroupDevEditFragmentSubcomponentImpl(
        HomeGroupDevEditFragmentSubcomponentBuilder builder) {
    }

    /**
     * The edit presenter and endpoint manager come from the outer component; only the room manager
     * is created here.
     */
    private HomeGroupDevEditFragment injectHomeGroupDevEditFragment(HomeGroupDevEditFragment instance) {
      HomeGroupDevEditFragment_MembersInjector.injectMHomeEndpointListEditPresenter(instance, getHomeEndpointListEditPresenter());
      HomeGroupDevEditFragment_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      HomeGroupDevEditFragment_MembersInjector.injectMBLRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }

    @Override
    public void inject(HomeGroupDevEditFragment instance) {
      injectHomeGroupDevEditFragment(instance);
    }
  }

  /**
   * Each screen's builder and injector is an inner, non-static class, so it can call the outer
   * instance's getBLEndpointDataManager and read homePagePresenterProvider.
   */
  /**
   * The caller must pass a non-null activity to seedInstance before build(). Otherwise build()
   * throws IllegalStateException naming the activity class. The private constructor means only
   * DaggerAppComponent can create it. The other builders below follow the same rules.
   */
  public final class LinkageSetActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent.Builder {
    public LinkageSetActivity seedInstance;

    private LinkageSetActivitySubcomponentBuilder() {
    }

    /**
     * Null is rejected at once, so a failure in build() points to the seed never having been given
     * rather than a null being passed.
     */
    @Override
    public void seedInstance(LinkageSetActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    /**
     * This checks only that a seed was given. The seeded instance is not passed into the injector,
     * which receives the activity again through inject.
     */
    @Override
    public ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageSetActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageSetActivitySubcomponentImpl(this);
    }
  }

  /**
   * Holds no state; the builder is accepted but not kept. Each inject call constructs fresh
   * presenters and managers for the given activity.
   */
  public final class LinkageSetActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageSetActivity.LinkageSetActivitySubcomponent {
    private LinkageSetActivitySubcomponentImpl(
        LinkageSetActivitySubcomponentBuilder builder) {
    }

    /**
     * Builds a new FamilyInfoModifyPresenter with its own family and weather managers on every
     * call. Nothing is shared with other screens injected by this component.
     */
    private FamilyInfoModifyPresenter getFamilyInfoModifyPresenter() {
      return new FamilyInfoModifyPresenter(new BLFamilyDataManager(), new BLWeatherManager());
    }

    private LinkageSetActivity injectLinkageSetActivity(LinkageSetActivity instance) {
      LinkageSetActivity_MembersInjector.injectMFamilyInfoModifyPresenter(instance, getFamilyInfoModifyPresenter());
      return instance;
    }

    @Override
    public void inject(LinkageSetActivity instance) {
      injectLinkageSetActivity(instance);
    }
  }

  public final class LinkageNameEditActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent.Builder {
    public LinkageNameEditActivity seedInstance;

    private LinkageNameEditActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageNameEditActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageNameEditActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageNameEditActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageNameEditActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageNameEditActivity.LinkageNameEditActivitySubcomponent {
    private LinkageNameEditActivitySubcomponentImpl(
        LinkageNameEditActivitySubcomponentBuilder builder) {
    }

    /**
     * LinkageNameEditActivity and LinkageEditActivity each construct their own
     * LinkageEditPresenter and BLIFTTTManager, so the two screens never share presenter state
     * through this component.
     */
    private LinkageEditPresenter getLinkageEditPresenter() {
      return new LinkageEditPresenter(new BLIFTTTManager());
    }

    private LinkageNameEditActivity injectLinkageNameEditActivity(LinkageNameEditActivity instance) {
      LinkageNameEditActivity_MembersInjector.injectMPresenter(instance, getLinkageEditPresenter());
      return instance;
    }

    @Override
    public void inject(LinkageNameEditActivity instance) {
      injectLinkageNameEditActivity(instance);
    }
  }

  public final class LinkageEditActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent.Builder {
    public LinkageEditActivity seedInstance;

    private LinkageEditActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageEditActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageEditActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageEditActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageEditActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageEditActivity.LinkageEditActivitySubcomponent {
    private LinkageEditActivitySubcomponentImpl(
        LinkageEditActivitySubcomponentBuilder builder) {
    }

    private LinkageEditPresenter getLinkageEditPresenter() {
      return new LinkageEditPresenter(new BLIFTTTManager());
    }

    /**
     * Four fields are set. The presenter, room manager and scene manager are new per injection,
     * while the endpoint manager comes from the outer component's getBLEndpointDataManager.
     */
    private LinkageEditActivity injectLinkageEditActivity(LinkageEditActivity instance) {
      LinkageEditActivity_MembersInjector.injectMPresenter(instance, getLinkageEditPresenter());
      LinkageEditActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      LinkageEditActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      LinkageEditActivity_MembersInjector.injectMSceneDataManager(instance, new BLSceneDataManager());
      return instance;
    }

    @Override
    public void inject(LinkageEditActivity instance) {
      injectLinkageEditActivity(instance);
    }
  }

  public final class LinkageBackgroundSelectActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent.Builder {
    public LinkageBackgroundSelectActivity seedInstance;

    private LinkageBackgroundSelectActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageBackgroundSelectActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageBackgroundSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageBackgroundSelectActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageBackgroundSelectActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageBackgroundSelectActivity.LinkageBackgroundSelectActivitySubcomponent {
    private LinkageBackgroundSelectActivitySubcomponentImpl(
        LinkageBackgroundSelectActivitySubcomponentBuilder builder) {
    }

    /**
     * The presenter takes no constructor arguments, so this screen depends on nothing else from
     * the component.
     */
    private LinkageBackgroundSelectActivity injectLinkageBackgroundSelectActivity(LinkageBackgroundSelectActivity instance) {
      LinkageBackgroundSelectActivity_MembersInjector.injectMPresenter(instance, new LinkageBackgroundSelectPresenter());
      return instance;
    }

    @Override
    public void inject(LinkageBackgroundSelectActivity instance) {
      injectLinkageBackgroundSelectActivity(instance);
    }
  }

  public final class LinkageDeviceH5ActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent.Builder {
    public LinkageDeviceH5Activity seedInstance;

    private LinkageDeviceH5ActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageDeviceH5Activity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageDeviceH5Activity.class.getCanonicalName() + " must be set");
      }
      return new LinkageDeviceH5ActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageDeviceH5ActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageDeviceH5Activity.LinkageDeviceH5ActivitySubcomponent {
    private LinkageDeviceH5ActivitySubcomponentImpl(
        LinkageDeviceH5ActivitySubcomponentBuilder builder) {
    }

    /**
     * Fields declared on BaseH5ControlActivity and DeviceH5Activity are set before those of
     * LinkageDeviceH5Activity. The base endpoint field and the linkage endpoint field are filled
     * by two separate getBLEndpointDataManager calls.
     */
    private LinkageDeviceH5Activity injectLinkageDeviceH5Activity(LinkageDeviceH5Activity instance) {
      BaseH5ControlActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      DeviceH5Activity_MembersInjector.injectMDeviceH5Presenter(instance, new DeviceH5Presenter());
      LinkageDeviceH5Activity_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    @Override
    public void inject(LinkageDeviceH5Activity instance) {
      injectLinkageDeviceH5Activity(instance);
    }
  }

  public final class LinkageSelectDeviceActivitySubcomponentBuilder extends ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent.Builder {
    public LinkageSelectDeviceActivity seedInstance;

    private LinkageSelectDeviceActivitySubcomponentBuilder() {
    }

    @Override
    public void seedInstance(LinkageSelectDeviceActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LinkageSelectDeviceActivity.class.getCanonicalName() + " must be set");
      }
      return new LinkageSelectDeviceActivitySubcomponentImpl(this);
    }
  }

  public final class LinkageSelectDeviceActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageSelectDeviceActivity.LinkageSelectDeviceActivitySubcomponent {
    private LinkageSelectDeviceActivitySubcomponentImpl(
        LinkageSelectDeviceActivitySubcomponentBuilder builder) {
    }

    /**
     * The room manager is created per injection; the endpoint manager comes from the outer
     * component.
     */
    private LinkageSelectDeviceActivity injectLinkageSelectDeviceActivity(LinkageSelectDeviceActivity instance) {
      LinkageSelectDeviceActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      LinkageSelectDeviceActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    @Override
    public void inject(LinkageSelectDeviceActivity instance) {
      injectLinkageSelectDeviceActivity(instance);
    }
  }

  public final class LinkageSelectSceneActivitySubcomponentImpl implements ComponentLinkageActivities_LinkageSelectSceneActivity.LinkageSelectSceneActivitySubcomponent {
    private LinkageSelectSceneActivitySubcomponentImpl(
        LinkageSelectSceneActivitySubcomponentBuilder builder) {
    }

    /**
     * The scene manager is new for each injection, separate from the one given to
     * LinkageEditActivity or the scene list presenter.
     */
    private LinkageSelectSceneActivity injectLinkageSelectSceneActivity(LinkageSelectSceneActivity instance) {
      LinkageSelectSceneActivity_MembersInjector.injectMSceneDataManager(instance, new BLSceneDataManager());
      LinkageSelectSceneActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    @Override
    public void inject(LinkageSelectSceneActivity instance) {
      injectLinkageSelectSceneActivity(instance);
    }
  }

  public final class HomepageFragmentSubcomponentBuilder extends ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder {
    public HomepageFragment seedInstance;

    private HomepageFragmentSubcomponentBuilder() {
    }

    @Override
    public void seedInstance(HomepageFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomepageFragment.class.getCanonicalName() + " must be set");
      }
      return new HomepageFragmentSubcomponentImpl(this);
    }
  }

  /**
   * Relies on the outer component for both the HomePagePresenter provider and the endpoint data
   * manager.
   */
  public final class HomepageFragmentSubcomponentImpl implements ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent {
    private HomepageFragmentSubcomponentImpl(
        HomepageFragmentSubcomponentBuilder builder) {
    }

    /**
     * Same construction as in HomeSceneFragmentSubcomponentImpl. Each fragment gets its own
     * HomeScenePresenter with a fresh BLRoomDataManager, so scene state is not shared between the
     * two fragments through this component.
     */
    private HomeScenePresenter getHomeScenePresenter() {
      return new HomeScenePresenter(getBLEndpointDataManager(), new BLRoomDataManager());
    }

    /**
     * Unlike the other presenters here, HomePagePresenter comes from a provider rather than a
     * direct constructor call. Whether fragments share one instance therefore depends on the
     * provider.
     */
    private HomepageFragment injectHomepageFragment(HomepageFragment instance) {
      // The provider is read at injection time, not when the subcomponent is built, so the outer
      // component must assign homePagePresenterProvider before any HomepageFragment is injected. A
      // null field fails here with a NullPointerException.
      HomepageFragment_MembersInjector.injectMHomePagePresenter(instance, homePagePresenterProvider.get());
      HomepageFragment_MembersInjector.injectMHomeScenePresenter(instance, getHomeScenePresenter());
      HomepageFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    @Override
    public void inject(HomepageFragment instance) {
      injectHomepageFragment(instance);
    }
  }

  public final class HomeGroupDevEditFragmentSubcomponentBuilder extends ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.Builder {
    public HomeGroupDevEditFragment seedInstance;

    private HomeGroupDevEditFragmentSubcomponentBuilder() {
    }

    @Override
    public void seedInstance(HomeGroupDevEditFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeGroupDevEditFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeGroupDevEditFragmentSubcomponentImpl(this);
    }
  }

  public final class HomeSceneFragmentSubcomponentBuilder extends ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.Builder {
    public HomeSceneFragment seedInstance;

    private HomeSceneFragmentSubcomponentBuilder() {
    }

    @Override
    public void seedInstance(HomeSceneFragment instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }

    @Override
    public ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeSceneFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeSceneFragmentSubcomponentImpl(this);
    }
  }

  public final class HomeSceneFragmentSubcomponentImpl implements ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent {
    private HomeSceneFragmentSubcomponentImpl(
        HomeSceneFragmentSubcomponentBuilder builder) {
    }

    private HomeScenePresenter getHomeScenePresenter() {
      return new HomeScenePresenter(getBLEndpointDataManager(), new BLRoomDataManager());
    }

    /**
     * SceneListPresenter gets its own BLSceneDataManager on each call.
     */
    private SceneListPresenter getSceneListPresenter() {
      return new SceneListPresenter(new BLSceneDataManager());
    }

    /**
     * The fragment's endpoint field and its HomeScenePresenter's endpoint manager are obtained by
     * separate getBLEndpointDataManager calls.
     */
    private HomeSceneFragment injectHomeSceneFragment(HomeSceneFragment instance) {
      HomeSceneFragment_MembersInjector.injectMSceneListPresenter(instance, getSceneListPresenter());
      HomeSceneFragment_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      HomeSceneFragment_MembersInjector.injectMHomeScenePresenter(instance, getHomeScenePresenter());
      return instance;
    }

    @Override
    public void inject(HomeSceneFragment instance) {
      injectHomeSceneFragment(instance);
    }
  }

  /*
   * Generated dependency-injection component for the app.
   * Holds the subcomponent implementations and builders for several activities, and the
   * helpers that create their presenters and inject them into the activities.
   */

    /**
     * Collects the activity for a LinkageSelectSceneActivity subcomponent. The constructor is
     * private, so only this component creates builders, and seedInstance must be called before
     * build().
     */
    public final class LinkageSelectSceneActivitySubcomponentBuilder
            extends ComponentLinkageActivities_LinkageSelectSceneActivity
                    .LinkageSelectSceneActivitySubcomponent.Builder {
        public LinkageSelectSceneActivity seedInstance;

        private LinkageSelectSceneActivitySubcomponentBuilder() {}

        /**
         * Throws IllegalStateException rather than build without an activity. The check is
         * repeated here, not left to seedInstance alone, because the field is public and can be
         * assigned null directly.
         */
        @Override
        public ComponentLinkageActivities_LinkageSelectSceneActivity
                .LinkageSelectSceneActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        LinkageSelectSceneActivity.class.getCanonicalName() + " must be set");
            }
            return new LinkageSelectSceneActivitySubcomponentImpl(this);
        }

        /**
         * Rejects null at once with NullPointerException, so a missing activity is caught where it
         * is supplied. A second call replaces the stored activity.
         */
        @Override
        public void seedInstance(LinkageSelectSceneActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects NotificationDeviceDetailActivity. The builder passed to the constructor is ignored,
     * so the seeded activity is not retained, and every inject call builds a new presenter.
     */
    public final class NotificationDeviceDetailActivitySubcomponentImpl
            implements
            ComponentPushActivities_NotificationDeviceDetailActivity
                    .NotificationDeviceDetailActivitySubcomponent {
        /**
         * Each call gives the activity a fresh NotificationDeviceDetailPresenter that takes no
         * dependencies. The returned value is the same object that was passed in.
         */
        private NotificationDeviceDetailActivity injectNotificationDeviceDetailActivity(
                NotificationDeviceDetailActivity instance) {
            NotificationDeviceDetailActivity_MembersInjector.injectPresenter(
                    instance, new NotificationDeviceDetailPresenter());
            return instance;
        }

        /**
         * Private, so only the builder's build() creates it, and only after a non-null activity
         * was seeded.
         */
        private NotificationDeviceDetailActivitySubcomponentImpl(
                NotificationDeviceDetailActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(NotificationDeviceDetailActivity activity) {
            injectNotificationDeviceDetailActivity(activity);
        }
    }

    /**
     * Same contract as the other builders: call seedInstance first, then build(), or build()
     * throws IllegalStateException.
     */
    public final class NotificationDeviceDetailActivitySubcomponentBuilder
            extends ComponentPushActivities_NotificationDeviceDetailActivity
                    .NotificationDeviceDetailActivitySubcomponent.Builder {
        public NotificationDeviceDetailActivity seedInstance;

        private NotificationDeviceDetailActivitySubcomponentBuilder() {}

        @Override
        public ComponentPushActivities_NotificationDeviceDetailActivity
                .NotificationDeviceDetailActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        NotificationDeviceDetailActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new NotificationDeviceDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NotificationDeviceDetailActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects NotificationCenterActivity with a new NotificationCenterPresenter on each inject
     * call. Nothing from the builder is kept.
     */
    public final class NotificationCenterActivitySubcomponentImpl
            implements
            ComponentPushActivities_NotificationCenterActivity.NotificationCenterActivitySubcomponent {
        private NotificationCenterActivity injectNotificationCenterActivity(
                NotificationCenterActivity instance) {
            NotificationCenterActivity_MembersInjector.injectPresenter(
                    instance, new NotificationCenterPresenter());
            return instance;
        }

        private NotificationCenterActivitySubcomponentImpl(
                NotificationCenterActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(NotificationCenterActivity activity) {
            injectNotificationCenterActivity(activity);
        }
    }

    /**
     * seedInstance must receive a non-null activity before build(), which otherwise throws
     * IllegalStateException.
     */
    public final class NotificationCenterActivitySubcomponentBuilder
            extends ComponentPushActivities_NotificationCenterActivity
                    .NotificationCenterActivitySubcomponent.Builder {
        public NotificationCenterActivity seedInstance;

        private NotificationCenterActivitySubcomponentBuilder() {}

        @Override
        public ComponentPushActivities_NotificationCenterActivity
                .NotificationCenterActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        NotificationCenterActivity.class.getCanonicalName() + " must be set");
            }
            return new NotificationCenterActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NotificationCenterActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects DeviceGroupAttrActivity with a presenter built from a room manager and the endpoint
     * manager.
     */
    public final class DeviceGroupAttrActivitySubcomponentImpl
            implements
            ComponentDeviceGroupActivities_DeviceGroupAttrActivity
                    .DeviceGroupAttrActivitySubcomponent {
        /**
         * The factory takes its arguments in (room manager, endpoint manager) order.
         * RoomInfoPresenter and GroupDeviceListSelectPresenter take them the other way round, so
         * keep each call matched to its own signature. A new BLRoomDataManager is made per call,
         * while the endpoint manager comes from the enclosing component.
         */
        private DeviceGroupAttrPresenter getDeviceGroupAttrPresenter() {
            return DeviceGroupAttrPresenter_Factory.newDeviceGroupAttrPresenter(
                    new BLRoomDataManager(), getBLEndpointDataManager());
        }

        private DeviceGroupAttrActivity injectDeviceGroupAttrActivity(
                DeviceGroupAttrActivity instance) {
            DeviceGroupAttrActivity_MembersInjector.injectMDevGroupAttrPresenter(
                    instance, getDeviceGroupAttrPresenter());
            return instance;
        }

        private DeviceGroupAttrActivitySubcomponentImpl(
                DeviceGroupAttrActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(DeviceGroupAttrActivity activity) {
            injectDeviceGroupAttrActivity(activity);
        }
    }

    /**
     * Builder for DeviceGroupAttrActivity. seedInstance refuses a null activity, and build()
     * refuses a missing one.
     */
    public final class DeviceGroupAttrActivitySubcomponentBuilder
            extends ComponentDeviceGroupActivities_DeviceGroupAttrActivity
                    .DeviceGroupAttrActivitySubcomponent.Builder {
        public DeviceGroupAttrActivity seedInstance;

        private DeviceGroupAttrActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceGroupActivities_DeviceGroupAttrActivity
                .DeviceGroupAttrActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceGroupAttrActivity.class.getCanonicalName() + " must be set");
            }
            return new DeviceGroupAttrActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceGroupAttrActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects GroupTypeActivity with a new GroupTypePresenter on each call. The presenter takes no
     * dependencies.
     */
    public final class GroupTypeActivitySubcomponentImpl
            implements
            ComponentDeviceGroupActivities_GroupTypeActivity.GroupTypeActivitySubcomponent {
        private GroupTypeActivity injectGroupTypeActivity(GroupTypeActivity instance) {
            GroupTypeActivity_MembersInjector.injectMGroupTypePresenter(
                    instance, new GroupTypePresenter());
            return instance;
        }

        private GroupTypeActivitySubcomponentImpl(GroupTypeActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(GroupTypeActivity activity) {
            injectGroupTypeActivity(activity);
        }
    }

    /**
     * build() requires an earlier seedInstance call with a non-null activity.
     */
    public final class GroupTypeActivitySubcomponentBuilder
            extends ComponentDeviceGroupActivities_GroupTypeActivity
                    .GroupTypeActivitySubcomponent.Builder {
        public GroupTypeActivity seedInstance;

        private GroupTypeActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceGroupActivities_GroupTypeActivity
                .GroupTypeActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        GroupTypeActivity.class.getCanonicalName() + " must be set");
            }
            return new GroupTypeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GroupTypeActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects GroupDeviceListSelectActivity with three members: a room manager, the endpoint
     * manager and a presenter.
     */
    public final class GroupDeviceListSelectActivitySubcomponentImpl
            implements
            ComponentDeviceGroupActivities_GroupDeviceListSelectActivity
                    .GroupDeviceListSelectActivitySubcomponent {
        /**
         * Endpoint manager first, room manager second, matching the presenter's constructor.
         */
        private GroupDeviceListSelectPresenter getGroupDeviceListSelectPresenter() {
            return new GroupDeviceListSelectPresenter(
                    getBLEndpointDataManager(), new BLRoomDataManager());
        }

        /**
         * The activity and its presenter each get their own new BLRoomDataManager, so one
         * injection leaves two distinct room-manager instances. The endpoint manager is requested
         * from the enclosing component twice. The presenter is set last, after both managers are
         * already on the activity.
         */
        private GroupDeviceListSelectActivity injectGroupDeviceListSelectActivity(
                GroupDeviceListSelectActivity instance) {
            GroupDeviceListSelectActivity_MembersInjector.injectMBLRoomMangaer(
                    instance, new BLRoomDataManager());
            GroupDeviceListSelectActivity_MembersInjector.injectMEndpointDataManager(
                    instance, getBLEndpointDataManager());
            GroupDeviceListSelectActivity_MembersInjector.injectMGroupDevListSelectPresnter(
                    instance, getGroupDeviceListSelectPresenter());
            return instance;
        }

        private GroupDeviceListSelectActivitySubcomponentImpl(
                GroupDeviceListSelectActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(GroupDeviceListSelectActivity activity) {
            injectGroupDeviceListSelectActivity(activity);
        }
    }

    /**
     * build() throws IllegalStateException unless seedInstance was given a non-null activity.
     */
    public final class GroupDeviceListSelectActivitySubcomponentBuilder
            extends ComponentDeviceGroupActivities_GroupDeviceListSelectActivity
                    .GroupDeviceListSelectActivitySubcomponent.Builder {
        public GroupDeviceListSelectActivity seedInstance;

        private GroupDeviceListSelectActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceGroupActivities_GroupDeviceListSelectActivity
                .GroupDeviceListSelectActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        GroupDeviceListSelectActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new GroupDeviceListSelectActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GroupDeviceListSelectActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomNameModifyActivity with a RoomInfoPresenter, the same presenter type that
     * RoomInfoActivity receives. Each subcomponent keeps its own identical helper, so a change to
     * the constructor arguments must be made in both.
     */
    public final class RoomNameModifyActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent {
        /**
         * Endpoint manager first, room manager second, per RoomInfoPresenter's constructor. Both
         * are obtained anew on every call.
         */
        private RoomInfoPresenter getRoomInfoPresenter() {
            return new RoomInfoPresenter(
                    getBLEndpointDataManager(), new BLRoomDataManager());
        }

        private RoomNameModifyActivity injectRoomNameModifyActivity(RoomNameModifyActivity instance) {
            RoomNameModifyActivity_MembersInjector.injectMRoomInfoPresenter(
                    instance, getRoomInfoPresenter());
            return instance;
        }

        private RoomNameModifyActivitySubcomponentImpl(
                RoomNameModifyActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomNameModifyActivity activity) {
            injectRoomNameModifyActivity(activity);
        }
    }

    /**
     * build() requires an earlier seedInstance call with a non-null activity, or it throws
     * IllegalStateException.
     */
    public final class RoomNameModifyActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent.Builder {
        public RoomNameModifyActivity seedInstance;

        private RoomNameModifyActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomNameModifyActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomNameModifyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RoomNameModifyActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomOrderActivity with a new RoomOrderEditPresenter on each call.
     */
    public final class RoomOrderActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent {
        /**
         * Room manager first, endpoint manager second. This is the opposite order from
         * RoomInfoPresenter.
         */
        private RoomOrderEditPresenter getRoomOrderEditPresenter() {
            return new RoomOrderEditPresenter(
                    new BLRoomDataManager(), getBLEndpointDataManager());
        }

        private RoomOrderActivity injectRoomOrderActivity(RoomOrderActivity instance) {
            RoomOrderActivity_MembersInjector.injectMRoomOrderEditPresenter(
                    instance, getRoomOrderEditPresenter());
            return instance;
        }

        private RoomOrderActivitySubcomponentImpl(RoomOrderActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomOrderActivity activity) {
            injectRoomOrderActivity(activity);
        }
    }

    /**
     * seedInstance rejects null and build() rejects an unset activity, as in the other builders.
     */
    public final class RoomOrderActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent.Builder {
        public RoomOrderActivity seedInstance;

        private RoomOrderActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomOrderActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomOrderActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RoomOrderActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomManagementActivity with the data managers directly. No presenter is created for
     * this activity.
     */
    public final class RoomManagementActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent {
        /**
         * The room manager is a new instance for each injection, while the endpoint manager comes
         * from the enclosing component.
         */
        private RoomManagementActivity injectRoomManagementActivity(
                RoomManagementActivity instance) {
            RoomManagementActivity_MembersInjector.injectMRoomDataManager(
                    instance, new BLRoomDataManager());
            RoomManagementActivity_MembersInjector.injectMBLEndpointDataManager(
                    instance, getBLEndpointDataManager());
            return instance;
        }

        private RoomManagementActivitySubcomponentImpl(
                RoomManagementActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomManagementActivity activity) {
            injectRoomManagementActivity(activity);
        }
    }

    /**
     * build() throws IllegalStateException until seedInstance has stored a non-null activity.
     */
    public final class RoomManagementActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent.Builder {
        public RoomManagementActivity seedInstance;

        private RoomManagementActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomManagementActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomManagementActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RoomManagementActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomInfoActivity, using the same presenter wiring as
     * RoomNameModifyActivitySubcomponentImpl.
     */
    public final class RoomInfoActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent {
        /**
         * Endpoint manager first, room manager second. This is the same order as in the room-name
         * subcomponent, and both must follow RoomInfoPresenter's constructor.
         */
        private RoomInfoPresenter getRoomInfoPresenter() {
            return new RoomInfoPresenter(
                    getBLEndpointDataManager(), new BLRoomDataManager());
        }

        private RoomInfoActivity injectRoomInfoActivity(RoomInfoActivity instance) {
            RoomInfoActivity_MembersInjector.injectMRoomInfoPresenter(
                    instance, getRoomInfoPresenter());
            return instance;
        }

        private RoomInfoActivitySubcomponentImpl(RoomInfoActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomInfoActivity activity) {
            injectRoomInfoActivity(activity);
        }
    }

    /**
     * seedInstance must be called with a non-null activity before build().
     */
    public final class RoomInfoActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent.Builder {
        public RoomInfoActivity seedInstance;

        private RoomInfoActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomInfoActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RoomInfoActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects RoomAddActivity with a presenter and a room manager.
     */
    public final class RoomAddActivitySubcomponentImpl
            implements
            ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent {
        /**
         * The presenter needs only a room manager, and a fresh one is made per call.
         */
        private RoomAddPresenter getRoomAddPresenter() {
            return new RoomAddPresenter(new BLRoomDataManager());
        }

        /**
         * The presenter is set first. The activity's own room manager, set second, is a different
         * BLRoomDataManager instance from the one inside the presenter.
         */
        private RoomAddActivity injectRoomAddActivity(RoomAddActivity instance) {
            RoomAddActivity_MembersInjector.injectMRoomAddPresenter(
                    instance, getRoomAddPresenter());
            RoomAddActivity_MembersInjector.injectMRoomDataManager(
                    instance, new BLRoomDataManager());
            return instance;
        }

        private RoomAddActivitySubcomponentImpl(RoomAddActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(RoomAddActivity activity) {
            injectRoomAddActivity(activity);
        }
    }
    /**
     * build() throws IllegalStateException while the public seedInstance field is null.
     */
    public final class RoomAddActivitySubcomponentBuilder
            extends ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent.Builder {
        public RoomAddActivity seedInstance;

        private RoomAddActivitySubcomponentBuilder() {}

        @Override
        public ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent
                build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        RoomAddActivity.class.getCanonicalName() + " must be set");
            }
            return new RoomAddActivitySubcomponentImpl(this);
        }

        /**
         * Holds the RoomAddActivity handed to seedInstance.
         */
        @Override
        public void seedInstance(RoomAddActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

  /**
   * Root component holding one builder and one implementation per family screen. Each implementation
   * creates new collaborators on every inject call, so no screen shares a presenter or data manager
   * with another screen.
   */

    /**
     * Collects the FamilySetActivity before building its subcomponent. seedInstance must be called
     * with a non-null activity before build().
     */
    public final class FamilySetActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent.Builder {
        /**
         * Stays null until seedInstance is called. build() checks it, so a builder that was never
         * seeded cannot produce a subcomponent.
         */
        public FamilySetActivity seedInstance;

        private FamilySetActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent build() {
            // Fails at build time rather than at inject time. The message carries the activity's
            // canonical class name so the missing seed can be told apart from the other screens.
            if (seedInstance == null) {
                throw new IllegalStateException(FamilySetActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilySetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilySetActivity instance) {
            // Null is rejected here, so seedInstance can only leave the field null by never being
            // called.
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects a FamilySetActivity. The builder is accepted but nothing is kept from it, so the
     * seeded activity plays no part in what gets injected.
     */
    public final class FamilySetActivitySubcomponentImpl implements ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent {
        private FamilySetActivitySubcomponentImpl(FamilySetActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilySetActivity activity) {
            injectFamilySetActivity(activity);
        }

        /**
         * Builds every dependency afresh on each call, and returns the same instance it was given.
         * Calling inject twice gives the activity two separate sets of objects.
         */
        private FamilySetActivity injectFamilySetActivity(FamilySetActivity instance) {
            FamilySetActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
            // This room manager and scene manager belong to the activity alone. No presenter
            // injected below receives these same objects.
            FamilySetActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            FamilySetActivity_MembersInjector.injectMSceneDataManager(instance, new BLSceneDataManager());
            // The set presenter and the member-management presenter each construct their own
            // BLFamilyDataManager. State held in one manager is not visible through the other.
            FamilySetActivity_MembersInjector.injectMFamilySetPresenter(instance, getFamilySetPresenter());
            FamilySetActivity_MembersInjector.injectMFamilyMatchPresenter(instance, new FamilyAddressMatchPresenter());
            FamilySetActivity_MembersInjector.injectMFamilyMemberManagementPresenter(instance, getFamilyMemberManagementPresenter());
            return instance;
        }

        /**
         * Same construction as the member-management screen's presenter, but it is a separate
         * instance owned only by this activity.
         */
        private FamilyMemberManagementPresenter getFamilyMemberManagementPresenter() {
            return new FamilyMemberManagementPresenter(new BLFamilyDataManager(), new BLAccountService());
        }

        private FamilySetPresenter getFamilySetPresenter() {
            return new FamilySetPresenter(new BLFamilyDataManager());
        }
    }

    /**
     * Builder for the QR share screen. It follows the same rules: a non-null seed is required
     * before build(), otherwise IllegalStateException.
     */
    public final class FamilyQrCodeShareActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent.Builder {
        public FamilyQrCodeShareActivity seedInstance;

        private FamilyQrCodeShareActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyQrCodeShareActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyQrCodeShareActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyQrCodeShareActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects only the QR share presenter, backed by a new BLFamilyDataManager on every inject.
     */
    public final class FamilyQrCodeShareActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent {
        private FamilyQrCodeShareActivitySubcomponentImpl(FamilyQrCodeShareActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyQrCodeShareActivity activity) {
            injectFamilyQrCodeShareActivity(activity);
        }

        private FamilyQrCodeShareActivity injectFamilyQrCodeShareActivity(FamilyQrCodeShareActivity instance) {
            FamilyQrCodeShareActivity_MembersInjector.injectMFamilyQrSharePresenter(instance, getFamilyQrSharePresenter());
            return instance;
        }

        private FamilyQrSharePresenter getFamilyQrSharePresenter() {
            return new FamilyQrSharePresenter(new BLFamilyDataManager());
        }
    }

    /**
     * Builder for the name-modify screen. A non-null seed is required before build().
     */
    public final class FamilyNameModifyActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent.Builder {
        public FamilyNameModifyActivity seedInstance;

        private FamilyNameModifyActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyNameModifyActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyNameModifyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyNameModifyActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Shares FamilyInfoModifyPresenter's type and constructor arguments with the address-modify
     * screen. Each screen still receives a separate presenter instance.
     */
    public final class FamilyNameModifyActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent {
        private FamilyNameModifyActivitySubcomponentImpl(FamilyNameModifyActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyNameModifyActivity activity) {
            injectFamilyNameModifyActivity(activity);
        }

        private FamilyNameModifyActivity injectFamilyNameModifyActivity(FamilyNameModifyActivity instance) {
            FamilyNameModifyActivity_MembersInjector.injectMFamilyInfoModifyPresenter(instance, getFamilyInfoModifyPresenter());
            return instance;
        }

        /**
         * Needs both a family data manager and a weather manager. Both are created new on every
         * inject.
         */
        private FamilyInfoModifyPresenter getFamilyInfoModifyPresenter() {
            return new FamilyInfoModifyPresenter(new BLFamilyDataManager(), new BLWeatherManager());
        }

    }

    /**
     * Builder for the member-set screen. A non-null seed is required before build().
     */
    public final class FamilyMemberSetActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent.Builder {
        public FamilyMemberSetActivity seedInstance;

        private FamilyMemberSetActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyMemberSetActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyMemberSetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyMemberSetActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects a FamilyMemberSetPresenter built on its own BLFamilyDataManager.
     */
    public final class FamilyMemberSetActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent {
        private FamilyMemberSetActivitySubcomponentImpl(FamilyMemberSetActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyMemberSetActivity activity) {
            injectFamilyMemberSetActivity(activity);
        }

        private FamilyMemberSetActivity injectFamilyMemberSetActivity(FamilyMemberSetActivity instance) {
            FamilyMemberSetActivity_MembersInjector.injectMFamilyMemberSetPresenter(instance, getFamilyMemberSetPresenter());
            return instance;
        }

        private FamilyMemberSetPresenter getFamilyMemberSetPresenter() {
            return new FamilyMemberSetPresenter(new BLFamilyDataManager());
        }

    }

    /**
     * Builder for the member-management screen. A non-null seed is required before build().
     */
    public final class FamilyMemberManagementActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent.Builder {
        public FamilyMemberManagementActivity seedInstance;

        private FamilyMemberManagementActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyMemberManagementActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyMemberManagementActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyMemberManagementActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects only the member-management presenter. The seeded activity from the builder is not
     * retained.
     */
    public final class FamilyMemberManagementActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent {
        private FamilyMemberManagementActivitySubcomponentImpl(FamilyMemberManagementActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyMemberManagementActivity activity) {
            injectFamilyMemberManagementActivity(activity);
        }

        private FamilyMemberManagementActivity injectFamilyMemberManagementActivity(FamilyMemberManagementActivity instance) {
            FamilyMemberManagementActivity_MembersInjector.injectMFamilyMemberManagementPresenter(instance, getFamilyMemberManagementPresenter());
            return instance;
        }

        private FamilyMemberManagementPresenter getFamilyMemberManagementPresenter() {
            return new FamilyMemberManagementPresenter(new BLFamilyDataManager(), new BLAccountService());
        }
    }

    /**
     * Builder for the family list screen. A non-null seed is required before build().
     */
    public final class FamilyListActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent.Builder {
        public FamilyListActivity seedInstance;

        private FamilyListActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyListActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyListActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects managers directly into the list activity and also into its AFamilyDataLoadHelper.
     */
    public final class FamilyListActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent {
        private FamilyListActivitySubcomponentImpl(FamilyListActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyListActivity activity) {
            injectFamilyListActivity(activity);
        }

        /**
         * The activity's room manager and the helper's room manager come from two separate
         * constructor calls, so they are two distinct objects. The helper's scene manager is
         * likewise its own. getBLEndpointDataManager is called once for the field and once for the
         * helper.
         */
        private FamilyListActivity injectFamilyListActivity(FamilyListActivity instance) {
            FamilyListActivity_MembersInjector.injectMFamilyDataManager(instance, new BLFamilyDataManager());
            FamilyListActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
            FamilyListActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            FamilyListActivity_MembersInjector.injectMAFamilyDataLoadHelper(instance, getAFamilyDataLoadHelper());
            return instance;
        }

        /**
         * Argument order is endpoint manager, room manager, scene manager, as the helper's
         * constructor expects.
         */
        private AFamilyDataLoadHelper getAFamilyDataLoadHelper() {
            return new AFamilyDataLoadHelper(getBLEndpointDataManager(), new BLRoomDataManager(), new BLSceneDataManager());
        }
    }

    /**
     * Builder for the join-info screen. A non-null seed is required before build().
     */
    public final class FamilyJoinInfoActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent.Builder {
        public FamilyJoinInfoActivity seedInstance;

        private FamilyJoinInfoActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyJoinInfoActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyJoinInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyJoinInfoActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects the join-info presenter.
     */
    public final class FamilyJoinInfoActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent {
        private FamilyJoinInfoActivitySubcomponentImpl(FamilyJoinInfoActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyJoinInfoActivity activity) {
            injectFamilyJoinInfoActivity(activity);
        }

        private FamilyJoinInfoActivity injectFamilyJoinInfoActivity(FamilyJoinInfoActivity instance) {
            FamilyJoinInfoActivity_MembersInjector.injectMFamilyJoinInfoPresenter(instance, getFamilyJoinInfoPresenter());
            return instance;
        }

        /**
         * Here the account service comes first and the family manager second, the reverse of the
         * order used for FamilyMemberManagementPresenter.
         */
        private FamilyJoinInfoPresenter getFamilyJoinInfoPresenter() {
            return new FamilyJoinInfoPresenter(new BLAccountService(), new BLFamilyDataManager());
        }
    }

    /**
     * Builder for the create-and-select-address screen. A non-null seed is required before
     * build().
     */
    public final class FamilyCreateSelectAddressActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent.Builder {
        public FamilyCreateSelectAddressActivity seedInstance;

        private FamilyCreateSelectAddressActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyCreateSelectAddressActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyCreateSelectAddressActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyCreateSelectAddressActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects the family-create presenter, which takes a family manager and a weather manager.
     */
    public final class FamilyCreateSelectAddressActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent {
        private FamilyCreateSelectAddressActivitySubcomponentImpl(FamilyCreateSelectAddressActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyCreateSelectAddressActivity activity) {
            injectFamilyCreateSelectAddressActivity(activity);
        }

        private FamilyCreateSelectAddressActivity injectFamilyCreateSelectAddressActivity(FamilyCreateSelectAddressActivity instance) {
            FamilyCreateSelectAddressActivity_MembersInjector.injectMFamilyCreatePresenter(instance, getFamilyCreatePresenter());
            return instance;
        }

        private FamilyCreatePresenter getFamilyCreatePresenter() {
            return new FamilyCreatePresenter(new BLFamilyDataManager(), new BLWeatherManager());
        }

    }

    /**
     * Builder for the address-modify screen. A non-null seed is required before build().
     */
    public final class FamilyAddressModifyActivitySubcomponentBuilder extends ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent.Builder {
        public FamilyAddressModifyActivity seedInstance;

        private FamilyAddressModifyActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(FamilyAddressModifyActivity.class.getCanonicalName() + " must be set");
            }
            return new FamilyAddressModifyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FamilyAddressModifyActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Injects a FamilyInfoModifyPresenter separate from the one the name-modify screen receives.
     */
    public final class FamilyAddressModifyActivitySubcomponentImpl implements ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent {
        private FamilyAddressModifyActivitySubcomponentImpl(FamilyAddressModifyActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(FamilyAddressModifyActivity activity) {
            injectFamilyAddressModifyActivity(activity);
        }

        private FamilyAddressModifyActivity injectFamilyAddressModifyActivity(FamilyAddressModifyActivity instance) {
            FamilyAddressModifyActivity_MembersInjector.injectMFamilyInfoModifyPresenter(instance, getFamilyInfoModifyPresenter());
            return instance;
        }

        private FamilyInfoModifyPresenter getFamilyInfoModifyPresenter() {
            return new FamilyInfoModifyPresenter(new BLFamilyDataManager(), new BLWeatherManager());
        }

    }

  /**
   * Connects presenters to the account and family activities. Each activity type has a Builder,
   * which must be given the activity before build(), and an Impl, whose inject() fills the
   * activity's presenter fields. Every getter below creates its objects with new, so no presenter or
   * data manager is shared between two injections.
   */

    public final class AccountFastVerfiCodeActivitiySubcomponentBuilder
            extends ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent.Builder {

        /**
         * Holds the activity passed to seedInstance. It stays null until then, and build() checks
         * for that.
         */
        public AccountFastVerfiCodeActivitiy seedInstance;

        /**
         * The private constructor means only code inside this component can create the builder.
         */
        private AccountFastVerfiCodeActivitiySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent build() {
            // build() refuses to create the subcomponent until seedInstance has been called. For
            // example, the message reads
            // "cn.com.broadlink.unify.app.account.activity.AccountFastVerfiCodeActivitiy must be
            // set".
            if(seedInstance == null) {
                throw new IllegalStateException(AccountFastVerfiCodeActivitiy.class.getCanonicalName() + " must be set");
            }
            // A new Impl is returned on every build(), so calling build() twice gives two
            // independent subcomponents.
            return new AccountFastVerfiCodeActivitiySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AccountFastVerfiCodeActivitiy instance) {
            // Null is rejected at the moment of seeding, so the check in build() only catches the
            // case where seedInstance was never called.
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class AccountFastLoginInputVCodeActivitySubcomponentBuilder
            extends ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent.Builder {

        public AccountFastLoginInputVCodeActivity seedInstance;

        private AccountFastLoginInputVCodeActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(AccountFastLoginInputVCodeActivity.class.getCanonicalName() + " must be set");
            }
            return new AccountFastLoginInputVCodeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AccountFastLoginInputVCodeActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class GoogleAppFlipActivitySubcomponentBuilder
            extends ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent.Builder {

        public GoogleAppFlipActivity seedInstance;

        private GoogleAppFlipActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(GoogleAppFlipActivity.class.getCanonicalName() + " must be set");
            }
            return new GoogleAppFlipActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GoogleAppFlipActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class AccountFastLoginInputVCodeActivitySubcomponentImpl
            implements ComponentAccountActivities_AccountFastLoginInputVCodeActivity.AccountFastLoginInputVCodeActivitySubcomponent {

        /**
         * Each call builds a new presenter with its own BLAccountService and caches nothing.
         * Injecting the same activity twice replaces its field with a different presenter.
         */
        private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
            return new AccountSendVerifyCodePresenter(new BLAccountService());
        }

        private BroadlinkAccountLoginPresenter getBroadlinkAccountLoginPresenter() {
            return new BroadlinkAccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
        }

        /**
         * The builder is accepted but never read. The seeded activity does not feed into any
         * presenter; it only has to be present for build() to succeed.
         */
        private AccountFastLoginInputVCodeActivitySubcomponentImpl(AccountFastLoginInputVCodeActivitySubcomponentBuilder builder) {
        }

        private AccountFastLoginInputVCodeActivity injectAccountFastLoginInputVCodeActivity(
                AccountFastLoginInputVCodeActivity instance) {
            // Each injector call sets exactly one field on the activity. The two calls do not
            // depend on each other, so their order can change, and the two presenters never share
            // a service instance.
            AccountFastLoginInputVCodeActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
            AccountFastLoginInputVCodeActivity_MembersInjector.injectMBroadlinkAccountLoginPresenter(instance, getBroadlinkAccountLoginPresenter());
            return instance;
        }

        @Override
        public void inject(Object activity) {
            injectAccountFastLoginInputVCodeActivity((AccountFastLoginInputVCodeActivity) activity);
        }
    }

    public final class AccountFastVerfiCodeActivitiySubcomponentImpl
            implements ComponentAccountActivities_AccountFastVerfiCodeActivitiy.AccountFastVerfiCodeActivitiySubcomponent {

        private AccountFastVeriCodePresenter getAccountFastVeriCodePresenter() {
            return new AccountFastVeriCodePresenter(new BLAccountService());
        }

        private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
            return new AccountSendVerifyCodePresenter(new BLAccountService());
        }

        private AccountFastVerfiCodeActivitiySubcomponentImpl(AccountFastVerfiCodeActivitiySubcomponentBuilder builder) {
        }

        private AccountFastVerfiCodeActivitiy injectAccountFastVerfiCodeActivitiy(
                AccountFastVerfiCodeActivitiy instance) {
            // Both presenters wrap their own BLAccountService, so a change of state in one does
            // not reach the other through a shared service.
            AccountFastVerfiCodeActivitiy_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
            AccountFastVerfiCodeActivitiy_MembersInjector.injectMAccountFastVeriCodePresenter(instance, getAccountFastVeriCodePresenter());
            return instance;
        }

        @Override
        public void inject(Object activity) {
            injectAccountFastVerfiCodeActivitiy((AccountFastVerfiCodeActivitiy) activity);
        }
    }

    /**
     * Only one presenter is injected here, and it has its own BLAccountService.
     */
    public final class GoogleAppFlipActivitySubcomponentImpl
            implements ComponentAccountActivities_GoogleAppFlipActivity.GoogleAppFlipActivitySubcomponent {

        private GoogleAppFlipPresenter getGoogleAppFlipPresenter() {
            return new GoogleAppFlipPresenter(new BLAccountService());
        }

        private GoogleAppFlipActivitySubcomponentImpl(GoogleAppFlipActivitySubcomponentBuilder builder) {
        }

        private GoogleAppFlipActivity injectGoogleAppFlipActivity(
                GoogleAppFlipActivity instance) {
            GoogleAppFlipActivity_MembersInjector.injectMGoogleAppFlipPresenter(instance, getGoogleAppFlipPresenter());
            return instance;
        }

        @Override
        public void inject(Object activity) {
            injectGoogleAppFlipActivity((GoogleAppFlipActivity) activity);
        }
    }

    /**
     * Only the room presenter is wired here, and it is backed by a new BLRoomDataManager on every
     * injection.
     */
    public final class CFA_ACRA_AddCustomRoomActivitySubcomponentImpl
            implements ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent {

        /**
         * A new room data manager is created for each presenter, so rooms cached by one presenter
         * are not seen by another.
         */
        private RoomAddPresenter getRoomAddPresenter() {
            return new RoomAddPresenter(new BLRoomDataManager());
        }

        private CFA_ACRA_AddCustomRoomActivitySubcomponentImpl(CFA_ACRA_AddCustomRoomActivitySubcomponentBuilder builder) {
        }

        private cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity injectAddCustomRoomActivity(cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity instance) {
            AddCustomRoomActivity_MembersInjector.injectMRoomAddPresenter(instance, getRoomAddPresenter());
            return instance;
        }

        @Override
        public void inject(cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity activity) {
            injectAddCustomRoomActivity(activity);
        }
    }

    public final class CFA_ACRA_AddCustomRoomActivitySubcomponentBuilder
            extends ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder {

        public cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity seedInstance;

        private CFA_ACRA_AddCustomRoomActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called, the same
            // rule as the account builders.
            if(seedInstance == null) {
                throw new IllegalStateException(cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity.class.getCanonicalName() + " must be set");
            }
            return new CFA_ACRA_AddCustomRoomActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class AccountThreePartyActivitySubcomponentImpl
            implements ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent {

        private AccountThreePartyPresenter getAccountThreePartyPresenter() {
            return new AccountThreePartyPresenter(new BLAccountService());
        }

        /**
         * This presenter type is also built in the third-account binding subcomponent. Each
         * activity gets its own instance.
         */
        private ThirdAccountAuthPresenter getThirdAccountAuthPresenter() {
            return new ThirdAccountAuthPresenter(new BLAccountService());
        }

        private AccountThreePartyActivitySubcomponentImpl(AccountThreePartyActivitySubcomponentBuilder builder) {
        }

        private AccountThreePartyActivity injectAccountThreePartyActivity(AccountThreePartyActivity instance) {
            // The three-party presenter goes into the field named by injectMPresenter, and the
            // third-account auth presenter goes into its own field next.
            AccountThreePartyActivity_MembersInjector.injectMPresenter(instance, getAccountThreePartyPresenter());
            AccountThreePartyActivity_MembersInjector.injectMThirdAccountAuthPresenter(instance, getThirdAccountAuthPresenter());
            return instance;
        }

        @Override
        public void inject(Object activity) {
            injectAccountThreePartyActivity((AccountThreePartyActivity) activity);
        }
    }

    public final class BindThirdAccountActivitySubcomponentImpl
            implements ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent {

        private BindThirdAccountPresenter getBindThirdAccountPresenter() {
            // The binding presenter needs both family and account data, each created fresh for
            // this presenter.
            return new BindThirdAccountPresenter(new BLFamilyDataManager(), new BLAccountService());
        }

        private ThirdAccountAuthPresenter getThirdAccountAuthPresenter() {
            return new ThirdAccountAuthPresenter(new BLAccountService());
        }

        private AccountLogoutPresenter getAccountLogoutPresenter() {
            // The account and family managers are new for each call, but the endpoint manager
            // comes from getBLEndpointDataManager. It is the only dependency in this class that is
            // not created with new at this point.
            return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private BindThirdAccountActivitySubcomponentImpl(BindThirdAccountActivitySubcomponentBuilder builder) {
        }

        /**
         * The three presenters are set one after another on the same activity. None of them
         * receives another as a dependency, so each holds its own account service.
         */
        private BindThirdAccountActivity injectBindThirdAccountActivity(BindThirdAccountActivity instance) {
            BindThirdAccountActivity_MembersInjector.injectMBindThirdAccountPresenter(instance, getBindThirdAccountPresenter());
            BindThirdAccountActivity_MembersInjector.injectMThirdAccountAuthPresenter(instance, getThirdAccountAuthPresenter());
            BindThirdAccountActivity_MembersInjector.injectMAccountLogoutPresenter(instance, getAccountLogoutPresenter());
            return instance;
        }

        @Override
        public void inject(Object activity) {
            injectBindThirdAccountActivity((BindThirdAccountActivity) activity);
        }
    }

    public final class AccountThreePartyActivitySubcomponentBuilder
            extends ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent.Builder {

        public AccountThreePartyActivity seedInstance;

        private AccountThreePartyActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_AccountThreePartyActivity.AccountThreePartyActivitySubcomponent build() {
            if(seedInstance == null) {
                throw new IllegalStateException(AccountThreePartyActivity.class.getCanonicalName() + " must be set");
            }
            return new AccountThreePartyActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AccountThreePartyActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class PrivacyTermWithdrawActivitySubcomponentImpl
            implements ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent {

        /**
         * This builds the logout presenter the same way the third-account binding subcomponent
         * does, with fresh account and family managers on every call.
         */
        private AccountLogoutPresenter getAccountLogoutPresenter() {
            return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private PrivacyTermWithdrawActivity injectPrivacyTermWithdrawActivity(
                PrivacyTermWithdrawActivity instance) {
            PrivacyTermWithdrawActivity_MembersInjector.injectMAccountInfoPresenter(instance, getAccountLogoutPresenter());
            return instance;
        }

        /**
         * Holds no state. inject passes the activity straight on to the member-injection step, so
         * repeated calls behave alike.
         */
        private PrivacyTermWithdrawActivitySubcomponentImpl(PrivacyTermWithdrawActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
          injectPrivacyTermWithdrawActivity((PrivacyTermWithdrawActivity) activity);
        }
    }

    public final class BindThirdAccountActivitySubcomponentBuilder
            extends ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent.Builder {

        public BindThirdAccountActivity seedInstance;

        private BindThirdAccountActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_BindThirdAccountActivity.BindThirdAccountActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called, before any
            // Impl is created.
            if(seedInstance == null) {
                throw new IllegalStateException(BindThirdAccountActivity.class.getCanonicalName() + " must be set");
            }
            return new BindThirdAccountActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BindThirdAccountActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class SelectServerActivitySubcomponentImpl
            implements ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent {

        /**
         * The server selection presenter depends on both the family and the account managers, each
         * newly constructed.
         */
        private SelectServerPresenter getSelectServerPresenter() {
            return new SelectServerPresenter(new BLFamilyDataManager(), new BLAccountService());
        }

        private SelectServerActivitySubcomponentImpl(SelectServerActivitySubcomponentBuilder builder) {
        }

        private SelectServerActivity injectSelectServerActivity(SelectServerActivity instance) {
            SelectServerActivity_MembersInjector.injectMSelectServerPresenter(instance, getSelectServerPresenter());
            // The service passed to the activity here is a separate BLAccountService from the one
            // inside the presenter built on the line above, so state held by one is not visible
            // through the other.
            SelectServerActivity_MembersInjector.injectMIAccountService(instance, new BLAccountService());
            return instance;
        }

        @Override
        public void inject(Object activity) {
            injectSelectServerActivity((SelectServerActivity) activity);
        }
    }

    public final class BroadlinkAccountLoginActivitySubcomponentBuilder
            extends ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent.Builder {

        public BroadlinkAccountLoginActivity seedInstance;

        private BroadlinkAccountLoginActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called.
            if(seedInstance == null) {
                throw new IllegalStateException(BroadlinkAccountLoginActivity.class.getCanonicalName() + " must be set");
            }
            return new BroadlinkAccountLoginActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BroadlinkAccountLoginActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class ChangeServerActivitySubcomponentImpl
            implements ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent {

        private ChangeServerActivitySubcomponentImpl(ChangeServerActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object activity) {
        }
    }

    public final class SelectServerActivitySubcomponentBuilder
            extends ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent.Builder {

        public SelectServerActivity seedInstance;

        private SelectServerActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_SelectServerActivity.SelectServerActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called, so a
            // selection Impl is never made without a seeded activity.
            if(seedInstance == null) {
                throw new IllegalStateException(SelectServerActivity.class.getCanonicalName() + " must be set");
            }
            return new SelectServerActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SelectServerActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class BroadlinkAccountLoginActivitySubcomponentImpl
            implements ComponentAccountActivities_BroadlinkLoginActivity.BroadlinkAccountLoginActivitySubcomponent {

        private BroadlinkAccountLoginActivitySubcomponentImpl(BroadlinkAccountLoginActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object activity) {
        }
    }

    public final class ChangeServerActivitySubcomponentBuilder
            extends ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent.Builder {

        public ChangeServerActivity seedInstance;

        private ChangeServerActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_ChangeServerActivity.ChangeServerActivitySubcomponent build() {
            // build() throws IllegalStateException when seedInstance was never called.
            if(seedInstance == null) {
                throw new IllegalStateException(ChangeServerActivity.class.getCanonicalName() + " must be set");
            }
            return new ChangeServerActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ChangeServerActivity instance) {
            if(instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

  /**
   * Root component. Each activity gets a nested builder/implementation pair, and all of their
   * constructors are private, so only this class can create them. No implementation keeps fields:
   * every dependency is built anew on each inject call, so nothing is shared between activities or
   * between two injections of the same activity.
   */

  public final class PrivacyTermWithdrawActivitySubcomponentBuilder extends ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent.Builder {
    /**
     * Anything holding the builder can read or write this field. seedInstance(...) is the only
     * path that rejects null.
     */
    public PrivacyTermWithdrawActivity seedInstance;

    private PrivacyTermWithdrawActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_PrivacyTermWithdrawActivity.PrivacyTermWithdrawActivitySubcomponent build(
        ) {
      // The seedInstance field is public and can be assigned directly, bypassing the null-checked
      // setter. This check is the last point where a missing activity is caught, and it fails
      // before any implementation is created.
      if (seedInstance == null) {
        throw new IllegalStateException(PrivacyTermWithdrawActivity.class.getCanonicalName() + " must be set");
      }
      return new PrivacyTermWithdrawActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PrivacyTermWithdrawActivity instance) {
      // Rejecting null here makes a bad seed fail at the caller that passed it, instead of later
      // as an IllegalStateException from build.
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class DestroyAccountActivitySubcomponentBuilder extends ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent.Builder {
    public DestroyAccountActivity seedInstance;

    private DestroyAccountActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent build(
        ) {
      // Fails with the activity's canonical class name so the message names which screen was never
      // seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(DestroyAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new DestroyAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DestroyAccountActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class DestroyAccountActivitySubcomponentImpl implements ComponentAccountActivities_DestroyAccountActivity.DestroyAccountActivitySubcomponent {
    /**
     * Not cached: every call builds a presenter with its own family data manager and account
     * service. Injecting the same activity twice leaves it with a new, unrelated presenter.
     */
    private DestoryAccountPresenter getDestoryAccountPresenter() {
      return new DestoryAccountPresenter(new BLFamilyDataManager(), new BLAccountService());
    }

    private DestroyAccountActivitySubcomponentImpl(DestroyAccountActivitySubcomponentBuilder builder) {

    }

    /**
     * Fills the three fields and returns the same instance it was given. Calling it again replaces
     * every field with freshly built objects.
     */
    private DestroyAccountActivity injectDestroyAccountActivity(
        DestroyAccountActivity instance) {
      DestroyAccountActivity_MembersInjector.injectMDestoryAccountPresenter(instance, getDestoryAccountPresenter());
      // This data manager is a new object, separate from the one handed to the presenter above, so
      // state held in one is not visible through the other.
      DestroyAccountActivity_MembersInjector.injectMFamilyDataManager(instance, new BLFamilyDataManager());
      // Likewise a second, separate account service. After injection the activity and its
      // presenter hold four distinct service or manager objects, not two shared ones.
      DestroyAccountActivity_MembersInjector.injectMIAccountService(instance, new BLAccountService());
      return instance;
    }

    @Override
    public void inject(Object activity) {
      // The return value is dropped; the fields are set on the activity passed in.
      injectDestroyAccountActivity((DestroyAccountActivity) activity);
    }
  }

  public final class DestroyAccountVerifyCodeActivitySubcomponentBuilder extends ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent.Builder {
    public DestroyAccountVerifyCodeActivity seedInstance;

    private DestroyAccountVerifyCodeActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent build(
        ) {
      // Same guard as the other builders: build must follow a non-null seed, or it throws before
      // constructing anything.
      if (seedInstance == null) {
        throw new IllegalStateException(DestroyAccountVerifyCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new DestroyAccountVerifyCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DestroyAccountVerifyCodeActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class DestroyAccountVerifyCodeActivitySubcomponentImpl implements ComponentAccountActivities_DestroyAccountVerifyCodeActivity.DestroyAccountVerifyCodeActivitySubcomponent {
    /**
     * Builds a new presenter and account service on each call. The verify-code screen holds no
     * reference to the service apart from the one inside the presenter.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private DestroyAccountVerifyCodeActivitySubcomponentImpl(
        DestroyAccountVerifyCodeActivitySubcomponentBuilder builder) {

    }

    private DestroyAccountVerifyCodeActivity injectDestroyAccountVerifyCodeActivity(
        DestroyAccountVerifyCodeActivity instance) {
      // The presenter is the only member set for this screen.
      DestroyAccountVerifyCodeActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    @Override
    public void inject(Object activity) {
      injectDestroyAccountVerifyCodeActivity((DestroyAccountVerifyCodeActivity) activity);
    }
  }

  public final class DestroyAccountTipActivitySubcomponentBuilder extends ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent.Builder {
    public DestroyAccountTipActivity seedInstance;

    private DestroyAccountTipActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(DestroyAccountTipActivity.class.getCanonicalName() + " must be set");
      }
      return new DestroyAccountTipActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DestroyAccountTipActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class DestroyAccountTipActivitySubcomponentImpl implements ComponentAccountActivities_DestroyAccountTipActivity.DestroyAccountTipActivitySubcomponent {
    private DestroyAccountTipActivitySubcomponentImpl(
        DestroyAccountTipActivitySubcomponentBuilder builder) {

    }

    /**
     * No members are set on the activity. The call always succeeds and leaves every field as it
     * was, so this screen cannot rely on values filled in here.
     */
    @Override
    public void inject(Object activity) {

    }
  }

  public final class AccountSignUpInputAccountActivitySubcomponentBuilder extends ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent.Builder {
    public AccountSignUpInputAccountActivity seedInstance;

    private AccountSignUpInputAccountActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountSignUpInputAccountActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountSignUpInputAccountActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountSignUpInputAccountActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountSignUpInputAccountActivitySubcomponentImpl implements ComponentAccountActivities_AccountSignUpInputAccountActivity.AccountSignUpInputAccountActivitySubcomponent {
    /**
     * Same construction as on the destroy-account verify-code screen, but a separate instance,
     * since each scope builds its own.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountSignUpInputAccountActivitySubcomponentImpl(
        AccountSignUpInputAccountActivitySubcomponentBuilder builder) {

    }

    private AccountSignUpInputAccountActivity injectAccountSignUpInputAccountActivity(
        AccountSignUpInputAccountActivity instance) {
      AccountSignUpInputAccountActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    @Override
    public void inject(Object activity) {
      injectAccountSignUpInputAccountActivity((AccountSignUpInputAccountActivity) activity);
    }
  }

  public final class AccountResetPasswordActivitySubcomponentBuilder extends ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent.Builder {
    public AccountResetPasswordActivity seedInstance;

    private AccountResetPasswordActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountResetPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountResetPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountResetPasswordActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountResetPasswordActivitySubcomponentImpl implements ComponentAccountActivities_AccountResetPasswordActivity.AccountResetPasswordActivitySubcomponent {
    /**
     * A new presenter per injection; the reset-password screen shares no service with the sign-up
     * screen even though both use the same presenter type.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountResetPasswordActivitySubcomponentImpl(
        AccountResetPasswordActivitySubcomponentBuilder builder) {

    }

    private AccountResetPasswordActivity injectAccountResetPasswordActivity(
        AccountResetPasswordActivity instance) {
      AccountResetPasswordActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    @Override
    public void inject(Object activity) {
      injectAccountResetPasswordActivity((AccountResetPasswordActivity) activity);
    }
  }

  public final class AccountPasswordInputActivitySubcomponentBuilder extends ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent.Builder {
    public AccountPasswordInputActivity seedInstance;

    private AccountPasswordInputActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountPasswordInputActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountPasswordInputActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountPasswordInputActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountPasswordInputActivitySubcomponentImpl implements ComponentAccountActivities_AccountPasswordInputActivity.AccountPasswordInputActivitySubcomponent {
    /**
     * The account service comes first and the family manager second here, the reverse of the
     * DestoryAccountPresenter constructor above; the two types differ, so swapping them does not
     * compile.
     */
    private AccountRetrievePwdPresenter getAccountRetrievePwdPresenter() {
      return new AccountRetrievePwdPresenter(new BLAccountService(), new BLFamilyDataManager());
    }

    /**
     * One of three presenter factories in this scope, each creating its own account service on
     * every call.
     */
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountSignUpPresenter getAccountSignUpPresenter() {
      return new AccountSignUpPresenter(new BLAccountService());
    }

    private AccountPasswordInputActivitySubcomponentImpl(
        AccountPasswordInputActivitySubcomponentBuilder builder) {

    }

    private AccountPasswordInputActivity injectAccountPasswordInputActivity(
        AccountPasswordInputActivity instance) {
      // The three presenters are each built with their own BLAccountService, so none of them
      // shares a service instance with another or with any other screen.
      AccountPasswordInputActivity_MembersInjector.injectMAccountRetrievePwdPresenter(instance, getAccountRetrievePwdPresenter());
      AccountPasswordInputActivity_MembersInjector.injectMAccountSignUpPresenter(instance, getAccountSignUpPresenter());
      AccountPasswordInputActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    @Override
    public void inject(Object activity) {
      injectAccountPasswordInputActivity((AccountPasswordInputActivity) activity);
    }
  }

  public final class AccountNicknameEditActivitySubcomponentBuilder extends ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent.Builder {
    public AccountNicknameEditActivity seedInstance;

    private AccountNicknameEditActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountNicknameEditActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountNicknameEditActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountNicknameEditActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountNicknameEditActivitySubcomponentImpl implements ComponentAccountActivities_AccountNicknameEditActivity.AccountNicknameEditActivitySubcomponent {
    private AccountNicknameEditActivitySubcomponentImpl(
        AccountNicknameEditActivitySubcomponentBuilder builder) {

    }

    private AccountNicknameEditActivity injectAccountNicknameEditActivity(
        AccountNicknameEditActivity instance) {
      // The nickname screen receives a bare account service with no presenter in between, and it
      // is a new instance on every injection.
      AccountNicknameEditActivity_MembersInjector.injectMBLBlAccountService(instance, new BLAccountService());
      return instance;
    }

    @Override
    public void inject(Object activity) {
      injectAccountNicknameEditActivity((AccountNicknameEditActivity) activity);
    }
  }

  public final class AccountModifyPwdActivitySubcomponentBuilder extends ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent.Builder {
    public AccountModifyPwdActivity seedInstance;

    private AccountModifyPwdActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountModifyPwdActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountModifyPwdActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountModifyPwdActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountModifyPwdActivitySubcomponentImpl implements ComponentAccountActivities_AccountModifyPwdActivity.AccountModifyPwdActivitySubcomponent {
    private AccountModifyPwdPresenter getAccountModifyPwdPresenter() {
      // A new presenter with its own account service each time the modify-password screen is
      // injected.
      return new AccountModifyPwdPresenter(new BLAccountService());
    }

    private AccountModifyPwdActivitySubcomponentImpl(
        AccountModifyPwdActivitySubcomponentBuilder builder) {

    }

    private AccountModifyPwdActivity injectAccountModifyPwdActivity(
        AccountModifyPwdActivity instance) {
      AccountModifyPwdActivity_MembersInjector.injectMAccountModifyPwdPresenter(instance, getAccountModifyPwdPresenter());
      return instance;
    }

    @Override
    public void inject(Object activity) {
      injectAccountModifyPwdActivity((AccountModifyPwdActivity) activity);
    }
  }

  public final class AccountLoginActivitySubcomponentBuilder extends ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent.Builder {
    public AccountLoginActivity seedInstance;

    private AccountLoginActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountLoginActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountLoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountLoginActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class AccountLoginActivitySubcomponentImpl implements ComponentAccountActivities_AccountLoginActivity.AccountLoginActivitySubcomponent {
    private AccountLoginActivitySubcomponentImpl(
        AccountLoginActivitySubcomponentBuilder builder) {

    }

    /**
     * As with the tip screen, injecting the login activity assigns nothing and cannot fail.
     */
    @Override
    public void inject(Object activity) {

    }
  }

  public final class AccountInputPwdVerifyActivitySubcomponentImpl implements ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent {
    /**
     * A new presenter and account service on every call. Nothing here holds on to either after
     * injection returns.
     */
    private AccountVerifyPwdPresenter getAccountVerifyPwdPresenter() {
      return new AccountVerifyPwdPresenter(new BLAccountService());
    }

    private AccountInputPwdVerifyActivitySubcomponentImpl(
        AccountInputPwdVerifyActivitySubcomponentBuilder builder) {

    }

    private AccountInputPwdVerifyActivity injectAccountInputPwdVerifyActivity(
        AccountInputPwdVerifyActivity instance) {
      // The password-verification presenter is the only member this screen receives.
      AccountInputPwdVerifyActivity_MembersInjector.injectMAccountVerifyPwdPresenter(instance, getAccountVerifyPwdPresenter());
      return instance;
    }

    @Override
    public void inject(Object activity) {
      injectAccountInputPwdVerifyActivity((AccountInputPwdVerifyActivity) activity);
    }
  }

  /**
   * Dagger component for the app. Each nested builder/subcomponent pair serves one activity type,
   * and every dependency below is built fresh on each request unless it comes from
   * getBLEndpointDataManager() on this outer component.
   */

  /**
   * This is an inner (non-static) class so that it can reach
   * DaggerAppComponent.this.getBLEndpointDataManager(), which is needed for the logout presenter.
   */
  public final class AccountInfoActivitySubcomponentImpl implements ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent {
    /**
     * A new presenter with its own new BLAccountService is built on every call, and nothing is
     * cached between injections.
     */
    private AccountInfoPresenter getAccountInfoPresenter() {
      return new AccountInfoPresenter(new BLAccountService());
    }

    /**
     * This BLAccountService is a different object from the one handed to AccountInfoPresenter, so
     * the two presenters share no account-service state.
     */
    private AccountLogoutPresenter getAccountLogoutPresenter() {
      return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), DaggerAppComponent.this.getBLEndpointDataManager());
    }

    /**
     * The info presenter is built and assigned before the logout presenter, so their constructors
     * run in that order. The same activity object is returned.
     */
    private AccountInfoActivity injectAccountInfoActivity(AccountInfoActivity instance) {
      AccountInfoActivity_MembersInjector.injectMAccountInfoPresenter(instance, getAccountInfoPresenter());
      AccountInfoActivity_MembersInjector.injectMAccountLogoutPresenter(instance, getAccountLogoutPresenter());
      return instance;
    }

    /**
     * The constructor is private, so instances come only from the matching builder's build().
     */
    private AccountInfoActivitySubcomponentImpl(AccountInfoActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectAccountInfoActivity((AccountInfoActivity) activity);
    }
  }

  /**
   * Builder rule: seedInstance(...) must be called with a non-null activity before build(), or
   * build() throws.
   */
  public final class AccountInfoActivitySubcomponentBuilder extends ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder {
    public AccountInfoActivity seedInstance;

    private AccountInfoActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent build() {
      // The message is the canonical class name plus " must be set", e.g.
      // "cn.com.broadlink.unify.app.account.activity.AccountInfoActivity must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(AccountInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountInfoActivity instance) {
      // A null seed fails here with NullPointerException. Because the field is public, the check
      // in build() still covers a builder whose seedInstance(...) was never called or whose field
      // was cleared directly.
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * Same rules as the other builders: a non-null seed is required before build(), and null is
   * rejected when set.
   */
  public final class AccountInputPwdVerifyActivitySubcomponentBuilder extends ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent.Builder {
    public AccountInputPwdVerifyActivity seedInstance;

    private AccountInputPwdVerifyActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountInputPwdVerifyActivity.AccountInputPwdVerifyActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountInputPwdVerifyActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountInputPwdVerifyActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountInputPwdVerifyActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * Gives the activity two presenters, each backed by its own new BLAccountService instance.
   */
  public final class AccountBoundVerifyCodeActivitySubcomponentImpl implements ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent {
    private AccountModifyPhoneOrEmailPresenter getAccountModifyPhoneOrEmailPresenter() {
      return new AccountModifyPhoneOrEmailPresenter(new BLAccountService());
    }

    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    /**
     * The modify presenter is constructed and assigned before the send-code presenter.
     */
    private AccountBoundVerifyCodeActivity injectAccountBoundVerifyCodeActivity(AccountBoundVerifyCodeActivity instance) {
      AccountBoundVerifyCodeActivity_MembersInjector.injectMAccountModifyPhoneOrEmailPresenter(instance, getAccountModifyPhoneOrEmailPresenter());
      AccountBoundVerifyCodeActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    private AccountBoundVerifyCodeActivitySubcomponentImpl(AccountBoundVerifyCodeActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectAccountBoundVerifyCodeActivity((AccountBoundVerifyCodeActivity) activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null AccountBoundVerifyCodeActivity has been
   * seeded.
   */
  public final class AccountBoundVerifyCodeActivitySubcomponentBuilder extends ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent.Builder {
    public AccountBoundVerifyCodeActivity seedInstance;

    private AccountBoundVerifyCodeActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountBoundVerifyCodeActivity.AccountBoundVerifyCodeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountBoundVerifyCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountBoundVerifyCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountBoundVerifyCodeActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * Only the send-code presenter is injected here. The phone screen still gets its own presenter
   * and service, not the ones used by other screens.
   */
  public final class AccountBoundPhoneActivitySubcomponentImpl implements ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent {
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountBoundPhoneActivity injectAccountBoundPhoneActivity(AccountBoundPhoneActivity instance) {
      AccountBoundPhoneActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    private AccountBoundPhoneActivitySubcomponentImpl(AccountBoundPhoneActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectAccountBoundPhoneActivity((AccountBoundPhoneActivity) activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null AccountBoundPhoneActivity has been
   * seeded.
   */
  public final class AccountBoundPhoneActivitySubcomponentBuilder extends ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent.Builder {
    public AccountBoundPhoneActivity seedInstance;

    private AccountBoundPhoneActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountBoundPhoneActivity.AccountBoundPhoneActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountBoundPhoneActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountBoundPhoneActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountBoundPhoneActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * This has the same shape as the phone subcomponent. The email screen receives a separate
   * AccountSendVerifyCodePresenter instance.
   */
  public final class AccountBoundEmailActivitySubcomponentImpl implements ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent {
    private AccountSendVerifyCodePresenter getAccountSendVerifyCodePresenter() {
      return new AccountSendVerifyCodePresenter(new BLAccountService());
    }

    private AccountBoundEmailActivity injectAccountBoundEmailActivity(AccountBoundEmailActivity instance) {
      AccountBoundEmailActivity_MembersInjector.injectMAccountSendVerifyCodePresenter(instance, getAccountSendVerifyCodePresenter());
      return instance;
    }

    private AccountBoundEmailActivitySubcomponentImpl(AccountBoundEmailActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectAccountBoundEmailActivity((AccountBoundEmailActivity) activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null AccountBoundEmailActivity has been
   * seeded.
   */
  public final class AccountBoundEmailActivitySubcomponentBuilder extends ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent.Builder {
    public AccountBoundEmailActivity seedInstance;

    private AccountBoundEmailActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentAccountActivities_AccountBoundEmailActivity.AccountBoundEmailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AccountBoundEmailActivity.class.getCanonicalName() + " must be set");
      }
      return new AccountBoundEmailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AccountBoundEmailActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneListActivitySubcomponentImpl implements ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent {
    private SceneListActivity injectSceneListActivity(SceneListActivity instance) {
      // A new BLSceneDataManager is created per injection, so two SceneListActivity instances
      // never share one through this path.
      SceneListActivity_MembersInjector.injectMSceneDataManger(instance, new BLSceneDataManager());
      return instance;
    }

    private SceneListActivitySubcomponentImpl(SceneListActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectSceneListActivity((SceneListActivity) activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneListActivity has been seeded.
   */
  public final class SceneListActivitySubcomponentBuilder extends ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent.Builder {
    public SceneListActivity seedInstance;

    private SceneListActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneListActivity.SceneListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneListActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneListActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  /**
   * The activity and its presenter each get a separate new BLRoomDataManager. The endpoint manager
   * is requested from the outer component once for the field and once for the presenter. Whether
   * both are the same object depends on getBLEndpointDataManager().
   */
  public final class SceneOneKeySelectDevActivitySubcomponentImpl implements ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent {
    private SceneOneKeySelectDevPresenter getSceneOneKeySelectDevPresenter() {
      // The argument order is endpoint manager first, then room manager, and it must match the
      // presenter constructor.
      return new SceneOneKeySelectDevPresenter(DaggerAppComponent.this.getBLEndpointDataManager(), new BLRoomDataManager());
    }

    /**
     * Fields are assigned in this order: room manager, endpoint manager, presenter. The presenter
     * is constructed last, during the third call.
     */
    private SceneOneKeySelectDevActivity injectSceneOneKeySelectDevActivity(SceneOneKeySelectDevActivity instance) {
      SceneOneKeySelectDevActivity_MembersInjector.injectMBLRoomMangaer(instance, new BLRoomDataManager());
      SceneOneKeySelectDevActivity_MembersInjector.injectMEndpointDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
      SceneOneKeySelectDevActivity_MembersInjector.injectMSceneOneKeySelectDevPresenter(instance, getSceneOneKeySelectDevPresenter());
      return instance;
    }

    private SceneOneKeySelectDevActivitySubcomponentImpl(SceneOneKeySelectDevActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectSceneOneKeySelectDevActivity((SceneOneKeySelectDevActivity) activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneOneKeySelectDevActivity has been
   * seeded.
   */
  public final class SceneOneKeySelectDevActivitySubcomponentBuilder extends ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent.Builder {
    public SceneOneKeySelectDevActivity seedInstance;

    private SceneOneKeySelectDevActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneOneKeySelectDevActivity.SceneOneKeySelectDevActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneOneKeySelectDevActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneOneKeySelectDevActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneOneKeySelectDevActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneSelectTypeActivitySubcomponentImpl implements ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent {
    private SceneSelectTypeActivity injectSceneSelectTypeActivity(SceneSelectTypeActivity instance) {
      // This presenter takes no constructor dependencies, so a bare new instance is injected.
      SceneSelectTypeActivity_MembersInjector.injectMSceneSelectTypePresenter(instance, new SceneSelectTypePresenter());
      return instance;
    }

    private SceneSelectTypeActivitySubcomponentImpl(SceneSelectTypeActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectSceneSelectTypeActivity((SceneSelectTypeActivity) activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneSelectTypeActivity has been seeded.
   */
  public final class SceneSelectTypeActivitySubcomponentBuilder extends ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent.Builder {
    public SceneSelectTypeActivity seedInstance;

    private SceneSelectTypeActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneSelectTypeActivity.SceneSelectTypeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneSelectTypeActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectTypeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneSelectTypeActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneDevListActivitySubcomponentImpl implements ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent {
    /**
     * The room manager is always new per injection. The endpoint manager comes from the outer
     * component, just as in the one-key select screen.
     */
    private SceneDevListActivity injectSceneDevListActivity(SceneDevListActivity instance) {
      SceneDevListActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      SceneDevListActivity_MembersInjector.injectMEndpointDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
      return instance;
    }

    private SceneDevListActivitySubcomponentImpl(SceneDevListActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectSceneDevListActivity((SceneDevListActivity) activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneDevListActivity has been seeded.
   */
  public final class SceneDevListActivitySubcomponentBuilder extends ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent.Builder {
    public SceneDevListActivity seedInstance;

    private SceneDevListActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneDevListActivity.SceneDevListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneDevListActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneDevListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneDevListActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneSelectTimeActivitySubcomponentImpl implements ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent {
    /**
     * Each call wraps a new BLSceneDataManager, so this screen's presenter does not share scene
     * data state with SceneListActivity's injected manager.
     */
    private ScenePropertyPresenter getScenePropertyPresenter() {
      return new ScenePropertyPresenter(new BLSceneDataManager());
    }

    private SceneSelectTimeActivity injectSceneSelectTimeActivity(SceneSelectTimeActivity instance) {
      SceneSelectTimeActivity_MembersInjector.injectMPropertyPresenter(instance, getScenePropertyPresenter());
      return instance;
    }

    private SceneSelectTimeActivitySubcomponentImpl(SceneSelectTimeActivitySubcomponentBuilder builder) {

    }

    @Override
    public void inject(Object activity) {
      injectSceneSelectTimeActivity((SceneSelectTimeActivity) activity);
    }
  }

  /**
   * build() throws IllegalStateException until a non-null SceneSelectTimeActivity has been seeded.
   */
  public final class SceneSelectTimeActivitySubcomponentBuilder extends ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent.Builder {
    public SceneSelectTimeActivity seedInstance;

    private SceneSelectTimeActivitySubcomponentBuilder() {

    }

    @Override
    public ComponentSceneActivities_SceneSelectTimeActivity.SceneSelectTimeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SceneSelectTimeActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectTimeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneSelectTimeActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = instance;
    }
  }

  public final class SceneSelectCatActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent {
    /**
     * Returns a new SceneCatListPresenter backed by its own new BLSceneDataManager on every call.
     */
    private SceneCatListPresenter getSceneCatListPresenter() {
      return new SceneCatListPresenter(new BLSceneDataManager());
    }

    private SceneSelectCatActivitySubcomponentImpl(
        SceneSelectCatActivitySubcomponentBuilder builder) {
    }

    private ScenePropertyPresenter getScenePropertyPresenter() {
      return new ScenePropertyPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(Object activity) {
      injectSceneSelectCatActivity((SceneSelectCatActivity) activity);
    }

    /**
     * Injects two presenters. getSceneCatListPresenter() belongs to the enclosing component. The
     * property presenter is built locally with its own BLSceneDataManager.
     */
    private SceneSelectCatActivity injectSceneSelectCatActivity(SceneSelectCatActivity instance) {
      SceneSelectCatActivity_MembersInjector.injectMSceneCatListPresenter(instance,
          getSceneCatListPresenter());
      SceneSelectCatActivity_MembersInjector.injectMPropertyPresenter(instance,
          getScenePropertyPresenter());
      return instance;
    }
  }

  /**
   * Holds one builder and one implementation per activity. Each implementation sets that activity's
   * fields through its MembersInjector. Presenters and scene or room data managers made here are
   * created anew on every call, so no two activities share one, and neither do two injections of the
   * same activity.
   */

  /**
   * Builder for the SceneInfoActivity subcomponent. The activity must be passed to seedInstance()
   * before build(). Every builder below follows the same two rules.
   */
  public final class SceneInfoActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent.Builder {
    /**
     * This field is public, so it can be assigned without the null check in seedInstance().
     * build() checks it again to cover that case.
     */
    public SceneInfoActivity seedInstance;

    private SceneInfoActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent build() {
      // An unset seed fails here with an IllegalStateException naming the activity class, before
      // any injection is attempted.
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneInfoActivity seedInstance) {
      // Null is rejected at once. A second call replaces the stored activity, so the last one set
      // is the one build() sees.
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  /**
   * Injects a SceneInfoActivity. Each instance comes from one build() call on the builder above.
   */
  public final class SceneInfoActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneInfoActivity.SceneInfoActivitySubcomponent {
    private SceneInfoActivitySubcomponentImpl(SceneInfoActivitySubcomponentBuilder builder) {
    }

    /**
     * Every call builds a new presenter with its own BLSceneDataManager. Nothing is cached between
     * calls.
     */
    private SceneInfoPresenter getSceneInfoPresenter() {
      return new SceneInfoPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(Object activity) {
      injectSceneInfoActivity((SceneInfoActivity) activity);
    }

    /**
     * Sets three fields: the endpoint data manager, the presenter and a room data manager. It
     * returns the activity it was given, and inject() ignores that result.
     */
    private SceneInfoActivity injectSceneInfoActivity(SceneInfoActivity instance) {
      SceneInfoActivity_MembersInjector.injectMEndpointDataManager(instance,
          getBLEndpointDataManager());
      SceneInfoActivity_MembersInjector.injectMSceneInfoPresenter(instance, getSceneInfoPresenter());
      // A new BLRoomDataManager is made for each injection and is not passed to the presenter.
      SceneInfoActivity_MembersInjector.injectMRoomDataManger(instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Builder for SceneEditNameActivity, with the same seed rules as the SceneInfoActivity builder.
   */
  public final class SceneEditNameActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent.Builder {
    public SceneEditNameActivity seedInstance;

    private SceneEditNameActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneEditNameActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneEditNameActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneEditNameActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SceneEditNameActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneEditNameActivity.SceneEditNameActivitySubcomponent {
    private SceneEditNameActivitySubcomponentImpl(SceneEditNameActivitySubcomponentBuilder builder) {
    }

    /**
     * ScenePropertyActivity and SceneSelectCatActivity also receive this presenter type. Each of
     * those builds its own copy, each with a new BLSceneDataManager.
     */
    private ScenePropertyPresenter getScenePropertyPresenter() {
      return new ScenePropertyPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(Object activity) {
      injectSceneEditNameActivity((SceneEditNameActivity) activity);
    }

    /**
     * The activity's BLSceneDataManager and the one inside its presenter are two separate objects.
     * State kept in one is not visible through the other.
     */
    private SceneEditNameActivity injectSceneEditNameActivity(SceneEditNameActivity instance) {
      SceneEditNameActivity_MembersInjector.injectMSceneDataManager(instance,
          new BLSceneDataManager());
      SceneEditNameActivity_MembersInjector.injectMPropertyPresenter(instance,
          getScenePropertyPresenter());
      return instance;
    }
  }

  /**
   * Builder for SceneEditActivity, with the same seed rules.
   */
  public final class SceneEditActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent.Builder {
    public SceneEditActivity seedInstance;

    private SceneEditActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneEditActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneEditActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneEditActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SceneEditActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneEditActivity.SceneEditActivitySubcomponent {
    private SceneEditActivitySubcomponentImpl(SceneEditActivitySubcomponentBuilder builder) {
    }

    /**
     * Every call builds a new presenter and a new BLSceneDataManager.
     */
    private SceneEditPresenter getSceneEditPresenter() {
      return new SceneEditPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(Object activity) {
      injectSceneEditActivity((SceneEditActivity) activity);
    }

    /**
     * Same three kinds of field as SceneInfoActivity, with the edit presenter instead. The room
     * data manager is new for each injection.
     */
    private SceneEditActivity injectSceneEditActivity(SceneEditActivity instance) {
      SceneEditActivity_MembersInjector.injectMEndpointDataManager(instance,
          getBLEndpointDataManager());
      SceneEditActivity_MembersInjector.injectMSceneEditPresenter(instance, getSceneEditPresenter());
      SceneEditActivity_MembersInjector.injectMBLRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Builder for SceneHistoryActivity, with the same seed rules.
   */
  public final class SceneHistoryActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent.Builder {
    public SceneHistoryActivity seedInstance;

    private SceneHistoryActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneHistoryActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneHistoryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneHistoryActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SceneHistoryActivitySubcomponentImpl
      implements ComponentSceneActivities_SceneHistoryActivity.SceneHistoryActivitySubcomponent {
    private SceneHistoryActivitySubcomponentImpl(SceneHistoryActivitySubcomponentBuilder builder) {
    }

    private SceneHistoryPresenter getSceneHistoryPresenter() {
      return new SceneHistoryPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(Object activity) {
      injectSceneHistoryActivity((SceneHistoryActivity) activity);
    }

    /**
     * Only the presenter is injected. Its BLSceneDataManager is created together with it.
     */
    private SceneHistoryActivity injectSceneHistoryActivity(SceneHistoryActivity instance) {
      SceneHistoryActivity_MembersInjector.injectMSceneHistoryPresenter(instance,
          getSceneHistoryPresenter());
      return instance;
    }
  }

  /**
   * Builder for ScenePropertyActivity, with the same seed rules.
   */
  public final class ScenePropertyActivitySubcomponentBuilder
      extends ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent.Builder {
    public ScenePropertyActivity seedInstance;

    private ScenePropertyActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ScenePropertyActivity.class.getCanonicalName() + " must be set");
      }
      return new ScenePropertyActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ScenePropertyActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class ScenePropertyActivitySubcomponentImpl
      implements ComponentSceneActivities_ScenePropertyActivity.ScenePropertyActivitySubcomponent {
    private ScenePropertyActivitySubcomponentImpl(
        ScenePropertyActivitySubcomponentBuilder builder) {
    }

    /**
     * A new presenter and a new BLSceneDataManager are made on each call.
     */
    private ScenePropertyPresenter getScenePropertyPresenter() {
      return new ScenePropertyPresenter(new BLSceneDataManager());
    }

    @Override
    public void inject(Object activity) {
      injectScenePropertyActivity((ScenePropertyActivity) activity);
    }

    /**
     * The property presenter is the only injected field.
     */
    private ScenePropertyActivity injectScenePropertyActivity(ScenePropertyActivity instance) {
      ScenePropertyActivity_MembersInjector.injectMPropertyPresenter(instance,
          getScenePropertyPresenter());
      return instance;
    }
  }

  /**
   * Builder for SceneSelectCatActivity, with the same seed rules.
   */
  public final class SceneSelectCatActivitySubcomponentBuilder
      extends ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent.Builder {
    public SceneSelectCatActivity seedInstance;

    private SceneSelectCatActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentSceneActivities_SceneSelectCatActivity.SceneSelectCatActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SceneSelectCatActivity.class.getCanonicalName() + " must be set");
      }
      return new SceneSelectCatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SceneSelectCatActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  /**
   * Builder for FindDeviceSetGroupActivity, with the same seed rules.
   */
  public final class FindDeviceSetGroupActivitySubcomponentBuilder
      extends ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent.Builder {
    public FindDeviceSetGroupActivity seedInstance;

    private FindDeviceSetGroupActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            FindDeviceSetGroupActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceSetGroupActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FindDeviceSetGroupActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class FindDeviceSetGroupActivitySubcomponentImpl
      implements ComponentProductActivities_FindDeviceSetGroupActivity.FindDeviceSetGroupActivitySubcomponent {
    private FindDeviceSetGroupActivitySubcomponentImpl(
        FindDeviceSetGroupActivitySubcomponentBuilder builder) {
    }

    /**
     * Each new factory receives whatever the enclosing component's getBLEndpointDataManager()
     * returns at the time of the call.
     */
    private BLEndpointNameFactory getBLEndpointNameFactory() {
      return new BLEndpointNameFactory(getBLEndpointDataManager());
    }

    private FindDeviceSetNamePresenter getFindDeviceSetNamePresenter() {
      // Asks the enclosing component for an endpoint data manager twice: once for the presenter
      // itself and once through getBLEndpointNameFactory(). The room data manager is always new.
      return new FindDeviceSetNamePresenter(getBLEndpointDataManager(), new BLRoomDataManager(), getBLEndpointNameFactory());
    }

    @Override
    public void inject(Object activity) {
      injectFindDeviceSetGroupActivity((FindDeviceSetGroupActivity) activity);
    }

    private FindDeviceSetGroupActivity injectFindDeviceSetGroupActivity(
        FindDeviceSetGroupActivity instance) {
      // The presenter and everything inside it are built fresh for this one injection.
      FindDeviceSetGroupActivity_MembersInjector.injectMPresenter(instance, getFindDeviceSetNamePresenter());
      return instance;
    }
  }

  /**
   * Builder for SubDeviceHintActivity, with the same seed rules.
   */
  public final class SubDeviceHintActivitySubcomponentBuilder
      extends ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent.Builder {
    public SubDeviceHintActivity seedInstance;

    private SubDeviceHintActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SubDeviceHintActivity.class.getCanonicalName() + " must be set");
      }
      return new SubDeviceHintActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SubDeviceHintActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class SubDeviceHintActivitySubcomponentImpl
      implements ComponentProductActivities_SubDeviceHintActivity.SubDeviceHintActivitySubcomponent {
    private SubDeviceHintActivitySubcomponentImpl(SubDeviceHintActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(Object activity) {
      injectSubDeviceHintActivity((SubDeviceHintActivity) activity);
    }

    /**
     * Injects an endpoint data manager and a new BLRoomDataManager. No presenter is involved.
     */
    private SubDeviceHintActivity injectSubDeviceHintActivity(SubDeviceHintActivity instance) {
      SubDeviceHintActivity_MembersInjector.injectMBLEndpointDataManager(instance,
          getBLEndpointDataManager());
      SubDeviceHintActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      return instance;
    }
  }

  /**
   * Builder for DeviceAddDataUsageDescriptionActivity. The seed is still required even though
   * inject() below does nothing with the activity.
   */
  public final class DeviceAddDataUsageDescriptionActivitySubcomponentBuilder
      extends ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent.Builder {
    public DeviceAddDataUsageDescriptionActivity seedInstance;

    private DeviceAddDataUsageDescriptionActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            DeviceAddDataUsageDescriptionActivity.class.getCanonicalName() + " must be set");
      }
      return new DeviceAddDataUsageDescriptionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeviceAddDataUsageDescriptionActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class DeviceAddDataUsageDescriptionActivitySubcomponentImpl
      implements ComponentProductActivities_DeviceAddDataUsageDescriptionActivity.DeviceAddDataUsageDescriptionActivitySubcomponent {
    private DeviceAddDataUsageDescriptionActivitySubcomponentImpl(
        DeviceAddDataUsageDescriptionActivitySubcomponentBuilder builder) {
    }

    // This activity has no injected members.
    @Override
    public void inject(Object activity) {
    }
  }

  /**
   * Builder for ConfigDeviceListActivity, with the same seed rules.
   */
  public final class ConfigDeviceListActivitySubcomponentBuilder
      extends ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent.Builder {
    public ConfigDeviceListActivity seedInstance;

    private ConfigDeviceListActivitySubcomponentBuilder() {
    }

    @Override
    public ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent build(
        ) {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ConfigDeviceListActivity.class.getCanonicalName() + " must be set");
      }
      return new ConfigDeviceListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ConfigDeviceListActivity seedInstance) {
      if (seedInstance == null) {
        throw new NullPointerException();
      }
      this.seedInstance = seedInstance;
    }
  }

  public final class ConfigDeviceListActivitySubcomponentImpl
      implements ComponentProductActivities_ConfigDeviceListActivity.ConfigDeviceListActivitySubcomponent {
    private ConfigDeviceListActivitySubcomponentImpl(
        ConfigDeviceListActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(Object activity) {
      injectConfigDeviceListActivity((ConfigDeviceListActivity) activity);
    }

    private ConfigDeviceListActivity injectConfigDeviceListActivity(
        ConfigDeviceListActivity instance) {
      // The presenter takes no constructor arguments, so it receives no data managers from this
      // component.
      ConfigDeviceListActivity_MembersInjector.injectMPresenter(instance, new ConfigDeviceListPresenter());
      return instance;
    }
  }
  /**
   * Injects a SelectCategoryActivity with a new no-argument SelectCategoryPresenter on every call.
   */
  public final class SelectCategoryActivitySubcomponentImpl
      implements ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent {
    private SelectCategoryActivitySubcomponentImpl(
        SelectCategoryActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(Object activity) {
      injectSelectCategoryActivity((SelectCategoryActivity) activity);
    }

    private SelectCategoryActivity injectSelectCategoryActivity(SelectCategoryActivity instance) {
      SelectCategoryActivity_MembersInjector.injectMPresenter(instance, new SelectCategoryPresenter());
      return instance;
    }
  }

  /**
   * Wires the product-flow activities. Each nested SubcomponentImpl fills one activity's fields, and
   * each SubcomponentBuilder checks for a seed activity before it creates the matching impl.
   */
    /**
     * Belongs to the product module rather than the device module. The presenter comes from the
     * outer component's getRoomAddPresenter() instead of being built here.
     */
    public final class CPA_ACRA_AddCustomRoomActivitySubcomponentImpl
            implements ComponentProductActivities_AddCustomRoomActivity
            .AddCustomRoomActivitySubcomponent {

        /**
         * This subcomponent only offers a presenter factory. Each call makes a new RoomAddPresenter with
         * its own new BLRoomDataManager, so two calls never share a room manager.
         */
        private cn.com.broadlink.unify.app.product.presenter.RoomAddPresenter getRoomAddPresenter() {
          return new cn.com.broadlink.unify.app.product.presenter.RoomAddPresenter(new BLRoomDataManager());
        }

        private AddCustomRoomActivity injectAddCustomRoomActivity(AddCustomRoomActivity instance) {
            // The members injector is named in full here, while the device injectors are imported.
            cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity_MembersInjector.injectMRoomAddPresenter(
                    instance, getRoomAddPresenter());
            return instance;
        }

        private CPA_ACRA_AddCustomRoomActivitySubcomponentImpl(
                CPA_ACRA_AddCustomRoomActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectAddCustomRoomActivity((AddCustomRoomActivity) activity);
        }
    }

  public final class ApConfigInputConnectSSIDActivitySubcomponentImpl implements ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent {
    /**
     * The builder parameter lets only the builder's build() create this impl. Nothing is read from
     * it.
     */
    private ApConfigInputConnectSSIDActivitySubcomponentImpl(ApConfigInputConnectSSIDActivitySubcomponentBuilder builder) {}

    // Nothing to inject into this activity.
    @Override
    public void inject(Object activity) {}
  }

  public final class DeviceSmartConfigWifiInfoActivitySubcomponentImpl implements ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent {
    /**
     * Every inject call makes a new presenter, so two activity instances never share presenter
     * state.
     */
    private DeviceSmartConfigWifiInfoActivity injectDeviceSmartConfigWifiInfoActivity(DeviceSmartConfigWifiInfoActivity instance) {
      DeviceSmartConfigWifiInfoActivity_MembersInjector.injectMPresenter(instance, new DeviceSmartConfigWifiInfoPresenter());
      return instance;
    }

    private DeviceSmartConfigWifiInfoActivitySubcomponentImpl(DeviceSmartConfigWifiInfoActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(Object activity) {
      injectDeviceSmartConfigWifiInfoActivity((DeviceSmartConfigWifiInfoActivity) activity);
    }
  }

  public final class DeviceApplianceSelectActivitySubcomponentImpl implements ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent {
    private DeviceApplianceSelectActivity injectDeviceApplianceSelectActivity(DeviceApplianceSelectActivity instance) {
      // The presenter is created per injection with no arguments, so it holds no data manager
      // passed in from here.
      DeviceApplianceSelectActivity_MembersInjector.injectMProductApplianceListPresenter(instance, new ProductApplianceListPresenter());
      return instance;
    }

    private DeviceApplianceSelectActivitySubcomponentImpl(DeviceApplianceSelectActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(Object activity) {
      injectDeviceApplianceSelectActivity((DeviceApplianceSelectActivity) activity);
    }
  }

  public final class FindDeviceChooseHomeActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent {
    private FindDeviceChooseHomeActivity injectFindDeviceChooseHomeActivity(FindDeviceChooseHomeActivity instance) {
      // A new BLFamilyDataManager is made for each injection, so family data cached in one
      // activity instance is not seen by another through this field.
      FindDeviceChooseHomeActivity_MembersInjector.injectMFamilyDataManager(instance,new BLFamilyDataManager());
      return instance;
    }

    private FindDeviceChooseHomeActivitySubcomponentImpl(FindDeviceChooseHomeActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(Object activity) {
      injectFindDeviceChooseHomeActivity((FindDeviceChooseHomeActivity) activity);
    }
  }

  public final class FindDeviceActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent {
    private FindDeviceActivity injectFindDeviceActivity(FindDeviceActivity instance) {
      FindDeviceActivity_MembersInjector.injectMPresenter(instance, new FindDevicePresenter());
      return instance;
    }

    private FindDeviceActivitySubcomponentImpl(FindDeviceActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(Object activity) {
      injectFindDeviceActivity((FindDeviceActivity) activity);
    }
  }

  public final class FindDeviceAddActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent {
    private FindDeviceAddProductPresenter getFindDeviceAddProductPresenter() {
      // The endpoint manager comes from getBLEndpointDataManager. How many instances exist depends
      // on that method, not on this subcomponent.
      return new FindDeviceAddProductPresenter(getBLEndpointDataManager());
    }

    private FindDeviceAddActivity injectFindDeviceAddActivity(FindDeviceAddActivity instance) {
      FindDeviceAddActivity_MembersInjector.injectMAddProudctPresenter(instance, getFindDeviceAddProductPresenter());
      return instance;
    }

    private FindDeviceAddActivitySubcomponentImpl(FindDeviceAddActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(Object activity) {
      injectFindDeviceAddActivity((FindDeviceAddActivity) activity);
    }
  }

  public final class FindDeviceListActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent {
    /**
     * The presenter's endpoint manager and the activity's mEndpointDataManager come from two
     * separate getBLEndpointDataManager calls. They are the same object only if that method
     * returns a shared one.
     */
    private FindDeviceListPresenter getFindDeviceListPresenter() {
      return new FindDeviceListPresenter(getBLEndpointDataManager(), new BLFamilyDataManager());
    }

    /**
     * The presenter is built and stored before the endpoint manager field is set. Each call
     * creates its own presenter and family manager.
     */
    private FindDeviceListActivity injectFindDeviceListActivity(FindDeviceListActivity instance) {
      FindDeviceListActivity_MembersInjector.injectMFindDeviceListPresenter(instance, getFindDeviceListPresenter());
      FindDeviceListActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
      return instance;
    }

    private FindDeviceListActivitySubcomponentImpl(FindDeviceListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(Object activity) {
      injectFindDeviceListActivity((FindDeviceListActivity) activity);
    }
  }

  public final class FindDeviceChooseRoomActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent {
    /**
     * A new name factory is built on every call, each wrapping its own getBLEndpointDataManager
     * result.
     */
    private BLEndpointNameFactory getBLEndpointNameFactory() {
      return new BLEndpointNameFactory(getBLEndpointDataManager());
    }

    private FindDeviceChooseNamePresenter getFindDeviceChooseNamePresenter() {
      // One presenter build calls getBLEndpointDataManager twice: once directly and once through
      // the name factory. It also creates a BLRoomDataManager separate from the one placed in
      // mRoomDataManager.
      return new FindDeviceChooseNamePresenter(getBLEndpointDataManager(), new BLRoomDataManager(),getBLEndpointNameFactory());
    }

    private FindDeviceChooseRoomActivity injectFindDeviceChooseRoomActivity(FindDeviceChooseRoomActivity instance) {
      // The room manager set on the activity and the one inside the presenter are two distinct new
      // instances. State kept in one is not seen through the other.
      FindDeviceChooseRoomActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
      FindDeviceChooseRoomActivity_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
      FindDeviceChooseRoomActivity_MembersInjector.injectMFindDeviceChooseNamePresenter(instance, getFindDeviceChooseNamePresenter());
      return instance;
    }

    private FindDeviceChooseRoomActivitySubcomponentImpl(FindDeviceChooseRoomActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(Object activity) {
      injectFindDeviceChooseRoomActivity((FindDeviceChooseRoomActivity) activity);
    }
  }

  public final class FindDeviceSetNameActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent {
    /**
     * This is the same factory recipe as the choose-room subcomponent, but it is a separate
     * method. A change to one does not affect the other.
     */
    private BLEndpointNameFactory getBLEndpointNameFactory() {
      return new BLEndpointNameFactory(getBLEndpointDataManager());
    }

    private FindDeviceSetNamePresenter getFindDeviceSetNamePresenter() {
      // Like the choose-room presenter, this gets a fresh BLRoomDataManager and name factory on
      // each injection.
      return new FindDeviceSetNamePresenter(getBLEndpointDataManager(), new BLRoomDataManager(),getBLEndpointNameFactory());
    }

    private FindDeviceSetNameActivity injectFindDeviceSetNameActivity(FindDeviceSetNameActivity instance) {
      FindDeviceSetNameActivity_MembersInjector.injectMPresenter(instance, getFindDeviceSetNamePresenter());
      return instance;
    }

    private FindDeviceSetNameActivitySubcomponentImpl(FindDeviceSetNameActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(Object activity) {
      injectFindDeviceSetNameActivity((FindDeviceSetNameActivity) activity);
    }
  }

  /**
   * Builder contract, repeated by every builder below: seedInstance must be called with a non-null
   * activity before build(), or build() throws.
   */
  public final class SelectCategoryActivitySubcomponentBuilder extends ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent.Builder {
    /**
     * This stays null until seedInstance() succeeds. A null here is the only signal build()
     * checks.
     */
    public SelectCategoryActivity seedInstance;

    /**
     * The private constructor means only DaggerAppComponent can create this builder.
     */
    private SelectCategoryActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(SelectCategoryActivity activity) {
      // Null is rejected at once with a NullPointerException, so the failure points at the caller
      // that passed it. A later build() never sees a null seed from this path.
      if (activity == null) {
        throw new NullPointerException();
      }
      // Calling this again replaces the earlier seed. Only the last activity passed counts.
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_SelectCategoryActivity.SelectCategoryActivitySubcomponent build() {
      // A missing seed fails with the full class name, for example
      // "cn.com.broadlink.unify.app.product.view.activity.SelectCategoryActivity must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(SelectCategoryActivity.class.getCanonicalName() + " must be set");
      }
      // Each build() call returns a new impl. Building twice from one builder gives two separate
      // subcomponents.
      return new SelectCategoryActivitySubcomponentImpl(this);
    }
  }

  public final class ApConfigInputConnectSSIDActivitySubcomponentBuilder extends ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent.Builder {
    public ApConfigInputConnectSSIDActivity seedInstance;

    private ApConfigInputConnectSSIDActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(ApConfigInputConnectSSIDActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_ApConfigInputConnectSSIDActivity.ApConfigInputConnectSSIDActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message uses getCanonicalName, so it shows the package-qualified name of the
        // activity that was expected.
        throw new IllegalStateException(ApConfigInputConnectSSIDActivity.class.getCanonicalName() + " must be set");
      }
      // The impl is created only after the seed check passes, but the seed activity itself is not
      // handed to inject; the caller still passes the activity to inject().
      return new ApConfigInputConnectSSIDActivitySubcomponentImpl(this);
    }
  }

  public final class DeviceSmartConfigWifiInfoActivitySubcomponentBuilder extends ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent.Builder {
    public DeviceSmartConfigWifiInfoActivity seedInstance;

    private DeviceSmartConfigWifiInfoActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(DeviceSmartConfigWifiInfoActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.DeviceSmartConfigWifiInfoActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeviceSmartConfigWifiInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new DeviceSmartConfigWifiInfoActivitySubcomponentImpl(this);
    }
  }

  public final class DeviceApplianceSelectActivitySubcomponentBuilder extends ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent.Builder {
    public DeviceApplianceSelectActivity seedInstance;

    private DeviceApplianceSelectActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(DeviceApplianceSelectActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_DeviceApplianceSelectActivity.DeviceApplianceSelectActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeviceApplianceSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new DeviceApplianceSelectActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceChooseHomeActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent.Builder {
    public FindDeviceChooseHomeActivity seedInstance;

    private FindDeviceChooseHomeActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceChooseHomeActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceChooseHomeActivity.FindDeviceChooseHomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceChooseHomeActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceChooseHomeActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder {
    public FindDeviceActivity seedInstance;

    private FindDeviceActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceAddActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent.Builder {
    public FindDeviceAddActivity seedInstance;

    private FindDeviceAddActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceAddActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceAddActivity.FindDeviceAddActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceAddActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceAddActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceListActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent.Builder {
    public FindDeviceListActivity seedInstance;

    private FindDeviceListActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceListActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceListActivity.FindDeviceListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceListActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceListActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceChooseRoomActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder {
    public FindDeviceChooseRoomActivity seedInstance;

    private FindDeviceChooseRoomActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceChooseRoomActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceChooseRoomActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceChooseRoomActivitySubcomponentImpl(this);
    }
  }

  public final class FindDeviceSetNameActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder {
    public FindDeviceSetNameActivity seedInstance;

    private FindDeviceSetNameActivitySubcomponentBuilder() {}

    @Override
    public void seedInstance(FindDeviceSetNameActivity activity) {
      if (activity == null) {
        throw new NullPointerException();
      }
      this.seedInstance = activity;
    }

    @Override
    public ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindDeviceSetNameActivity.class.getCanonicalName() + " must be set");
      }
      return new FindDeviceSetNameActivitySubcomponentImpl(this);
    }
  }

  /**
   * Holds one subcomponent and one builder per activity. Impl classes are inner classes, not static,
   * so every one of them reaches the outer component's getBLEndpointDataManager() and
   * getRoomAddPresenter(). They can therefore only be created through an instance of this component.
   */

    public final class DeviceNotificationAddActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceNotificationAddActivity
            .DeviceNotificationAddActivitySubcomponent {
        /**
         * A new presenter and a new BLIFTTTManager are made on every call, so two activity
         * instances never share either object.
         */
        private DeviceNotificationAddPresenter getDeviceNotificationAddPresenter() {
            return new DeviceNotificationAddPresenter(new BLIFTTTManager());
        }

        /**
         * Writes the presenter into the activity's field. Until inject has run, that field is
         * whatever the activity left it as. Calling inject again replaces the presenter with a
         * fresh one.
         */
        private DeviceNotificationAddActivity injectDeviceNotificationAddActivity(
                DeviceNotificationAddActivity instance) {
            DeviceNotificationAddActivity_MembersInjector.injectMDeviceNotificationAddPresenter(
                    instance, getDeviceNotificationAddPresenter());
            return instance;
        }

        /**
         * The builder is accepted but not read. Everything the subcomponent hands out is built on
         * demand, so it holds no state of its own.
         */
        private DeviceNotificationAddActivitySubcomponentImpl(
                DeviceNotificationAddActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectDeviceNotificationAddActivity((DeviceNotificationAddActivity) activity);
        }
    }

    /**
     * Builders follow one contract. seedInstance must be given a non-null activity before build(),
     * or build() throws.
     */
    public final class DeviceNotificationAddActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceNotificationAddActivitySubcomponent.Builder {
        public DeviceNotificationAddActivity seedInstance;

        private DeviceNotificationAddActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(
                DeviceNotificationAddActivity instance) {
            // Null is rejected here, at the point of the bad call, rather than later inside
            // build().
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceNotificationAddActivity.DeviceNotificationAddActivitySubcomponent build() {
            // This check only catches a seedInstance call that never happened, since null was
            // already refused above. The message reads like
            // "cn.com.broadlink.unify.app.device.activity.DeviceNotificationAddActivity must be
            // set".
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceNotificationAddActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceNotificationAddActivitySubcomponentImpl(this);
        }
    }

    /**
     * The presenter is made fresh per injection, like the add screen. The wrapper interface name
     * keeps its own spelling, which differs from the activity's.
     */
    public final class DeviceNotificationSetActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceNotifactionSetActivity
            .DeviceNotificationSetActivitySubcomponent {
        private DeviceNotificationPresenter getDeviceNotificationPresenter() {
            // Gets a BLIFTTTManager of its own, separate from the one made for the add screen.
            return new DeviceNotificationPresenter(new BLIFTTTManager());
        }

        private DeviceNotificationSetActivity injectDeviceNotificationSetActivity(
                DeviceNotificationSetActivity instance) {
            DeviceNotificationSetActivity_MembersInjector.injectMDevNotifyPresenter(instance,
                    getDeviceNotificationPresenter());
            return instance;
        }

        private DeviceNotificationSetActivitySubcomponentImpl(
                DeviceNotificationSetActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectDeviceNotificationSetActivity((DeviceNotificationSetActivity) activity);
        }
    }

    public final class DeviceNotificationSetActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceNotificationSetActivitySubcomponent.Builder {
        public DeviceNotificationSetActivity seedInstance;

        private DeviceNotificationSetActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(
                DeviceNotificationSetActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceNotifactionSetActivity.DeviceNotificationSetActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceNotificationSetActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceNotificationSetActivitySubcomponentImpl(this);
        }
    }

    /**
     * The pay tips screen gets no presenter. Only the endpoint data manager is written into it.
     */
    public final class DevicePayTipsActivitySubcomponentImpl
            implements ComponentDeviceActivities_DevicePayTipsActivity
            .DevicePayTipsActivitySubcomponent {

        private DevicePayTipsActivity injectDevicePayTipsActivity(
                DevicePayTipsActivity instance) {
            // The outer getBLEndpointDataManager() decides whether this is a shared or a new
            // instance. Nothing in this class caches it.
            DevicePayTipsActivity_MembersInjector.injectMBLEndpointDataManager(instance,
                    getBLEndpointDataManager());
            return instance;
        }

        private DevicePayTipsActivitySubcomponentImpl(
                DevicePayTipsActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectDevicePayTipsActivity((DevicePayTipsActivity) activity);
        }
    }

    public final class DevicePayTipsActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent.Builder {
        public DevicePayTipsActivity seedInstance;

        private DevicePayTipsActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DevicePayTipsActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DevicePayTipsActivity.DevicePayTipsActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DevicePayTipsActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DevicePayTipsActivitySubcomponentImpl(this);
        }
    }

    /**
     * Builds a presenter from the endpoint data manager and a new BLAccountService, then injects
     * it.
     */
    public final class ShareDeviceAttrActivitySubcomponentImpl
            implements ComponentDeviceActivities_ShareDeviceAttrActivity
            .ShareDeviceAttrActivitySubcomponent {
        private ShareDeviceAttrPresenter getShareDeviceAttrPresenter() {
            // The argument order is endpoint manager first, then account service. The share info
            // presenter below takes them the other way round, so keep each order as it is when
            // editing.
            return new ShareDeviceAttrPresenter(getBLEndpointDataManager(), new BLAccountService());
        }

        private ShareDeviceAttrActivity injectShareDeviceAttrActivity(
                ShareDeviceAttrActivity instance) {
            ShareDeviceAttrActivity_MembersInjector.injectMShareDeviceAttrPresenter(instance,
                    getShareDeviceAttrPresenter());
            return instance;
        }

        private ShareDeviceAttrActivitySubcomponentImpl(
                ShareDeviceAttrActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectShareDeviceAttrActivity((ShareDeviceAttrActivity) activity);
        }
    }

    public final class ShareDeviceAttrActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent.Builder {
        public ShareDeviceAttrActivity seedInstance;

        private ShareDeviceAttrActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(ShareDeviceAttrActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_ShareDeviceAttrActivity.ShareDeviceAttrActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        ShareDeviceAttrActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new ShareDeviceAttrActivitySubcomponentImpl(this);
        }
    }

    public final class DeviceShareInfoActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceShareInfoActivity
            .DeviceShareInfoActivitySubcomponent {
        private DeviceShareInfoPresenter getDeviceShareInfoPresenter() {
            // Here the account service comes first and the endpoint manager second, the reverse of
            // ShareDeviceAttrPresenter.
            return new DeviceShareInfoPresenter(new BLAccountService(), getBLEndpointDataManager());
        }

        private DeviceShareInfoActivity injectDeviceShareInfoActivity(
                DeviceShareInfoActivity instance) {
            DeviceShareInfoActivity_MembersInjector.injectMDeviceShareInfoPresenter(instance,
                    getDeviceShareInfoPresenter());
            return instance;
        }

        private DeviceShareInfoActivitySubcomponentImpl(
                DeviceShareInfoActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectDeviceShareInfoActivity((DeviceShareInfoActivity) activity);
        }
    }

    public final class DeviceShareInfoActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent.Builder {
        public DeviceShareInfoActivity seedInstance;

        private DeviceShareInfoActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DeviceShareInfoActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceShareInfoActivity.DeviceShareInfoActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceShareInfoActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceShareInfoActivitySubcomponentImpl(this);
        }
    }

    /**
     * The QR share screen's presenter depends only on the endpoint data manager.
     */
    public final class DeviceQrCodeShareActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceQrCodeShareActivity
            .DeviceQrCodeShareActivitySubcomponent {
        private DeviceQrSharePresenter getDeviceQrSharePresenter() {
            return new DeviceQrSharePresenter(getBLEndpointDataManager());
        }

        private DeviceQrCodeShareActivity injectDeviceQrCodeShareActivity(
                DeviceQrCodeShareActivity instance) {
            DeviceQrCodeShareActivity_MembersInjector.injectMDeviceQrSharePresenter(instance,
                    getDeviceQrSharePresenter());
            return instance;
        }

        private DeviceQrCodeShareActivitySubcomponentImpl(
                DeviceQrCodeShareActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectDeviceQrCodeShareActivity((DeviceQrCodeShareActivity) activity);
        }
    }

    public final class DeviceQrCodeShareActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent.Builder {
        public DeviceQrCodeShareActivity seedInstance;

        private DeviceQrCodeShareActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DeviceQrCodeShareActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceQrCodeShareActivity.DeviceQrCodeShareActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceQrCodeShareActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceQrCodeShareActivitySubcomponentImpl(this);
        }
    }

    /**
     * Same shape as the QR share subcomponent, with a different presenter type.
     */
    public final class DeviceShareActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent {
        private DeviceSharePresenter getDeviceSharePresenter() {
            return new DeviceSharePresenter(getBLEndpointDataManager());
        }

        private DeviceShareActivity injectDeviceShareActivity(DeviceShareActivity instance) {
            DeviceShareActivity_MembersInjector.injectMDeviceSharePresenter(instance,
                    getDeviceSharePresenter());
            return instance;
        }

        private DeviceShareActivitySubcomponentImpl(
                DeviceShareActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectDeviceShareActivity((DeviceShareActivity) activity);
        }
    }

    public final class DeviceShareActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent.Builder {
        public DeviceShareActivity seedInstance;

        private DeviceShareActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DeviceShareActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceShareActivity.DeviceShareActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceShareActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceShareActivitySubcomponentImpl(this);
        }
    }

    /**
     * This is the only subcomponent with a two-level chain. The presenter needs a name factory,
     * and that factory in turn needs the endpoint data manager.
     */
    public final class DeviceSNInputActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceSNInputActivity
            .DeviceSNInputActivitySubcomponent {
        /**
         * This is called once per presenter, so every injection gets its own name factory.
         */
        private BLEndpointNameFactory getBLEndpointNameFactory() {
            return new BLEndpointNameFactory(getBLEndpointDataManager());
        }

        private DeviceInfoModifyPresenter getDeviceInfoModifyPresenter() {
            // getBLEndpointDataManager() runs twice per injection, once here and once inside the
            // name factory. The presenter and the factory hold the same manager only if the outer
            // method returns a shared instance.
            return new DeviceInfoModifyPresenter(getBLEndpointDataManager(),
                    getBLEndpointNameFactory());
        }

        private DeviceSNInputActivity injectDeviceSNInputActivity(DeviceSNInputActivity instance) {
            // The field being set is the one the injector calls MDeviceAttrPresenter, even though
            // the value is a DeviceInfoModifyPresenter.
            DeviceSNInputActivity_MembersInjector.injectMDeviceAttrPresenter(instance,
                    getDeviceInfoModifyPresenter());
            return instance;
        }

        private DeviceSNInputActivitySubcomponentImpl(
                DeviceSNInputActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectDeviceSNInputActivity((DeviceSNInputActivity) activity);
        }
    }

    public final class DeviceSNInputActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent.Builder {
        public DeviceSNInputActivity seedInstance;

        private DeviceSNInputActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(DeviceSNInputActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_DeviceSNInputActivity.DeviceSNInputActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        DeviceSNInputActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new DeviceSNInputActivitySubcomponentImpl(this);
        }
    }

    /**
     * This subcomponent is the only one here that injects two fields into its activity.
     */
    public final class SubDeviceListActivitySubcomponentImpl
            implements ComponentDeviceActivities_SubDeviceListActivity
            .SubDeviceListActivitySubcomponent {
        private SubDeviceListPresenter getSubDeviceListPresenter() {
            return new SubDeviceListPresenter(getBLEndpointDataManager());
        }

        private SubDeviceListActivity injectSubDeviceListActivity(SubDeviceListActivity instance) {
            // A new BLRoomDataManager is made per injection. It is not passed to the presenter, so
            // the activity and its presenter do not share it.
            SubDeviceListActivity_MembersInjector.injectMRoomDataManger(instance,
                    new BLRoomDataManager());
            // Both fields are set before inject returns. Neither value is built from the activity,
            // so their order only matters if a setter on the activity reads the other field.
            SubDeviceListActivity_MembersInjector.injectMSubDeviceListPresenter(instance,
                    getSubDeviceListPresenter());
            return instance;
        }

        private SubDeviceListActivitySubcomponentImpl(
                SubDeviceListActivitySubcomponentBuilder builder) {

        }

        @Override
        public void inject(Object activity) {
            injectSubDeviceListActivity((SubDeviceListActivity) activity);
        }
    }

    public final class SubDeviceListActivitySubcomponentBuilder
            extends
            ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent.Builder {
        public SubDeviceListActivity seedInstance;

        private SubDeviceListActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(SubDeviceListActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentDeviceActivities_SubDeviceListActivity.SubDeviceListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SubDeviceListActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new SubDeviceListActivitySubcomponentImpl(this);
        }
    }

    public final class CPA_ACRA_AddCustomRoomActivitySubcomponentBuilder
            extends
            ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent
                    .Builder {
        public AddCustomRoomActivity seedInstance;

        private CPA_ACRA_AddCustomRoomActivitySubcomponentBuilder() {

        }

        @Override
        public void seedInstance(AddCustomRoomActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }

        @Override
        public ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        AddCustomRoomActivity.class.getCanonicalName()
                                + " must be set");
            }
            return new CPA_ACRA_AddCustomRoomActivitySubcomponentImpl(this);
        }
    }

  /*
   * Subcomponent implementations and builders for the device, language and main
   * activities, which inject their presenters and data managers into each activity.
   */

    /**
     * Subcomponent for DeviceInfoActivity. It keeps no state of its own; every inject call wires
     * the given activity from scratch.
     */
    public final class DeviceInfoActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent {
        /**
         * The builder is only a gate that checks the seed was set; nothing is copied from it, so
         * the instance that receives fields is the one passed to inject.
         */
        private DeviceInfoActivitySubcomponentImpl(DeviceInfoActivitySubcomponentBuilder deviceInfoActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(Object activity) {
            injectDeviceInfoActivity((DeviceInfoActivity) activity);
        }

        /**
         * Both fields are assigned before this returns, so the activity should read them only
         * after inject has run. The instance is returned unchanged.
         */
        private DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity instance) {
            DeviceInfoActivity_MembersInjector.injectMDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
            DeviceInfoActivity_MembersInjector.injectMDeviceInfoPresenter(instance, getDeviceInfoPresenter());
            return instance;
        }

        /**
         * Builds a new presenter and a new BLRoomDataManager on each call. Two DeviceInfoActivity
         * injections never share a presenter or room manager.
         */
        private DeviceInfoPresenter getDeviceInfoPresenter() {
            // The endpoint manager comes from the enclosing component. Whether it is one shared
            // instance depends on getBLEndpointDataManager, not on this class.
            return new DeviceInfoPresenter(DaggerAppComponent.this.getBLEndpointDataManager(), new BLRoomDataManager());
        }
    }

    /**
     * Builder for the DeviceInfoActivity subcomponent. Call order is seedInstance(activity) and
     * then build(); every other builder in this file follows the same rules.
     */
    public final class DeviceInfoActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent.Builder {
        public DeviceInfoActivity seedInstance;

        /**
         * Private, so only DaggerAppComponent can create builders. Callers get them through the
         * component.
         */
        private DeviceInfoActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceInfoActivity.DeviceInfoActivitySubcomponent build() {
            // A missing seed fails here with IllegalStateException, naming the activity class.
            // build() may be called more than once; each call returns a new subcomponent.
            if (seedInstance == null) throw new IllegalStateException(DeviceInfoActivity.class.getCanonicalName() + " must be set");
            return new DeviceInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceInfoActivity seedInstanceParam) {
            // A null seed fails at once with NullPointerException, so the only way to reach the
            // IllegalStateException in build() is never calling seedInstance. A second call
            // replaces the earlier seed.
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    /**
     * Subcomponent for DeviceH5Activity. Its endpoint manager and presenter are set through two
     * different injector classes.
     */
    public final class DeviceH5ActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent {
        private DeviceH5ActivitySubcomponentImpl(DeviceH5ActivitySubcomponentBuilder deviceH5ActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(Object activity) {
            injectDeviceH5Activity((DeviceH5Activity) activity);
        }

        private DeviceH5Activity injectDeviceH5Activity(DeviceH5Activity instance) {
            // The endpoint manager goes through BaseH5ControlActivity's injector, and the
            // presenter through DeviceH5Activity's own. Changing where mEndpointDataManager is
            // declared means changing which injector sets it.
            BaseH5ControlActivity_MembersInjector.injectMEndpointDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
            // The presenter takes no arguments, so a fresh one is built per injection with nothing
            // from the component.
            DeviceH5Activity_MembersInjector.injectMDeviceH5Presenter(instance, new DeviceH5Presenter());
            return instance;
        }
    }

    public final class DeviceH5ActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent.Builder {
        public DeviceH5Activity seedInstance;

        private DeviceH5ActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceH5Activity.DeviceH5ActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceH5Activity.class.getCanonicalName() + " must be set");
            return new DeviceH5ActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceH5Activity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class DeviceGroupListSetActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent {
        private DeviceGroupListSetActivitySubcomponentImpl(DeviceGroupListSetActivitySubcomponentBuilder deviceGroupListSetActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(Object activity) {
            injectDeviceGroupListSetActivity((DeviceGroupListSetActivity) activity);
        }

        private DeviceGroupListSetActivity injectDeviceGroupListSetActivity(DeviceGroupListSetActivity instance) {
            DeviceGroupListSetActivity_MembersInjector.injectMDeviceGroupListSetPresenter(instance, getDeviceGroupListSetPresenter());
            return instance;
        }

        /**
         * New presenter per call, bound to the component's endpoint manager.
         */
        private DeviceGroupListSetPresenter getDeviceGroupListSetPresenter() {
            return new DeviceGroupListSetPresenter(DaggerAppComponent.this.getBLEndpointDataManager());
        }
    }

    public final class DeviceGroupListSetActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent.Builder {
        public DeviceGroupListSetActivity seedInstance;

        private DeviceGroupListSetActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceGroupListSetActivity.DeviceGroupListSetActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceGroupListSetActivity.class.getCanonicalName() + " must be set");
            return new DeviceGroupListSetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceGroupListSetActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class DeviceFirmwareActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent {
        private DeviceFirmwareActivitySubcomponentImpl(DeviceFirmwareActivitySubcomponentBuilder deviceFirmwareActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(Object activity) {
            injectDeviceFirmwareActivity((DeviceFirmwareActivity) activity);
        }

        private DeviceFirmwareActivity injectDeviceFirmwareActivity(DeviceFirmwareActivity instance) {
            // The firmware presenter takes no arguments, so a fresh one is made for every
            // injection.
            DeviceFirmwareActivity_MembersInjector.injectMDeviceFirmwareUpdatePresenter(instance, new DeviceFirmwareUpdatePresenter());
            return instance;
        }
    }

    public final class DeviceFirmwareActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder {
        public DeviceFirmwareActivity seedInstance;

        private DeviceFirmwareActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceFirmwareActivity.class.getCanonicalName() + " must be set");
            return new DeviceFirmwareActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceFirmwareActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class DeviceAttrActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent {
        private DeviceAttrActivitySubcomponentImpl(DeviceAttrActivitySubcomponentBuilder deviceAttrActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(Object activity) {
            injectDeviceAttrActivity((DeviceAttrActivity) activity);
        }

        private DeviceAttrActivity injectDeviceAttrActivity(DeviceAttrActivity instance) {
            DeviceAttrActivity_MembersInjector.injectMDeviceAttrPresenter(instance, getDeviceAttrPresenter());
            return instance;
        }

        /**
         * Like DeviceInfoPresenter, each call pairs the endpoint manager with a new
         * BLRoomDataManager.
         */
        private DeviceAttrPresenter getDeviceAttrPresenter() {
            return new DeviceAttrPresenter(DaggerAppComponent.this.getBLEndpointDataManager(), new BLRoomDataManager());
        }
    }

    public final class DeviceAttrActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent.Builder {
        public DeviceAttrActivity seedInstance;

        private DeviceAttrActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceAttrActivity.DeviceAttrActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceAttrActivity.class.getCanonicalName() + " must be set");
            return new DeviceAttrActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceAttrActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    /**
     * The class is named for DeviceGroupSetActivity but implements the subcomponent declared in
     * ComponentDeviceActivities_DeviceApplianceSetActivity. Keep both names in step when renaming
     * either one.
     */
    public final class DeviceGroupSetActivitySubcomponentImpl
            implements ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent {
        private DeviceGroupSetActivitySubcomponentImpl(DeviceGroupSetActivitySubcomponentBuilder deviceGroupSetActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(Object activity) {
            injectDeviceGroupSetActivity((DeviceGroupSetActivity) activity);
        }

        /**
         * Both presenters are built separately for this activity and share no instance with each
         * other beyond what getBLEndpointDataManager returns. They also share nothing with the
         * presenter given to DeviceGroupListSetActivity.
         */
        private DeviceGroupSetActivity injectDeviceGroupSetActivity(DeviceGroupSetActivity instance) {
            DeviceGroupSetActivity_MembersInjector.injectMDeviceInfoModifyPresenter(instance, getDeviceInfoModifyPresenter());
            DeviceGroupSetActivity_MembersInjector.injectMDeviceGroupListSetPresenter(instance, getDeviceGroupListSetPresenter());
            return instance;
        }

        /**
         * The name factory is created inside this call, so the modify presenter gets its own
         * factory. No other code in this class holds it.
         */
        private DeviceInfoModifyPresenter getDeviceInfoModifyPresenter() {
            return new DeviceInfoModifyPresenter(DaggerAppComponent.this.getBLEndpointDataManager(), getBLEndpointNameFactory());
        }

        /**
         * A new factory on every call, wrapping the component's endpoint manager.
         */
        private BLEndpointNameFactory getBLEndpointNameFactory() {
            return new BLEndpointNameFactory(DaggerAppComponent.this.getBLEndpointDataManager());
        }

        /**
         * Same construction as in DeviceGroupListSetActivitySubcomponentImpl, repeated here
         * because each subcomponent builds its own presenters.
         */
        private DeviceGroupListSetPresenter getDeviceGroupListSetPresenter() {
            return new DeviceGroupListSetPresenter(DaggerAppComponent.this.getBLEndpointDataManager());
        }
    }

    /**
     * Builder for DeviceGroupSetActivity, typed against the DeviceApplianceSetActivity
     * subcomponent.
     */
    public final class DeviceGroupSetActivitySubcomponentBuilder
            extends ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent.Builder {
        public DeviceGroupSetActivity seedInstance;

        private DeviceGroupSetActivitySubcomponentBuilder() {}

        @Override
        public ComponentDeviceActivities_DeviceApplianceSetActivity.DeviceGroupSetActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(DeviceGroupSetActivity.class.getCanonicalName() + " must be set");
            return new DeviceGroupSetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeviceGroupSetActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class AppResourceDownloadActivitySubcomponentImpl
            implements ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent {
        private AppResourceDownloadActivitySubcomponentImpl(AppResourceDownloadActivitySubcomponentBuilder appResourceDownloadActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(Object activity) {
            injectAppResourceDownloadActivity((AppResourceDownloadActivity) activity);
        }

        private AppResourceDownloadActivity injectAppResourceDownloadActivity(AppResourceDownloadActivity instance) {
            // Like the firmware and H5 presenters, this one takes no arguments and is new on every
            // injection.
            AppResourceDownloadActivity_MembersInjector.injectMAppResourceDownloadPresenter(instance, new AppResourceDownloadPresenter());
            return instance;
        }
    }

    public final class AppResourceDownloadActivitySubcomponentBuilder
            extends ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder {
        public AppResourceDownloadActivity seedInstance;

        private AppResourceDownloadActivitySubcomponentBuilder() {}

        @Override
        public ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(AppResourceDownloadActivity.class.getCanonicalName() + " must be set");
            return new AppResourceDownloadActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AppResourceDownloadActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    /**
     * Subcomponent for RMDeviceListActivity. The data managers are put straight into the activity,
     * with no presenter in between.
     */
    public final class RMDeviceListActivitySubcomponentImpl
            implements ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent {
        private RMDeviceListActivitySubcomponentImpl(RMDeviceListActivitySubcomponentBuilder rMDeviceListActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(RMDeviceListActivity activity) {
            injectRMDeviceListActivity(activity);
        }

        private RMDeviceListActivity injectRMDeviceListActivity(RMDeviceListActivity instance) {
            RMDeviceListActivity_MembersInjector.injectMEndpointDataManager(instance, DaggerAppComponent.this.getBLEndpointDataManager());
            // The room manager is new per injection. The endpoint manager on the line above comes
            // from the enclosing component.
            RMDeviceListActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            return instance;
        }
    }

    public final class RMDeviceListActivitySubcomponentBuilder
            extends ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent.Builder {
        public RMDeviceListActivity seedInstance;

        private RMDeviceListActivitySubcomponentBuilder() {}

        @Override
        public ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(RMDeviceListActivity.class.getCanonicalName() + " must be set");
            return new RMDeviceListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RMDeviceListActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    public final class ProductInfoActivitySubcomponentImpl
            implements ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent {
        private ProductInfoActivitySubcomponentImpl(ProductInfoActivitySubcomponentBuilder productInfoActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(ProductInfoActivity activity) {
            injectProductInfoActivity(activity);
        }

        /**
         * The product and whitelist presenters are created one after the other. Each gets its own
         * getBLEndpointDataManager() call, so they see one shared endpoint manager only if that
         * method returns one.
         */
        private ProductInfoActivity injectProductInfoActivity(ProductInfoActivity instance) {
            ProductInfoActivity_MembersInjector.injectMProductInfoPresenter(instance, getProductInfoPresenter());
            ProductInfoActivity_MembersInjector.injectMFastconWhiteListPresenter(instance, getFastconWhiteListPresenter());
            return instance;
        }

        private ProductInfoPresenter getProductInfoPresenter() {
            return new ProductInfoPresenter(DaggerAppComponent.this.getBLEndpointDataManager());
        }

        private FastconWhiteListPresenter getFastconWhiteListPresenter() {
            return new FastconWhiteListPresenter(DaggerAppComponent.this.getBLEndpointDataManager());
        }
    }

    public final class ProductInfoActivitySubcomponentBuilder
            extends ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent.Builder {
        public ProductInfoActivity seedInstance;

        private ProductInfoActivitySubcomponentBuilder() {}

        @Override
        public ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(ProductInfoActivity.class.getCanonicalName() + " must be set");
            return new ProductInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ProductInfoActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

    /**
     * Subcomponent for CommonSetActivity. Its only field is the logout presenter.
     */
    public final class CommonSetActivitySubcomponentImpl
            implements ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent {
        private CommonSetActivitySubcomponentImpl(CommonSetActivitySubcomponentBuilder commonSetActivitySubcomponentBuilderParam) {}

        @Override
        public void inject(CommonSetActivity activity) {
            injectCommonSetActivity(activity);
        }

        private CommonSetActivity injectCommonSetActivity(CommonSetActivity instance) {
            CommonSetActivity_MembersInjector.injectMAccountLogoutPresenter(instance, getAccountLogoutPresenter());
            return instance;
        }

        /**
         * The account service and family manager are built new for each injection. Only the
         * endpoint manager comes from the enclosing component.
         */
        private AccountLogoutPresenter getAccountLogoutPresenter() {
            return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), DaggerAppComponent.this.getBLEndpointDataManager());
        }
    }
    /**
     * Only the seeding step is defined in this class. A null activity is rejected at once.
     */
    public final class CommonSetActivitySubcomponentBuilder
            extends ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.Builder {
        public CommonSetActivity seedInstance;

        private CommonSetActivitySubcomponentBuilder() {}

        @Override
        public ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent build() {
            if (seedInstance == null) throw new IllegalStateException(CommonSetActivity.class.getCanonicalName() + " must be set");
            return new CommonSetActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CommonSetActivity seedInstanceParam) {
            if (seedInstanceParam == null) throw new NullPointerException();
            this.seedInstance = seedInstanceParam;
        }
    }

  /**
   * Root Dagger component. For each activity there is a builder and an implementation: the builder
   * takes the activity, build() checks it was given, and inject() fills the activity's injected
   * fields.
   */

    /**
     * The builder is passed in but not read, and no field is kept. Every inject() call builds its
     * dependencies again.
     */
    public final class DataDownloadActivitySubcomponentImpl implements ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent {
        private DataDownloadActivitySubcomponentImpl(DataDownloadActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(DataDownloadActivity activity) {
            injectDataDownloadActivity(activity);
        }

        /**
         * Each call makes a new presenter with its own new BLFamilyDataManager, so two
         * DataDownloadActivity instances never share one.
         */
        private DataDownloadPresenter getDataDownloadPresenter() {
            return new DataDownloadPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private DataDownloadActivity injectDataDownloadActivity(DataDownloadActivity instance) {
            DataDownloadActivity_MembersInjector.injectMDataDownloadPresenter(instance, getDataDownloadPresenter());
            return instance;
        }
    }

    public final class DataDownloadActivitySubcomponentBuilder extends ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent.Builder {
        public DataDownloadActivity seedInstance;

        private DataDownloadActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent build() {
            // build() is legal only after seedInstance(). Without it this throws
            // IllegalStateException naming the activity class.
            if (seedInstance == null) {
                throw new IllegalStateException(DataDownloadActivity.class.getCanonicalName() + " must be set");
            }
            return new DataDownloadActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DataDownloadActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * inject() sets nothing on the activity. Seeding and build() still run the same null checks as
     * the other activities.
     */
    public final class NightModeActivitySubcomponentImpl implements ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent {
        private NightModeActivitySubcomponentImpl(NightModeActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(NightModeActivity activity) {
        }
    }

    public final class NightModeActivitySubcomponentBuilder extends ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder {
        public NightModeActivity seedInstance;

        private NightModeActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(NightModeActivity.class.getCanonicalName() + " must be set");
            }
            return new NightModeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NightModeActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class GateWayListActivitySubcomponentImpl implements ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent {
        private GateWayListActivitySubcomponentImpl(GateWayListActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(GateWayListActivity activity) {
            injectGateWayListActivity(activity);
        }

        /**
         * Unlike the QR presenters, this one takes only the endpoint data manager and no family
         * data manager.
         */
        private FastconWhiteListPresenter getFastconWhiteListPresenter() {
            return new FastconWhiteListPresenter(getBLEndpointDataManager());
        }

        /**
         * Both fields get fresh objects on every injection. The room data manager is new here and
         * is not shared with other activities.
         */
        private GateWayListActivity injectGateWayListActivity(GateWayListActivity instance) {
            GateWayListActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            GateWayListActivity_MembersInjector.injectMFastconWhiteListPresenter(instance, getFastconWhiteListPresenter());
            return instance;
        }
    }

    public final class GateWayListActivitySubcomponentBuilder extends ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent.Builder {
        public GateWayListActivity seedInstance;

        private GateWayListActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(GateWayListActivity.class.getCanonicalName() + " must be set");
            }
            return new GateWayListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GateWayListActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * This class fills the inherited CommonQrInputActivity field and the activity's own
     * AppActivatePresenter field.
     */
    public final class AppActivateQRCodeInputActivitySubcomponentImpl implements ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent {
        private AppActivateQRCodeInputActivitySubcomponentImpl(AppActivateQRCodeInputActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(AppActivateQRCodeInputActivity activity) {
            injectAppActivateQRCodeInputActivity(activity);
        }

        /**
         * This presenter is built the same way in four subcomponents. A change to the
         * CommonQrScanPresenter constructor must be made in all four.
         */
        private CommonQrScanPresenter getCommonQrScanPresenter() {
            return new CommonQrScanPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        /**
         * The inherited field is set first, through CommonQrInputActivity's injector, then the
         * subclass's own field. This is the order Dagger uses for a class hierarchy. The call
         * compiles only because this activity can be assigned to CommonQrInputActivity.
         */
        private AppActivateQRCodeInputActivity injectAppActivateQRCodeInputActivity(AppActivateQRCodeInputActivity instance) {
            CommonQrInputActivity_MembersInjector.injectMCommonQrScanPresenter(instance, getCommonQrScanPresenter());
            // A new AppActivatePresenter with no arguments is made on every injection.
            AppActivateQRCodeInputActivity_MembersInjector.injectMAppActivatePresenter(instance, new AppActivatePresenter());
            return instance;
        }
    }

    public final class AppActivateQRCodeInputActivitySubcomponentBuilder extends ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.Builder {
        public AppActivateQRCodeInputActivity seedInstance;

        private AppActivateQRCodeInputActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AppActivateQRCodeInputActivity.class.getCanonicalName() + " must be set");
            }
            return new AppActivateQRCodeInputActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AppActivateQRCodeInputActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Plain QR input screen. It gets only the scan presenter, with no AppActivatePresenter.
     */
    public final class CommonQrInputActivitySubcomponentImpl implements ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent {
        private CommonQrInputActivitySubcomponentImpl(CommonQrInputActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(CommonQrInputActivity activity) {
            injectCommonQrInputActivity(activity);
        }

        private CommonQrScanPresenter getCommonQrScanPresenter() {
            return new CommonQrScanPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private CommonQrInputActivity injectCommonQrInputActivity(CommonQrInputActivity instance) {
            CommonQrInputActivity_MembersInjector.injectMCommonQrScanPresenter(instance, getCommonQrScanPresenter());
            return instance;
        }
    }

    public final class CommonQrInputActivitySubcomponentBuilder extends ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder {
        public CommonQrInputActivity seedInstance;

        private CommonQrInputActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CommonQrInputActivity.class.getCanonicalName() + " must be set");
            }
            return new CommonQrInputActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CommonQrInputActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Mirrors the QR input pair: the inherited CommonQrCodeScanActivity field is set first, then
     * the activity's own AppActivatePresenter.
     */
    public final class AppActivateScanQRCodeActivitySubcomponentImpl implements ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent {
        private AppActivateScanQRCodeActivitySubcomponentImpl(AppActivateScanQRCodeActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(AppActivateScanQRCodeActivity activity) {
            injectAppActivateScanQRCodeActivity(activity);
        }

        private CommonQrScanPresenter getCommonQrScanPresenter() {
            return new CommonQrScanPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private AppActivateScanQRCodeActivity injectAppActivateScanQRCodeActivity(AppActivateScanQRCodeActivity instance) {
            // Relies on this activity being assignable to CommonQrCodeScanActivity, so the scan
            // presenter field is shared with the plain scan screen.
            CommonQrCodeScanActivity_MembersInjector.injectMCommonQrScanPresenter(instance, getCommonQrScanPresenter());
            AppActivateScanQRCodeActivity_MembersInjector.injectMAppActivatePresenter(instance, new AppActivatePresenter());
            return instance;
        }
    }

    public final class AppActivateScanQRCodeActivitySubcomponentBuilder extends ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.Builder {
        public AppActivateScanQRCodeActivity seedInstance;

        private AppActivateScanQRCodeActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AppActivateScanQRCodeActivity.class.getCanonicalName() + " must be set");
            }
            return new AppActivateScanQRCodeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AppActivateScanQRCodeActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Plain scan screen. It sets only the scan presenter field.
     */
    public final class CommonQrCodeScanActivitySubcomponentImpl implements ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent {
        private CommonQrCodeScanActivitySubcomponentImpl(CommonQrCodeScanActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(CommonQrCodeScanActivity activity) {
            injectCommonQrCodeScanActivity(activity);
        }

        private CommonQrScanPresenter getCommonQrScanPresenter() {
            return new CommonQrScanPresenter(new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        private CommonQrCodeScanActivity injectCommonQrCodeScanActivity(CommonQrCodeScanActivity instance) {
            CommonQrCodeScanActivity_MembersInjector.injectMCommonQrScanPresenter(instance, getCommonQrScanPresenter());
            return instance;
        }
    }

    public final class CommonQrCodeScanActivitySubcomponentBuilder extends ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder {
        public CommonQrCodeScanActivity seedInstance;

        private CommonQrCodeScanActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CommonQrCodeScanActivity.class.getCanonicalName() + " must be set");
            }
            return new CommonQrCodeScanActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CommonQrCodeScanActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class HomeFamilyDeviceEditActivitySubcomponentImpl implements ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent {
        private HomeFamilyDeviceEditActivitySubcomponentImpl(HomeFamilyDeviceEditActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(HomeFamilyDeviceEditActivity activity) {
            injectHomeFamilyDeviceEditActivity(activity);
        }

        /**
         * Built with a room data manager rather than a family data manager, unlike the QR and
         * download presenters.
         */
        private HomePageDeviceEditPresenter getHomePageDeviceEditPresenter() {
            return new HomePageDeviceEditPresenter(new BLRoomDataManager(), getBLEndpointDataManager());
        }

        private HomeFamilyDeviceEditActivity injectHomeFamilyDeviceEditActivity(HomeFamilyDeviceEditActivity instance) {
            // The activity field is named for the home page presenter, but it gets a
            // HomePageDeviceEditPresenter, not the HomePagePresenter from the component provider.
            HomeFamilyDeviceEditActivity_MembersInjector.injectMHomePagePresenter(instance, getHomePageDeviceEditPresenter());
            return instance;
        }
    }

    public final class HomeFamilyDeviceEditActivitySubcomponentBuilder extends ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent.Builder {
        public HomeFamilyDeviceEditActivity seedInstance;

        private HomeFamilyDeviceEditActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HomeFamilyDeviceEditActivity.class.getCanonicalName() + " must be set");
            }
            return new HomeFamilyDeviceEditActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HomeFamilyDeviceEditActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * This is the only activity whose presenters come from the component's providers instead of
     * being constructed here. Whether two injections get the same presenter depends on those
     * providers.
     */
    public final class HomepageActivitySubcomponentImpl implements ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent {
        private HomepageActivitySubcomponentImpl(HomepageActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(HomepageActivity activity) {
            injectHomepageActivity(activity);
        }

        /**
         * The order of the three calls is not relied on; each sets a separate field.
         */
        private HomepageActivity injectHomepageActivity(HomepageActivity instance) {
            // This throws NullPointerException if homePagePresenterProvider or
            // pushMsgPresenterProvider is still unassigned.
            HomepageActivity_MembersInjector.injectMHomePagePresenter(instance, homePagePresenterProvider.get());
            HomepageActivity_MembersInjector.injectMPushMsgPresenter(instance, pushMsgPresenterProvider.get());
            // The endpoint data manager comes from the outer component, the same call every
            // presenter in this file uses.
            HomepageActivity_MembersInjector.injectMEndpointDataManager(instance, getBLEndpointDataManager());
            return instance;
        }
    }

    public final class HomepageActivitySubcomponentBuilder extends ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder {
        public HomepageActivity seedInstance;

        private HomepageActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HomepageActivity.class.getCanonicalName() + " must be set");
            }
            return new HomepageActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HomepageActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    public final class LoadingActivitySubcomponentImpl implements ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent {
        private LoadingActivitySubcomponentImpl(LoadingActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(LoadingActivity activity) {
            injectLoadingActivity(activity);
        }

        /**
         * A new BLAccountService is made for each LoadingActivity, so no account service is shared
         * through this component.
         */
        private LoadingPresenter getLoadingPresenter() {
            return new LoadingPresenter(new BLAccountService());
        }

        private LoadingActivity injectLoadingActivity(LoadingActivity instance) {
            LoadingActivity_MembersInjector.injectMLoadingPresenter(instance, getLoadingPresenter());
            return instance;
        }
    }

    public final class LoadingActivitySubcomponentBuilder extends ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder {
        public LoadingActivity seedInstance;

        private LoadingActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LoadingActivity.class.getCanonicalName() + " must be set");
            }
            return new LoadingActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoadingActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * The private constructor means instances can be made only from inside DaggerAppComponent.
     */
    public static final class Builder {
        private Builder() {
        }

        /**
         * Each call creates a separate component. The builder keeps no state, so build() can be
         * called repeatedly.
         */
        public AppComponent build() {
            return new DaggerAppComponent(this);
        }
    }
}
