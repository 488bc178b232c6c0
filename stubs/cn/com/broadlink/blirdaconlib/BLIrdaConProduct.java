/* Stand-in for the vendor air-conditioner IR library's product description (cn.com.broadlink.blirdaconlib.BLIrdaConProduct): temperature range and the power, mode and fan-speed values an AC code set supports. */
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConProduct {
    public int max_temperature;
    public int min_temperature;
    public int status_count;
    public int[] status = new int[0];
    public int mode_count;
    public int[] mode = new int[0];
    public int windspeed_count;
    public int[] windspeed = new int[0];
}
