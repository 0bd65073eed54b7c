/*
 * Sends the cached consent to "consent_manager/update" and writes each consent entry from the
 * reply back through ConsentCacheWriter. The cache is prepared before its data is read into the
 * request body, which also carries app info and a fixed "ver" field. The whole pass runs on the IO
 * dispatcher inside runCatching. A network failure, a reply with no "consent" object, or a
 * non-string value therefore comes back as a failed Result rather than a thrown exception.
 */
package com.appodeal.consent.networking

import android.content.Context
import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.network.NetworkResponseHandler
import com.appodeal.ads.utils.debug.DebugLog
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class SilentUpdater {

    suspend fun runSilentUpdate(
        context: Context,
        parameters: ConsentUpdateRequestParameters,
        cache: ConsentCache,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            cache.prepare(context)

            val requestJson = JSONObject().apply {
                put("app", DebugLog.appInfo(context, parameters))
                put("consent", DebugLog.consentJson(cache))
                put("ver", "4.3.0")
            }

            // The logged size counts UTF-8 bytes, not characters.
            val bodyBytes = requestJson.toString().toByteArray(Charsets.UTF_8)
            DebugLog.log("[SilentUpdate] - Request body size: ${bodyBytes.size} bytes", null)

            val response = HttpClient.File.enqueue(
                HttpClient.Method.POST,
                "consent_manager/update",
                bodyBytes,
                5000L,
                20000L,
                NetworkResponseHandler.ParseToJson
            ).getOrThrow()

            // A reply with no JSON body, or one whose "consent" field is missing or not an object,
            // ends in this InternalError.
            val consent = response.json?.optJSONObject("consent")
                ?: throw ConsentManagerError.InternalError("Empty consent in /update response")

            DebugLog.log("[SilentUpdate] - Received ${consent.length()} consent keys", null)

            // Keys are written one at a time in the order JSONObject returns them. The String cast
            // throws for any non-string value, including a JSON null, which ends the loop after
            // the earlier keys have already been passed to ConsentCacheWriter.
            for ((key, value) in consent.keys().asSequence().map { it to consent[it] }.toList()) {
                withContext(Dispatchers.IO) {
                    ConsentCacheWriter(key, value as String, cache)
                }
            }

            DebugLog.log("[SilentUpdate] - Consent strings updated successfully", null)
        }
    }
}
