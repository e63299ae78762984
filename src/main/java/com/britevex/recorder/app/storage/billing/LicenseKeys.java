/*
 * Holds one public key string behind a singleton whose constructor stores itself in instance.
 */
package com.britevex.recorder.app.storage.billing;

public final class LicenseKeys {
    public static LicenseKeys instance = null;

    private static String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    static {
        // Must follow the instance declaration: static initializers run in text order, so an
        // earlier block's assignment would be reset to null.
        new LicenseKeys();
    }

    private LicenseKeys() {
        instance = this;
    }

    public final String getPublicKey() {
        return publicKey;
    }
}
