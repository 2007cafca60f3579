package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAds;

/** Stand-in for the CSJ ad SDK's reward video, which can't be had here: it plays, rewards, then closes. */
public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        StandInAds.play(activity, 0xff388e3c, () -> {
            if (listener != null) {
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onRewardVerify();

        void onAdClose();
    }
}
