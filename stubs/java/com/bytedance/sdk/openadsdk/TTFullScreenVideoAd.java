package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAds;

/** Stand-in for the CSJ ad SDK's full-screen video, which can't be had here: it plays, then closes. */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandInAds.play(activity, 0xff7b1fa2, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}
