/*
 * Directive body of a control request, which GroupControlParam wraps as its directive. It bundles
 * a GroupControlHeader (defaults: namespace DNA.KeyValueControl, name KeyValueControl, interface
 * version 2), a GroupControlPoint naming the target endpoint with its cookie, and a
 * GroupControlPayload whose act defaults to set. All three references start null here.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupControlInfo {
    private GroupControlHeader header;
    private GroupControlPoint  endpoint;
    private GroupControlPayload payload;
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
    public void setPayload(GroupControlPayload payload) {
    
        this.payload = payload;
    }
    /**
     * @return payload 
     */
    public GroupControlPayload getPayload() {
    
        return payload;
    }

    
}
