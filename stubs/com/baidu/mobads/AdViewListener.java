// Stand-in for the Baidu Mobads SDK (not served by any registry): only what BaiduBannerManager uses.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

    void onAdReady(AdView adView);

    void onAdShow(JSONObject infoJson);

    void onAdClick(JSONObject infoJson);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClose(JSONObject infoJson);
}
