/*
 * Stand-in for Google Mobile Ads' AdListener. An ad never loads, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
