package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the YLH ad SDK's banner listener, which can't be had here. */
public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError error);
}
