// Stand-in for the ad SDK's consent status: whether the user must be offered the privacy options.
package com.appodeal.consent;

public enum PrivacyOptionsRequirementStatus {
    Unknown,
    NotRequired,
    Required
}
