package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import standin.StandInAds;

/**
 * Stand-in for the YLH ad SDK's reward video, which can't be had here: once loaded it keeps for
 * half an hour, plays once as a coloured View, rewards, then closes.
 */
public class RewardVideoAD {
    private static final long KEEP_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp = 0;
    private boolean shown = false;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = AdError.forLoad(posId);
        StandInAds.post(() -> {
            if (error != null) {
                listener.onError(error);
            } else {
                expireTimestamp = SystemClock.elapsedRealtime() + KEEP_MILLIS;
                listener.onADLoad();
            }
        });
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        StandInAds.play((Activity) context, 0xff689f38, () -> {
            listener.onReward();
            listener.onADClose();
        });
    }
}
