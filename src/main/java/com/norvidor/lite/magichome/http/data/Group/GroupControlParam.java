/*
 * Top-level control request holding one GroupControlInfo under the name directive; the directive
 * is null until setDirective is called.
 */
package com.norvidor.lite.magichome.http.data.Group;

/**
 * 
 *         控制设备的时候用到的协议
 */
public class GroupControlParam {
    /**
     * directive
     */
    private GroupControlInfo directive;

    /**
     * @return directive
     */
    public GroupControlInfo getDirective() {

        return directive;
    }

    /**
     * @param directive
     *            要设置的 directive
     */
    public void setDirective(GroupControlInfo directive) {

        this.directive = directive;
    }

}
