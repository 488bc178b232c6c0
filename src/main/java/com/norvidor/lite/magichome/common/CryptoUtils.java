/*
 * Encrypts and decrypts short strings with AES in ECB mode with PKCS5 padding, and turns the
 * ciphertext into unwrapped Base64 text. Both directions derive the key the same way, so decrypt
 * recovers only what encrypt made with the same key text. A null input gives back null.
 */
package com.norvidor.lite.magichome.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of short texts kept on the phone; the key is the MD5 of the key text, the result Base64.
 */
public class CryptoUtils {

    private static SecretKeySpec key(String keyText) throws Exception {
        // MD5 always yields 16 bytes, so the key is AES-128 whatever the length of the key text.
        byte[] key = MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String plain, String keyText) throws Exception {
        if (plain == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(keyText));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted, String keyText) throws Exception {
        if (encrypted == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(keyText));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
