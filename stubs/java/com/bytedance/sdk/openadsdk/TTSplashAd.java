package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StandInAds;

/**
 * Stand-in for the CSJ ad SDK's splash ad, which can't be had here: a coloured View that reports
 * its end after it has played, or a skip when tapped.
 */
public class TTSplashAd {
    private final View view;

    TTSplashAd(Context context) {
        this.view = StandInAds.view(context, 0xff00796b);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdSkip());
        StandInAds.afterPlay(listener::onAdTimeOver);
    }

    public interface AdInteractionListener {
        void onAdSkip();

        void onAdTimeOver();
    }
}
