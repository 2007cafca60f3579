package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Stand-in for the YLH ad SDK's splash listener, which can't be had here. */
public interface SplashADListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError error);
}
