package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandInAds;

/** Stand-in for the CSJ ad SDK's banner or interstitial ad, which can't be had here: a coloured View. */
public class TTNativeExpressAd {
    private final View view;
    private final int color;

    TTNativeExpressAd(Context context, int color) {
        this.view = new View(context);
        this.color = color;
    }

    public View getExpressAdView() {
        return view;
    }

    /** Draws the ad into its view. */
    public void render() {
        view.setBackgroundColor(color);
    }

    public void showInteractionExpressAd(Activity activity) {
        StandInAds.play(activity, color, () -> { });
    }
}
