/*
 * Immutable value of three consent flags (GDPR applicability, purpose-one consent and CCPA
 * opt-out), with equality over all three, a matching hash and a readable toString.
 */
package com.appodeal.ads.privacy;

import unnamed.HashCodes;

public final class TcfData {
    public final boolean gdprApplies;
    public final boolean hasPurposeOneConsent;
    public final boolean ccpaOptOut;

    public TcfData(boolean gdprApplies, boolean hasPurposeOneConsent, boolean ccpaOptOut) {
        this.gdprApplies = gdprApplies;
        this.hasPurposeOneConsent = hasPurposeOneConsent;
        this.ccpaOptOut = ccpaOptOut;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TcfData)) {
            return false;
        }
        TcfData tcfData = (TcfData) obj;
        // Flags are compared in declaration order, and the first mismatch returns false.
        if (this.gdprApplies != tcfData.gdprApplies) {
            return false;
        }
        if (this.hasPurposeOneConsent != tcfData.hasPurposeOneConsent) {
            return false;
        }
        if (this.ccpaOptOut != tcfData.ccpaOptOut) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // gdprApplies feeds the hash first, times 31, then hasPurposeOneConsent is folded in
        // through HashCodes.combine and the hash of ccpaOptOut is added last, so equal objects
        // hash equally.
        return Boolean.hashCode(this.ccpaOptOut) + HashCodes.combine(Boolean.hashCode(this.gdprApplies) * 31, 31, this.hasPurposeOneConsent);
    }

    @Override
    public final String toString() {
        return "TcfData(gdprApplies=" + this.gdprApplies + ", hasPurposeOneConsent=" + this.hasPurposeOneConsent + ", ccpaOptOut=" + this.ccpaOptOut + ")";
    }
}
