/*
 * Abstract base for the byte-array ciphers: it holds a one-byte scheme tag from ENC and a key.
 * Subclasses supply encrypt and decrypt, and some override getKey to derive the key instead of
 * returning the stored one.
 */
package com.tencent.wns.util.crypt;

public abstract class Cryptor {
	/**
	 * One-byte codes for the encryption scheme; getEncType reports the code a cryptor was built
	 * with.
	 */
	public static final class ENC {
		public static final byte NONE = 0x00;
		public static final byte B2 = 0x01;
		public static final byte EMPTY = 0x02;
		public static final byte ST = 0x03;
		public static final byte FDES = 0x04;
		public static final byte SECRET_KEY = 0x05;
		public static final byte TEA = 0x06;
	}

	private static final String TAG = "com.tencent.wns.util.crypt.Cryptor";

	public byte encType = ENC.NONE;
	public byte[] key = null;

	public Cryptor(byte encType, byte[] key) {
		this.encType = encType;
		this.key = key;
	}

	public byte getEncType() {
		return encType;
	}

	public abstract byte[] encrypt(byte[] source);

	public abstract byte[] decrypt(byte[] source);

	public byte[] getKey() {
		return key;
	}

	public void setKey(byte[] key) {
		this.key = key;
	}
}
