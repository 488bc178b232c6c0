/*
 * Data for one remote shortcut button, holding its name and icon resource ids, function key, and
 * separate icon ids for the selected and unlearned cases. Accessors read and write the fields
 * directly without checks.
 */
package cn.com.broadlink.unify.app.main.common.data;

public class RmShortcutBtnInfo {

    public int     nameResId;
    public int     iconResId;
    public String  function;
    /**
     * A new instance starts learned and unselected until the setters change these flags.
     */
    public boolean learn = true;
    public boolean select = false;
    /**
     * Separate from iconResId; this class does not choose between the icon ids.
     */
    public int     selectIcon;
    public int     unLearnIcon;

    public String getFunction() {
        return function;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getSelectIcon() {
        return selectIcon;
    }

    public int getUnLearnIcon() {
        return unLearnIcon;
    }

    public boolean isLearn() {
        return learn;
    }

    public boolean isSelect() {
        return select;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setLearn(boolean learn) {
        this.learn = learn;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectIcon(int selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setUnLearnIcon(int unLearnIcon) {
        this.unLearnIcon = unLearnIcon;
    }
}
