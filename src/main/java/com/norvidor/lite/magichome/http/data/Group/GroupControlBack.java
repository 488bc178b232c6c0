/*
 * Holds what GroupControlResult exposes as its event: a GroupControlHeader and a
 * GroupControlPoint, the same types GroupControlInfo sends, plus a reply payload. All three fields
 * start null, with plain getters and setters and no checks.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupControlBack {
    private GroupControlPoint endpoint;
    private GroupControlHeader    header;
    /**
     * The payload type differs from the request side, which uses GroupControlPayload; only the
     * header and endpoint types are shared.
     */
    private GroupControlBackPayload payload;
    
    /**
     * @return endpoint 
     */
    public GroupControlPoint getEndpoint() {
    
        return endpoint;
    }
    
    /**
     * @return header 
     */
    public GroupControlHeader getHeader() {
    
        return header;
    }

    
    /**
     * @return payload 
     */
    public GroupControlBackPayload getPayload() {
    
        return payload;
    }
    
    /**
     * @param payload 要设置的 payload 
     */
    public void setPayload(GroupControlBackPayload payload) {
    
        this.payload = payload;
    }

    
    /**
     * @param endpoint 要设置的 endpoint 
     */
    public void setEndpoint(GroupControlPoint endpoint) {
    
        this.endpoint = endpoint;
    }

    
    /**
     * @param header 要设置的 header 
     */
    public void setHeader(GroupControlHeader header) {
    
        this.header = header;
    }

    
    


}
