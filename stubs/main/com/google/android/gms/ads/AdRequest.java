// Stand-in for Google Mobile Ads (no ad network here): only the members that the app calls, under the names it calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Marks a test device; nothing to do without an ad network. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
