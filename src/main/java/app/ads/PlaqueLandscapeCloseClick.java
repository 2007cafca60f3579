package app.ads;

import android.util.Log;
import android.view.View;

/** The self-hosted plaque's close button: hides it and lets the next loadAllAds load the next image. */
public class PlaqueLandscapeCloseClick implements View.OnClickListener {
    public final DsAdManager manager;

    public PlaqueLandscapeCloseClick(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        Log.d("dsAd", "mplaque close");
        manager.plaqueContainer.removeAllViews();
        manager.plaqueContainer.setVisibility(View.GONE);
        manager.plaqueReady = false;
    }
}
