package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions a linkage needs besides its trigger: time windows and property states (events that
 * must hold, kept as JSON so each keeps its own kind).
 */
public class IFTConditionsInfo {

    public ArrayList<IFTConditionTimeInfo> datetime = new ArrayList<>();
    public JSONArray property = new JSONArray();

    public ArrayList<IFTConditionTimeInfo> getDatetime() {
        return datetime;
    }

    public void setDatetime(ArrayList<IFTConditionTimeInfo> datetime) {
        this.datetime = datetime;
    }

    public JSONArray getProperty() {
        return property;
    }

    public void setProperty(JSONArray property) {
        this.property = property;
    }

    /**
     * The property conditions, each as the event class of its type.
     */
    public List<BaseEvent> propertyList() {
        return IFTCharacteristicInfo.parseEvents(property);
    }

    public void setPropertyList(List<BaseEvent> list) {
        this.property = list == null ? new JSONArray() : (JSONArray) JSON.toJSON(list);
    }
}
