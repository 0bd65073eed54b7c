/*
 * Runs a consent check against the server and turns the reply into a result for the caller.
 * loadConsent builds the request from the resolved context, the parameters, the cache and the
 * consent form file, then sends it to "consent_manager/check". When the server asks for it and
 * consent is obtained, a SilentUpdater pass runs first. The response's CMP type then picks the
 * result: a ConsentResult built from the response, or a ConsentInfoResult wrapping the UMP flow's
 * consent information. Any exception along the way, including a failed request, comes back as a
 * failed Result.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.utils.debug.DebugLog
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentInfoResult
import com.appodeal.consent.ConsentResult
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.PrivacyOptionsRequirementStatus
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.cache.ConsentCacheSource
import com.appodeal.consent.ump.UmpConsentFlow
import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConsentLoader {

    /**
     * The SupervisorJob keeps one failed preload from cancelling the scope or later launches.
     * Nothing in this class cancels the scope, so launched preloads can outlive the loadConsent
     * call.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun loadConsent(
        parameters: ConsentUpdateRequestParameters,
        cache: ConsentCache,
    ): Result<Any> = runCatching {
        val context = DebugLog.resolveContext(parameters)
        val collector = RequestDataCollector(context, parameters, cache)
        val form = ConsentCacheSource.fileResolver.formFile(context)

        // getOrThrow turns a failed request into an exception that runCatching wraps, so none of
        // the steps below run.
        val response = DebugLog.execute(ConsentCheckRequest("consent_manager/check", collector, form)).getOrThrow()

        DebugLog.log("[FileLoader] - Response: $response", null)

        // The silent update runs only when both conditions hold. Its failure is only logged, and
        // the result below is still built from the original response.
        if (response.silentUpdate && response.status == ConsentStatus.Obtained) {
            DebugLog.log("[FileLoader] - Silent consent update requested", null)
            SilentUpdater().runSilentUpdate(context, parameters, cache)
                .onSuccess { DebugLog.log("[FileLoader] - Silent consent update succeeded", null) }
                .onFailure { DebugLog.log("[FileLoader] - Silent consent update failed: $it", null) }
        }

        when (response.cmpType) {
            CmpType.None -> {
                DebugLog.log(
                    "[FileLoader] - None. " +
                        "Status ${response.status}, " +
                        "PrivacyOptionsRequirementStatus ${response.privacyStatus}, " +
                        "Consent Form file: $form",
                    null
                )
                if (response.privacyStatus == PrivacyOptionsRequirementStatus.Required) {
                    DebugLog.log("[FileLoader] - Privacy options form preload requested (async)", null)
                    // The ConsentResult returns without waiting for this preload, and a preload
                    // failure never reaches the returned Result.
                    scope.launch {
                        preloadPrivacyOptionsForm(context, parameters, cache)
                    }
                }
                ConsentResult(
                    status = response.status,
                    privacyOptionsRequirementStatus = response.privacyStatus,
                )
            }

            CmpType.Ump -> {
                DebugLog.log("[FileLoader] - UMP.", null)
                // The UMP flow runs on the IO dispatcher, and the consent information it produces
                // becomes the result.
                val consentInfo: ConsentInformation = withContext(Dispatchers.IO) { UmpConsentFlow(parameters) }
                ConsentInfoResult(consentInfo)
            }
        }
    }
}
