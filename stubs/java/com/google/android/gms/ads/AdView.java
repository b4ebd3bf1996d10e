/*
 * Stand-in for Google Mobile Ads' AdView: a plain, empty view. An ad never loads, so it takes no
 * room on the screen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the library's AdView.
     */
    public void loadAd(AdRequest request) {
    }
}
