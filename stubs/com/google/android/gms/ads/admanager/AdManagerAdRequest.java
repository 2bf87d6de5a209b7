/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt and not served here):
 * only the members that de.selvevan.helper.AdAdapter calls.
 */
package com.google.android.gms.ads.admanager;

/** Stand-in: an ad request carries nothing. */
public final class AdManagerAdRequest {
    private AdManagerAdRequest() {}

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
