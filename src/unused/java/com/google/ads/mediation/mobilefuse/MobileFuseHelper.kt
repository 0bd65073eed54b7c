/*
 * Tracks MobileFuse SDK initialization per app key, so callers arriving while a key is
 * initializing wait on the same MobileFuse.init call, and reports the outcome to every waiting
 * caller. initSdk checks the per-key state map and queues callbacks in pendingCallbacks while a
 * call is in flight. The SDK listener then drains that queue. initSdkWithMultipleAppKeys runs
 * initSdk over a set of keys, one after another.
 */
package com.google.ads.mediation.mobilefuse

import android.content.Context
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.SdkInitListener

class MobileFuseHelper {
    companion object {
        const val PARAM_NAME_APP_KEY = "appKey"

        const val PARAM_NAME_PLACEMENT_ID = "placementId"

        const val PARAM_NAME_INITIALLY_MUTED = "initiallyMuted"

        /**
         * A missing entry counts as IDLE; FAILED is kept so that the next initSdk call for that
         * key retries.
         */
        private val states: MutableMap<String, InitializationState> = mutableMapOf()

        /**
         * Holds the callbacks waiting on an in-flight init for each app key. Each list is removed
         * before its callbacks run, so every queued callback fires at most once per init attempt.
         */
        private val pendingCallbacks: MutableMap<String, MutableList<(success: Boolean) -> Unit>> =
            mutableMapOf()

        private fun getState(appKey: String): InitializationState? {
            return states[appKey]
        }

        private fun setState(
            appKey: String,
            newState: InitializationState,
        ): InitializationState  {
            states[appKey] = newState
            return newState
        }

        /**
         * Initialize the MobileFuse SDK if needed.
         *
         * @param context The context used for initialization.
         * @param appKey The app key to use.
         * @param completeAction Action executed on complete with the result of initialization.
         */
        @JvmStatic
        fun initSdk(context: Context, appKey: String, completeAction: (success: Boolean) -> Unit) {
            when (getState(appKey) ?: InitializationState.IDLE) {
                InitializationState.IDLE, InitializationState.FAILED -> {
                    if (pendingCallbacks[appKey] == null) {
                        pendingCallbacks[appKey] = mutableListOf()
                    }
                    pendingCallbacks[appKey]?.add(completeAction)

                    // The state changes to INITIALIZING before MobileFuse.init is called, so a
                    // call that arrives before the listener fires only queues its callback and
                    // does not start a second init.
                    setState(appKey, InitializationState.INITIALIZING)

                    MobileFuse.init(
                        context,
                        appKey,
                        object : SdkInitListener {
                            override fun onInitError() {
                                setState(appKey, InitializationState.FAILED)

                                synchronized(this@Companion) {
                                    // Removing the list means callers added after this point start
                                    // a fresh list and are not invoked with this result.
                                    val callbacks = pendingCallbacks.remove(appKey)
                                    callbacks?.forEach {
                                        it(false)
                                    }
                                }
                            }

                            override fun onInitSuccess() {
                                setState(appKey, InitializationState.INITIALIZED)

                                synchronized(this@Companion) {
                                    val callbacks = pendingCallbacks.remove(appKey)
                                    callbacks?.forEach {
                                        it(true)
                                    }
                                }
                            }
                        }
                    )
                }
                InitializationState.INITIALIZING -> {
                    if (pendingCallbacks[appKey] == null) {
                        pendingCallbacks[appKey] = mutableListOf()
                    }
                    pendingCallbacks[appKey]?.add(completeAction)
                }
                // An already initialized key answers synchronously, on the caller's thread,
                // without calling the SDK.
                InitializationState.INITIALIZED -> {
                    completeAction(true)
                }
            }
        }

        fun initSdkWithMultipleAppKeys(
            context: Context,
            appKeys: Set<String>,
            completeAction: (success: Boolean) -> Unit,
        ) {
            // An empty set reports failure right away instead of calling next() on an empty
            // iterator.
            if (appKeys.isEmpty()) {
                completeAction(false)
                return
            }

            val keysContainer = appKeys.iterator()
            var keysProcessed = 0
            var atLeastOneKeySucceeded = false

            // Runs as the callback for each key, and the next key starts only after the previous
            // one finishes. For {a, b}, where a fails and b succeeds, a's callback starts b, then
            // b's callback counts 2 processed and calls completeAction(true).
            fun doneKeyProcess(success: Boolean) {
                keysProcessed += 1
                if (success) {
                    atLeastOneKeySucceeded = true
                }

                if (keysProcessed >= appKeys.size || !keysContainer.hasNext()) {
                    completeAction(atLeastOneKeySucceeded)
                } else {
                    val key = keysContainer.next()

                    initSdk(context, key, ::doneKeyProcess)
                }
            }

            val firstKey = keysContainer.next()
            initSdk(context, firstKey, ::doneKeyProcess)
        }
    }
}
