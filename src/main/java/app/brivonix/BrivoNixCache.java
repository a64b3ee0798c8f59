/*
 * Keeps the package hash in a static field; a null result is not cached, so hashing is retried
 * next call.
 */
package app.brivonix;

import android.content.Context;

public class BrivoNixCache {

    private static String cachedHash;

    public static String getHash(Context context) {
        if (cachedHash == null) {
            cachedHash = ApkSourceHash.getBrivoNix(context.getApplicationContext());
        }
        return cachedHash;
    }
}
