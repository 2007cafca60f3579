/*
 * Stores the first CSJ express interstitial of a load on the manager and sets csjPlaqueReady,
 * which openPlaque reads and clears when it shows CSJ. Errors are only logged and leave the flag
 * as it was.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** Keeps the loaded CSJ interstitial for showPlaque. */
public class CsjPlaqueLoadListener implements TTAdNative.NativeExpressAdListener {
    public final DsAdManager manager;

    public CsjPlaqueLoadListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("dsAd", "csj plaque error:" + code + ", " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Log.d("dsAd", "csj plaque loaded");
        manager.nativeExpressAd = ads.get(0);
        manager.csjPlaqueReady = true;
    }
}
