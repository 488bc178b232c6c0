package com.norvidor.lite.magichome.http.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a custom scene, kept as a scene module's extend value: its name, the delay in ms before it runs and its commands.
 */
public class BLCutomSceneCmdItemInfo {
    private String name;
    private int delay;
    private List<BLCustomSceneCmdParam> cmdParamList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public List<BLCustomSceneCmdParam> getCmdParamList() {
        return cmdParamList;
    }

    public void setCmdParamList(List<BLCustomSceneCmdParam> cmdParamList) {
        this.cmdParamList = cmdParamList;
    }
}
