/*
 * Holds one ad as a manager sees it: platform and type codes, the texts and image addresses to
 * draw, whether a click needs a download confirmation, and whether the ad has been exposed.
 * platformBean keeps the SDK's own ad object untyped, so whoever reads it must cast it back to the
 * class that was stored. platform, name, desc and img have setters only.
 */
package com.ralbetec.babybus.android.ad.bean;

/**
 * 广告内容
 */

public class AdBean {

    private int platform;
    private int type;
    private String name;
    private boolean downloadConfirm;
    private String icon;
    private String title;
    private String desc;
    private String img;
    private Object platformBean;
    /**
     * Starts false. It gives a holder of this bean a flag to keep an exposure from being reported
     * twice.
     */
    private boolean exposed;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }

    public void setDownloadConfirm(boolean downloadConfirm) {
        this.downloadConfirm = downloadConfirm;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Object getPlatformBean() {
        return platformBean;
    }

    public void setPlatformBean(Object platformBean) {
        this.platformBean = platformBean;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }
}
