/*
 * Converts between Java values and a device protocol's byte payloads, mostly by passing the work
 * to a native library that is loaded when the class initializes. One shared instance exposes the
 * native methods, which either build byte arrays or turn received bytes into data objects. The
 * static helpers turn an int into a little-endian hex string and then into bytes. packageV2Data
 * uses them to put a two-byte length in front of a payload, and setIFTTTbytes adds that prefix for
 * some device types before native serialization.
 */
package cn.com.broadlink.econtrol.dataparse;

import cn.com.broadlink.econtrol.dataparse.data.A1IFTTT;
import cn.com.broadlink.econtrol.dataparse.data.A1IFTTTResult;
import cn.com.broadlink.econtrol.dataparse.data.A1Info;
import cn.com.broadlink.econtrol.dataparse.data.RokidCmdInfo;
import cn.com.broadlink.econtrol.dataparse.data.S1AlarmNoticeTime;
import cn.com.broadlink.econtrol.dataparse.data.S1AlarmState;
import cn.com.broadlink.econtrol.dataparse.data.S1IFTTT;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorDelayInfo;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorFortifyInfo;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorInfo;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorProtect;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorProtectMap;
import cn.com.broadlink.econtrol.dataparse.data.S1SensorUseInfo;

import java.util.ArrayList;

public class BLNetWorkDataParser {

    static {
        // Loading the library here binds the native methods before any of them can run; if the
        // library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("BLEcontrol4DataParse");
    }

    public static BLNetWorkDataParser mBLNetWorkDataParser;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static BLNetWorkDataParser getInstace() {
        if (mBLNetWorkDataParser == null) {
            mBLNetWorkDataParser = new BLNetWorkDataParser();
        }
        return mBLNetWorkDataParser;
    }


    // Reverses the byte order of a hex string (two characters per byte)
    public static String Hexbackrow(String str) {
        String returnStr = "";
        String tempStr = "";
        int strleng = str.length();
        int leng = strleng / 2;
        int modleng = strleng % 2;
        // For odd length, the leading character gets a zero in front and is emitted last as the
        // most significant byte, so "abcde" gives "debc0a".
        if (modleng != 0) {
            tempStr = "0" + str.substring(0, 1);
        }
        // Takes pairs from the end toward the start, so "1234" yields "34" then "12", giving
        // "3412".
        for (int i = 0; i < leng; i++) {

            returnStr = returnStr + str.substring(strleng - 2, strleng);
            strleng = strleng - 2;
        }
        returnStr = returnStr + tempStr;
        return returnStr;
    }

    /**
     * Each native method below is implemented in the library loaded by the static block, which
     * defines the layout of the byte arrays they take or return.
     */
    public native byte[] setMsgType(int msgType);

    public native byte[] setIFTTT(A1IFTTT a1ifttt);

    public native A1IFTTTResult parseIFTTTList(byte[] btdata);

    public native byte[] deleteIFTTT(int ruleID);

    public native byte[] getIFTTT();

    public native byte[] a1RefreshBytes();

    public native A1Info a1RefreshBytesParse(byte[] data);

    public native RokidCmdInfo rokidCmdParse(byte[] data);

    public native int[] s1parseSystemConfig(byte[] data);

    public native byte[] s1SetSystemConfig(int[] config);

    public native S1AlarmNoticeTime s1ParseGetAlarmNoticeTime(byte[] data);

    public native byte[] s1SetAlarmNoticeTime(int hour, int min);

    public native S1SensorProtectMap s1ParseQuerySensorPritectMap(byte[] data);


    public native byte[] s1SetQuerySensorPritectMap(S1SensorProtectMap protectMap);


    public native ArrayList<S1IFTTT> s1ParseIftttList(byte[] iftttList);

    public native byte[] s1AddIfttt(byte[] controlDevice, byte[] triggerDevice);

    public native byte[] s1UpdateIfttt(int ruleID, byte[] controlDevice, byte[] triggerDevice);


    public native ArrayList<S1SensorInfo> s1ParseSensorList(byte[] btdevices);

    public native S1SensorProtect s1ParseSensorProtect(byte[] btprotect);

    public native S1SensorFortifyInfo s1ParseSensorFortify(byte[] btfortify);


    public native byte[] s1QuerySensorPritectMap();

    public native byte[] s1GetIfttt();

    public native byte[] s1GetWorkState();

    public native byte[] s1GetSensorList();


    public native byte[] s1AddNewSensor(S1SensorInfo sensorInfo);

    public native byte[] s1DeleteOldSensor(long sensorID);

    public native byte[] s1QuerySensorProtect(int type);

    public native byte[] s1EditSensorName(int type, byte[] name);

    public native byte[] s1QuerySensorDelayInfo(int type);

    public native byte[] s1SetSensorDelay(int type, int[] delaytime);

    public native S1SensorDelayInfo s1SensorDelayParse(byte[] btdevices);

    public native byte[] s1SetSensorProtect(int type, int protectInfo);

    public native byte[] s1GetSensorFortify(int type);

    public native byte[] s1SetSensorFortify(S1SensorFortifyInfo fortifyInfo);

    public native byte[] s1DeleteIfttt(int ruleID);

    public native byte[] s1GetSystemConfig();

    public native byte[] s1GetSensorUseInfo(int type);

    public native byte[] s1QueryAddIftttStatus(int ruleID);

    public native byte[] s1SetSensorUseInfo(S1SensorUseInfo useInfo);

    public native int s1ParseAddIftttStatus(byte[] addIftttStatus);

    public native int s1ParseAddIftttResult(byte[] addIftttResult);


    public native S1AlarmState s1ParseGetSensorAlarmState(byte[] data);

    public native S1SensorUseInfo s1ParseGetSensorUseInfo(byte[] data);

    public native byte[] s1GetSensorAlarmState();


    // Prefixes the data with its length as two little-endian bytes
    public static byte[] packageV2Data(byte[] iftttData) {
        if (null == iftttData) {
            return null;
        }
        // Example: a 300-byte payload gives hex "12c", which is padded to "012c" and reversed to
        // "2c01", so the result starts with bytes 0x2C 0x01 followed by the payload.
        byte[] sendData = new byte[iftttData.length + 2];

        String hexStr = tenTo16_2(iftttData.length);
        // sendToSize pads short values on the right, which is the high end in little-endian order,
        // so length 5 becomes "05" and then "0500".
        String lengStr = sendToSize(hexStr, 2);

        byte[] lengdata = parseStringToByte(lengStr);

        System.arraycopy(lengdata, 0, sendData, 0, 2);
        System.arraycopy(iftttData, 0, sendData, 2, iftttData.length);
        return sendData;
    }

    /**
     * Reads two hex characters per byte. An odd trailing character is ignored, pairs above 7f wrap
     * to negative bytes, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] parseStringToByte(String str) {
        byte temp[] = new byte[str.length() / 2];
        for (int i = 0, j = 0; j < temp.length; j++) {
            temp[j] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
            i = i + 2;
        }
        return temp;
    }

    /**
     * Gives the string an even length with a leading zero, then appends "0" until it spans size
     * bytes; a string already longer is returned unchanged.
     */
    public static String sendToSize(String str, int size) {
        if (str.length() % 2 != 0) {
            str = "0" + str;
        }
        int len = size * 2 - str.length();
        for (int i = 0; i < len; i++) {
            str = str + "0";
        }
        return str.toString();
    }

    /**
     * Returns value's hex digits in little-endian byte order, for example 300 becomes "2c01"; a
     * negative value gives eight digits of its two's complement.
     */
    public static String tenTo16_2(int value) {
        String hexStr = Integer.toHexString(value);
        if ((hexStr.length() % 2) != 0) {
            hexStr = "0" + hexStr;
        }
        hexStr = Hexbackrow(hexStr);
        return hexStr;
    }

    /**
     * Both wrappers below only forward a fixed message type code to setMsgType.
     */
    public byte[] s1EliminateSystemAlarm() {
        return setMsgType(25);
    }

    public byte[] s1GetAlarmNoticeTime() {
        return setMsgType(22);
    }

    /**
     * Types strictly between 20000 and 30000 get a length prefix first, and the prefixed array
     * replaces the data field on the caller's object.
     */
    public byte[] setIFTTTbytes(A1IFTTT a1ifttt) {
        if (a1ifttt.devType > 20000 && a1ifttt.devType < 30000) {
            a1ifttt.data = packageV2Data(a1ifttt.data);
        }
        return setIFTTT(a1ifttt);
    }

}
