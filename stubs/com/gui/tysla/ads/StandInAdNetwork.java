// Stand-in for the ad network's SDK, which is not rebuilt here: it shows no ads and only logs,
// under the tag "Ads", each banner asked for and each interstitial shown.
package com.gui.tysla.ads;

import android.util.Log;

public class StandInAdNetwork implements Ads {

    private final boolean interstitial;

    public StandInAdNetwork(boolean interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void loadBanner(BannerSettings settings) {
        Log.i("Ads", "banner " + settings.gravity + " " + settings.number);
    }

    @Override
    public void displayInterstitial() {
        if (interstitial)
            Log.i("Ads", "interstitial");
    }
}
