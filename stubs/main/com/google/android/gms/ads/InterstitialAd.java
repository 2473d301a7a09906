// Stand-in for Google Mobile Ads (no ad network here): only the members that the app calls, under the names it calls.
// Nothing loads unless a test calls serve(); a served interstitial closes as soon as it is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static boolean serveNext;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Makes the next loadAd() succeed. */
    public static void serve() {
        serveNext = true;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = serveNext;
        serveNext = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; it closes at once. */
    public void show() {
        // Runs even with nothing loaded, where the library's show() displays nothing.
        loaded = false;
        adListener.onAdClosed();
    }
}
