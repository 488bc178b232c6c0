/*
 * Holds one device command belonging to a scene. ORMLite maps it to the SceneDevItemInfo table
 * with a database-generated int id, and the sceneId string links each row to its scene. The
 * content column holds JSON text, which getContentInfo parses into a BLSceneContentInfo on demand.
 * The class is also Parcelable: writeToParcel and the Parcel constructor handle the six fields in
 * one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.unify.libs.data_logic.scene.db.dao.SceneDevItemInfoDao;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * daoClass makes ORMLite use SceneDevItemInfoDao when it creates a DAO for this table through its
 * DAO manager.
 */
@DatabaseTable(tableName = "SceneDevItemInfo", daoClass = SceneDevItemInfoDao.class)
public class SceneDevItemInfo implements Parcelable {

    public static final Creator<SceneDevItemInfo> CREATOR = new Creator<SceneDevItemInfo>() {

        @Override
        public SceneDevItemInfo createFromParcel(Parcel in) {
            return new SceneDevItemInfo(in);
        }

        @Override
        public SceneDevItemInfo[] newArray(int size) {
            return new SceneDevItemInfo[size];
        }
    };
    /**
     * The database assigns this id on insert, so a new object's default 0 is not stored as the
     * key.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * No foreign key is declared, so removing a scene does not cascade to these rows; SceneInfoDao
     * deletes them explicitly by this value.
     */
    @DatabaseField
    public String sceneId;
    @DatabaseField
    public String endpointId;
    @DatabaseField
    public String gatewayId;
    @DatabaseField
    public int order;
    @DatabaseField
    public String content;


    /**
     * ORMLite needs this no-argument constructor to instantiate rows read from a query.
     */
    public SceneDevItemInfo() {
        super();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, sceneId, endpointId,
     * gatewayId, order, content. Changing one side without the other would misread every later
     * field.
     */
    public SceneDevItemInfo(Parcel in) {
        id = in.readInt();
        sceneId = in.readString();
        endpointId = in.readString();
        gatewayId = in.readString();
        order = in.readInt();
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Parses the JSON on every call and caches nothing. Null content returns null, and malformed
     * JSON makes JSON.parseObject throw an exception that reaches the caller.
     */
    public BLSceneContentInfo getContentInfo() {
        BLSceneContentInfo sceneContent = null;
        if (null != content) {
            sceneContent = JSON.parseObject(content, BLSceneContentInfo.class);
        }
        return sceneContent;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the read order in the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(sceneId);
        dest.writeString(endpointId);
        dest.writeString(gatewayId);
        dest.writeInt(order);
        dest.writeString(content);
    }
}
