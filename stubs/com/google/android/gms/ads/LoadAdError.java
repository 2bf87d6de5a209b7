/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt and not served here):
 * only the members that de.selvevan.helper.AdAdapter calls.
 */
package com.google.android.gms.ads;

/** Stand-in: the stand-in never fails, so nothing creates this. */
public final class LoadAdError {
}
