/*
 * Builds a vertical screen of three containers, each 150 pixels high, and gives each one to its
 * own ad manager with the same banner settings. The three parallel arrays line up by index:
 * POSITIONS[i] and containers[i] go to managers[i]. That means the GDT banner, the Baidu banner
 * and the GDT native interstitial in that order. The Activity passes itself as both the Context
 * and the AdContract, so every show, click, failure and dismiss report is printed to standard
 * output. onDestroy releases every manager.
 */
package com.ralbetec.babybus.android.ad.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.ralbetec.babybus.android.ad.baidu.BaiduBannerManager;
import com.ralbetec.babybus.android.ad.base.AdConstant;
import com.ralbetec.babybus.android.ad.bean.AdBannerBean;
import com.ralbetec.babybus.android.ad.bean.AdParamBean;
import com.ralbetec.babybus.android.ad.gdt.GdtBannerManager;
import com.ralbetec.babybus.android.ad.gdt.GdtNativeInterstitialManager;
import com.ralbetec.babybus.android.ad.manager.AdManagerInterface;
import com.ralbetec.babybus.android.ad.mvp.AdContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A host app's part: a GDT banner, a Baidu banner and a GDT corner interstitial, each in its own
 * container, reported through this Activity's own AdContract, which prints each call.
 */
public class ExampleActivity extends Activity implements AdContract {

    /**
     * Order matters: the loop in onCreate pairs POSITIONS[i] with containers[i] and managers[i].
     */
    private static final String[] POSITIONS = {AdConstant.POSITION.BANNER1, AdConstant.POSITION.BANNER2,
            AdConstant.POSITION.INTERSTITIAL1};

    /**
     * Package-visible so ExampleRun can read each container's visibility and child count. The
     * entries stay null until onCreate fills them.
     */
    final RelativeLayout[] containers = new RelativeLayout[POSITIONS.length];
    /**
     * Created with the Activity, before onCreate runs. Each manager is init-ed once in onCreate
     * and released once in onDestroy.
     */
    private final AdManagerInterface[] managers = {new GdtBannerManager(), new BaiduBannerManager(),
            new GdtNativeInterstitialManager()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        // The stand-in for the GDT SDK serves this one native ad.
        NativeAD.ADS.add(new NativeADDataRef("Example ad", "An example", writeIcon(this), null, false));

        for (int i = 0; i < managers.length; i++) {
            containers[i] = new RelativeLayout(this);
            // Full width and 150 pixels high, so the three containers stack from the top of the
            // screen in array order.
            root.addView(containers[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
            AdBannerBean adBannerBean = new AdBannerBean();
            adBannerBean.setWidth(320);
            adBannerBean.setHeight(50);
            // Shown for 10 s, then hidden for 5 s. ExampleRun advances the main looper by exactly
            // these amounts to observe each phase. changeDuration stays 0.
            adBannerBean.setShowDuration(10000);
            adBannerBean.setIntervalDuration(5000);
            adBannerBean.setNeedAnimation(true);
            adBannerBean.setPosition(POSITIONS[i]);
            managers[i].init(this, this, new AdParamBean.Builder().setPlatformAppId("example-app")
                    .setPlatformPlaceId("example-place").setAdContainerView(containers[i])
                    .setAdBannerBean(adBannerBean).build());
        }
    }

    @Override
    protected void onDestroy() {
        for (AdManagerInterface manager : managers) {
            manager.release();
        }
        // The managers are released before super.onDestroy, while the Activity and its containers
        // still exist.
        super.onDestroy();
    }

    /**
     * Writes a small solid PNG into the cache folder and gives its path, for an ad's icon.
     */
    public static String writeIcon(Context context) {
        // Always the same file name in the cache folder, so each call overwrites the icon written
        // before.
        File file = new File(context.getCacheDir(), "icon.png");
        // A 16 by 16 bitmap filled with one opaque colour, enough for image decoding to succeed.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 160, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write becomes an unchecked exception, so onCreate and the tests need no
            // throws clause for it.
            throw new IllegalStateException(e);
        }
        // The absolute path is used as the ad's icon URL in NativeADDataRef.
        return file.getPath();
    }

    @Override
    public void onAdShow(int platform, int place, int type, String position) {
        System.out.println("onAdShow(" + platform + ", " + place + ", " + type + ", " + position + ")");
    }

    @Override
    public void onAdClick(int platform, int place, int type, String position) {
        System.out.println("onAdClick(" + platform + ", " + place + ", " + type + ", " + position + ")");
    }

    @Override
    public void onAdFailed() {
        System.out.println("onAdFailed()");
    }

    @Override
    public void onAdDismiss(String position) {
        System.out.println("onAdDismiss(" + position + ")");
    }
}
