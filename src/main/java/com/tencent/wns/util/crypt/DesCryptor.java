/*
 * Encrypts and decrypts with DES under a key built from the device rather than from the stored key
 * field. encrypt and decrypt call getKey, which this class overrides to return getDeviceSecurity.
 * Every call therefore rebuilds the key from the Wi-Fi MAC address, the device name and the
 * manufacturer. Failures in key setup or ciphering are logged and come back as null.
 */
package com.tencent.wns.util.crypt;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.base.util.SecureRandomUtils;
import com.tencent.wns.debug.WnsLog;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCryptor extends Cryptor {
	public Context context = null;

	public DesCryptor(Context context) {
		super(Cryptor.ENC.FDES, null);
		this.context = context;
	}

	/**
	 * DESKeySpec uses the first 8 bytes of the key and throws when fewer are given. That exception
	 * is swallowed here and null is returned, which then makes cipher.init fail inside desEncrypt
	 * or desDecrypt.
	 */
	private static SecretKey getDesKey(byte[] key) {
		SecretKey secret_key = null;

		try {
			DESKeySpec des_key_spec = new DESKeySpec(key);

			SecretKeyFactory secret_key_factory = SecretKeyFactory
					.getInstance("DES");
			secret_key = secret_key_factory.generateSecret(des_key_spec);
		} catch (Exception e) {
		}

		return secret_key;
	}

	public static byte[] desEncrypt(byte[] content, byte[] key) {
		byte[] encrypt_data = null;

		try {
			SecureRandom sr = SecureRandomUtils.createSecureRandom();
			// "DES" with no mode or padding takes the provider's defaults, so decryption has to
			// run under the same provider settings as encryption.
			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.ENCRYPT_MODE, getDesKey(key), sr);
			encrypt_data = cipher.doFinal(content);
		} catch (Exception e) {
			WnsLog.e("DesCryptor", "desEncrypt failed", e);
		}

		return encrypt_data;
	}

	public static byte[] desDecrypt(byte[] content, byte[] key) {
		byte[] decrypt_data = null;

		try {
			SecureRandom sr = SecureRandomUtils.createSecureRandom();
			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.DECRYPT_MODE, getDesKey(key), sr);
			decrypt_data = cipher.doFinal(content);
		} catch (Exception e) {
			WnsLog.e("DesCryptor", "desDecrypt failed", e);
		}

		return decrypt_data;
	}

	@Override
	public
	byte[] encrypt(byte[] source) {
		if (source == null) {
			return null;
		}
		// getKey is the overridden one, so the key depends on the device the code runs on. Data
		// decrypts only where the same key bytes are produced again.
		byte[] Cipher_text = desEncrypt(source, getKey());
		if (Cipher_text == null) {
			return null;
		}
		return Cipher_text;
	}

	@Override
	public
	byte[] decrypt(byte[] source) {
		if (source == null) {
			return null;
		}
		byte[] CPlain_text = desDecrypt(source, getKey());
		if (CPlain_text == null) {
			return null;
		}
		return CPlain_text;
	}

	public byte[] getKey() {
		return getDeviceSecurity();
	}

	/**
	 * The key string is the MAC address followed by the lowercased device name and the decimal
	 * hash code of the manufacturer string. For example, MAC "aa:bb" with device "Foo" gives
	 * "aa:bbfoo" followed by the hash digits.
	 */
	public byte[] getDeviceSecurity() {
		byte[] security = new byte[] { 0, 1, 2, 3, 4, 5 };

		String mac_address = getMacAddress();
		String mix = getDeviceMixInfo();

		String mac_mix = mac_address + mix;

		if (mac_mix != null) {
			security = mac_mix.getBytes();
		}

		return security;
	}

	private String getDeviceMixInfo() {
		final String plantform = Build.MANUFACTURER;

		return Build.DEVICE.toLowerCase() + plantform.hashCode();
	}

	/**
	 * Returns an empty string when there is no context, Wi-Fi service or connection info, so the
	 * key then rests on the device part alone.
	 */
	private String getMacAddress() {
		if (context != null) {
			WifiManager w_mgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			if (w_mgr != null) {
				WifiInfo wifi_info = w_mgr.getConnectionInfo();

				if (wifi_info != null) {
					String mac = wifi_info.getMacAddress();

					return mac;
				}
			}
		}

		return "";
	}
}
