/*
 * Handles a tap on the plaque image by emptying and hiding the container and logging a Umeng event
 * tagged with the shown image's index. It then downloads on a new thread, which ends in an
 * install.
 */
package app.ads;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/** A tap on the self-hosted plaque's image hides the plaque and downloads AdConfig.adUrl. */
public class PlaqueLandscapeImageClick implements View.OnClickListener {
    public final DsAdManager manager;

    public PlaqueLandscapeImageClick(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.plaqueContainer.removeAllViews();
        manager.plaqueContainer.setVisibility(View.GONE);
        MobclickAgent.onEvent(manager.activity, "mplaque", "click:" + manager.plaqueTag);
        new Thread(new ApkDownloadTask(manager, AdConfig.adUrl)).start();
    }
}
