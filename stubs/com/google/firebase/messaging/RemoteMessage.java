// Stand-in for Firebase Messaging's message: the delivered extras (bundle) and the data map built from them (data).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    /** The extras of the delivered message. */
    public final Bundle bundle;
    /** The data map, built by the first reader and kept. */
    public Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        this.bundle = extras;
    }
}
