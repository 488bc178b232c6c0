/*
 * Directive for a state query, wrapped by GroupGetStateParam. It has the same header and endpoint
 * types as GroupControlInfo, but its payload is a GroupGetStatePayload holding only a task id
 * instead of act, params and vals. Header defaults keep namespace DNA.KeyValueControl and name
 * KeyValueControl unless setters change them.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupGetStateInfo {
    private GroupControlHeader header;
    private GroupControlPoint endpoint;
    private GroupGetStatePayload payload;
    /**
     * @return header 
     */
    public GroupControlHeader getHeader() {
    
        return header;
    }
    /**
     * @param header 要设置的 header 
     */
    public void setHeader(GroupControlHeader header) {
    
        this.header = header;
    }
    /**
     * @return endpoint 
     */
    public GroupControlPoint getEndpoint() {
    
        return endpoint;
    }
    /**
     * @param endpoint 要设置的 endpoint 
     */
    public void setEndpoint(GroupControlPoint endpoint) {
    
        this.endpoint = endpoint;
    }
    
    /**
     * @param payload 要设置的 payload 
     */
    public void setPayload(GroupGetStatePayload payload) {
    
        this.payload = payload;
    }
    /**
     * @return payload 
     */
    public GroupGetStatePayload getPayload() {
    
        return payload;
    }

   
    
}
