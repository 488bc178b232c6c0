package com.norvidor.lite.magichome.plugin.data;

import java.util.List;

/**
 * What a device page asks the native title to show (Navbar plugin action "custom"): the bar, a
 * left button and the right buttons.
 */
public class NativeTitleInfo {
    private TitleBarInfo titleBar;
    private TitleBtnInfo leftButton;
    private List<TitleBtnInfo> rightButtons;

    public TitleBarInfo getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(TitleBarInfo titleBar) {
        this.titleBar = titleBar;
    }

    public TitleBtnInfo getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(TitleBtnInfo leftButton) {
        this.leftButton = leftButton;
    }

    public List<TitleBtnInfo> getRightButtons() {
        return rightButtons;
    }

    public void setRightButtons(List<TitleBtnInfo> rightButtons) {
        this.rightButtons = rightButtons;
    }
}
