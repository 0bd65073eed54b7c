/*
 * Reads the encryption mode and blob key from a KeyValueStorage, which is AdStorage.INSTANCE by
 * default, into an EncryptionConfig.
 */
package com.appodeal.ads.privacy;

import com.appodeal.ads.storage.AdStorage;
import com.appodeal.ads.storage.KeyValueStorage;

import unnamed.Result;

public final class EncryptionConfigProvider {
    public final KeyValueStorage storage;

    public EncryptionConfigProvider() {
        this.storage = AdStorage.INSTANCE;
    }

    public EncryptionConfigProvider(KeyValueStorage storage) {
        this.storage = storage;
    }

    public final EncryptionConfig loadConfig() {
        Object outcome;
        KeyValueStorage storage = this.storage;
        try {
            // A stored mode of 1 becomes ENCRYPT (2) and any other stored value becomes STRICT
            // (1), so a stored 0 yields STRICT together with whatever key is stored.
            outcome = new EncryptionConfig(storage.getEncryptionMode() == 1 ? 2 : 1, storage.getBlobKey());
        } catch (Throwable error) {
            outcome = new Result.Failure(error);
        }
        // falls back to STRICT without a key when reading fails
        EncryptionConfig fallback = new EncryptionConfig(1, null);
        // Only a read or construction that threw takes this branch.
        if (outcome instanceof Result.Failure) {
            return fallback;
        }
        return (EncryptionConfig) outcome;
    }
}
