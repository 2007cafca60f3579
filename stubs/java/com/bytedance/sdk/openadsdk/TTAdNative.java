/*
 * Unlike the CSJ SDK, which requests ads over the network and can return errors for other reasons,
 * this stub answers each load with an ad unless the app id or code id is empty, and then always
 * with code 40000.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the CSJ ad SDK's loader, which can't be had here. Each load answers on the main
 * thread: an error when the SDK was not started or the slot has no code id, else the ad.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean refused(AdSlot slot, ErrorListener listener) {
        if (TTAdSdk.appId.isEmpty() || slot.codeId.isEmpty()) {
            StandInAds.post(() -> listener.onError(40000, "no app id or code id"));
            return true;
        }
        return false;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, 0xff1976d2);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener, 0xfff57c00);
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener, int color) {
        if (refused(slot, listener)) {
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(context, color));
        }
        StandInAds.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!refused(slot, listener)) {
            StandInAds.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!refused(slot, listener)) {
            StandInAds.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
        }
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        if (!refused(slot, listener)) {
            StandInAds.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
        }
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }
}
