/*
 * Triple-DES helpers over the javax.crypto "DESede" cipher with the provider's default mode and
 * padding. decrypt3Des takes Base642 text and a caller key; encrypt3Des uses a fixed key string
 * and returns Base642 text. Both size the key to 24 bytes through padKeyBytes and return null when
 * any step throws.
 */
package com.qq.ac.android.utils;

import com.tencent.qmethod.pandoraex.monitor.DataTraceMonitor;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3des 加密方法
 */
public class TripleDesUtils {

    /**
     * key 按 24 字节截断或补零
     */
    public static byte[] padKeyBytes(String key) throws UnsupportedEncodingException {
        // UTF-8 key bytes: shorter keys are zero-padded and longer ones cut, e.g. 10 bytes give 10
        // plus 14 zeros, and 30 bytes give the first 24.
        final byte[] resultBytes = new byte[24];
        byte[] keyBytes = key.getBytes("UTF-8");
        if (resultBytes.length > keyBytes.length) {
            System.arraycopy(keyBytes, 0, resultBytes, 0, keyBytes.length);
        } else {
            System.arraycopy(keyBytes, 0, resultBytes, 0, resultBytes.length);
        }
        return resultBytes;
    }

    /**
     * 3des解密的函数是“DESede”：
     *
     * @param message base64 编码的密文
     * @param key     密钥，补齐为 24 字节
     */
    public static byte[] decrypt3Des(String message,String key) {
        SecretKeySpec sks = null;
        try {
            // Bad Base64, a key that fails the padding check or a null key all land in the catches
            // below and give null.
            sks = new SecretKeySpec(padKeyBytes(key), "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            return DataTraceMonitor.cipherDoFinal(cipher, Base642.decode(message));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * @param message 要加密的数据
     *
     */
    public static String encrypt3Des(String message) {
        try {
            // Both methods name the same bare "DESede" transformation, so text from this method
            // decrypts with decrypt3Des and the same key string.
            SecretKeySpec sks = new SecretKeySpec(padKeyBytes("PLACEHOLDER_3DES_KEY"), "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            // A null message throws here and is caught, giving null.
            byte[] bytes = DataTraceMonitor.cipherDoFinal(cipher, message.getBytes("UTF-8"));
            return Base642.encodeToString(bytes, false);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
