/*
 * Shows a banner from the com.qq.e ads SDK inside a container supplied by the caller, and runs its
 * timing with a private Handler. init copies the settings and then calls loadBanner, which builds
 * the BannerView and adds it. The SDK reports back through the listener methods here, which pass
 * show, click and failure events on to the AdContract. Handler message 0 reloads the banner every
 * changeDuration ms. Message 1 hides it showDuration ms after the first ad of a cycle, and message
 * 2 shows it again intervalDuration ms later. release() ends all of this.
 */
package com.ralbetec.babybus.android.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.util.AdError;
import com.ralbetec.babybus.android.ad.base.AdConstant;
import com.ralbetec.babybus.android.ad.bean.AdParamBean;
import com.ralbetec.babybus.android.ad.manager.AdManagerInterface;
import com.ralbetec.babybus.android.ad.mvp.AdContract;
import com.ralbetec.babybus.android.ad.util.L;

import java.lang.ref.WeakReference;

public class GdtBannerManager extends AbstractBannerADListener implements AdManagerInterface {

    /**
     * Lets only the first ad received in a show cycle schedule the auto close, so refreshes inside
     * the cycle do not push the close back. It is set to true again only when a close is followed
     * by a planned re-show.
     */
    private boolean isCanShowCycle=true;//是否开始展现循环

    private ViewGroup adContainerView;
    private String platformAppId;
    private String platformPlaceId;
    private int width;
    private int height;
    /**
     * All three durations are milliseconds passed to sendEmptyMessageDelayed, and a value of 0 or
     * less turns that step off.
     */
    private int changeDuration;//刷新间隔
    private int showDuration;//展现循环时长
    private int intervalDuration;//关闭后再次展现的间隔
    private int animationStyle;
    private boolean isNeedAnimation;
    private String position;

    /**
     * Held weakly so the manager does not keep the host alive; AdHandler ends the cycle once the
     * reference is cleared.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private Handler handler;
    private BannerView bannerView;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        MultiProcessFlag.setMultiProcess(true);
        this.weakReferenceContext=new WeakReference<>(context);
        this.adContract = adContract;

        this.platformAppId = adParamBean.getPlatformAppId();
        this.platformPlaceId = adParamBean.getPlatformPlaceId();
        this.adContainerView = adParamBean.getAdContainerView();

        this.width = adParamBean.getAdBannerBean().getWidth();
        this.height = adParamBean.getAdBannerBean().getHeight();
        this.showDuration = adParamBean.getAdBannerBean().getShowDuration();
        this.intervalDuration = adParamBean.getAdBannerBean().getIntervalDuration();
        this.changeDuration = adParamBean.getAdBannerBean().getChangeDuration();
        this.isNeedAnimation = adParamBean.getAdBannerBean().isNeedAnimation();
        this.animationStyle = adParamBean.getAdBannerBean().getAnimationStyle();
        this.position = adParamBean.getAdBannerBean().getPosition();

        // Must exist before loadBanner runs, because loadBanner may post the first refresh
        // message.
        handler=new AdHandler();

        loadBanner();
    }

    private void loadBanner() {
        L.e("BbAd","GdtBannerManager_loadBanner");
        // The context is cast to Activity, so init must be given an Activity for this to succeed.
        bannerView = new BannerView((Activity)weakReferenceContext.get(), ADSize.BANNER, platformAppId, platformPlaceId);
        if (bannerView != null) {
            //设置BannerView的刷新频率，0表示不自动刷新
            bannerView.setRefresh(0);
            //设置广告事件监听
            bannerView.setADListener(this);
            //加载广告
            bannerView.loadAD();
            //添加到容器中
            adContainerView.addView(bannerView);

            //刷新间隔
            if (changeDuration > 0) {//存在，刷新
                // Each load posts the next refresh, so reloads repeat every changeDuration ms
                // until destroy() empties the queue. Refresh is driven from here because
                // setRefresh(0) turned off the SDK's own refresh.
                handler.sendEmptyMessageDelayed(0, changeDuration);
            }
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
        L.e("BbAd","GdtBannerManager_release");
        destroy();
    }

    @Override
    public void onNoAD(AdError adError) {
        L.e("BbAd","GdtBannerManager_onNoAD");
        // Only reports the failure; a refresh already posted by loadBanner still fires and tries
        // again.
        adContract.onAdFailed();
    }

    @Override
    public void onADReceiv() {
        L.e("BbAd","GdtBannerManager_onADReceiv");
        if (isNeedAnimation) {
            loadAnimation();
        }

        if (isCanShowCycle) {//展现循环
            if (showDuration > 0) {
                // With showDuration 30000 and changeDuration 10000, the banner reloads at about 10
                // s and 20 s and is closed 30 s after the first ad arrived.
                handler.sendEmptyMessageDelayed(1, showDuration);
            }
            isCanShowCycle = false;
        }

        adContract.onAdShow(AdConstant.PLATFORM.GDT, AdConstant.PLACE.BANNER, AdConstant.TYPE.SHOW, position);
    }

    private void loadAnimation() {

        //定义动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        // Style 5 means random: Math.random()*5 lies in [0,5), so the cast gives 0 to 4. The pick
        // is written back to animationStyle, so later loads reuse it. Values outside 0 to 5 keep
        // the top-down animation built above.
        if (5 == animationStyle) {
            animationStyle = (int) (Math.random() * 5);
        }
        switch (animationStyle) {
            case 0://默认上往下
                translateAnimation = new TranslateAnimation(0, 0, -height, 0);
                break;
            case 1://上往下
                translateAnimation = new TranslateAnimation(0, 0, -height, 0);
                break;
            case 2://下往上
                translateAnimation = new TranslateAnimation(0, 0, height, 0);
                break;
            case 3://左往右
                translateAnimation = new TranslateAnimation(-width, 0, 0, 0);
                break;
            case 4://右往左
                translateAnimation = new TranslateAnimation(width, 0, 0, 0);
                break;
        }
        // Each case starts the banner one height or one width away from its place and slides it
        // into place over 3 s.
        translateAnimation.setDuration(3000);//动画时间毫秒数
        bannerView.startAnimation(translateAnimation);//给组件播放动画效果
    }

    @Override
    public void onADExposure() {
        L.e("BbAd","GdtBannerManager_onADExposure");
    }

    @Override
    public void onADClosed() {
        L.e("BbAd","GdtBannerManager_onADClosed");
    }

    @Override
    public void onADClicked() {
        L.e("BbAd","GdtBannerManager_onADClicked");
        adContract.onAdClick(AdConstant.PLATFORM.GDT, AdConstant.PLACE.BANNER, AdConstant.TYPE.SHOW, position);
    }

    @Override
    public void onADLeftApplication() {
        L.e("BbAd","GdtBannerManager_onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        L.e("BbAd","GdtBannerManager_onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        L.e("BbAd","GdtBannerManager_onADCloseOverlay");
    }

    /**
     * Destroys the SDK view before removing it, so each refresh or re-show starts from an empty
     * container.
     */
    private void removeAdContainerView(){
        if (bannerView!=null){
            bannerView.destroy();
        }
        if (adContainerView!=null&&adContainerView.getChildCount()>0){
            adContainerView.removeAllViews();
        }
    }

    /**
     * Clearing every pending message also stops the refresh chain and any pending close. Only a
     * message posted after this call survives, as case 1 does for case 2.
     */
    private void destroy() {
        removeAdContainerView();
        if(adContainerView!=null){
            adContainerView.setVisibility(View.GONE);
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class AdHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the weakly held context is gone, the queue is emptied and the cycle ends.
            if(weakReferenceContext.get()!=null) {
                switch (msg.what) {
                    case 0://刷新
                        removeAdContainerView();
                        loadBanner();
                        break;
                    case 1://autoClose
                        L.e("BbAd","GdtBannerManager_onAdDismiss");
                        destroy();
                        adContract.onAdDismiss(position);
                        if (intervalDuration > 0) {
                            isCanShowCycle = true;
                            // Posted after destroy() emptied the queue, so this re-show is kept.
                            // With intervalDuration at 0 or less, the banner stays hidden.
                            handler.sendEmptyMessageDelayed(2, intervalDuration);
                        }
                        break;
                    case 2://展现
                        removeAdContainerView();
                        // Undoes the GONE that destroy() set, before loading again.
                        adContainerView.setVisibility(View.VISIBLE);
                        loadBanner();
                        break;
                }
            }else{
                removeCallbacksAndMessages(null);
            }
        }
    }

}
