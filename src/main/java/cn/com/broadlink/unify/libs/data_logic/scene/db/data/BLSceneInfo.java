/*
 * Parcelable ORMLite row of table BLSceneInfo, keyed by sceneId. The extend column holds JSON
 * text, and mExtendInfo is the parsed form, created lazily by getExtendInfo. While that object
 * exists, getExtend re-serializes it and overwrites extend, so edits made to the object reach
 * getExtend and writeToParcel. setExtend discards the object so that the next read parses the new
 * text. setExtendInfo keeps both forms in step. The Parcel constructor and writeToParcel use the
 * same field order.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.scene.db.dao.SceneInfoDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One scene of a family as cached locally; its device commands are SceneDevItemInfo rows with the
 * same sceneId.
 */
@DatabaseTable(tableName = "BLSceneInfo", daoClass = SceneInfoDao.class)
public class BLSceneInfo implements Parcelable {

    /**
     * Android rebuilds a scene from a Parcel through this creator, which calls the Parcel
     * constructor.
     */
    public static final Creator<BLSceneInfo> CREATOR = new Creator<BLSceneInfo>() {
        @Override
        public BLSceneInfo createFromParcel(Parcel in) {
            return new BLSceneInfo(in);
        }

        @Override
        public BLSceneInfo[] newArray(int size) {
            return new BLSceneInfo[size];
        }
    };

    /**
     * sceneId is the primary key, so the table holds one row per scene id.
     */
    @DatabaseField(id = true)
    public String sceneId;
    @DatabaseField
    public String familyId;
    @DatabaseField
    public String friendlyName;
    @DatabaseField
    public String icon;
    @DatabaseField
    public int order;
    /**
     * ORMLite reads this field directly by default. Edits made through getExtendInfo reach the
     * column only after getExtend or setExtendInfo has written them back here.
     */
    @DatabaseField
    public String extend;
    /**
     * extend as an object, once asked for; changes made to it are what getExtend gives from then on.
     */
    @JSONField(serialize = false, deserialize = false)
    public transient BLSceneExtendInfo mExtendInfo;

    /**
     * No-argument constructor, which ORMLite and fastjson use to create instances before filling
     * in their fields.
     */
    public BLSceneInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so the two must change
     * together. mExtendInfo is not carried over and is parsed again from extend when next needed.
     */
    public BLSceneInfo(Parcel in) {
        sceneId = in.readString();
        familyId = in.readString();
        friendlyName = in.readString();
        icon = in.readString();
        order = in.readInt();
        extend = in.readString();
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Example: after getExtendInfo().setPeriodTime(1), this returns JSON with periodTime 1, and
     * the extend field itself now holds that text.
     */
    public String getExtend() {
        if (mExtendInfo != null) {
            extend = JSON.toJSONString(mExtendInfo);
        }
        return extend;
    }

    public void setExtend(String extend) {
        // Discarding the parsed object is required. Without it, the next getExtend would overwrite
        // the text just set with JSON from the old object.
        this.extend = extend;
        this.mExtendInfo = null;
    }

    /**
     * The extend settings, parsed from extend on first use (defaults when there are none) and
     * kept, so changes made to the returned object stay with the scene.
     */
    @JSONField(serialize = false, deserialize = false)
    public BLSceneExtendInfo getExtendInfo() {
        if (mExtendInfo == null) {
            // Empty extend text skips parsing. If the text is absent or parses to null, the
            // defaults of a new BLSceneExtendInfo are used (periodTime 0b1111). extend itself
            // stays unchanged until getExtend runs.
            if (!TextUtils.isEmpty(extend)) {
                mExtendInfo = JSON.parseObject(extend, BLSceneExtendInfo.class);
            }
            if (mExtendInfo == null) {
                mExtendInfo = new BLSceneExtendInfo();
            }
        }
        return mExtendInfo;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setExtendInfo(BLSceneExtendInfo extendInfo) {
        this.mExtendInfo = extendInfo;
        // Passing null clears both the object and the text.
        this.extend = extendInfo == null ? null : JSON.toJSONString(extendInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        dest.writeString(familyId);
        dest.writeString(friendlyName);
        dest.writeString(icon);
        dest.writeInt(order);
        // Calls getExtend rather than reading the field, so edits still pending in mExtendInfo are
        // written into the Parcel.
        dest.writeString(getExtend());
    }
}
