/*
 * Five consent restriction categories, NONE included; ordinals follow declaration order.
 */
package unnamed;

public enum ConsentType {
   COPPA,
   NON_PERSONALIZED,
   GDPR_NO_CONSENT,
   CCPA_OPT_OUT,
   NONE;
}
