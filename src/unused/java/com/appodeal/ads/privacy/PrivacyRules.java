/*
 * Holds the key-to-AdFilterResult map that PrivacyGate reads rules from.
 */
package com.appodeal.ads.privacy;

import java.util.LinkedHashMap;

public final class PrivacyRules {
    public final LinkedHashMap rules;

    public PrivacyRules(LinkedHashMap rules) {
        this.rules = rules;
    }
}
