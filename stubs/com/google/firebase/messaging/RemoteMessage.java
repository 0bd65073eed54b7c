// Stand-in for Firebase Messaging's message: the delivered extras (a) and the data map built from them (b).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    /** The extras of the delivered message. */
    public final Bundle a;
    /** The data map, built by the first reader and kept. */
    public Map<String, String> b;

    public RemoteMessage(Bundle extras) {
        this.a = extras;
    }
}
