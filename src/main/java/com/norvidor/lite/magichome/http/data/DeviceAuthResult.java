package com.norvidor.lite.magichome.http.data;

import cn.com.broadlink.base.BLBaseResult;

/**
 * Answer of the device authorisation request: the ticket the device page receives.
 */
public class DeviceAuthResult extends BLBaseResult {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
