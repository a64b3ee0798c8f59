package com.bumptech.glide.load.data;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the app's Glide add-on that holds the OkHttp client its image loaders share, which
 * the app calls only under this shortened name: c() gives the shared client, built on first use;
 * f() drops it, so the next c() builds a new one (the app resets it when its SSL settings change).
 */
public final class d_2 {
    private static OkHttpClient client;

    private d_2() {
    }

    public static synchronized OkHttpClient c() {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }

    public static synchronized void f() {
        client = null;
    }
}
