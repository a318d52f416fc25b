/*
 * Carries what one ad placement needs: ids, the container view and one sub-bean per ad kind.
 * Callers fill a Builder with chained setters and call build, which passes the builder to the
 * public constructor so it can copy each field. Setters on the built object can still change any
 * value afterwards.
 */
package com.ralbetec.babybus.android.ad.bean;

import android.view.ViewGroup;

/**
 * 商业化参数
 */

public class AdParamBean {
    private String appName;
    private String placeId;
    private String platformAppId;
    private String platformPlaceId;
    /**
     * Managers add their ad views here; BaiduBannerManager also hides this view and shows it
     * again.
     */
    private ViewGroup adContainerView;
    /**
     * Only the sub-bean for the ad kind in use needs to be set; the others stay null.
     */
    private AdNativeBean adNativeBean;
    private AdSplashBean adSplashBean;
    private AdBannerBean adBannerBean;

    /**
     * Copies the builder's references without checks, so any field the builder never set is null.
     */
    public AdParamBean(Builder builder) {
        this.appName = builder.appName;
        this.placeId = builder.placeId;
        this.platformAppId = builder.platformAppId;
        this.platformPlaceId = builder.platformPlaceId;
        this.adContainerView = builder.adContainerView;
        this.adNativeBean = builder.adNativeBean;
        this.adSplashBean = builder.adSplashBean;
        this.adBannerBean = builder.adBannerBean;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public void setPlatformAppId(String platformAppId) {
        this.platformAppId = platformAppId;
    }

    public String getPlatformPlaceId() {
        return platformPlaceId;
    }

    public void setPlatformPlaceId(String platformPlaceId) {
        this.platformPlaceId = platformPlaceId;
    }

    public ViewGroup getAdContainerView() {
        return adContainerView;
    }

    public void setAdContainerView(ViewGroup adContainerView) {
        this.adContainerView = adContainerView;
    }

    public AdNativeBean getAdNativeBean() {
        return adNativeBean;
    }

    public void setAdNativeBean(AdNativeBean adNativeBean) {
        this.adNativeBean = adNativeBean;
    }

    public AdSplashBean getAdSplashBean() {
        return adSplashBean;
    }

    public void setAdSplashBean(AdSplashBean adSplashBean) {
        this.adSplashBean = adSplashBean;
    }

    public AdBannerBean getAdBannerBean() {
        return adBannerBean;
    }

    public void setAdBannerBean(AdBannerBean adBannerBean) {
        this.adBannerBean = adBannerBean;
    }

    /**
     * Mirrors every field of AdParamBean so values can be collected before the object is created.
     */
    public static class Builder {
        private String appName;
        private String placeId;
        private String platformAppId;
        private String platformPlaceId;
        private ViewGroup adContainerView;
        private AdNativeBean adNativeBean;
        private AdSplashBean adSplashBean;
        private AdBannerBean adBannerBean;

        /**
         * Each setter returns the same builder to allow chaining; setting a field twice keeps the
         * last value.
         */
        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setPlaceId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public Builder setPlatformAppId(String platformAppId) {
            this.platformAppId = platformAppId;
            return this;
        }

        public Builder setPlatformPlaceId(String platformPlaceId) {
            this.platformPlaceId = platformPlaceId;
            return this;
        }

        public Builder setAdContainerView(ViewGroup adContainerView) {
            this.adContainerView = adContainerView;
            return this;
        }

        public Builder setAdNativeBean(AdNativeBean adNativeBean) {
            this.adNativeBean = adNativeBean;
            return this;
        }

        public Builder setAdSplashBean(AdSplashBean adSplashBean) {
            this.adSplashBean = adSplashBean;
            return this;
        }

        public Builder setAdBannerBean(AdBannerBean adBannerBean) {
            this.adBannerBean = adBannerBean;
            return this;
        }

        /**
         * Each call makes a new AdParamBean from the builder's current values, so one builder can
         * produce several beans that share the same container view and sub-bean objects.
         */
        public AdParamBean build() {
            return new AdParamBean(this);
        }
    }

}
