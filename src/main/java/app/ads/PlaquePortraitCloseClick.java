package app.ads;

/** The portrait twin of PlaqueLandscapeCloseClick. */
public class PlaquePortraitCloseClick extends PlaqueLandscapeCloseClick {

    public PlaquePortraitCloseClick(DsAdManager manager) {
        super(manager);
    }
}
