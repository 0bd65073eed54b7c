/*
 * Preference change listener that hands each change to a new PreferenceChangeHandler, launched as
 * a coroutine with DispatcherContexts.background, so the callback returns without doing the
 * regulator work itself.
 */
package com.appodeal.ads.regulator.shared;

import android.content.SharedPreferences;

import unnamed.CoroutineBuilders;
import unnamed.DispatcherContexts;

public final class SharedPreferencesListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SharedPreferencesRegulator regulator;

    public SharedPreferencesListener(SharedPreferencesRegulator regulator) {
        this.regulator = regulator;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is passed on as given, null included.
        CoroutineBuilders.launch(kotlinx.coroutines.d.a(DispatcherContexts.background), null, null, new PreferenceChangeHandler(key, this.regulator, sharedPreferences, null), 3);
    }
}
