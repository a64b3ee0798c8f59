/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and returns Base64 text. encrypt uses
 * the class's fixed key and IV, while encryptWith takes them as arguments. The output is a 0x01
 * byte followed by the ciphertext, Base64-encoded without line breaks. An empty input or any
 * failure yields null.
 */
package privacy;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.tencent.qmethod.pandoraex.monitor.DataTraceMonitor;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class PrivacyCipher {
    private static final String SPEC_KEY_DES = "YOUR_DES_KEY";
    private static final String ALGORITHM_DES = "DES";
    private static final String TRANSFORMATION_DES = "DES/CBC/PKCS5Padding";
    private static final String IV_DES = "YOUR_IV_";

    @Nullable
    public static String encrypt(String value) {
        return encryptWith(value, SPEC_KEY_DES, IV_DES);
    }

    @Nullable
    public static String encryptWith(String value, String keys, String iv) {
        // A null or empty value, key or IV returns null without attempting encryption.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(keys) && !TextUtils.isEmpty(iv)) {
            byte[] encryptedBytes = null;

            try {
                // DESKeySpec reads the first 8 key bytes and throws if there are fewer. DES in CBC
                // mode also needs an 8-byte IV. Key and IV bytes come from the platform default
                // charset, and a failure on either lands in the catch and gives a null result.
                DESKeySpec desKeySpec = new DESKeySpec(keys.getBytes());
                SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM_DES);
                SecretKey secretKey = factory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION_DES);
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, secretKey, new IvParameterSpec(iv.getBytes()));
                encryptedBytes = DataTraceMonitor.cipherDoFinal(cipher, value.getBytes());
            } catch (Throwable exception) {
                // Any Throwable, including an Error, is printed and leaves encryptedBytes null.
                exception.printStackTrace();
            }

            if (encryptedBytes != null) {
                // Example: a 5-byte value pads to 8 cipher bytes, the 0x01 prefix makes 9, and
                // Base64 turns those into 12 characters.
                byte[] resultBytes = new byte[encryptedBytes.length + 1];
                resultBytes[0] = 0x01;
                System.arraycopy(encryptedBytes, 0, resultBytes, 1, encryptedBytes.length);
                return Base64.encodeToString(resultBytes, Base64.NO_WRAP);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
