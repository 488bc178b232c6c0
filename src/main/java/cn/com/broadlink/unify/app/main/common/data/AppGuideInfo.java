package cn.com.broadlink.unify.app.main.common.data;

/**
 * One page of the first-start guide: its picture, title and tip.
 */
public class AppGuideInfo {

    public int    icon;
    public String title;
    public String tips;

    public AppGuideInfo(int icon, String title, String tips) {
        this.icon = icon;
        this.title = title;
        this.tips = tips;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }
}
