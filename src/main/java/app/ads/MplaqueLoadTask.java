/*
 * Fetches one self-hosted plaque image from the config server off the main thread. It leaves the
 * bitmap, its index as the Umeng tag, and readiness on the manager for openPlaque.
 */
package app.ads;

import android.graphics.Bitmap;
import android.util.Log;

/** Loads the self-hosted plaque image numbered loadCount, off the main thread. */
public class MplaqueLoadTask implements Runnable {
    public final DsAdManager manager;

    public MplaqueLoadTask(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Read once, so the URL and the tag agree.
        long idx = manager.loadCount;
        Bitmap bitmap = AdConfig.loadBitmap(AdConfig.configServer + "/game/api/getplaque?idx=" + idx);
        manager.plaqueBitmap = bitmap;
        manager.plaqueTag = String.valueOf(idx);
        manager.plaqueReady = bitmap != null;
        Log.d("dsAd", "mplaque loaded, idx:" + idx + ", ready:" + manager.plaqueReady);
    }
}
