/*
 * Maps one remote key to the IRCodeFunctionInfo table through ORMLite: each @DatabaseField public
 * field is a column, and the plain getters and setters read and write those same fields. The keys
 * of one remote share a deviceId.
 */
package cn.com.broadlink.unify.libs.ircode.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One key of an IR remote: its function name and the IR code (hex) it sends.
 */
@DatabaseTable(tableName = "IRCodeFunctionInfo")
public class IRCodeFunctionInfo implements Serializable {

    /**
     * The database assigns this key on insert and ORMLite sets it back on the object. There is no
     * accessor for it.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String deviceId;
    @DatabaseField
    public String function;
    @DatabaseField
    public String code;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
