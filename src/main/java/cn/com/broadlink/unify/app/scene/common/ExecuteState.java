/*
 * Four states a scene execution can report.
 */
package cn.com.broadlink.unify.app.scene.common;

public enum ExecuteState {

    EXECUTING,

    COMPLETE,
    
    FAIL,
    
    CANCEL;
}
