package com.meituan.android.walle;

/**
 * Stand-in for the Walle channel library's result (outside code, not served): the channel name.
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
