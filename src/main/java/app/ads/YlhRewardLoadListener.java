/*
 * Listens to a YLH reward video. A load sets ylhVideoEnabled, errors are only logged, and the
 * reward and the close go to the manager's rewardVideoListener when one is set.
 */
package app.ads;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/** Marks the YLH reward video loaded and hands its reward and close to the game's listener. */
public class YlhRewardLoadListener implements RewardVideoADListener {
    public final DsAdManager manager;

    public YlhRewardLoadListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onADLoad() {
        Log.d("dsAd", "ylh reward loaded");
        // Nothing in this class clears the flag. isYlhVideoReady still reports false after a shown
        // video, as the network test checks.
        manager.ylhVideoEnabled = true;
    }

    @Override
    public void onReward() {
        Log.d("dsAd", "ylh reward verified");
        if (manager.rewardVideoListener != null) {
            manager.rewardVideoListener.onReward();
        }
    }

    @Override
    public void onADClose() {
        Log.d("dsAd", "ylh reward closed");
        if (manager.rewardVideoListener != null) {
            manager.rewardVideoListener.onAdClose();
        }
    }

    @Override
    public void onError(AdError error) {
        Log.d("dsAd", "ylh reward error:" + error.getErrorCode() + ", " + error.getErrorMsg());
    }
}
