/*
 * Status fields come from BaseResult. sceneclassifylist has no default, so it is null when the
 * answer omits it; check it before iterating.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

/**
 * Answer of the scene category list.
 */
public class SceneClassifyListResult extends BaseResult {

    public List<SceneClassifyInfo> sceneclassifylist;

    public List<SceneClassifyInfo> getSceneclassifylist() {
        return sceneclassifylist;
    }

    public void setSceneclassifylist(List<SceneClassifyInfo> sceneclassifylist) {
        this.sceneclassifylist = sceneclassifylist;
    }
}
