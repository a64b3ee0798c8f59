/*
 * Encrypts and decrypts data with AES in ECB mode with PKCS5 padding. The overloads each build a
 * key and pass the call on until encrypt(byte[], Key, String) or decrypt(byte[], Key, String) runs
 * the JCE Cipher. The String-level encrypt and decrypt use the class key KEY and exchange
 * ciphertext as uppercase hex: encrypt turns UTF-8 bytes into hex text, and decrypt parses that
 * hex back and decodes it as UTF-8. Those two catch every exception and return an empty string on
 * failure, whereas the byte-level overloads pass Cipher exceptions on to the caller. Helpers
 * generate a random 128-bit key and print byte arrays.
 */
package com.tencent.FlowPackage.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class AESUtils {

	public final static String TAG = "AESUtils";
    private static final String ALGORITHM = "AES";
    /**
     * ECB with PKCS5 padding always pads to the next multiple of 16 bytes and adds a full block
     * when the input is already aligned: 5 plaintext bytes give 16 ciphertext bytes, and 16 give
     * 32.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public final static byte[] KEY = new byte[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    
    /**
     * Writes two uppercase hex digits per byte, high nibble first; a null array yields an empty
     * string.
     */
    private static String toHexString(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; ++i) {
            // The mask after the shift is needed because Java bytes are signed: for b = -1 (0xFF),
            // b >> 4 is still -1, and & 0x0f turns it into 15, so 'F' is written.
            buffer.append("0123456789ABCDEF".charAt((b[i] >> 4) & 0x0f));
            buffer.append("0123456789ABCDEF".charAt(b[i] & 0x0f));
        }
        return buffer.toString();
   }
    
	/**
	 * Reverses encrypt(String): hex text becomes bytes, the bytes are decrypted with KEY, and the
	 * result is decoded as UTF-8. Empty input, null or the literal text "null" return an empty
	 * string without touching the cipher.
	 */
	public static String decrypt(String text) {
		if (TextUtils.isEmpty(text) ||text.equals("null") )
			return "";
		
        byte[] plaintext = new byte[0] ;
		// Bad hex rejected by Hex.decodeHex (odd length or non-hex characters), a wrong key and a
		// padding mismatch all end in the catch, which leaves plaintext empty so the method
		// returns "".
		try {
			Key k = toKey(KEY);
			plaintext = decrypt(Hex.decodeHex(text.toCharArray()), k);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

        String plaintext_s = "";
        try {
        	plaintext_s = new String(plaintext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return plaintext_s;
	}
	public static byte[] decrypt(byte[] data, Key key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return decrypt(data, key, TRANSFORMATION);
    }

    public static byte[] decrypt(byte[] data, Key key,
            String cipherAlgorithm) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // cipherAlgorithm is a full transformation string such as TRANSFORMATION, and a new Cipher
        // is created on every call, so nothing carries over between calls.
        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);

        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return decrypt(data, key, TRANSFORMATION);
    }

    public static byte[] decrypt(byte[] data, byte[] key,
            String cipherAlgorithm) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // toKey only wraps the bytes, so a key length that AES rejects (anything other than 16, 24
        // or 32 bytes) fails later at cipher.init with InvalidKeyException.
        Key k = toKey(key);

        return decrypt(data, k, cipherAlgorithm);
    }

    /**
     * Encrypts the UTF-8 bytes of text under KEY and returns uppercase hex, two characters per
     * ciphertext byte: a 5-character ASCII string becomes 16 bytes and so 32 hex characters. A
     * null text throws NullPointerException inside the try, so the result is an empty string.
     */
    public static String encrypt(String text) {

  	    byte[] ciphertext = new byte[0] ;
  	    try {
  	        Key k = toKey(KEY);
  	        ciphertext = encrypt(text.getBytes("UTF-8"), k);
  	    } catch (Exception e1) {
  	        e1.printStackTrace();
  	    }

  	    if (ciphertext == null)
  	        return "";

  	    // After any caught failure, ciphertext is still the empty array, so the loop runs zero
  	    // times and "" is returned.
  	    StringBuffer hexBuf = new StringBuffer(ciphertext.length * 2);
		for (int i = 0; i < ciphertext.length; ++i) {
			hexBuf.append("0123456789ABCDEF".charAt((ciphertext[i] >> 4) & 0x0f));
			hexBuf.append("0123456789ABCDEF".charAt(ciphertext[i] & 0x0f));
		}
	    
	    return hexBuf.toString();
	}
	
	
    public static byte[] encrypt(byte[] data, Key key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return encrypt(data, key, TRANSFORMATION);
    }

    /**
     * @param cipherAlgorithm
     *            加密算法/工作模式/填充方式
     */
    public static byte[] encrypt(byte[] data, Key key,
            String cipherAlgorithm) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // 实例化
        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        // 使用密钥初始化，设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // 执行操作
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return encrypt(data, key, TRANSFORMATION);
    }

    public static byte[] encrypt(byte[] data, byte[] key,
            String cipherAlgorithm) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // 还原密钥
        Key k = toKey(key);
        return encrypt(data, k, cipherAlgorithm);
    }

    /**
     * Generates a random 128-bit AES key and returns its 16 raw bytes. If the provider lacks AES,
     * it returns an empty array, which SecretKeySpec in toKey would refuse.
     */
    public static byte[] initSecretKey() {
        KeyGenerator kg = null ;
        try {
            kg = KeyGenerator.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return new byte[0];
        }
        kg.init(128);//要生成多少位，只需要修改这里即可128, 192或256
        SecretKey secretKey = kg.generateKey();
        return secretKey.getEncoded();
    }
    
    /**
     * Formats bytes as signed decimals inside braces, so 0x01, 0xFF, 0x7F print as {1,-1,127}. An
     * empty array gives "{}" and null gives null.
     */
    public static String showByteArray(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("{");
        for (byte b : bytes) {
            sb.append(b).append(",");
        }
        // drop the trailing comma, if any element was written
        if (bytes.length > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Only labels the bytes as an AES key spec; length is checked later, when a Cipher is
     * initialised with the key.
     */
    public static Key toKey(byte[] key) {
        Key k = new SecretKeySpec(key, ALGORITHM);
        return k;
    }

}
