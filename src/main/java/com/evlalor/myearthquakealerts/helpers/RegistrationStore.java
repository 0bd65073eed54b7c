package com.evlalor.myearthquakealerts.helpers;

import android.content.Context;

import unnamed.TokenStore;

/**
 * Keeps a GCM registration id; it is the push token under its older name.
 */
public final class RegistrationStore {

    public static void storeRegistrationId(Context context, String registrationId) {
        TokenStore.saveToken(context, registrationId);
    }
}
