/*
 * Maps one channel to the IRChannelInfo table through ORMLite: each @DatabaseField public field is
 * a column, and the getters and setters only read and write those fields. Channels of one remote
 * share a deviceId.
 */
package cn.com.broadlink.unify.libs.ircode.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One TV channel of a set-top-box remote: its number and name.
 */
@DatabaseTable(tableName = "IRChannelInfo")
public class IRChannelInfo implements Serializable {

    /**
     * The database assigns this key when the row is created, and ORMLite writes it back into the
     * object. It has no getter or setter, so code reads the field itself.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deviceId;
    @DatabaseField
    public int channel;
    @DatabaseField
    public String name;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
