/*
 * A plain bean made of two nested holder types with getters and setters and three fields that
 * refer to them. Nothing is checked or converted, so colors, icons and handlers stay the strings
 * they were given, and every field is null until set.
 */
package com.norvidor.lite.magichome.data;

/**
 * The title bar description of a device page (navbar.json in the product's UI folder): the bar
 * itself, its left button and its right button.
 */
public class DrpDescInfo {

    /**
     * Holds the bar's own settings; visibility reads false until it is set, and title and
     * viceTitle are two separate strings.
     */
    public static class TilteBar {
        private boolean visibility;
        private String backgroundColor;
        private String color;
        private String title;
        private String viceTitle;

        public boolean isVisibility() {
            return visibility;
        }

        public void setVisibility(boolean visibility) {
            this.visibility = visibility;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getViceTitle() {
            return viceTitle;
        }

        public void setViceTitle(String viceTitle) {
            this.viceTitle = viceTitle;
        }
    }

    /**
     * Describes one button's text, color, icon and handler, all kept as strings exactly as given.
     */
    public static class ButtonInfo {
        private String text;
        private String color;
        private String icon;
        private String handler;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getHandler() {
            return handler;
        }

        public void setHandler(String handler) {
            this.handler = handler;
        }
    }

    /**
     * The type is spelled TilteBar, as it is declared above.
     */
    private TilteBar titleBar;
    private ButtonInfo leftButton;
    /**
     * Holds a single ButtonInfo, not a list, so only one right button can be described.
     */
    private ButtonInfo rightButtons;

    public TilteBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(TilteBar titleBar) {
        this.titleBar = titleBar;
    }

    public ButtonInfo getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(ButtonInfo leftButton) {
        this.leftButton = leftButton;
    }

    public ButtonInfo getRightButtons() {
        return rightButtons;
    }

    public void setRightButtons(ButtonInfo rightButtons) {
        this.rightButtons = rightButtons;
    }
}
