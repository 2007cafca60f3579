package app.ads;

import android.util.Log;

/** Hides the self-hosted banner when its show time is up. */
public class BannerHideTask implements Runnable {
    public final DsAdManager manager;

    public BannerHideTask(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Log.d("dsAd", "self banner hide");
        manager.bannerContainer.removeAllViews();
    }
}
