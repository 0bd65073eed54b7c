/*
 * Outcome a privacy rule assigns to a key; PrivacyGate refuses only SUPPRESS.
 */
package com.appodeal.ads.privacy;

public enum AdFilterResult {
    SUPPRESS,
    PASS;
}
