// Stand-in for the Tencent GDT SDK (not served by any registry): only what the managers use.
// One native ad; exposure and clicks are only logged.
package com.qq.e.ads.nativ;

import android.util.Log;
import android.view.View;

public class NativeADDataRef {

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imgUrl;
    private final boolean app;

    public NativeADDataRef(String title, String desc, String iconUrl, String imgUrl, boolean app) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.app = app;
    }

    public boolean isAPP() {
        return app;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void onExposured(View view) {
        Log.i("NativeADDataRef", "onExposured " + title);
    }

    public void onClicked(View view) {
        Log.i("NativeADDataRef", "onClicked " + title);
    }
}
