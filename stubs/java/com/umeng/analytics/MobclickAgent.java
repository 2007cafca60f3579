package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK, which can't be had here: it logs each event instead of sending it. */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("umeng", "event " + eventId + ": " + label);
    }

    public static void onResume(Context context) {
        Log.d("umeng", "resume " + context.getClass().getSimpleName());
    }
}
