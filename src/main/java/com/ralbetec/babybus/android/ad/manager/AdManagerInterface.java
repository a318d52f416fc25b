/*
 * Lifecycle of one ad placement. init takes the Context, the AdContract and the parameters.
 * release ends the placement, as ExampleActivity does in onDestroy.
 */
package com.ralbetec.babybus.android.ad.manager;

import android.content.Context;

import com.ralbetec.babybus.android.ad.bean.AdParamBean;
import com.ralbetec.babybus.android.ad.mvp.AdContract;

/**
 * 广告逻辑处理接口
 */

public interface AdManagerInterface {

    void init(Context context, AdContract adContract, AdParamBean adParamBean);

    void resume();

    void stop();

    void pause();

    void release();
}
