/*
 * Keeps a process-wide singleton cache of linkage rules per family, always keyed by
 * BLFamilyCacheHelper.curtFamilyID(), so each read and write touches only the current family's
 * list. Rules passed to setCacheLinkageList or updateCacheLinkageInfo first go through
 * dealTimeZone. It rewrites their timer times and first time-condition periods into the device's
 * zone and records daylight-saving variants in mDSTTimeMap, keyed by the converted string.
 * getDSTTime later looks those variants up. setCacheLinkageList clears that map before converting,
 * so it holds entries from the latest full list plus any later single-rule updates.
 */
package cn.com.broadlink.unify.app.linkage.common;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.unify.app.linkage.unit.LinkageTimeUnit;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimer;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimerDetail;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BLLinkageDataManger {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile BLLinkageDataManger mLinkageDataInstance;

    /**
     * Family id to that family's rules.
     */
    public Map<String, List<IFTTTInfo>> mLinkageListMap = new HashMap<>();
    /**
     * Converted time string to its daylight-saving counterpart, filled by dealTimeZone.
     */
    public Map<String, String> mDSTTimeMap = new HashMap<>();

    public static BLLinkageDataManger getInstance() {
        if (mLinkageDataInstance == null) {
            synchronized (BLLinkageDataManger.class) {
                if (mLinkageDataInstance == null) {
                    mLinkageDataInstance = new BLLinkageDataManger();
                }
            }
        }
        return mLinkageDataInstance;
    }

    /**
     * Creates and stores an empty list for a family seen for the first time, so a caller adding to
     * the returned list changes the cache itself.
     */
    public List<IFTTTInfo> getCacheLinkageList() {
        List<IFTTTInfo> list = mLinkageListMap.get(BLFamilyCacheHelper.curtFamilyID());
        if (list == null) {
            list = new ArrayList<>();
            mLinkageListMap.put(BLFamilyCacheHelper.curtFamilyID(), list);
        }
        return list;
    }

    public void setCacheLinkageList(List<IFTTTInfo> ruleList) {
        mDSTTimeMap.clear();
        for (IFTTTInfo ruleInfo : ruleList) {
            dealTimeZone(ruleInfo);
        }
        List<IFTTTInfo> list = mLinkageListMap.get(BLFamilyCacheHelper.curtFamilyID());
        if (list == null) {
            list = new ArrayList<>();
        }
        // The existing list object is refilled rather than replaced, so lists handed out earlier
        // by getCacheLinkageList see the new rules.
        list.clear();
        list.addAll(ruleList);
        mLinkageListMap.put(BLFamilyCacheHelper.curtFamilyID(), list);
    }

    /**
     * Converts the rule, then puts it in place of the cached rule with the same rule id; nothing
     * happens if the current family has no cached list.
     */
    public void updateCacheLinkageInfo(IFTTTInfo ruleInfo) {
        dealTimeZone(ruleInfo);
        List<IFTTTInfo> list = mLinkageListMap.get(BLFamilyCacheHelper.curtFamilyID());
        if (list != null) {
            int index = getIndexByRuleId(list, ruleInfo.getRuleid());
            list.set(index, ruleInfo);
            mLinkageListMap.put(BLFamilyCacheHelper.curtFamilyID(), list);
        }
    }

    /**
     * Linear scan returning the first index whose rule id equals ruleId.
     */
    public int getIndexByRuleId(List<IFTTTInfo> list, String ruleId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRuleid().equals(ruleId)) {
                return i;
            }
        }
        return 0;
    }

    public String getDSTTime(String updateTime) {
        return mDSTTimeMap.get(updateTime);
    }

    public void setDSTTime(String updateTime, String dstTime) {
        mDSTTimeMap.put(updateTime, dstTime);
    }

    /**
     * Converts the rule's timer events and time conditions to the current time zone
     * and records the daylight-saving variant of each converted time.
     */
    private void dealTimeZone(IFTTTInfo ruleInfo) {
        IFTCharacteristicInfo characteristicData = ruleInfo.characteristicData();
        if (characteristicData == null) {
            return;
        }
        List<BaseEvent> eventlist = characteristicData.eventList();
        if (null != eventlist) {
            for (int i = 0; i < eventlist.size(); i++) {
                BaseEvent info = eventlist.get(i);
                // Only events of type 1 are treated as IFTEventTimer; other events pass through
                // unchanged.
                if (info.getType() == 1) {
                    IFTEventTimer eventInfo = (IFTEventTimer) info;
                    IFTEventTimer.EventTimeSet eventTimeSet = eventInfo.eventTimeSet();
                    IFTEventTimerDetail.TimeInfo timer = eventTimeSet.getTimer_set().getTimer();

                    Calendar mCalendar = Calendar.getInstance();
                    // ZONE_OFFSET is the device's standard offset without daylight saving.
                    int zoneOffset = mCalendar.get(Calendar.ZONE_OFFSET);

                    // Shifts the parsed time by (device standard offset − rule zone hours); a rule
                    // at zone 8 on a device at standard +1 h moves back 7 hours.
                    long timeInMillis = LinkageTimeUnit.timeYTDHM(
                            timer.getTime()) - timer.getTimezone() * 60 * 60 * 1000 + zoneOffset;
                    mCalendar.setTimeInMillis(timeInMillis);
                    // Formats the converted instant as yyyy-MM-ddTHH:mm:ss, replacing the timer's
                    // stored time.
                    String nonDSTTime = String.format("%d-%02d-%02dT%02d:%02d:%02d", mCalendar.get(Calendar.YEAR),
                            (mCalendar.get(Calendar.MONTH) + 1), mCalendar.get(Calendar.DAY_OF_MONTH),
                            mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE),
                            mCalendar.get(Calendar.SECOND));
                    timer.setTime(nonDSTTime);
                    // The stored zone now names the device's zone, matching the rewritten time.
                    timer.setTimezone(BLDateUtils.getCurrentTimeZoneInt());
                    eventInfo.setEventTimeSet(eventTimeSet);
                    // DST_OFFSET at the converted instant is non-zero only when daylight saving
                    // applies then.
                    int dstOffset = mCalendar.get(Calendar.DST_OFFSET);
                    if (dstOffset != 0) {
                        // The daylight-saving variant is the same instant moved forward by the DST
                        // offset, for example one hour later.
                        mCalendar.setTimeInMillis(timeInMillis + dstOffset);
                        String dstTime = String.format("%d-%02d-%02dT%02d:%02d:%02d", mCalendar.get(Calendar.YEAR),
                                (mCalendar.get(Calendar.MONTH) + 1), mCalendar.get(Calendar.DAY_OF_MONTH),
                                mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE),
                                mCalendar.get(Calendar.SECOND));
                        mDSTTimeMap.put(nonDSTTime, dstTime);
                    }
                }
            }
            characteristicData.setEventList(eventlist);
        }
        // Time conditions: only the first valid period of each condition is converted.
        if (characteristicData.getConditionsinfo() != null && characteristicData.getConditionsinfo().getDatetime()
                != null) {
            List<IFTConditionTimeInfo> datetime = characteristicData.getConditionsinfo().getDatetime();
            for (IFTConditionTimeInfo conditionInfo : datetime) {
                if (conditionInfo.getValidperiod() == null || conditionInfo.getValidperiod().isEmpty()) {
                    continue;
                }
                String validperiod = conditionInfo.getValidperiod().get(0);
                // A whole-day period needs no shift and is left as is.
                if (validperiod.equals("00:00:00-24:00:00")) {
                    continue;
                }
                // Periods have the form HH:mm:ss-HH:mm:ss, and timeSpilt yields {hour, minute,
                // second} for each side.
                String[] time = validperiod.split("-");
                int[] startTime = LinkageTimeUnit.timeSpilt(time[0]);
                int[] endTime = LinkageTimeUnit.timeSpilt(time[1]);
                // Today's date at the given wall time, shifted by the same (standard offset − rule
                // zone) as timers.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(Calendar.HOUR_OF_DAY, startTime[0]);
                startCalendar.set(Calendar.MINUTE, startTime[1]);
                startCalendar.set(Calendar.SECOND, startTime[2]);
                int startZoneOffset = startCalendar.get(Calendar.ZONE_OFFSET);
                long start = startCalendar.getTimeInMillis() - conditionInfo.getTimezone() * 60 * 60 * 1000
                        + startZoneOffset;
                startCalendar.setTimeInMillis(start);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(Calendar.HOUR_OF_DAY, endTime[0]);
                endCalendar.set(Calendar.MINUTE, endTime[1]);
                endCalendar.set(Calendar.SECOND, endTime[2]);
                int endZoneOffset = endCalendar.get(Calendar.ZONE_OFFSET);
                long end = endCalendar.getTimeInMillis() - conditionInfo.getTimezone() * 60 * 60 * 1000 + endZoneOffset;
                endCalendar.setTimeInMillis(end);
                // The end hour is also computed arithmetically, to tell when the shifted end lands
                // exactly on midnight: an end of 08:00:00 at zone 8 on a +0 h device gives 0.
                int endHour = endTime[0] - conditionInfo.getTimezone() + endZoneOffset / (60 * 60 * 1000);
                boolean endAt24 = (endHour == 0 || endHour == 24)
                        && endTime[1] == 0
                        &&
                        endTime[2] == 0;
                // A midnight end is written as 24 so that the period reads …-24:00:00 and stays
                // after its start, instead of …-00:00:00.
                String nonDSTTime = String.format("%02d:%02d:%02d-%02d:%02d:%02d", startCalendar.get(Calendar.HOUR_OF_DAY),
                        startCalendar.get(Calendar.MINUTE), startCalendar.get(Calendar.SECOND),
                        (endAt24 ? 24
                                : endCalendar.get(Calendar.HOUR_OF_DAY)), endCalendar.get(Calendar.MINUTE),
                        endCalendar.get(Calendar.SECOND));
                conditionInfo.getValidperiod().set(0, nonDSTTime);
                conditionInfo.setTimezone(BLDateUtils.getCurrentTimeZoneInt());
                // The DST offset is read at the start instant and applied to both ends.
                int dstOffset = startCalendar.get(Calendar.DST_OFFSET);
                if (dstOffset != 0) {

                    startCalendar.setTimeInMillis(start + dstOffset);
                    endCalendar.setTimeInMillis(end + dstOffset);
                    // The midnight check is redone with the DST offset included, since adding it
                    // can move the end onto or off midnight.
                    endHour = endTime[0] - conditionInfo.getTimezone() + (endZoneOffset + dstOffset) / (60 * 60 * 1000);
                    endAt24 = (endHour == 0 || endHour == 24) && endTime[1] == 0 && endTime[2] == 0;
                    String dstTime = String.format("%02d:%02d:%02d-%02d:%02d:%02d",
                            startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE),
                            startCalendar.get(Calendar.SECOND),
                            (endAt24 ? 24
                                    : endCalendar.get(Calendar.HOUR_OF_DAY)), endCalendar.get(Calendar.MINUTE),
                            endCalendar.get(Calendar.SECOND));
                    // Keyed by the converted period string so that getDSTTime can find the variant
                    // from the stored period.
                    mDSTTimeMap.put(nonDSTTime, dstTime);
                }
            }
        }
        // The rule is updated in place: its lists were modified directly, and they are set back on
        // the rule here.
        ruleInfo.setCharacteristicData(characteristicData);
    }
}
