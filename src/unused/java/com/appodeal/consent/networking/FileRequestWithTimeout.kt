/*
 * Builds a JSON request body from the collector, sends it, saves the response body to a file and
 * turns the response headers into a ConsentResponse, all within a 20-second limit. Failures from
 * the network call or from header mapping, and the timeout itself, go to DebugUtils.requestError
 * with a host/path label built from the log parameters.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.network.NetworkResponseHandler
import com.appodeal.ads.utils.debug.DebugUtils
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentStatus
import com.appodeal.consent.PrivacyOptionsRequirementStatus
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun fileRequestWithTimeout(
    params: FileRequestParams,
    logInfoParams: FileRequestParams
): Result<ConsentResponse?> {
    val host = params.service.host
    val path = logInfoParams.path
    val methodPath = "$host/$path"

    // withTimeoutOrNull yields null only when the whole block (data collection, serialization and
    // the network call) runs past 20000 ms, and that null leads into the run branch below.
    return withTimeoutOrNull(20000L) {
        val requestData = params.requestDataCollector.getRequest()
        // The collected request fills a fresh JSON object, which is serialized and encoded as
        // UTF-8 bytes.
        val requestBytes = jsonObject { requestData.fillJson(this) }.toString().toByteArray()
        DebugUtils.log(
            "[FileRequest] - Request body size to ${params.path}: ${requestBytes.size} bytes.",
            null
        )
        val destinationPath = params.destination
        val response = params.service.enqueue(
            params.method,
            params.path,
            requestBytes,
            5000L,
            20000L,
            NetworkResponseHandler.SaveToFile(destinationPath)
        ).mapCatching { fileResult ->
            val headers = fileResult.headers
            // Only the first value of each header is compared, and a missing header or an
            // unmatched value falls back, so an absent X-ConsentStatus gives
            // ConsentStatus.Unknown.
            val consentStatus = ConsentStatus.entries.find {
                it.statusName == headers["X-ConsentStatus"]?.firstOrNull()
            } ?: ConsentStatus.Unknown
            val cmpType = CmpType.entries.find {
                it.typeName == headers["X-CMP-Type"]?.firstOrNull()
            } ?: CmpType.None
            // Any value other than the exact lowercase string true, including a missing header,
            // leaves consentUpdate false.
            val consentUpdate = headers["X-Consent-Update"]?.firstOrNull() == "true"
            val privacyOptionsRequirementStatus =
                PrivacyOptionsRequirementStatus.entries.find {
                    it.statusName == headers["X-PrivacyOptionsStatus"]?.firstOrNull()
                } ?: PrivacyOptionsRequirementStatus.Unknown

            ConsentResponse(
                consentStatus = consentStatus,
                cmpType = cmpType,
                consentUpdate = consentUpdate,
                privacyOptionsRequirementStatus = privacyOptionsRequirementStatus,
            )
        }
        // Both network and header parsing failures are reported the same way
        response.exceptionOrNull()?.let { error ->
            DebugUtils.requestError(methodPath, logInfoParams, error)
        } ?: response
    } ?: run {
        // Reached only on timeout, and the error message carries the same 20000 ms limit and
        // method path.
        DebugUtils.requestError(
            methodPath,
            logInfoParams,
            ConsentManagerError.TimeoutError("[FileRequest] - Request timeout: 20000. $methodPath")
        )
    }
}
