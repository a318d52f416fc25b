/*
 * Holds the settings one banner or interstitial manager reads: its size, its timings in
 * milliseconds and the position string it reports back through AdContract. Every field stays zero,
 * false or null until set. ExampleActivity and TestHost fill it through the setters before putting
 * it into an AdParamBean.
 */
package com.ralbetec.babybus.android.ad.bean;

/**
 * 横幅及插屏广告参数，时长单位为毫秒
 */

public class AdBannerBean {

    private int width;
    private int height;
    /**
     * How long the ad stays up before its timed close. The tests use 0 where no show-and-hide
     * cycle should run.
     */
    private int showDuration;
    /**
     * Time hidden after a close before the ad shows again. In TestHost, 3000 brings it back 3 s
     * after the close.
     */
    private int intervalDuration;
    /**
     * With showDuration 5000 and changeDuration 2000, the tests expect three shows before the
     * close: at 0, 2000 and 4000 ms.
     */
    private int changeDuration;
    private boolean needAnimation;
    private int animationStyle;
    /**
     * Returned unchanged as the last argument of onAdShow, onAdClick and onAdDismiss.
     */
    private String position;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public int getIntervalDuration() {
        return intervalDuration;
    }

    public void setIntervalDuration(int intervalDuration) {
        this.intervalDuration = intervalDuration;
    }

    public int getChangeDuration() {
        return changeDuration;
    }

    public void setChangeDuration(int changeDuration) {
        this.changeDuration = changeDuration;
    }

    public boolean isNeedAnimation() {
        return needAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    public int getAnimationStyle() {
        return animationStyle;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
