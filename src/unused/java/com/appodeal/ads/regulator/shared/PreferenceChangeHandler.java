/*
 * Coroutine body run for one SharedPreferences change. Given the changed key, it refreshes the
 * shared state of SharedPreferencesRegulator from the preferences and then re-reads the single
 * value that key names. Only the six IAB keys matched below trigger work; a null key or any other
 * key finishes with no calls. create copies the key, regulator and preferences into a fresh
 * instance, and invoke builds that instance and runs its body at once.
 */
package com.appodeal.ads.regulator.shared;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import unnamed.SuspendLambdaBase;
import unnamed.CoroutineResultUtils;

public final class PreferenceChangeHandler extends SuspendLambdaBase implements Function2 {
    public final String key;
    public final SharedPreferencesRegulator regulator;
    public final SharedPreferences preferences;

    public PreferenceChangeHandler(String key, SharedPreferencesRegulator regulator, SharedPreferences sharedPreferences, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.regulator = regulator;
        this.preferences = sharedPreferences;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SharedPreferencesRegulator regulator = this.regulator;
        SharedPreferences sharedPreferences = this.preferences;
        return new PreferenceChangeHandler(this.key, regulator, sharedPreferences, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PreferenceChangeHandler) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineResultUtils.throwOnFailure(obj);
        String key = this.key;
        // A null key skips all work and still returns Unit.
        if (key != null) {
            // each IAB key refreshes the common state, then its own value
            switch (key.hashCode()) {
                case -2004976699:
                    if (key.equals("IABTCF_PurposeConsents")) {
                        this.regulator.updateState(this.preferences);
                        this.regulator.readPurposeConsents(this.preferences);
                        break;
                    }
                    break;
                case -955745707:
                    if (key.equals("IABTCF_ApdPrivacyConsent")) {
                        this.regulator.updateState(this.preferences);
                        this.regulator.readApdPrivacyConsent(this.preferences);
                        break;
                    }
                    break;
                case 83641339:
                    if (key.equals("IABTCF_gdprApplies")) {
                        this.regulator.updateState(this.preferences);
                        this.regulator.readGdprApplies(this.preferences);
                        break;
                    }
                    break;
                case 743443760:
                    if (key.equals("IABUSPrivacy_String")) {
                        this.regulator.updateState(this.preferences);
                        this.regulator.readUsPrivacyString(this.preferences);
                        break;
                    }
                    break;
                case 969191740:
                    if (key.equals("IABConsent_ConsentString")) {
                        this.regulator.updateState(this.preferences);
                        this.regulator.readConsentString(this.preferences);
                        break;
                    }
                    break;
                case 1218895378:
                    if (key.equals("IABTCF_TCString")) {
                        this.regulator.updateState(this.preferences);
                        this.regulator.readTcString(this.preferences);
                        break;
                    }
                    break;
            }
        }
        // Every path, matched or not, returns Unit.
        return Unit.INSTANCE;
    }
}
