/*
 * Plain data holder for one family module with no validation. The strings stay null and moduletype
 * stays 0 until a setter is called.
 */
package com.norvidor.lite.magichome.http.data;

/**
 * The fields every family module has: id, type, name, icon and extend value.
 */
public class BaseModuleInfo {
    private String moduleid;
    /**
     * Numeric type code. It defaults to 0 when unset, so an unset value cannot be told apart from
     * an explicit 0.
     */
    private int moduletype;
    private String name;
    private String icon;
    private String extend;

    public String getModuleid() {
        return moduleid;
    }

    public void setModuleid(String moduleid) {
        this.moduleid = moduleid;
    }

    public int getModuletype() {
        return moduletype;
    }

    public void setModuletype(int moduletype) {
        this.moduletype = moduletype;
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

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
