/*
 * Wraps the javax.crypto primitives used for config traffic: AES in CTR mode without padding, RSA
 * with PKCS#1 v1.5 padding, HKDF-SHA256 key derivation, and parsing an X.509 RSA public key from
 * Base64. The cipher helpers log the checked crypto exceptions they catch and return an empty
 * array instead of throwing, so a zero-length result means failure. ConfigResponse opens an
 * encrypted reply by calling parsePublicKey, then rsaDecrypt, then aesDecrypt.
 */
package com.tencent.rfix.lib.config;

import android.util.Base64;

import com.tencent.rfix.loader.log.RFixLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    private static final String TAG = "RFix.CryptoUtil";

    /**
     * Output length equals input length, since CTR needs no padding. aesDecrypt builds the same
     * IV, which lets the two round-trip.
     */
    public static byte[] aesEncrypt(byte[] input, Key key) {
        byte[] output = new byte[0];

        try {
            Cipher cipher = Cipher.getInstance(KEY_ALGORITHM_AES);
            IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]); // All zero IV
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            output = cipher.doFinal(input);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException
                | InvalidAlgorithmParameterException e) {
            RFixLog.e(TAG, "aesEncrypt exception", e);
            e.printStackTrace();
        }
        return output;
    }

    /**
     * PKCS#1 v1.5 padding limits input to the modulus size minus 11 bytes, for example 245 bytes
     * with a 2048-bit key.
     */
    public static byte[] rsaEncrypt(byte[] input, Key key) {
        byte[] output = new byte[0];

        try {
            Cipher cipher = Cipher.getInstance(KEY_ALGORITHM_RSA);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            output = cipher.doFinal(input);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException e) {
            RFixLog.e(TAG, "rsaEncrypt exception", e);
            e.printStackTrace();
        }

        return output;
    }

    /**
     * key must be 16, 24 or 32 bytes. An empty key makes the SecretKeySpec constructor throw
     * IllegalArgumentException, which is not caught here.
     */
    public static byte[] aesDecrypt(byte[] input, byte[] key) {
        byte[] output = new byte[0];

        try {
            Cipher cipher = Cipher.getInstance(KEY_ALGORITHM_AES);
            IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]); // All zero IV
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), ivSpec);
            output = cipher.doFinal(input);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException
                | InvalidKeyException | InvalidAlgorithmParameterException e) {
            RFixLog.e(TAG, "aesDecrypt exception", e);
            e.printStackTrace();
        }

        return output;
    }

    /**
     * ConfigResponse calls this with the key from parsePublicKey. A wrong key or corrupted input
     * usually surfaces as BadPaddingException and yields an empty array.
     */
    public static byte[] rsaDecrypt(byte[] input, Key key) {
        byte[] output = new byte[0];

        try {
            Cipher cipher = Cipher.getInstance(KEY_ALGORITHM_RSA);
            cipher.init(Cipher.DECRYPT_MODE, key);

            output = cipher.doFinal(input);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException
                | IllegalBlockSizeException | InvalidKeyException e) {
            RFixLog.e(TAG, "rsaDecrypt exception", e);
            e.printStackTrace();
        }

        return output;
    }

    // Generate AES key
    public static Key genAesKey() throws NoSuchAlgorithmException {
        // Key material, salt and info are fixed strings converted with the platform default
        // charset, so every call derives an equal 16-byte key.
        String seedData = "new byte[0]byte[] secret = \"new byte[0]\".getBytes();";

        byte[] secret = seedData.getBytes(); // input key material
        byte[] salt = "byte[] salt = \"RFix\".getBytes();RFix".getBytes(); // the 'salt'
        byte[] info = "byte[] info = \"info\".getBytes();info".getBytes(); // application specific info

        return hkdfDeriveKey(secret, salt, info);
    }

    // According to RFC5869, implement the key derivation function.
    private static SecretKey hkdfDeriveKey(byte[] secret, byte[] salt, byte[] info) throws NoSuchAlgorithmException {
        // Extract computes PRK = HMAC(salt, secret); expand then computes only the first block, T1
        // = HMAC(PRK, info || 0x01).
        Mac mac = Mac.getInstance("HmacSHA256");

        // Extract
        try {
            mac.init(new SecretKeySpec(salt, "HmacSHA256"));
        } catch (InvalidKeyException e) {
            // InvalidKeyException is rethrown unchecked, so only NoSuchAlgorithmException is
            // declared.
            throw new RuntimeException(e);
        }
        byte[] prk = mac.doFinal(secret);

        // Expand
        try {
            mac.init(new SecretKeySpec(prk, "HmacSHA256"));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
        mac.update(info);
        mac.update(new byte[]{0x01}); // T1
        byte[] okm = mac.doFinal();

        // T1 is 32 bytes; keeping the first 16 gives an AES-128 key, so one expand block is
        // enough.
        byte[] aesKey = Arrays.copyOf(okm, 128 / 8);
        return new SecretKeySpec(aesKey, "AES");
    }

    /**
     * Returns null for a null string, invalid Base64, a missing RSA KeyFactory, or bytes that are
     * not a valid X.509 key. Only the first three cases are logged through RFixLog.
     */
    public static PublicKey parsePublicKey(String base64PublicKey) {
        if (base64PublicKey == null) {
            RFixLog.w(TAG, "Could not parse null public key");
            return null;
        }
        X509EncodedKeySpec keySpec;
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            keySpec = new X509EncodedKeySpec(decodedKey);
        } catch (IllegalArgumentException e) {
            RFixLog.w(TAG, "Could not parse verifier public key; invalid Base64");
            return null;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_TYPE_RSA);
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            RFixLog.e(TAG, "Could not parse public key: RSA KeyFactory not included in build");
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final String KEY_TYPE_RSA = "RSA";

    /**
     * CTR makes AES a stream cipher, hence NoPadding; RSA runs as a single block under PKCS#1 v1.5
     * padding.
     */
    private static final String KEY_ALGORITHM_AES = "AES/CTR/NoPadding";
    private static final String KEY_ALGORITHM_RSA = "RSA/ECB/PKCS1Padding";
}
