/*
 * Carries the title bar settings as plain bean properties with no checks, so any value, including
 * null text, is kept as given.
 */
package com.norvidor.lite.magichome.plugin.data;

/**
 * The title bar part of a device page's native title: shown or hidden, title texts and colours.
 */
public class TitleBarInfo {
    /**
     * Starts true, so a bar is shown unless setVisibility(false) is called; padding starts false
     * and the texts null.
     */
    private boolean visibility = true;
    private boolean padding;
    private String title;
    private String viceTitle;
    /**
     * Colours are kept as text; nothing here parses or validates them.
     */
    private String color;
    private String backgroundColor;

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public boolean isPadding() {
        return padding;
    }

    public void setPadding(boolean padding) {
        this.padding = padding;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
