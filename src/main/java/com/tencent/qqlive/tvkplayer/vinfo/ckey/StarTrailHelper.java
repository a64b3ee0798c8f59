/*
 * Static wrappers let the player's key and signing code reach the T class: the signing, risk,
 * encryption, privacy and Q36 calls are forwarded to it, while the init, report and media-key
 * methods do no work and return fixed values. No state is read or written here, so calls need no
 * particular order.
 */
package com.tencent.qqlive.tvkplayer.vinfo.ckey;

import android.content.Context;

import com.tencent.startrail.SecCipher;
import com.tencent.startrail.T;

public class StarTrailHelper {
    private static final String KEYNAME = "tvkmedia.key";
    private static int handler;
    private static boolean isLoadSucc;

    public static void setInterface(ModuleUpdateInterface updateInterface) {

    }

    /**
     * Returns 0 for any arguments; none of them are used.
     */
    public static int stInitUp(Context appContext, String bundle, String extDir, String guid,
                               String qua, String wxQua, String qimei36, String uid, String useId, boolean isDebug) {
        return 0;
    }

    public static String qSign(byte[] data) {
        return T.qSign(data);
    }

    public static String qRisk() {
        return T.qRisk();
    }

    /**
     * The result field is cast to a byte array and decoded with the platform default charset; any
     * Throwable, including a null or non-byte result, yields an empty string instead of
     * propagating.
     */
    public static String stEncrypt(String token) {
        try {
            SecCipher.SecInfo value = T.encrypt(token);
            return new String((byte[]) value.result);
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Uses the same conversion and empty-string fallback as stEncrypt.
     */
    public static String stDecrypt(String token) {
        try {
            SecCipher.SecInfo value = T.decrypt(token);
            return new String((byte[]) value.result);
        } catch (Throwable t) {
            return "";
        }
    }

    public static void stSetPrivacy(Context context, boolean userAgree) {
        T.setSetting(userAgree);
    }

    public static void stInitSign(Context appContext, String bundle, String extDir, String qq,
                                  String qua, String guid) {
    }

    public static void stSetQ36(Context appContext, String q36) {
        T.setQ36(q36);
    }

    /**
     * The context is ignored; key, url and bytes go straight to signature.
     */
    public static String stGetSign(Context context, String key, String url, byte[] byteParam) {
        return signature(key, url, byteParam);
    }

    public static int reportXps(Context context, int type, int time) {
        return 0;
    }

    /**
     * Returns an empty string for any context.
     */
    public static String getTvkMediaKey(Context context) {
        return "";
    }

    public static String signature(String key, String url, byte[] byteParam) {
        return T.signature(key, url, byteParam);
    }

    private static String writeKey(Context context)
    {
        return "";
    }
}
