package com.dskj.dsad;

/** Implemented by the game: hears when a full-screen video closes. */
public interface DsADInterstitialListener {
    void onAdClose();
}
