package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the CSJ ad SDK, which can't be had here: it keeps the app id and hands out the ad manager. */
public class TTAdSdk {
    static String appId = "";

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
        Log.d("csj", "init, appId:" + appId);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
