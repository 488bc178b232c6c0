/*
 * Binds one card of DevListHomeRecyclerAdapter for a plug that the cloud reports as offline while
 * the status cache still holds a power-on reading. The first bind asks for the device's state. The
 * test then waits for BLDevStatusUtils to record the new state and binds again, and the card's
 * state text must read offline.
 */
package com.norvidor.lite.magichome.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.app.BLDevStatusUtils;
import com.norvidor.lite.magichome.data.devstatus.DevicePwrStatusInfo;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.store.CloudStore;

/** The legacy home's device card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DevListHomeRecyclerAdapterTest {

    private static final String PLUG = "00000000000000000000b4430dce7a01";
    private static final String PID = "000000000000000000000000c0750000";

    @After
    public void tearDown() {
        // The status cache is shared, so the plug's entry is cleared here. The helper is released
        // and then unset so the next getHelper builds a new one.
        BLDevStatusUtils.getInstance().clearCacheDevState(PLUG);
        OpenHelperManager.releaseHelper();
        OpenHelperManager.setHelper(null);
    }

    /** A plug whose power was read as on is switched off at the wall: its card says offline, not "On". */
    @Test
    public void offlineCardShowsOfflineOverItsLastPower() throws Exception {
        CloudStore.reset();
        CloudStore.Device plug = new CloudStore.Device();
        plug.did = PLUG;
        plug.pid = PID;
        plug.name = "Plug";
        CloudStore.get().addDevice(plug);
        // The plug is marked offline in CloudStore before any card asks for its state.
        CloudStore.get().setOnline(PLUG, false);
        Context app = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        BLDeviceInfo info = new BLDeviceInfo();
        info.setDid(PLUG);
        info.setPid(PID);
        info.setName("Plug");
        // The plug is saved in the local device table through the same helper the adapter
        // receives.
        new BLDeviceInfoDao(helper).createOrUpdate(info);
        BLModuleInfo module = new BLModuleInfo();
        module.setDid(PLUG);
        module.setName("Plug");
        // Seeds the cache with a power-on reading timestamped with the current time; this is what
        // the card could show if the offline state never arrived.
        BLDevStatusUtils.getInstance().getCacheDevState().put(PLUG, new DevicePwrStatusInfo(1, true, System.currentTimeMillis()));

        DevListHomeRecyclerAdapter adapter = new DevListHomeRecyclerAdapter(app, helper, Collections.singletonList(module));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), DevListHomeRecyclerAdapter.TYPE_NORMAL);
        adapter.onBindViewHolder(holder, 1); // asks the device's state
        // Polls at most 100 times, 50 ms apart (about 5 s), until queryststusInfo returns 3 for
        // the plug. On timeout the loop simply ends and the second bind goes ahead.
        for (int i = 0; i < 100 && BLDevStatusUtils.getInstance().queryststusInfo(PLUG) != 3; i++) {
            Thread.sleep(50);
        }
        adapter.onBindViewHolder(holder, 1); // the home's refresh binds the card again

        assertEquals(app.getString(R.string.str_main_device_offline),
                ((TextView) holder.itemView.findViewById(R.id.dev_state)).getText().toString());
    }
}
