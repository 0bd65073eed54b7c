package com.appodeal.ads.adapters.iab.vast.unified;

import unnamed.VastAdController;

/**
 * Describes contract between {@link VastFullscreenAd} helper class and its owner.
 */
public interface VastAdContract {

    /**
     * Called by {@link VastFullscreenAd} when showing an ad that is ready.
     */
    VastAdController getAdController();

    /**
     * Called by {@link VastFullscreenAd} when loading the VAST content.
     */
    VastAdParams getAdParams();

    /**
     * Called by {@link VastFullscreenAd} when the ad unit params do not pass validation.
     */
    void loadAd();

}
