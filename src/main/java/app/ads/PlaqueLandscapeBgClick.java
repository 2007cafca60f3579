package app.ads;

import android.view.View;

/** Takes a tap on the dimmed background of the self-hosted plaque, so it doesn't reach the game beneath. */
public class PlaqueLandscapeBgClick implements View.OnClickListener {
    public final DsAdManager manager;

    public PlaqueLandscapeBgClick(DsAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
    }
}
