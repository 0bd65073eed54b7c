/*
 * Loads the privacy options form through PrivacyFormLoader using the caller's context, parameters
 * and cache, then only logs the outcome. A failed Result is written to the debug log and not
 * returned to the caller.
 */
package com.appodeal.consent.networking

import android.content.Context
import com.appodeal.ads.PrivacyFormLoader
import com.appodeal.ads.utils.debug.DebugUtils
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache

internal suspend fun preloadPrivacyOptionsForm(
    context: Context,
    parameters: ConsentUpdateRequestParameters,
    cache: ConsentCache
) {
    PrivacyFormLoader().load(context, parameters, cache)
        .onSuccess { DebugUtils.log("[FileLoader] - Privacy options form preload succeeded", null) }
        .onFailure { DebugUtils.log("[FileLoader] - Privacy options form preload failed: $it", null) }
}
