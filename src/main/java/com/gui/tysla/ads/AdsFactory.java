package com.gui.tysla.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.gui.tysla.BuildConfig;
import com.gui.tysla.R;

/**
 * Hands out the ad network and asks for a store rating once the user has opened a few guides.
 */
public class AdsFactory {

    /**
     * A network made with interstitial false only shows banners.
     */
    public static Ads getAdNetwork(Activity activity, Context context, boolean interstitial) {
        return new StandInAdNetwork(interstitial);
    }

    /**
     * Counts one more guide opened in HOWTOCOUNT, which FragmentContent reads, and asks for a
     * rating at the third one.
     */
    public static void rateThisApp(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SHARED_PREF_KEY", Context.MODE_PRIVATE);
        int count = prefs.getInt("HOWTOCOUNT", 0) + 1;
        prefs.edit().putInt("HOWTOCOUNT", count).apply();

        if (count == 3)
            new AlertDialog.Builder(context)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.rate_yes, (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))))
                    .setNegativeButton(R.string.rate_no, null)
                    .show();
    }
}
