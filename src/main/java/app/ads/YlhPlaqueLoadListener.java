/*
 * Listens to a YLH unified interstitial used as a plaque. Receiving it sets ylhPlaqueReady, which
 * openPlaque reads and clears when it picks YLH. Errors and the close are only logged, so no game
 * callback follows this plaque.
 */
package app.ads;

import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/** Marks the YLH interstitial ready for showPlaque. */
public class YlhPlaqueLoadListener implements UnifiedInterstitialADListener {
    public final DsAdManager manager;

    public YlhPlaqueLoadListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onADReceive() {
        Log.d("dsAd", "ylh plaque received");
        manager.ylhPlaqueReady = true;
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d("dsAd", "ylh plaque error:" + error.getErrorCode() + ", " + error.getErrorMsg());
    }

    @Override
    public void onADClosed() {
        Log.d("dsAd", "ylh plaque closed");
    }
}
