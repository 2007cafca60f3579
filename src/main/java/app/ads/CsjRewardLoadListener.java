/*
 * Serves as both the CSJ reward video load callback and the shown video's interaction callback. A
 * load stores the ad and sets csjRewardReady. A verified reward calls the game's onReward, and a
 * close clears the flag and calls onAdClose.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/** Keeps the loaded CSJ reward video and hands its reward and close to the game's listener. */
public class CsjRewardLoadListener implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    public final DsAdManager manager;

    public CsjRewardLoadListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("dsAd", "csj reward error:" + code + ", " + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.d("dsAd", "csj reward loaded");
        manager.rewardVideoAd = ad;
        manager.csjRewardReady = true;
        ad.setRewardAdInteractionListener(this);
    }

    @Override
    public void onRewardVerify() {
        Log.d("dsAd", "csj reward verified");
        if (manager.rewardVideoListener != null) {
            manager.rewardVideoListener.onReward();
        }
    }

    @Override
    public void onAdClose() {
        Log.d("dsAd", "csj reward closed");
        // Clearing the flag on close makes a second showReward("csj") fail until another load, as
        // the network test checks.
        manager.csjRewardReady = false;
        if (manager.rewardVideoListener != null) {
            manager.rewardVideoListener.onAdClose();
        }
    }
}
