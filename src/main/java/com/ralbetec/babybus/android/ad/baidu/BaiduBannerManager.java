/*
 * Shows a Baidu banner inside a host container and cycles it on timers. init copies the settings
 * out of AdParamBean and calls loadBanner, which adds a new AdView pinned to the container's
 * bottom. The SDK then calls onAdReady, onAdShow, onAdClick and onAdFailed, which animate the view
 * and pass events on to AdContract. A Handler bound to the init thread's Looper runs three timed
 * messages: 0 rebuilds the banner every changeDuration, 1 ends a showing after showDuration, and 2
 * brings the banner back after intervalDuration. release stops the cycle by clearing the queue and
 * hiding the container.
 */
package com.ralbetec.babybus.android.ad.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.ralbetec.babybus.android.ad.base.AdConstant;
import com.ralbetec.babybus.android.ad.bean.AdParamBean;
import com.ralbetec.babybus.android.ad.manager.AdManagerInterface;
import com.ralbetec.babybus.android.ad.mvp.AdContract;
import com.ralbetec.babybus.android.ad.util.L;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 百度广告
 */

public class BaiduBannerManager implements AdViewListener, AdManagerInterface {

    /**
     * Held weakly so this manager does not keep the Context alive; once it is collected, AdHandler
     * drops every queued message instead of acting on it.
     */
    private WeakReference<Context> weakReferenceContext;
    private String platformAppId;
    private String platformPlaceId;
    private int width;
    private int height;
    /**
     * These three are millisecond delays passed to sendEmptyMessageDelayed; a value of zero or
     * less turns off the matching timer.
     */
    private int showDuration;
    private int intervalDuration;
    private int changeDuration;
    private boolean isNeedAnimation;
    /**
     * Values 1 to 4 pick a slide direction, 5 picks one at random, and any other value keeps the
     * default slide down from above.
     */
    private int animationStyle;
    private ViewGroup adContainerView;
    private AdView bannerView;
    private String position;

    private AdContract adContract;
    private Handler handler;
    /**
     * True while the next onAdShow should start the showDuration timer; it turns false after the
     * first show so repeated show callbacks do not stack timers, and message 1 sets it back.
     */
    private boolean isCanShowCycle = true;
    /**
     * Set only by release, so show callbacks that arrive afterwards return early.
     */
    private boolean isDestroy = false;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.platformAppId = adParamBean.getPlatformAppId();
        this.platformPlaceId = adParamBean.getPlatformPlaceId();
        this.adContainerView = adParamBean.getAdContainerView();
        // getAdBannerBean is used without a null check, so banner params must carry an
        // AdBannerBean.
        this.width = adParamBean.getAdBannerBean().getWidth();
        this.height = adParamBean.getAdBannerBean().getHeight();
        this.showDuration = adParamBean.getAdBannerBean().getShowDuration();
        this.intervalDuration = adParamBean.getAdBannerBean().getIntervalDuration();
        this.changeDuration = adParamBean.getAdBannerBean().getChangeDuration();
        this.isNeedAnimation = adParamBean.getAdBannerBean().isNeedAnimation();
        this.animationStyle = adParamBean.getAdBannerBean().getAnimationStyle();
        this.position = adParamBean.getAdBannerBean().getPosition();

        // Created before loadBanner because loadBanner may post to it; the no-argument Handler
        // constructor binds to this thread's Looper, so init must run on a thread that has one.
        handler = new AdHandler();

        loadBanner();
    }

    private void loadBanner() {
        L.e("BbAd", "BaiduBannerManager_loadBanner");
        AdView.setAppSid(weakReferenceContext.get(), platformAppId);
        bannerView = new AdView(weakReferenceContext.get(), platformPlaceId);
        bannerView.setListener(this);
        // width and height go straight into LayoutParams and are also used as slide offsets in
        // loadAnimation.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // The bottom rule only takes effect when the container is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adContainerView.addView(bannerView, layoutParams);

        // Each load queues the next reload, so with changeDuration 30000 the banner is rebuilt
        // every 30 s until destroy clears the queue.
        if (changeDuration > 0) {
            handler.sendEmptyMessageDelayed(0, changeDuration);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        L.e("BbAd", "BaiduBannerManager_release");
        isDestroy = true;
        destroy();
    }

    @Override
    public void onAdReady(AdView adView) {
        L.e("BbAd", "BaiduBannerManager_onAdReady");
        if (isNeedAnimation) {
            loadAnimation();
        }
    }

    private void loadAnimation() {
        // The default slides from height pixels above down into place; it is used when the style
        // is 0 or outside 1 to 4.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -height, Animation.ABSOLUTE, 0.0f);
        if (5 == animationStyle) {
            // Math.random() * 5 gives 0 to 4, e.g. 0.63 becomes 3 and slides in from the left,
            // while 0 keeps the default. The field is overwritten, so later reloads reuse the
            // direction drawn here.
            animationStyle = (int) (Math.random() * 5);
        }

        // Style 1 starts above (the same as the default), 2 starts below, 3 starts to the left and
        // 4 to the right; each ends at the view's own position.
        switch (animationStyle) {
            case 1:
                animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -height, Animation.ABSOLUTE, 0.0f);
                break;
            case 2:
                animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, height, Animation.ABSOLUTE, 0.0f);
                break;
            case 3:
                animation = new TranslateAnimation(Animation.ABSOLUTE, -width, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
                break;
            case 4:
                animation = new TranslateAnimation(Animation.ABSOLUTE, width, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
                break;
        }

        animation.setDuration(3 * 1000);
        bannerView.startAnimation(animation);
    }

    @Override
    public void onAdShow(JSONObject infoJson) {
        L.e("BbAd", "BaiduBannerManager_onAdShow：" + infoJson.toString());
        if (isDestroy) {
            return;
        }

        // Only the first show of a cycle arms the hide timer, e.g. with showDuration 10000 message
        // 1 fires 10 s after the first impression.
        if (isCanShowCycle) {
            if (showDuration > 0) {
                handler.sendEmptyMessageDelayed(1, showDuration);
            }

            isCanShowCycle = false;
        }

        adContract.onAdShow(AdConstant.PLATFORM.BAIDU, AdConstant.PLACE.BANNER, AdConstant.TYPE.SHOW, position);
    }

    @Override
    public void onAdClick(JSONObject infoJson) {
        L.e("BbAd", "BaiduBannerManager_onAdClick：" + infoJson.toString());
        // Clicks are reported with TYPE.SHOW as well.
        adContract.onAdClick(AdConstant.PLATFORM.BAIDU, AdConstant.PLACE.BANNER, AdConstant.TYPE.SHOW, position);
    }

    @Override
    public void onAdFailed(String reason) {
        L.e("BbAd", "BaiduBannerManager_onAdFailed：" + reason);
        // The failure reason is only logged; AdContract gets no details.
        adContract.onAdFailed();
    }

    @Override
    public void onAdSwitch() {
        L.e("BbAd", "BaiduBannerManager_onAdSwitch");
    }

    @Override
    public void onAdClose(JSONObject infoJson) {
        L.e("BbAd", "BaiduBannerManager_onAdClose");
    }

    /**
     * Destroys the current AdView and empties the container. removeAllViews clears every child of
     * the container, not only the banner.
     */
    private void removeAdContainerView() {
        if (bannerView != null) {
            bannerView.destroy();
        }

        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
    }

    private void destroy() {
        removeAdContainerView();
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
        if (handler != null) {
            // Clears every pending message, including a queued reload, so no timer fires after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class AdHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected Context means the host is gone, so the whole queue is dropped.
            if (weakReferenceContext.get() != null) {
                switch (msg.what) {
                    case 0:
                        removeAdContainerView();
                        loadBanner();
                        break;
                    case 1:
                        L.e("BbAd", "BaiduBannerManager_onAdDismiss");
                        // destroy also clears any queued reload 0, so nothing reloads while the
                        // banner is hidden. With intervalDuration 60000 the banner stays hidden
                        // for 60 s before message 2.
                        destroy();
                        adContract.onAdDismiss(position);
                        // When intervalDuration is zero or less, the banner stays hidden until
                        // init is called again.
                        if (intervalDuration > 0) {
                            isCanShowCycle = true;
                            handler.sendEmptyMessageDelayed(2, intervalDuration);
                        }
                        break;
                    case 2:
                        removeAdContainerView();
                        // destroy had set the container to GONE, so it must be made visible again
                        // before reloading.
                        adContainerView.setVisibility(View.VISIBLE);
                        loadBanner();
                        break;
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
