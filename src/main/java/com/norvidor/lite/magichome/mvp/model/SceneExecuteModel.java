package com.norvidor.lite.magichome.mvp.model;

/**
 * Single callback with no arguments and no return value.
 */
public interface SceneExecuteModel {

    /**
     * execute or stop job
     */
    public void ExecuteResult();

}
