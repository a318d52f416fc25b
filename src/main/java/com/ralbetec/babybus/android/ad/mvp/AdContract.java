/*
 * Callbacks that the host implements. Shows, clicks and dismissals carry the AdBannerBean
 * position; a failure carries nothing.
 */
package com.ralbetec.babybus.android.ad.mvp;

/**
 * 广告回调，由接入的应用实现，数值见 AdConstant
 */

public interface AdContract {

    void onAdShow(int platform, int place, int type, String position);

    void onAdClick(int platform, int place, int type, String position);

    void onAdFailed();

    void onAdDismiss(String position);
}
