package com.gui.tysla.ads;

/**
 * An ad network, as AdsFactory hands it out to the screens.
 */
public interface Ads {

    void loadBanner(BannerSettings settings);

    void displayInterstitial();
}
