package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

/** Stand-in for the YLH ad SDK, which can't be had here: it keeps the app id that the ads need. */
public class GDTAdSdk {
    private static String appId = "";

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
        Log.d("ylh", "init, appId:" + appId);
    }

    public static boolean isInitialized() {
        return !appId.isEmpty();
    }
}
