/*
 * Checks BLAppDataUploadUtils through its log output. Each event it keeps is written under the
 * "onEvent" tag as a JSON message, which the tests parse with fastjson and check field by field.
 * ShadowLog is cleared before each test, so the log holds only that test's events, in the order
 * they were sent.
 */
package com.norvidor.lite.magichome.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * A usage event is tagged with its event id, category and features and written to the log as JSON; an event
 * without values, or without the module it is about, is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BLAppDataUploadUtilsTest {

    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    private static List<ShadowLog.LogItem> events() {
        // Only lines with this tag are counted; other logging is ignored.
        return ShadowLog.getLogsForTag("onEvent");
    }

    @Test
    public void aLoggedEventIsRecordedWithItsTags() {
        // One call writes one event, carrying the family being left and the family being switched
        // to.
        BLAppDataUploadUtils.Family.onSwitch("fam1", "fam2");
        assertEquals(1, events().size());
        JSONObject event = JSON.parseObject(events().get(0).msg);
        assertEquals(2003, event.getIntValue("eventId"));
        assertEquals(3, event.getIntValue("cat"));
        // The feature list is compared as JSON text, so both its order and its exact form must
        // match.
        assertEquals("[1]", event.getJSONArray("feature").toJSONString());
        assertEquals("fam1", event.getString("familyId"));
        assertEquals("fam2", event.getString("toFamily"));

        BLModuleInfo module = new BLModuleInfo();
        module.setModuleId("m1");
        module.setFamilyId("fam1");
        module.setRoomId("r1");
        // A panel click is the second line in the log, and it carries the module's id along with
        // its own event id and feature list.
        BLAppDataUploadUtils.UserClick.onRmPanelClick(module, "power");
        JSONObject click = JSON.parseObject(events().get(1).msg);
        assertEquals(10003, click.getIntValue("eventId"));
        assertEquals("[7]", click.getJSONArray("feature").toJSONString());
        assertEquals("m1", click.getString("moduleId"));
    }

    @Test
    public void eventsWithoutValuesOrModuleAreDropped() {
        // Five calls here are all dropped: empty and null value maps, an empty h5 map, and clicks
        // with a null module. None of them writes a line.
        BLAppDataUploadUtils.onEvent(1, 1, new int[]{}, new HashMap<String, Object>());
        BLAppDataUploadUtils.onEvent(1, 1, new int[]{}, null);
        BLAppDataUploadUtils.h5DataUpload(new HashMap<String, Object>());
        BLAppDataUploadUtils.UserClick.onRmPanelClick(null, "power");
        BLAppDataUploadUtils.UserClick.onRmTvSelectChannel(null, "5", "c5");
        assertTrue(events().isEmpty());

        HashMap<String, Object> h5 = new HashMap<String, Object>();
        h5.put("page", "panel");
        BLAppDataUploadUtils.h5DataUpload(h5);
        // A non-empty h5 map is logged as it is, with no id, category or feature added.
        assertEquals("{\"page\":\"panel\"}", JSON.parseObject(events().get(0).msg).toJSONString());
    }
}
