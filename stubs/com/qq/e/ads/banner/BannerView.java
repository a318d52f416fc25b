// Stand-in for the Tencent GDT SDK (not served by any registry): only what the managers use.
// It serves no ad and reaches no network; its callbacks arrive on the main looper.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BannerView extends View {

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize adSize, String appId, String placeId) {
        super(activity);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onADClicked();
                }
            }
        });
    }

    public void setRefresh(int refresh) {
    }

    public void setADListener(AbstractBannerADListener adListener) {
        listener = adListener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADReceiv();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
