/*
 * Encrypts with the wlogin cryptor routines under a 16-byte key that getSecretKey resolves on
 * every call. It prefers the key set on the object and falls back to the device's ANDROID_ID. It
 * uses EMPTY_BYTES when neither is available or the lookup throws. Subclasses change only how that
 * key is derived.
 */
package com.tencent.wns.util.crypt;

import android.provider.Settings;

import com.tencent.base.Global;
import com.tencent.wns.debug.WnsLog;

import java.util.Arrays;

import oicq.wlogin_sdk.tools.cryptor;

public class TeaCryptor extends Cryptor {
	public static final byte[] EMPTY_BYTES = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public TeaCryptor(byte encType, byte[] key) {
		super(encType, key);
	}

	public TeaCryptor() {
		super(Cryptor.ENC.TEA, null);
	}

	public TeaCryptor(byte[] key) {
		super(Cryptor.ENC.TEA, key);
	}

	public byte[] encrypt(byte[] source) {
		if (source == null) {
			return null;
		}

		return cryptor.encrypt(source, 0, source.length, getSecretKey());
	}

	public byte[] decrypt(byte[] source) {
		if (source == null) {
			return null;
		}

		return cryptor.decrypt(source, 0, source.length, getSecretKey());
	}

	/**
	 * Arrays.copyOf pads with zeros or truncates to exactly 16 bytes. For example, a 10-byte key
	 * gains 6 zero bytes, and a 20-byte key keeps only its first 16.
	 */
	public byte[] getSecretKey() {
		try {
			byte[] key = getKey();
			if (key == null) {
				key = getDeviceKey();
			}

			if (key == null) {
				return EMPTY_BYTES;
			}
			if (key.length != 0x10)
				key = Arrays.copyOf(key, 0x10);
			return key;
		} catch (Exception e) {
			WnsLog.e("cryptor", "getSecretKey failed,do something", e);
			return EMPTY_BYTES;
		}
	}

	public byte[] getDeviceKey() {
		byte[] securityBytes = null;
		try {
			// Reads ANDROID_ID through the global application context. Any exception is logged and
			// yields null, which getSecretKey turns into EMPTY_BYTES.
			String key = Settings.Secure.getString(
					Global.getContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (key != null)
				securityBytes = key.getBytes();
		} catch (Exception e) {
			WnsLog.e("cryptor", "getDeviceKey failed,do something", e);
			return null;
		}
		return securityBytes;
	}

}
