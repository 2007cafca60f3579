/*
 * Listens to a YLH unified banner and only logs its arrival, or its error code and message. It
 * changes no manager state, so nothing else reads the outcome.
 */
package app.ads;

import android.util.Log;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/** Logs whether a YLH banner came. */
public class YlhBannerLoadListener implements UnifiedBannerADListener {
    public final DsAdManager manager;

    public YlhBannerLoadListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onADReceive() {
        Log.d("dsAd", "ylh banner received");
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d("dsAd", "ylh banner error:" + error.getErrorCode() + ", " + error.getErrorMsg());
    }
}
