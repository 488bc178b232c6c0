package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * What one scene step sends to its device (stored as JSON in SceneDevItemInfo.content): the
 * command name, the standard control params, the delay in milliseconds before the step runs and the
 * extend JSON.
 */
public class BLSceneContentInfo {

    public String name;
    public int delay;
    public String extend;
    public List<BLStdData> cmdParamList = new ArrayList<>();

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

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<BLStdData> getCmdParamList() {
        return cmdParamList;
    }

    public void setCmdParamList(List<BLStdData> cmdParamList) {
        this.cmdParamList = cmdParamList;
    }

    /**
     * extend parsed; null when there is none.
     */
    @JSONField(serialize = false, deserialize = false)
    public BLSceneContentExtendInfo getExtendInfo() {
        return extend == null ? null : JSON.parseObject(extend, BLSceneContentExtendInfo.class);
    }
}
