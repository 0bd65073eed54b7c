// Stand-in for the ad SDK's banner view: a plain empty frame that Appodeal.show fills with nothing.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banner slot of a layout. The stand-in SDK never loads a banner, so it stays empty and is
 * hidden by Appodeal.show.
 */
public class BannerView extends FrameLayout {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
