/*
 * Takes the CSJ SDK's answer to a banner request. If the manager still wants a banner, it swaps
 * the container's content for the first express ad view and asks that view to render. Errors are
 * only logged.
 */
package app.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** Puts the first loaded CSJ banner into bannerContainer while the banner is still wanted. */
public class CsjBannerLoadListener implements TTAdNative.NativeExpressAdListener {
    public final DsAdManager manager;

    public CsjBannerLoadListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String message) {
        Log.d("dsAd", "csj banner error:" + code + ", " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Log.d("dsAd", "csj banner loaded, bannerShown:" + manager.bannerShown);
        // bannerShown is read when the answer arrives, so an answer that comes after closeBanner
        // adds nothing. A null container also leaves the ad unused.
        if (manager.bannerShown && manager.bannerContainer != null) {
            TTNativeExpressAd ad = ads.get(0);
            // Emptying first keeps at most one banner in the container.
            manager.bannerContainer.removeAllViews();
            manager.bannerContainer.addView(ad.getExpressAdView());
            ad.render();
        }
    }
}
