/*
 * Immutable pair of an int-coded mode and an optional blob key, with value equality; mode 1 is
 * STRICT and 2 is ENCRYPT, as toString spells out.
 */
package com.appodeal.ads.privacy;

import unnamed.EnumOrdinals;
import unnamed.ObjectEqualityUtils;

public final class EncryptionConfig {

    // 1 = STRICT, 2 = ENCRYPT
    public final int mode;

    public final String blobKey;

    public EncryptionConfig(int mode, String blobKey) {
        // Mode 0 is rejected by throwing, so every instance carries a nonzero mode.
        if (mode == 0) {
            throw null;
        }
        this.mode = mode;
        this.blobKey = blobKey;
    }

    public final boolean hasBlobKey() {
        String str;
        // True only for ENCRYPT mode with a non-null, non-empty key; for example (2, "") and (1,
        // "k") both give false.
        if (this.mode != 2 || (str = this.blobKey) == null || str.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncryptionConfig)) {
            return false;
        }
        EncryptionConfig encryptionConfig = (EncryptionConfig) obj;
        return this.mode == encryptionConfig.mode && ObjectEqualityUtils.areEqual(this.blobKey, encryptionConfig.blobKey);
    }

    @Override
    public final int hashCode() {
        // The hash is the mode's ordinal from EnumOrdinals times 31, plus the key's hash (0 for a
        // null key), which matches the two fields that equals compares.
        int ordinal = EnumOrdinals.ordinal(this.mode) * 31;
        String str = this.blobKey;
        return ordinal + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        String str;
        int i = this.mode;
        if (i != 1) {
            if (i != 2) {
                str = "null";
            } else {
                str = "ENCRYPT";
            }
        } else {
            str = "STRICT";
        }
        return "EncryptionConfig(mode=" + str + ", blobKey=" + this.blobKey + ")";
    }
}
