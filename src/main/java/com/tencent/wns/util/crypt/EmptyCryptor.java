/*
 * Tagged ENC.EMPTY, it passes whole arrays to the wlogin cryptor routines with a fixed 16-byte key
 * that every instance starts with, so callers supply no key.
 */
package com.tencent.wns.util.crypt;

import oicq.wlogin_sdk.tools.cryptor;

public class EmptyCryptor extends Cryptor {
	private final static byte[] DEAFULT_KEY = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public EmptyCryptor() {
		super(Cryptor.ENC.EMPTY, DEAFULT_KEY);
	}

	public byte[] encrypt(byte[] source) {
		if (source == null){
			return null;
		}

		// Reads the key field directly, so a later setKey call changes the key for this instance.
		return cryptor.encrypt(source, 0, source.length, key);
	}

	public byte[] decrypt(byte[] source) {
		if (source == null){
			return null;
		}

		return cryptor.decrypt(source, 0, source.length, key);
	}
}
