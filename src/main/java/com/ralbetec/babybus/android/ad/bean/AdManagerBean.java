/*
 * A mutable holder that pairs a platform code and a style code with a manager string; nothing here
 * checks the values.
 */
package com.ralbetec.babybus.android.ad.bean;

/**
 * 广告平台、广告类型、广告逻辑处理类
 */

public class AdManagerBean {

    private int platform;
    private int style;
    private String manager;

    /**
     * Sets all three values at once; the setters can still change them later.
     */
    public AdManagerBean(int platform, int style, String manager) {
        this.platform = platform;
        this.style = style;
        this.manager = manager;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }
}
