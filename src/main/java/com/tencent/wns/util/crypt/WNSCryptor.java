/*
 * Applies the wlogin cryptor routines with the key exactly as stored and the scheme tag the caller
 * chooses. Unlike TeaCryptor it has no fallback and does no resizing, so the routines receive the
 * caller's key unchanged.
 */
package com.tencent.wns.util.crypt;

import oicq.wlogin_sdk.tools.cryptor;

public class WNSCryptor extends Cryptor
{

    public WNSCryptor(byte encType, byte[] key) {
        super(encType, key);
    }

    public byte[] encrypt(byte[] source) {
        if (source == null)
            return null;
        else
            return cryptor.encrypt(source, 0, source.length, getKey());
    }

    public byte[] decrypt(byte[] source) {
        if (source == null)
            return null;
        else
            return cryptor.decrypt(source, 0, source.length, getKey());
    }
}
