/*
 * A timed trigger: the constructor fixes type to TYPE_TIMER, and the schedule sits in timeset,
 * whose timer_set holds an IFTEventTimerDetail.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * Timed trigger.
 */
public class IFTEventTimer extends BaseEvent {

    /**
     * Null on a new instance until setEventTimeSet is called.
     */
    public EventTimeSet timeset;

    public IFTEventTimer() {
        type = TYPE_TIMER;
    }

    public EventTimeSet eventTimeSet() {
        return timeset;
    }

    public void setEventTimeSet(EventTimeSet eventTimeSet) {
        this.timeset = eventTimeSet;
    }

    /**
     * Wraps the schedule so it sits under the timer_set key inside timeset.
     */
    public static class EventTimeSet implements Serializable {

        public IFTEventTimerDetail timer_set;

        public IFTEventTimerDetail getTimer_set() {
            return timer_set;
        }

        public void setTimer_set(IFTEventTimerDetail timer_set) {
            this.timer_set = timer_set;
        }
    }
}
