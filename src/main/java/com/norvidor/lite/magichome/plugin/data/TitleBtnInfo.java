package com.norvidor.lite.magichome.plugin.data;

/**
 * One button of a device page's native title bar, as the page sends it through the Navbar plugin.
 * handler names the page's JavaScript function called when the button is clicked.
 */
public class TitleBtnInfo {
    private String icon;
    private String text;
    private String color;
    private String handler;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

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

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }
}
