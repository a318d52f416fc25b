// Stand-in for the Tencent GDT SDK (not served by any registry): only what the managers use.
// It serves the ads that the host puts into ADS and reaches no network; its callbacks arrive on
// the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {

    public static final List<NativeADDataRef> ADS = new ArrayList<>();

    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String placeId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ADS.isEmpty()) {
                    listener.onNoAD(new AdError());
                } else {
                    listener.onADLoaded(new ArrayList<>(ADS.subList(0, Math.min(count, ADS.size()))));
                }
            }
        });
    }

    public interface NativeAdListener {

        void onADLoaded(List<NativeADDataRef> adList);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeADDataRef nativeADDataRef);

        void onADError(NativeADDataRef nativeADDataRef, AdError adError);
    }
}
