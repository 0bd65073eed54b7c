/*
 * A Function0 whose result depends on variant: variant 0, the supplier PrivacyGate starts with,
 * builds privacy rules for the COPPA regulation alone through AdMobMediationUtils, and any other
 * variant returns JsonParsers.b().
 */
package com.appodeal.ads.privacy;

import com.appodeal.ads.adapters.admobmediation.AdMobMediationUtils;

import kotlin.jvm.functions.Function0;

import org.bidon.sdk.utils.json.JsonParsers;

import unnamed.SetUtils;

public final class PrivacyDefaultsSupplier implements Function0 {
    public final int variant;

    public PrivacyDefaultsSupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AdMobMediationUtils.buildPrivacyRules(SetUtils.setOf(PrivacyRegulation.COPPA));
            default:
                return JsonParsers.b();
        }
    }
}
