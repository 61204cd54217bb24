/*
 * Encrypts and decrypts text with Triple DES in CBC mode and PKCS5 padding, and stores the
 * ciphertext as Base64 text. Both encode and decode build a fresh cipher on each call from the
 * same fixed key and IV, so decode reverses only what encode produced. Failures are turned into ""
 * rather than thrown.
 */
package com.privovo.sdkcore.db;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES (CBC, PKCS5) of the accounts kept in the local database, as Base64 text.
 * Null encodes to "", and text that does not decode gives "".
 */
public class Des3 {
    /**
     * DESedeKeySpec reads the first 24 bytes of this text, and the IV must be exactly 8 bytes for
     * CBC; if either length is wrong, cipher throws and both methods return "".
     */
    private static final String SECRET_KEY = "privovo.sdkcore.local.db";
    private static final String IV = "cq-sdk01";

    public static String encode(String plainText) {
        if (plainText == null) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decode(String encryptText) {
        try {
            // A bad Base64 string, a wrong block length or a failed padding check all throw inside
            // this line and end as "", so an empty result cannot be told apart from an encrypted
            // empty string.
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * No Cipher is cached, so no instance is shared between threads.
     */
    private static Cipher cipher(int mode) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(spec),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
