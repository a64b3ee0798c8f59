/*
 * Caches the channel that Walle reads from the installed package on the first call. A null result
 * is not cached, so it is read again on each later call.
 */
package com.qq.ac.android.channel;

import android.content.Context;

public class ComicChannelReader {
    public static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            channel = WalleChannelReader.getChannel(context.getApplicationContext());
        }
        return channel;
    }
}
