// Stand-in for an outside Glide add-on that the app calls only under these shortened names:
// a.b(url) tells whether an image URL carries a blur hash, before the app adds a blur-hash
// thumbnail request for it. It reads the URL the way the app's own blur-hash code does: a
// "_blurhash=" query part.
package com.bumptech.glide.load.resource.blurhash;

public final class BlurHashManager {
    public static final BlurHashManager a = new BlurHashManager();

    private BlurHashManager() {
    }

    public boolean b(String url) {
        return url != null && url.contains("_blurhash=");
    }
}
