/*
 * Subclasses the Appodeal banner view with the context-and-attributes constructor that layout
 * inflation calls, so layouts can declare it.
 */
package com.evlalor.myearthquakealerts.models;

import android.content.Context;
import android.util.AttributeSet;

public class BannerView extends com.appodeal.ads.BannerView {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
