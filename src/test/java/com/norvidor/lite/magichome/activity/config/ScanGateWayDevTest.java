package com.norvidor.lite.magichome.activity.config;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.store.CloudStore;

/**
 * N08: the gateway scan screen starts its scan on resume only while the pick list (data_view) is
 * hidden, so the list must start hidden and the loading view show while the scan runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ScanGateWayDevTest {

    @Test
    public void scanStartsWithThePickListHidden() {
        CloudStore.reset();
        ScanGateWayDevActivity activity = Robolectric.buildActivity(ScanGateWayDevActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.data_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        activity.finish();
    }
}
