// Stand-in for Google Mobile Ads (no ad network here): only the members that the app calls, under the names it calls.
// Nothing loads unless a test hands an ad to serve().
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private static UnifiedNativeAd served;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /** Makes the next loadAd() deliver this ad. */
    public static void serve(UnifiedNativeAd nativeAd) {
        served = nativeAd;
    }

    public void loadAd(AdRequest adRequest) {
        UnifiedNativeAd nativeAd = served;
        served = null;
        if (nativeAd != null && listener != null) {
            listener.onUnifiedNativeAdLoaded(nativeAd);
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener is dropped, so it never hears of a failed load, unlike the library's.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
