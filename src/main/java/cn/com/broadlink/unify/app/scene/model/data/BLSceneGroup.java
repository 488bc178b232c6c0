/*
 * Mutable holder of one tag's name and its scene categories; the category list starts empty and
 * the getter hands out that same list, so callers fill it through getCategoryList.
 */
package cn.com.broadlink.unify.app.scene.model.data;

import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene categories sharing one tag, shown under the tag's name.
 */
public class BLSceneGroup {

    public String name;

    public List<SceneClassifyInfo> categoryList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SceneClassifyInfo> getCategoryList() {
        return categoryList;
    }
}
