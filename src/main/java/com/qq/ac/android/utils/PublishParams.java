package com.qq.ac.android.utils;

/**
 * Where the running publish flow was opened from: the page, the channel and the publish type that
 * the publish selector hands on when it opens the video publish path, cleared for a topic.
 */
public final class PublishParams {
    public static String fromPage;
    public static String channelId;
    public static String channelName;
    public static int publishType;

    private PublishParams() {
    }

    public static void set(String fromPage, String channelId, String channelName, int publishType) {
        PublishParams.fromPage = fromPage;
        PublishParams.channelId = channelId;
        PublishParams.channelName = channelName;
        PublishParams.publishType = publishType;
    }

    public static void clear() {
        set(null, null, null, 0);
    }
}
