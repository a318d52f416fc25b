// Stand-in for the Tencent GDT SDK (not served by any registry): only what the managers use.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(AdError adError);

    public abstract void onADReceiv();

    public abstract void onADExposure();

    public abstract void onADClosed();

    public abstract void onADClicked();

    public abstract void onADLeftApplication();

    public abstract void onADOpenOverlay();

    public abstract void onADCloseOverlay();
}
