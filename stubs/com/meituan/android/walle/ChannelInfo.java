package com.meituan.android.walle;

/**
 * Stand-in for the Walle channel library's channel record (not served by Maven Central): the
 * channel name read from an APK's signing block.
 */
public final class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
