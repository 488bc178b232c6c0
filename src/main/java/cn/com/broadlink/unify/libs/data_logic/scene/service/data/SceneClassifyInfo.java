/*
 * One entry of the category list answer. Its typeId is the value that BLSceneExtendInfo.typeId
 * records for a scene made from this category. Categories that share a tag form one group, and
 * horder ranks entries within that group. horder is 0 when the answer leaves it out.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

/**
 * One scene template category: shown under its tag group, in horder order.
 */
public class SceneClassifyInfo {

    public String typeId;
    public String name;
    public String icon;
    public String tag;
    public int horder;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getHorder() {
        return horder;
    }

    public void setHorder(int horder) {
        this.horder = horder;
    }
}
