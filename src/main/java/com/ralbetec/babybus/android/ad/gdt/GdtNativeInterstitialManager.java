/*
 * Loads one native ad from the com.qq.e SDK, draws it in a small layout built here, and adds that
 * layout to a container supplied by the caller. loadNativeInterstitial asks the SDK for a single
 * ad. onADLoaded maps the result to AdBean objects, sizes and inflates a layout for the "corner1"
 * or "corner2" position, and starts the icon load with Glide. When the icon is ready, the exposure
 * is reported and the container becomes clickable. A private Handler drives the timing: message 0
 * reloads, message 1 closes (from the timer or the close button) and message 2 shows the ad again.
 * release() stops everything.
 */
package com.ralbetec.babybus.android.ad.gdt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.ralbetec.babybus.android.ad.R;
import com.ralbetec.babybus.android.ad.base.AdConstant;
import com.ralbetec.babybus.android.ad.bean.AdBean;
import com.ralbetec.babybus.android.ad.bean.AdParamBean;
import com.ralbetec.babybus.android.ad.manager.AdManagerInterface;
import com.ralbetec.babybus.android.ad.mvp.AdContract;
import com.ralbetec.babybus.android.ad.util.CommonUtil;
import com.ralbetec.babybus.android.ad.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GdtNativeInterstitialManager implements NativeAD.NativeAdListener, AdManagerInterface {

    /**
     * Lets only the first ad loaded in a show cycle schedule the auto close. It is reset only when
     * a close is followed by a planned re-show.
     */
    private boolean isCanShowCycle = true;
    /**
     * Set only by release(), after which an ad that was still loading is dropped in onADLoaded.
     */
    private boolean isDestroy = false;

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
     * Held weakly; AdHandler ends the cycle once the reference is cleared.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private Handler handler;
    /**
     * The layout inflated by the latest onADLoaded. loadAnimation animates it, so it must be set
     * before the animation starts.
     */
    private View view;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        MultiProcessFlag.setMultiProcess(true);
        this.weakReferenceContext = new WeakReference<>(context);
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

        // Created before the first load, because that load may post a refresh message.
        handler = new AdHandler();

        loadNativeInterstitial();
    }

    private void loadNativeInterstitial() {
        NativeAD nativeAD = new NativeAD(weakReferenceContext.get(), platformAppId, platformPlaceId, this);
        // Asks for a single ad; only the first item returned is ever shown.
        nativeAD.loadAD(1);
        L.e("BbAd", "GdtNativeInterstitialManager_loadNativeInterstitial");

        //刷新间隔
        if (changeDuration > 0) {//存在，刷新
            // Each load posts the next refresh, whether or not an ad comes back. Reloads therefore
            // repeat every changeDuration ms until destroy() empties the queue.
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
        L.e("BbAd", "GdtBannerManager_release");
        // Set before destroy(), so a load still in flight is dropped when it returns.
        isDestroy = true;
        destroy();
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        L.e("BbAd", "GdtNativeInterstitialManager_onADLoaded：");
        if (isDestroy) {
            return;
        }
        // App ads become APK items that need a download confirmation; every other ad is treated as
        // an in-app web page. The SDK object is kept on the bean so that exposure and clicks can
        // be reported back to it.
        List<AdBean> adBeanList = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            NativeADDataRef adItem = adList.get(i);
            AdBean adBean = new AdBean();
            adBean.setPlatform(AdConstant.PLATFORM.GDT);
            if (adItem.isAPP()) {
                adBean.setType(AdConstant.TYPE.APK);

                adBean.setName(adItem.getTitle());
                adBean.setDownloadConfirm(true);
            } else {
                adBean.setType(AdConstant.TYPE.INNER_WEB_VIEW);
            }

            adBean.setIcon(adItem.getIconUrl());
            adBean.setTitle(adItem.getTitle());
            adBean.setDesc(adItem.getDesc());
            adBean.setImg(adItem.getImgUrl());
            adBean.setPlatformBean(adItem);

            adBeanList.add(adBean);
        }

        // Only the first mapped item is displayed.
        final AdBean adBean = adBeanList.get(0);

        int containerLayoutId = 0;
        int titleWidth = 0, rlWidth = 0, containWidth = 0, containHeight = 0, itemHeight = 0;
        int rightMargin = 0, topMargin = 0, extraWidth = 0;
        final String title = adBean.getTitle();
        TextPaint textPaint = new TextPaint();
        // Sizing depends on position. corner1 measures the title at 12sp and caps it at
        // dp2px(112), while corner2 uses 16sp and dp2px(152). Example for corner1: a title
        // measuring 300 px, with dp2px(112)=224, dp2px(58)=116 and dp2px(2)=4, gives titleWidth
        // 224 and a root width of 224+116+4=344.
        switch (position) {
            case "corner1":
                containerLayoutId = R.layout.ad_view_interstitial;
                textPaint.setTextSize(12 * Resources.getSystem().getDisplayMetrics().scaledDensity);
                titleWidth = (int) (textPaint.measureText(title));
                if (titleWidth > CommonUtil.dp2px(112)) {
                    titleWidth = CommonUtil.dp2px(112);
                }
                // width and height are overwritten with the title width and the container height.
                // loadAnimation then slides the view by its measured size, not by the configured
                // banner size.
                width = titleWidth;

                containWidth = titleWidth + CommonUtil.dp2px(58);
                rlWidth = titleWidth + CommonUtil.dp2px(48);
                containHeight = height = CommonUtil.dp2px(40);
                itemHeight = CommonUtil.dp2px(30);
                rightMargin = CommonUtil.dp2px(10);
                topMargin = CommonUtil.dp2px(10);
                extraWidth = CommonUtil.dp2px(2);
                break;
            case "corner2":
                containerLayoutId = R.layout.ad_view_interstitial_full;
                textPaint.setTextSize(16 * Resources.getSystem().getDisplayMetrics().scaledDensity);
                titleWidth = (int) (textPaint.measureText(title));
                if (titleWidth > CommonUtil.dp2px(152)) {
                    titleWidth = CommonUtil.dp2px(152);
                }
                width = titleWidth;

                containWidth = titleWidth + CommonUtil.dp2px(80);
                rlWidth = titleWidth + CommonUtil.dp2px(68);
                containHeight = height = CommonUtil.dp2px(55);
                itemHeight = CommonUtil.dp2px(43);
                rightMargin = CommonUtil.dp2px(12);
                topMargin = CommonUtil.dp2px(12);
                extraWidth = CommonUtil.dp2px(5);
                break;
            default:
                break;
        }

        view = LayoutInflater.from(weakReferenceContext.get()).inflate(containerLayoutId, null);
        RelativeLayout rl_ad = view.findViewById(R.id.ad_interstitial_rl_ad);
        final ImageView iv_ad = view.findViewById(R.id.ad_interstitial_iv_ad);
        final TextView tv_ad_title = view.findViewById(R.id.ad_interstitial_tv_ad_title);
        final ImageView iv_ad_close = view.findViewById(R.id.ad_interstitial_iv_ad_close);

        // extraWidth is added to the root, the row and the title widths, and is also used as the
        // title's left margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(containWidth + extraWidth, containHeight);
        view.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsRl = new RelativeLayout.LayoutParams(rlWidth + extraWidth, itemHeight);
        layoutParamsRl.rightMargin = rightMargin;
        layoutParamsRl.topMargin = topMargin;
        rl_ad.setLayoutParams(layoutParamsRl);
        RelativeLayout.LayoutParams layoutParamsTv = new RelativeLayout.LayoutParams(titleWidth + extraWidth, itemHeight);
        layoutParamsTv.leftMargin = extraWidth;
        // Places the title between the icon and the sign image.
        layoutParamsTv.addRule(RelativeLayout.LEFT_OF, R.id.ad_interstitial_iv_ad_sign);
        layoutParamsTv.addRule(RelativeLayout.RIGHT_OF, R.id.ad_interstitial_iv_ad);
        tv_ad_title.setLayoutParams(layoutParamsTv);

        // The view is added before the icon loads; its title text is filled in only when the icon
        // is ready.
        adContainerView.addView(view);

        // Glide is given the application context, so the request follows the application lifecycle
        // rather than the activity's. The icon is cached on disk in its source form.
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(adBean.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide. The title, the exposure report and
                // the click listener are then never set for this ad.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                tv_ad_title.setText(adBean.getTitle());
                onImageResourceReady(adBean);
                // Returning false lets Glide still put the drawable into iv_ad.
                return false;
            }
        }).into(iv_ad);

        iv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A close by hand takes the same path as the timed close, including any re-show
                // after intervalDuration.
                handler.sendEmptyMessage(1);
            }
        });


        if (isNeedAnimation) {
            loadAnimation();
        }

        if (isCanShowCycle) {//展现循环
            if (showDuration > 0) {
                // With showDuration 20000 and changeDuration 5000, the reloads at about 5, 10 and
                // 15 s do not move the close set for 20 s.
                handler.sendEmptyMessageDelayed(1, showDuration);
            }
            isCanShowCycle = false;
        }

        adContract.onAdShow(AdConstant.PLATFORM.GDT, AdConstant.PLACE.INTERSTITIAL, AdConstant.TYPE.SHOW, position);
    }

    private void onImageResourceReady(final AdBean adBean) {
        // The isExposed flag limits the exposure report to once per AdBean, and the container is
        // passed as the visible view.
        if (!adBean.isExposed()) {
            //视图可见的时候调用，把容器传进去
            ((NativeADDataRef) adBean.getPlatformBean()).onExposured(adContainerView);
            adBean.setExposed(true);
        }

        // Set on the container, so a tap anywhere in it counts. Each new ad replaces this
        // listener, so only the newest ad responds to taps.
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (adBean.isExposed()) {
                    // For APK ads that need confirmation, the tap is reported as APK and a dialog
                    // that cannot be cancelled asks first. Both buttons report TYPE.NULL, and only
                    // the positive one passes the click to the SDK. Other ads report SHOW and pass
                    // the click on at once.
                    if (AdConstant.TYPE.APK == adBean.getType() && adBean.isDownloadConfirm()) {
                        adContract.onAdClick(AdConstant.PLATFORM.GDT, AdConstant.PLACE.INTERSTITIAL, AdConstant.TYPE.APK, position);
                        // The dialog is built on the weakly held context, which has to be able to
                        // show a window, such as an Activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(weakReferenceContext.get());
                        builder.setMessage("确认下载该应用？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        adContract.onAdClick(AdConstant.PLATFORM.GDT, AdConstant.PLACE.INTERSTITIAL, AdConstant.TYPE.NULL, position);
                                        ((NativeADDataRef) adBean.getPlatformBean()).onClicked(view);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        adContract.onAdClick(AdConstant.PLATFORM.GDT, AdConstant.PLACE.INTERSTITIAL, AdConstant.TYPE.NULL, position);
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setCancelable(false);
                        builder.show();
                    } else {
                        adContract.onAdClick(AdConstant.PLATFORM.GDT, AdConstant.PLACE.INTERSTITIAL, AdConstant.TYPE.SHOW, position);
                        ((NativeADDataRef) adBean.getPlatformBean()).onClicked(view);
                    }
                }
            }
        });
    }

    @Override
    public void onNoAD(AdError adError) {
        L.e("BbAd", "GdtNativeInterstitialManager_onNoAD");
        // Only reports the failure; the refresh posted by loadNativeInterstitial still fires and
        // tries again.
        adContract.onAdFailed();
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        L.e("BbAd", "GdtNativeInterstitialManager_onADStatusChanged");
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        L.e("BbAd", "GdtNativeInterstitialManager_onADError");
        // A failure on a single ad item is reported the same way as getting no ad.
        adContract.onAdFailed();
    }


    private void loadAnimation() {

        //定义动画
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
        // Style 5 picks 0 to 4 at random and stores the pick, so later loads reuse it. Values
        // outside 0 to 5 keep the top-down animation.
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
        translateAnimation.setDuration(3000);//动画时间毫秒数
        // width and height here are the measured sizes set in onADLoaded. The slide therefore
        // covers the drawn view over 3 s.
        view.startAnimation(translateAnimation);//给组件播放动画效果
    }

    /**
     * Only removes the views; it makes no call on the SDK data object.
     */
    private void removeAdContainerView() {
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
    }

    /**
     * Clearing every pending message stops both the refresh chain and any pending close. Only
     * messages posted afterwards survive.
     */
    private void destroy() {
        removeAdContainerView();
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private class AdHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the weakly held context is gone, the queue is emptied and the cycle ends.
            if (weakReferenceContext.get() != null) {
                switch (msg.what) {
                    case 0://刷新
                        removeAdContainerView();
                        loadNativeInterstitial();
                        break;
                    case 1://autoClose
                        L.e("BbAd", "GdtBannerManager_onAdDismiss");
                        destroy();
                        adContract.onAdDismiss(position);
                        if (intervalDuration > 0) {
                            isCanShowCycle = true;
                            // Posted after destroy() emptied the queue, so this re-show is kept.
                            // With intervalDuration at 0 or less, the ad stays hidden.
                            handler.sendEmptyMessageDelayed(2, intervalDuration);
                        }
                        break;
                    case 2://展现
                        removeAdContainerView();
                        // Undoes the GONE that destroy() set, before loading again.
                        adContainerView.setVisibility(View.VISIBLE);
                        loadNativeInterstitial();
                        break;
                }
            } else {
                removeCallbacksAndMessages(null);
            }
        }
    }

}
