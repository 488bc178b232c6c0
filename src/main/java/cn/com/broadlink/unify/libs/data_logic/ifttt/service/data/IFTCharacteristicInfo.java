/*
 * Keeps the triggers as raw JSON, so entries of every event type are stored in one array, and
 * turns them into typed events when asked. eventList maps each entry by its type field to a
 * BaseEvent subclass. setEventList turns typed events back into a JSON array.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * When a linkage fires: its triggers (any one of them fires it) and its conditions.
 */
public class IFTCharacteristicInfo {

    /**
     * Raw entries: fields that only a subclass declares are kept here as well.
     */
    public JSONArray events = new JSONArray();
    public IFTConditionsInfo conditionsinfo;

    public JSONArray getEvents() {
        return events;
    }

    public void setEvents(JSONArray events) {
        this.events = events;
    }

    public IFTConditionsInfo getConditionsinfo() {
        return conditionsinfo;
    }

    public void setConditionsinfo(IFTConditionsInfo conditionsinfo) {
        this.conditionsinfo = conditionsinfo;
    }

    /**
     * The triggers, each as the event class of its type; a new list on every call.
     */
    public List<BaseEvent> eventList() {
        return parseEvents(events);
    }

    public void setEventList(List<BaseEvent> list) {
        // Null resets to an empty array; JSON.toJSON of a list returns a JSONArray, hence the
        // cast.
        this.events = list == null ? new JSONArray() : (JSONArray) JSON.toJSON(list);
    }

    static List<BaseEvent> parseEvents(JSONArray array) {
        List<BaseEvent> list = new ArrayList<>();
        // A null array, such as a reply without events, gives an empty list.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Null entries are skipped, so the list may be shorter than the array.
            if (object == null) {
                continue;
            }
            // getIntValue gives 0 when type is missing, so such an entry reads as a device event:
            // {"type":1} becomes IFTEventTimer, and {} becomes IFTEventDeviceInfo.
            switch (object.getIntValue("type")) {
                case BaseEvent.TYPE_TIMER:
                    list.add(object.toJavaObject(IFTEventTimer.class));
                    break;
                case BaseEvent.TYPE_WEATHER:
                    list.add(object.toJavaObject(IFTEventWeather.class));
                    break;
                case BaseEvent.TYPE_DEVICE:
                    list.add(object.toJavaObject(IFTEventDeviceInfo.class));
                    break;
                default:
                    // Other type values keep only the fields BaseEvent declares.
                    list.add(object.toJavaObject(BaseEvent.class));
                    break;
            }
        }
        return list;
    }
}
