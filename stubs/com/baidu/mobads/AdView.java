// Stand-in for the Baidu Mobads SDK (not served by any registry): only what BaiduBannerManager uses.
// It serves no ad and reaches no network; its callbacks arrive on the main looper.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

public class AdView extends View {

    private AdViewListener listener;

    public static void setAppSid(Context context, String appSid) {
    }

    public AdView(Context context, String placeId) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(new JSONObject());
                }
            }
        });
    }

    /**
     * Once set, the listener hears that the ad is ready and then that it shows.
     */
    public void setListener(AdViewListener adViewListener) {
        listener = adViewListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdReady(AdView.this);
                    listener.onAdShow(new JSONObject());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
