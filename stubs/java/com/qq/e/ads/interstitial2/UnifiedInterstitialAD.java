package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

/**
 * Stand-in for the YLH ad SDK's interstitial and full-screen video, which can't be had here: a
 * coloured View that closes after it has played.
 */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        AdError error = AdError.forLoad(posId);
        StandInAds.post(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        StandInAds.play(activity, 0xffffa000, listener::onADClosed);
    }

    public void showFullScreenAD(Activity activity) {
        StandInAds.play(activity, 0xff512da8, listener::onADClosed);
    }
}
