/*
 * Serializes a metadata map to JSON, XORs its UTF-8 bytes with a repeating key and returns the
 * result as Base64 without line breaks; separately, it keeps a set of lifecycle callbacks in a
 * state flow. The callbacks field holds either that flow or a SentryLoggerProvider, depending on
 * the constructor, and each method casts it to the type it needs.
 */
package com.appodeal.ads.privacy;

import android.util.Base64;

import com.appodeal.ads.modules.common.internal.context.ActivityProvider;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

import unnamed.AtomicStateFlow;
import unnamed.Charsets;
import unnamed.EmptySet;
import unnamed.SetUtils;
import unnamed.StateFlows;

public final class XorEncryptor {
    public final Object callbacks;

    public XorEncryptor() {
        this.callbacks = StateFlows.create(EmptySet.INSTANCE);
    }

    public XorEncryptor(SentryLoggerProvider sentryLoggerProvider) {
        this.callbacks = sentryLoggerProvider;
    }

    public final String encrypt(LinkedHashMap metadata, String key) {
        // An empty map or an empty key yields null instead of output; the key check also keeps the
        // modulo below from dividing by zero.
        if (metadata.isEmpty()) {
            return null;
        }
        if (key.length() == 0) {
            return null;
        }
        String json = new JSONObject(metadata).toString();
        Charset charset = Charsets.UTF_8;
        byte[] bytes = json.getBytes(charset);
        byte[] keyBytes = key.getBytes(charset);
        byte[] encrypted = new byte[bytes.length];
        int length = bytes.length;
        // XOR each byte with the repeating key
        for (int i = 0; i < length; i++) {
            // With the key "ab", byte 3 is XORed with keyBytes[1], since 3 % 2 is 1.
            encrypted[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
        }
        ((SentryLoggerProvider) this.callbacks).getClass();
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public final void addCallback(ActivityProvider.LifecycleCallback lifecycleCallback) {
        AtomicStateFlow state = (AtomicStateFlow) this.callbacks;
        Object value;
        // retry until the extended set is published atomically
        do {
            value = state.getValue();
        } while (!state.compareAndSet(value, SetUtils.plus((Set) value, lifecycleCallback)));
    }
}
