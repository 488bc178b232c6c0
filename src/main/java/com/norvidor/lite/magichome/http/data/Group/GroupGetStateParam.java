/*
 * Top-level state query request with a single GroupGetStateInfo under directive, matching how
 * GroupControlParam wraps a control directive.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupGetStateParam {
    private GroupGetStateInfo directive;

    /**
     * @return directive 
     */
    public GroupGetStateInfo getDirective() {
    
        return directive;
    }

    
    /**
     * @param directive 要设置的 directive 
     */
    public void setDirective(GroupGetStateInfo directive) {
    
        this.directive = directive;
    }
}
