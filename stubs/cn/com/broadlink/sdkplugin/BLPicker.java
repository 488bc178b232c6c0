/* Stand-in for the vendor SDK's usage-statistics plugin (cn.com.broadlink.sdkplugin.BLPicker): events are kept in memory (latest 200) instead of being sent. */
package cn.com.broadlink.sdkplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BLPicker {
    private static final int KEEP = 200;
    private static final List<Object[]> events = new ArrayList<>();

    public static void onEvent(String eventId, String label, HashMap<String, Object> values) {
        synchronized (events) {
            events.add(new Object[]{eventId, label, values == null ? null : new HashMap<>(values)});
            if (events.size() > KEEP) {
                events.remove(0);
            }
        }
    }
}
