/*
 * Target endpoint of a group control or state request: an endpointId string plus a
 * GroupControlCookie. The cookie is created eagerly, so a new point already carries source type 1,
 * device type flag 2 and sync flag 0 without any setter call.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupControlPoint {

    /**
     * endpointid
     */
    private String            endpointId;

    /**
     * cookie
     */
    private GroupControlCookie cookie = new GroupControlCookie();

    /**
     * @return endpointId
     */
    public String getEndpointId() {

        return endpointId;
    }

    /**
     * @param endpointId
     *            要设置的 endpointId
     */
    public void setEndpointId(String endpointId) {

        this.endpointId = endpointId;
    }

    /**
     * @return cookie
     */
    public GroupControlCookie getCookie() {

        return cookie;
    }

    /**
     * @param cookie
     *            要设置的 cookie
     */
    public void setCookie(GroupControlCookie cookie) {

        // Replaces the default cookie outright; passing null leaves getCookie returning null.
        this.cookie = cookie;
    }

}
