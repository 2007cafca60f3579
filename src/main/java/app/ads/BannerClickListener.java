/*
 * Handles a tap on the banner image by logging it, recording a Umeng "DsBannerClick" event, and
 * starting the download of AdConfig.adUrl.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/** A tap on the self-hosted banner downloads AdConfig.adUrl. */
public class BannerClickListener implements View.OnClickListener {
    public final DsAdManager manager;

    public BannerClickListener(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        Log.d("dsAd", "self banner click:" + AdConfig.adUrl);
        MobclickAgent.onEvent(manager.activity, "dsAd", "DsBannerClick");
        // The download runs off the main thread that delivers the tap.
        new Thread(new ApkDownloadTask(manager, AdConfig.adUrl)).start();
    }
}
