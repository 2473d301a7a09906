// Stand-in for Google Mobile Ads (no ad network here): only the members that the app calls, under the names it calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Marks a test device; nothing to do without an ad network. */
        public Builder c(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
