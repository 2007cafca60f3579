package app.ads;

/** The portrait twin of PlaqueLandscapeBgClick. */
public class PlaquePortraitBgClick extends PlaqueLandscapeBgClick {

    public PlaquePortraitBgClick(DsAdManager manager) {
        super(manager);
    }
}
