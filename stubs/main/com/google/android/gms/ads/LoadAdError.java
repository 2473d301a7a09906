// Stand-in for Google Mobile Ads (no ad network here): the error type that AdListener names.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the library's.
 */
public class LoadAdError {
}
