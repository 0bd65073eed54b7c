/*
 * Decides per PrivacyKey whether something is allowed, by looking the key up in rules fetched from
 * the replaceable provider.
 */
package com.appodeal.ads.privacy;

import kotlin.jvm.functions.Function0;

import unnamed.ConsentValue;

public final class PrivacyGate {
    public static final PrivacyGate INSTANCE = new PrivacyGate();
    public static volatile Function0 provider = new PrivacyDefaultsSupplier(0);
    public static final PrivacyState store = new PrivacyState();
    public static final ConsentValue scope = new ConsentValue();

    public static boolean isAllowed(PrivacyKey key) {
        AdFilterResult pass = AdFilterResult.PASS;
        // A null key is always allowed without consulting the provider.
        if (key != null) {
            // The volatile provider is read on every call, so swapping it changes later answers;
            // its result must be a PrivacyRules.
            PrivacyRules rules = (PrivacyRules) provider.invoke();
            AdFilterResult result = (AdFilterResult) rules.rules.get(key);
            // keys without a rule pass
            if ((result == null ? pass : result) != pass) {
                return false;
            }
        }
        return true;
    }
}
