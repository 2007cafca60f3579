package app.ads;

/** The portrait twin of PlaqueLandscapeImageClick. */
public class PlaquePortraitImageClick extends PlaqueLandscapeImageClick {

    public PlaquePortraitImageClick(DsAdManager manager) {
        super(manager);
    }
}
