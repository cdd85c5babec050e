/*
 * Plain mutable holder for one menu entry: seven string fields, each with a getter and a setter,
 * no checks, and each null until set. It has the same function, icon, name and url fields as the
 * config's navigation entries, plus show and two colors.
 */
package com.teldedor.tpandroid.sdk;

/**
 * One menu entry of the bottom bar, the side drawer or the title bar.
 */
public class Action {
    private String function;
    private String icon;
    private String name;
    private String url;
    /**
     * Kept as a string, not a boolean, so the reader decides which values count as shown.
     */
    private String show;
    /**
     * ncColor and ndColor are stored as raw strings; nothing here parses them into colors.
     */
    private String ncColor;
    private String ndColor;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getNcColor() {
        return ncColor;
    }

    public void setNcColor(String ncColor) {
        this.ncColor = ncColor;
    }

    public String getNdColor() {
        return ndColor;
    }

    public void setNdColor(String ndColor) {
        this.ndColor = ndColor;
    }
}
