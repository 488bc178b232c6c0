/*
 * Holds FirmWare, device_yun and IP strings as public fields with no accessors.
 */
package com.norvidor.lite.magichome.http.data.devicedata;

public class HttpResult {

    public String FirmWare;
    public String device_yun;
    public String IP;
}
