package cn.com.broadlink.unify.app.main.common.data;

/**
 * A tab of the home screen's bottom menu (res/xml/app_table): its text and icon resources and its tag.
 */
public class MenuInfo {

    public int    text;
    public int    icon;
    public String tag;

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
