package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/** Stand-in for the YLH ad SDK's reward video listener, which can't be had here. */
public interface RewardVideoADListener {
    void onADLoad();

    void onReward();

    void onADClose();

    void onError(AdError error);
}
