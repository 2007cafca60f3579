/*
 * One object is both the CSJ full-screen video load callback and the shown video's interaction
 * callback. A load stores the ad on the manager, sets csjFullvideoReady and registers this object,
 * so the later close reaches the game's interstitialListener.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/** Keeps the loaded CSJ full-screen video and hands its close to the game's listener. */
public class CsjFullvideoLoadListener implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final DsAdManager manager;

    public CsjFullvideoLoadListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("dsAd", "csj fullvideo error:" + code + ", " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        Log.d("dsAd", "csj fullvideo loaded");
        manager.fullScreenVideoAd = ad;
        manager.csjFullvideoReady = true;
        // This registration is the only route by which onAdClose below is called for this ad.
        ad.setFullScreenVideoAdInteractionListener(this);
    }

    @Override
    public void onAdClose() {
        Log.d("dsAd", "csj fullvideo closed");
        if (manager.interstitialListener != null) {
            manager.interstitialListener.onAdClose();
        }
    }
}
