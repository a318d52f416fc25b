package com.ralbetec.babybus.android.ad.bean;

/**
 * 原生广告参数
 */

public class AdNativeBean {
}
