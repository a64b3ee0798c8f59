/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, puts one marker byte in front of the
 * ciphertext and returns the result as single-line Base64. encryptWithDefaultKey does the same
 * with fixed key and IV strings. Empty input of any kind, or any cryptographic error, gives null.
 */
package com.qq.ac.android.setting;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class EncryptUtils {

    private EncryptUtils() {
    }

    @Nullable
    public static String encryptWithDefaultKey(final String sourceAsJson) {
        return encryptDes(sourceAsJson, "YOUR_DES_KEY_HERE", "YOUR__IV");
    }

    @Nullable
    public static String encryptDes(String source, String key, String iv) {
        String result = null;
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return result;
        }

        byte[] encryptedData = null;
        try {
            // DESKeySpec uses the first 8 bytes of the key's default-charset bytes and throws if
            // there are fewer, which the catch turns into a null result.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DES in CBC mode needs an 8-byte IV; any other length makes init throw, which again
            // ends in null.
            IvParameterSpec ivp = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, ivp);
            encryptedData = cipher.doFinal(source.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (encryptedData != null) {
            // 在密文前加一个字节 0x01
            byte[] wholeContent = new byte[1 + encryptedData.length];
            wholeContent[0] = 0x01;
            System.arraycopy(encryptedData, 0, wholeContent, 1, encryptedData.length);
            // NO_WRAP keeps the output on one line with no trailing newline.
            return Base64.encodeToString(wholeContent, Base64.NO_WRAP);
        }
        return result;
    }

}
