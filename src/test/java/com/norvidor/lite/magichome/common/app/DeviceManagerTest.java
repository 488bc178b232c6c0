/*
 * Checks that DeviceManager.addDeviceToRoom and removeDevice keep BLDeviceManager's cache in step
 * with the current family. The current family is set by hand in MainApplication.currentFamilyInfo,
 * and after each change the cache is read by DID with queryDeivceFromCache.
 */
package com.norvidor.lite.magichome.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import standin.store.CloudStore;

/**
 * A device the pairing screens add to a room of the current family is the one the
 * device page and the device settings look up (BLDeviceManager's cache); removing it drops it there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DeviceManagerTest {

    @After
    public void tearDown() {
        // The current family is static, so it is reset here to keep family-1 from leaking into
        // other tests.
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void addedDeviceIsWhatTheDeviceScreensFind() {
        CloudStore.reset();
        BLFamilyInfo family = new BLFamilyInfo();
        family.setFamilyId("family-1");
        // family-1 is the current family; the later add to family-2 is checked against this.
        MainApplication.currentFamilyInfo = family;
        BLDNADevice found = new BLDNADevice();
        found.setDid("00000000000000000000b4430dce73f2");
        found.setMac("b4:43:0d:ce:73:f2");
        found.setPid("000000000000000000000000a3750000");
        found.setName("Bedroom light");
        found.setType(1);

        // The device goes into room-1 of family-1, the current family, so the cache holds it with
        // the same PID.
        DeviceManager.getInstance(RuntimeEnvironment.getApplication()).addDeviceToRoom(found, "room-1", "family-1");
        BLDeviceManager cache = BLDeviceManager.getInstance(RuntimeEnvironment.getApplication());
        BLDeviceInfo device = cache.queryDeivceFromCache(found.getDid());
        assertNotNull("the device page reads the added device from BLDeviceManager", device);
        assertEquals(found.getPid(), device.getPid());

        // another family's device is stored but not taken into the current family's cache
        BLDNADevice other = new BLDNADevice();
        other.setDid("00000000000000000000b4430dce73f3");
        other.setPid("0000000000000000000000002a270000");
        DeviceManager.getInstance(RuntimeEnvironment.getApplication()).addDeviceToRoom(other, "room-2", "family-2");
        // family-2 is not current, so the lookup for that DID returns null.
        assertNull(cache.queryDeivceFromCache(other.getDid()));

        // removeDevice is given the cached BLDeviceInfo, not the BLDNADevice, and afterwards the
        // DID is no longer found.
        DeviceManager.getInstance(RuntimeEnvironment.getApplication()).removeDevice(device);
        assertNull(cache.queryDeivceFromCache(found.getDid()));
    }
}
