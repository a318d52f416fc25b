package com.ralbetec.babybus.android.ad.util;

import android.content.res.Resources;

/**
 * 工具类
 */

public class CommonUtil {

    /**
     * Uses the system display metrics, as the callers measure their text with them.
     */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
