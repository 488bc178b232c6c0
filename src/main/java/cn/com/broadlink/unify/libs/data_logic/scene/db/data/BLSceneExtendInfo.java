package cn.com.broadlink.unify.libs.data_logic.scene.db.data;

/**
 * Extra scene settings kept as JSON in BLSceneInfo.extend: the part of the day the scene is used
 * in (bit 0 morning … bit 3; 0b1111 is all day), the template category it came from and the
 * one-key description content.
 */
public class BLSceneExtendInfo {

    public int periodTime = 0b1111;
    public String typeId;
    public String content;

    public int getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(int periodTime) {
        this.periodTime = periodTime;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
