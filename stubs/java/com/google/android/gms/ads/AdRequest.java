/*
 * Stand-in for Google Mobile Ads' AdRequest: carries nothing, since an ad never loads.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
