/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt and not served here):
 * only the members that de.selvevan.helper.AdAdapter calls.
 */
package com.google.android.gms.ads;

/** Stand-in: receives the banner's events. */
public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError adError) {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
