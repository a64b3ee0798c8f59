/*
 * DES encryption whose key combines a random value kept in the app's SharedPreferences with the
 * uin. getKey is overridden to call getDeviceSecurity, which creates and stores the random part on
 * first use. Later calls then yield the same key for the same uin. Key and cipher failures are
 * logged and surface as null from encrypt and decrypt.
 */
package com.tencent.wns.util.crypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.base.util.SecureRandomUtils;
import com.tencent.wns.debug.WnsLog;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCryptorV9 extends Cryptor {

	public Context context = null;
	/**
	 * The constructor always replaces this value with the caller's argument, even when that
	 * argument is null.
	 */
	public String uin = "10000";

	public DesCryptorV9(Context context, String uin) {
		super(Cryptor.ENC.FDES, null);
		this.context = context;
		this.uin = uin;
	}

	public static byte[] desEncrypt(byte[] content, byte[] key) {
		byte[] encrypt_data = null;
		try {
			SecureRandom sr = SecureRandomUtils.createSecureRandom();
			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.ENCRYPT_MODE, getDesKey(key), sr);
			encrypt_data = cipher.doFinal(content);
		} catch (Exception e) {
			WnsLog.e("DES","CRYPT FAILED :(",e);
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
			WnsLog.e("DES","DECRYPT FAILED :(",e);
		}
		return decrypt_data;
	}

	/**
	 * Synchronized on the class, so concurrent callers build their SecretKey objects one at a
	 * time. A key shorter than 8 bytes makes DESKeySpec throw; the error is logged and null is
	 * returned.
	 */
	private static synchronized SecretKey getDesKey(byte[] key) {
		SecretKey secret_key = null;
		try {
			DESKeySpec des_key_spec = new DESKeySpec(key);

			SecretKeyFactory secret_key_factory = SecretKeyFactory
					.getInstance("DES");
			secret_key = secret_key_factory.generateSecret(des_key_spec);
		} catch (Exception e) {
			WnsLog.e("DES","GET KEY FAILED :(",e);
		}
		return secret_key;
	}

	@Override
	public byte[] encrypt(byte[] source) {
		if (source == null) {
			return null;
		}
		byte[] Cipher_text = desEncrypt(source, getKey());
		if (Cipher_text == null) {
			return null;
		}
		return Cipher_text;
	}

	public byte[] decrypt(byte[] source) {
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
	 * The random long is generated once, saved under config.hashtime with commit, and read back on
	 * later calls. The key is its decimal text followed by the uin: stored "123" with uin "10000"
	 * gives the bytes of "12310000".
	 */
	public byte[] getDeviceSecurity() {
		String security = null;

		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("wns.config.start",0);
			if (sp != null) {
				security = sp.getString("config.hashtime", "");
				if (TextUtils.isEmpty(security)) {
					SecureRandom random = new SecureRandom();
					security = String.valueOf(random.nextLong());
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("config.hashtime", security);
					edit.commit();
				}
				return (security + this.uin).getBytes();
			}
		}

		// Without a context the key is just the uin's bytes, or the bytes of a fixed string when
		// uin is null.
		return (this.uin == null ? "HASHASHASHASH" : this.uin).getBytes();
	}

}
