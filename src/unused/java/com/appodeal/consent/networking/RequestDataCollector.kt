/*
 * Gathers app, device, SDK and cached consent data into a ConsentRequest, which
 * fileRequestWithTimeout serializes as its request body. getRequest reads package info and uses
 * the two private Context extensions for the tablet and theme values. It also loads the cache from
 * the context just before DebugUtils.cacheJson turns it into a map.
 */
package com.appodeal.consent.networking

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import com.appodeal.ads.utils.debug.DebugUtils
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

class RequestDataCollector(
    private val context: Context,
    private val requestParameters: ConsentUpdateRequestParameters,
    private val cache: ConsentCache
) {

    suspend fun getRequest(): ConsentRequest {
        val packageName = context.packageName
        val packageManager = context.packageManager
        val info = packageManager.getPackageInfo(packageName, 0)
        // A null versionName is sent as an empty string.
        val packageVersion = info.versionName ?: ""

        val appInfo = AppInfo(
            key = requestParameters.key,
            packageName = packageName,
            packageVersion = packageVersion,
            installDate = DebugUtils.installDate(context),
        )

        val isTablet = context.isTablet
        val deviceInfo = DeviceInfo(
            deviceCategory = if (isTablet) "TABLET" else "PHONE",
            deviceLocale = Locale.getDefault().toString(),
            osTheme = if (context.isDarkMode) "DARK" else "LIGHT",
        )

        val sdkInfo = SdkInfo(
            platform = requestParameters.sdk,
            version = requestParameters.sdkVersion,
        )

        // This call must run before cacheJson, which reads the same cache object.
        cache.load(context)
        val cacheMap = DebugUtils.cacheJson(
            cache
        )

        val tagForUnderAgeOfConsent = requestParameters.tagForUnderAgeOfConsent

        return ConsentRequest(
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            sdkInfo = sdkInfo,
            cache = cacheMap,
            tagForUnderAgeOfConsent = tagForUnderAgeOfConsent,
        )
    }
}

/**
 * Derives the physical diagonal from the real pixel size and per-axis dpi. For example, 1600x2560
 * px at 320 dpi gives 5 by 8 inches and a diagonal of about 9.43, so the device counts as a
 * tablet. A diagonal of 7.0 inches or less counts as a phone.
 */
private val Context.isTablet: Boolean
    get() {
        val point = Point()
        val metrics = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val defaultDisplay = windowManager!!.defaultDisplay
        // getRealSize includes system decoration areas, so the full screen is measured.
        defaultDisplay.getRealSize(point)
        defaultDisplay.getMetrics(metrics)
        val xDpi: Float = metrics.xdpi
        val widthInches = point.x / xDpi
        val yDpi: Float = metrics.ydpi
        val heightInches = point.y / yDpi
        val inches = sqrt(widthInches.pow(2) + heightInches.pow(2).toFloat())
        return inches > 7.0
    }

/**
 * True only when the night bits of uiMode equal UI_MODE_NIGHT_YES, so an undefined night mode is
 * reported as LIGHT.
 */
private val Context.isDarkMode: Boolean
    get() {
        return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
