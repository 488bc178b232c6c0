/*
 * Event body of a state query response, held by GroupGetStateResult. It reuses GroupControlHeader
 * and GroupControlPoint from the control path but carries a status payload of its own type; all
 * three fields start null.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupGetStateBack {
    private GroupControlPoint endpoint;
    private GroupControlHeader header;
    /**
     * A state query request instead sends GroupGetStatePayload, which carries only a task id; this
     * reply side uses the GetStatus payload type.
     */
    private GroupGetStatusBackPayload payload;
    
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
    public GroupGetStatusBackPayload getPayload() {
    
        return payload;
    }
    
    /**
     * @param payload 要设置的 payload 
     */
    public void setPayload(GroupGetStatusBackPayload payload) {
    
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
