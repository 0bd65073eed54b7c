/*
 * Regulations a rule set can target; PrivacyDefaultsSupplier builds COPPA rules.
 */
package com.appodeal.ads.privacy;

public enum PrivacyRegulation {
    COPPA,
    NON_PERSONALIZED,
    GDPR_NO_CONSENT,
    CCPA_OPT_OUT;
}
