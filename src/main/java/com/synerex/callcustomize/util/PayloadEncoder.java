/*
 * The output is a fresh random 12-byte IV followed by the ciphertext and its 16-byte GCM tag,
 * Base64-encoded without line breaks. decode splits the IV back off before decrypting. The AES key
 * is the SHA-256 hash of the token.
 */
package com.synerex.callcustomize.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the settings payload with a key derived from the token (AES-GCM, the IV in front).
 * Decoding with another token, or a damaged payload, throws.
 */
public final class PayloadEncoder {
    private static final int IV_LENGTH = 12;

    public static String encode(String payload, String token) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on every call makes two encodings of the same payload differ.
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, token, iv).doFinal(payload.getBytes(StandardCharsets.UTF_8));
        // For a 10-byte payload the output is 12 IV bytes plus 26 sealed bytes (10 bytes of data
        // and the 16-byte tag), 38 bytes in all before Base64.
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decode(String payload, String token) throws Exception {
        byte[] in = Base64.decode(payload, Base64.NO_WRAP);
        byte[] iv = new byte[IV_LENGTH];
        // Input shorter than 12 bytes throws here, before decryption starts.
        System.arraycopy(in, 0, iv, 0, IV_LENGTH);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, token, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String token, byte[] iv) throws Exception {
        // SHA-256 gives 32 bytes, so the cipher runs as AES-256, and the same token always gives
        // the same key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the length of the GCM tag in bits.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
