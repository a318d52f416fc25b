package com.ralbetec.babybus.android.ad.bean;

/**
 * 开屏广告参数
 */

public class AdSplashBean {
}
