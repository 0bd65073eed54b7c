/*
 * Abstract VAST ad parameters type that also serves as VastEventListener.
 */
package com.appodeal.ads.adapters.iab.vast.unified;

import unnamed.VastEventListener;

public abstract class VastAdParams implements VastEventListener {
}
