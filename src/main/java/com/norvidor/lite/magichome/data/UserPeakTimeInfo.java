/*
 * A bean for a user's peak and valley electricity setup: a time-range string, peak and valley
 * prices, a user id and a billing address. All access goes through getters and setters with no
 * checks.
 */
package com.norvidor.lite.magichome.data;

/**
 * 用户峰时配置
 */
public class UserPeakTimeInfo {

    private String userid;
    /**
     * A new instance carries this range until setPvetime is called; the range crosses midnight.
     */
    private String pvetime = "22:00-08:00";
    /**
     * Stays 0.0 until setPeakprice is called.
     */
    private float peakprice;
    /**
     * Stays 0.0 until setValleyprice is called.
     */
    private float valleyprice;
    private String billingaddr;


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBillingaddr() {
        return billingaddr;
    }

    public void setBillingaddr(String billingaddr) {
        this.billingaddr = billingaddr;
    }

    public String getPvetime() {
        return pvetime;
    }

    public void setPvetime(String pvetime) {
        this.pvetime = pvetime;
    }

    public float getPeakprice() {
        return peakprice;
    }

    public void setPeakprice(float peakprice) {
        this.peakprice = peakprice;
    }

    public float getValleyprice() {
        return valleyprice;
    }

    public void setValleyprice(float valleyprice) {
        this.valleyprice = valleyprice;
    }
}
