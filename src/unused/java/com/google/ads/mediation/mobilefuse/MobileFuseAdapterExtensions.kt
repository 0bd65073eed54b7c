/*
 * Reads adapter settings from AdMob mediation server parameters, maps AdMob banner sizes to
 * MobileFuse sizes, builds version info and wraps failures as AdError values. All parameter
 * getters go through getParamFromBundle. Every parsing path logs exceptions through
 * StabilityHelper and returns null or a zero version instead of throwing. initializeSdkForAdLoad
 * validates the app key and placement ID before handing off to MobileFuseHelper.initSdk.
 */
package com.google.ads.mediation.mobilefuse

import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.StabilityHelper
import org.json.JSONObject

/**
 * Helpers to parse config and process stuff.
 */
val AdSize.mobileFuseAdSize: MobileFuseBannerAd.AdSize
    get() {
        // Only exact width and height matches map to a MobileFuse size; any other size, such as
        // 468x60, falls back to 320x50.
        return when {
            width == 320 && height == 50 -> MobileFuseBannerAd.AdSize.BANNER_320x50
            width == 300 && height == 50 -> MobileFuseBannerAd.AdSize.BANNER_300x50
            width == 300 && height == 250 -> MobileFuseBannerAd.AdSize.BANNER_300x250
            width == 728 && height == 90 -> MobileFuseBannerAd.AdSize.BANNER_728x90
            else -> MobileFuseBannerAd.AdSize.BANNER_320x50
        }
    }

val MediationAdConfiguration.placementIdOrNull: String?
    get() {
        return getParamOrNull(MobileFuseHelper.PARAM_NAME_PLACEMENT_ID)
    }

val MediationAdConfiguration.appKeyOrNull: String?
    get() {
        return getParamOrNull(MobileFuseHelper.PARAM_NAME_APP_KEY)
    }

val MediationConfiguration.appKeyOrNull: String?
    get() {
        return getParamOrNull(MobileFuseHelper.PARAM_NAME_APP_KEY)
    }

val MediationAdConfiguration.initiallyMutedOrNull: Boolean?
    get() {
        return getBooleanParamOrNull(MobileFuseHelper.PARAM_NAME_INITIALLY_MUTED)
    }

/**
 * String.toBoolean yields true only for "true" in any letter case, so a present value like "1" or
 * "yes" gives false, while a missing parameter gives null.
 */
fun MediationAdConfiguration.getBooleanParamOrNull(paramName: String): Boolean? {
    return getParamOrNull(paramName)?.toBoolean()
}

/**
 * Matches the MediationAdConfiguration overload below: both return null rather than throw when
 * server parameters are absent or the lookup fails.
 */
fun MediationConfiguration.getParamOrNull(paramName: String): String? {
    return try {
        if (serverParameters == null) return null

        getParamFromBundle(serverParameters, paramName)
    } catch (error: Throwable) {
        StabilityHelper.logException(this, error)
        null
    }
}

fun MediationAdConfiguration.getParamOrNull(paramName: String): String? {
    return try {
        if (serverParameters == null) return null

        getParamFromBundle(serverParameters, paramName)
    } catch (error: Throwable) {
        StabilityHelper.logException(this, error)
        null
    }
}

private fun getParamFromBundle(bundle: Bundle, paramName: String): String? {
    return try {
        // A key stored directly in the bundle wins; otherwise the value is looked up inside the
        // JSON text under "parameter", so a "parameter" entry holding {"appKey":"k"} yields "k"
        // for appKey.
        if (bundle.containsKey(paramName)) {
            bundle.getString(paramName)
        } else {
            val param = bundle.getString("parameter") ?: return null
            val paramJson = JSONObject(param)

            if (paramJson.has(paramName)) {
                paramJson.getString(paramName)
            } else {
                null
            }
        }
    } catch (error: Throwable) {
        // Malformed JSON in "parameter" lands here and is treated as a missing parameter.
        StabilityHelper.logException(bundle, error)
        null
    }
}

val MobileFuseAdapter.mobileFuseSdkVersionInfo: VersionInfo
    get() {
        return try {
            val sdkFullVersion = MobileFuse.getSdkVersion()
            // Anything after the first hyphen is dropped before splitting on dots, so "2.1.0-beta"
            // gives VersionInfo(2, 1, 0); fewer than three parts or a non-numeric part gives
            // 0.0.0.
            val versionArray = sdkFullVersion.split("-").first().split(".")

            if (versionArray.size >= 3) {
                val major = versionArray[0].toInt()
                val minor = versionArray[1].toInt()
                val micro = versionArray[2].toInt()

                VersionInfo(major, minor, micro)
            } else {
                VersionInfo(0, 0, 0)
            }
        } catch (error: Throwable) {
            StabilityHelper.logException(this, error)
            VersionInfo(0, 0, 0)
        }
    }

val MobileFuseAdapter.adapterVersionInfo: VersionInfo
    get() {
        try {
            val adapterFullVersion = "1.4.5.0"
            val versionArray = adapterFullVersion.split("-").first().split(".")

            if (versionArray.size >= 4) {
                val major = versionArray[0].toInt()
                val minor = versionArray[1].toInt()
                val micro = versionArray[2].toInt() * 100 + versionArray[3].toInt()

                return VersionInfo(major, minor, micro)
            }
        } catch (error: Throwable) {
            StabilityHelper.logException(this, error)
        }

        return VersionInfo(0, 0, 0)
    }

/**
 * Builds an [AdError] in the adapter's error domain.
 */
fun AdMobError(code: Int, message: String): AdError {
    return AdError(code, message, "com.google.ads.mediation.mobilefuse")
}

/**
 * Helpers for reuse in common tasks.
 */
fun MobileFuseAdapter.initializeSdkForAdLoad(
    adConfiguration: MediationAdConfiguration,
    adLoadCallback: MediationAdLoadCallback<*, *>,
    sdkInitSuccessBlock: (placementId: String) -> Unit,
) {
    val context = adConfiguration.context
    val appKey = adConfiguration.appKeyOrNull
    val placementId = adConfiguration.placementIdOrNull

    // Blank or missing values fail the load at once with code 8 and never reach the SDK, which
    // also lets the success block receive a non-null placementId.
    if (appKey.isNullOrBlank() || placementId.isNullOrBlank()) {
        return adLoadCallback.onFailure(AdMobError(8, "Missing App ID"))
    }

    // The lambda runs immediately if this app key is already initialized, or later when a pending
    // or newly started initialization finishes.
    MobileFuseHelper.initSdk(context, appKey) { success ->
        if (success) {
            sdkInitSuccessBlock(placementId)
        } else {
            adLoadCallback.onFailure(AdMobError(0, "MobileFuse SDK initialization error"))
        }
    }
}

fun MediationAdLoadCallback<*, *>.onAdNotFilledFailure() {
    onFailure(AdMobError(1, "Can't load MobileFuse Ad due no fill"))
}

fun MediationAdLoadCallback<*, *>.onAdapterInternalFailure() {
    onFailure(AdMobError(1, "Can't load MobileFuse Ad internal error"))
}
