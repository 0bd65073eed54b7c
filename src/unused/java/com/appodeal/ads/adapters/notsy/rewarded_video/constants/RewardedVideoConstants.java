/*
 * Holds two fixed integer codes for the rewarded video adapter.
 */
package com.appodeal.ads.adapters.notsy.rewarded_video.constants;

public final class RewardedVideoConstants {
    public static final int FIRST_CODE = 121896418;
    public static final int SECOND_CODE = -285102784;
}
