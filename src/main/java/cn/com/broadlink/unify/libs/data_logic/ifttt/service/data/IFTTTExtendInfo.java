package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * Extra display data of a linkage: the picture behind its card.
 */
public class IFTTTExtendInfo {

    public String background;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
