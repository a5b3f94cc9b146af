package com.melvivia.qrbarcodescanner.actions;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Scrambles the values stored in the "premium" preferences with AES. The key and IV come from the
 * SHA-256 hash of the package name, so the same text always gives the same bytes. Failures are
 * thrown as RuntimeException.
 */
public class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String PACKAGE_NAME = "com.melvivia.qrbarcodescanner";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static byte[] encrypt(String value) {
        try {
            return cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String decrypt(byte[] data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(PACKAGE_NAME.getBytes(UTF_8));
        // first half of the hash is the AES-128 key, second half the IV
        SecretKeySpec key = new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES");
        IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, iv);
        return cipher;
    }
}
