/*
 * Changes the resolved key before the parent's 16-byte fit by replacing each byte with its product
 * with the middle byte, modulo 0x7F. Encryption and decryption then go through the inherited
 * TeaCryptor methods.
 */
package com.tencent.wns.util.crypt;

import com.tencent.wns.debug.WnsLog;

import java.util.Arrays;

/**
 * WNS通道v2.0加密,继承自TEA加密，只改变密钥算法
 */
public class TeaCryptorV20 extends TeaCryptor {

    public TeaCryptorV20(){
    	super();
	}

    public TeaCryptorV20(byte[] key){
    	super(key);
	}

    public TeaCryptorV20(byte encType, byte[] key) {
        super(encType, key);
    }

    public byte[] getSecretKey() {
        try {
            byte[] key = getKey();
            if (key == null) {
                key = getDeviceKey();
            }

            if (key == null) {
                return EMPTY_BYTES;
            } else {
            	// work on a copy so the stored key is not altered by each call
            	key = Arrays.copyOf(key, key.length);
            	// The loop writes in place, so bytes after the middle index use the already
            	// changed middle value. For {2,3,5,7}, index 2 holds 5, giving 10, 15 and 25, then
            	// 7*25%127=48. Bytes are signed, so negative products give negative remainders. An
            	// empty key skips the loop and becomes 16 zeros.
            	int secret_index = key.length/2;
            	for(int i = 0; i < key.length; i++) {
            		key[i] = (byte)(key[i]*key[secret_index]%0x7F);
            	}
            }
            if (key.length != 0x10)
                // 必须得到一个16位的密钥
                key = Arrays.copyOf(key, 0x10);
            return key;
        } catch (Exception e) {
            WnsLog.e("cryptor", "getSecretKey failed,do something", e);
            return EMPTY_BYTES;
        }
    }
}
