package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

/** Stand-in for the YLH ad SDK's splash ad, which can't be had here: a coloured View that is dismissed after it has played. */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdError error = AdError.forLoad(posId);
        StandInAds.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            container.addView(StandInAds.view(activity, 0xff0097a7));
            listener.onADPresent();
            StandInAds.afterPlay(listener::onADDismissed);
        });
    }
}
