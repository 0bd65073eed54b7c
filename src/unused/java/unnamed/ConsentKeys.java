/*
 * Key names used by the IAB consent standards: GDPR applicability and consent strings in the older
 * and TCF v2 forms, the US privacy (CCPA) string, and the GPP string and section ids. CONSENT_KEYS
 * lists all seven in declaration order.
 */
package unnamed;

public interface ConsentKeys {
    String CONSENT_KEY_GDPR = "IABConsent_SubjectToGDPR";
    String CONSENT_KEY_GDPR_TCF2 = "IABTCF_gdprApplies";
    String CONSENT_KEY_GDPR_STRING = "IABConsent_ConsentString";
    String CONSENT_KEY_GDPR_STRING_TCF2 = "IABTCF_TCString";
    String CONSENT_KEY_CCPA_STRING = "IABUSPrivacy_String";
    String CONSENT_KEY_GPP_STRING = "IABGPP_HDR_GppString";
    String CONSENT_KEY_GPP_SID = "IABGPP_GppSID";
    String[] CONSENT_KEYS = {
            CONSENT_KEY_GDPR,
            CONSENT_KEY_GDPR_TCF2,
            CONSENT_KEY_GDPR_STRING,
            CONSENT_KEY_GDPR_STRING_TCF2,
            CONSENT_KEY_CCPA_STRING,
            CONSENT_KEY_GPP_STRING,
            CONSENT_KEY_GPP_SID};
}
