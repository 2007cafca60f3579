/*
 * Listens to a YLH unified interstitial used as a full-screen video. Receiving it sets
 * ylhFullvideoReady for openFullvideo, errors are only logged, and a close calls the
 * interstitialListener the game passed to openFullvideo.
 */
package app.ads;

import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/** Marks the YLH full-screen video ready and hands its close to the game's listener. */
public class YlhFullvideoLoadListener implements UnifiedInterstitialADListener {
    public final DsAdManager manager;

    public YlhFullvideoLoadListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onADReceive() {
        Log.d("dsAd", "ylh fullvideo received");
        manager.ylhFullvideoReady = true;
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d("dsAd", "ylh fullvideo error:" + error.getErrorCode() + ", " + error.getErrorMsg());
    }

    @Override
    public void onADClosed() {
        Log.d("dsAd", "ylh fullvideo closed");
        // The null check lets a close arrive safely when no listener was given.
        if (manager.interstitialListener != null) {
            manager.interstitialListener.onAdClose();
        }
    }
}
