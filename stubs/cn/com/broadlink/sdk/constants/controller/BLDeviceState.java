/* Stand-in for the vendor device SDK's device-state constants holder (cn.com.broadlink.sdk.constants.controller.BLDeviceState); the SDK reports 0 unknown, 1 local network, 2 remote, 3 offline. */
package cn.com.broadlink.sdk.constants.controller;

public class BLDeviceState {
}
