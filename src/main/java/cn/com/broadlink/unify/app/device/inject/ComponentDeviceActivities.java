/*
 * Lists the device activities that receive dagger.android injection, as abstract methods with no
 * arguments and no logic. Each method has a matching ComponentDeviceActivities_ class in this
 * package. That class is named after the method, capitalised, and its Builder is typed to the same
 * activity.
 */
package cn.com.broadlink.unify.app.device.inject;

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

public abstract class ComponentDeviceActivities {
    /**
     * Returns DeviceGroupSetActivity. Its matching class,
     * ComponentDeviceActivities_DeviceApplianceSetActivity, is named after this method rather than
     * after the activity.
     */
    public abstract DeviceGroupSetActivity deviceApplianceSetActivity();

    public abstract DeviceGroupListSetActivity deviceGroupListSetActivity();

    public abstract DeviceFirmwareActivity deviceFirmwareActivity();

    public abstract DeviceInfoActivity deviceInfoActivity();

    public abstract DeviceH5Activity deviceH5Activity();

    /**
     * Matched by ComponentDeviceActivities_DeviceNotifactionSetActivity, spelled as this method
     * is, whose subcomponent is DeviceNotificationSetActivitySubcomponent.
     */
    public abstract DeviceNotificationSetActivity deviceNotifactionSetActivity();

    public abstract DeviceNotificationAddActivity deviceNotificationAddActivity();

    public abstract DeviceAttrActivity deviceAttrActivity();

    public abstract ShareDeviceAttrActivity shareDeviceAttrActivity();

    public abstract SubDeviceListActivity subDeviceListActivity();

    public abstract DeviceShareInfoActivity deviceShareInfoActivity();

    public abstract DeviceShareActivity deviceShareActivity();

    public abstract DeviceSNInputActivity deviceSNInputActivity();

    public abstract DeviceQrCodeShareActivity deviceQrCodeShareActivity();

    /**
     * Each entry, this last one included, pairs with a class of the same shape below: a bind
     * method, a subcomponent and a Builder typed to the activity.
     */
    public abstract DevicePayTipsActivity devicePayTipsActivity();
}
