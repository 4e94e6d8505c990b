package com.brivelin.laima.singn;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs the request parameters with the app's RSA private key.
 */
public final class RSA {

    private RSA() {
    }

    /**
     * The Base64 SHA1withRSA signature of the content, or null when the key (PKCS#8, Base64) can't be read.
     */
    public static String sign(String content, String privateKey, String input_charset) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(input_charset));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
