/*
 * Data for one label-table entry: int icon and name key, top margin, intent path, URL id and a
 * debug flag, all set and read through plain accessors with no checks.
 */
package cn.com.broadlink.unify.app.main.common.data;

public class MeTableLabelInfo {

    public int icon;

    public int nameKey;

    public int marginTop;
    public String intentPath;

    public String urlId;

    public boolean debug;

    public int getIcon() {
        return icon;
    }

    public String getIntentPath() {
        return intentPath;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getNameKey() {
        return nameKey;
    }

    public String getUrlId() {
        return urlId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIntentPath(String intentPath) {
        this.intentPath = intentPath;
    }

    /**
     * The parameter name differs from the field, but it writes marginTop directly.
     */
    public void setMarginTop(int mMarginTop) {
        this.marginTop = mMarginTop;
    }

    public void setNameKey(int nameKey) {
        this.nameKey = nameKey;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }
}
