/*
 * Groups the integer and string codes passed around the ad module into nested holder classes.
 */
package com.ralbetec.babybus.android.ad.base;

/**
 * 常量
 */

public class AdConstant {

    public static final class PLATFORM {
        public static final int OWN = 0;
        public static final int GDT = 1;
        public static final int BAIDU = 2;
        public static final int PEAR = 3;
        public static final int TT = 4;
        public static final int XM = 5;
    }

    /**
     * PLACE starts at 0 while STYLE starts at 1 and uses a different order, so only BANNER shares
     * a value (2); the two sets cannot be swapped.
     */
    public static final class PLACE {
        public static final int NATIVE = 0;
        public static final int SPLASH = 1;
        public static final int BANNER = 2;
        public static final int INTERSTITIAL = 3;
    }

    public static final class STYLE {
        public static final int NATIVE = 1;
        public static final int BANNER = 2;
        public static final int SPLASH = 3;
        public static final int INTERSTITIAL = 4;
        public static final int NATIVE_EXPRESS = 5;
    }

    /**
     * BaiduBannerManager reports both shows and clicks with SHOW.
     */
    public static final class TYPE {
        public static final int INNER_WEB_VIEW = 0;
        public static final int OUTER_WEB_VIEW = 1;
        public static final int APK = 2;
        public static final int SHOW = 3;
        public static final int NULL = 4;
    }

    public static final class POSITION {
        public static final String BANNER1 = "banner1";
        public static final String BANNER2 = "banner2";
        public static final String BANNER3 = "banner3";
        public static final String INTERSTITIAL1 = "corner1";
        public static final String INTERSTITIAL2 = "corner2";
    }

    public static final class ANALYSE {
        public static final String SKIP = "skip";
    }

    /**
     * A format string with one integer placeholder, meant for String.format.
     */
    public static final String SKIP_TEXT = "%d";

}
