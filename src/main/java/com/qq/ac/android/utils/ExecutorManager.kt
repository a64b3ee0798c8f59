package com.qq.ac.android.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The web bridge's data ciphers: the answers a page asks to have decrypted, and the key sent with
 * the device id.
 */
object ExecutorManager {

    /**
     * Decrypts [text], Base64 text as CryptUtils reads its own, with AES (ECB, PKCS5 padding, as
     * AESUtils) under the bytes of [key]. No text gives no bytes.
     */
    @JvmStatic
    fun decrypt(text: String?, key: String): ByteArray {
        if (text.isNullOrEmpty()) {
            return ByteArray(0)
        }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return cipher.doFinal(Base642.decode(text))
    }

    /** The key for [text]: the app's own string encryption of it (CryptUtils.encrypt). */
    @JvmStatic
    fun generateKey(text: String): String? {
        return CryptUtils.encrypt(text)
    }
}
