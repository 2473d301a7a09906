// Stand-in for Google Mobile Ads (no ad network here): only the members that the app calls, under the names it calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    /** An ad event that the app leaves to this default. */
    public void O() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
