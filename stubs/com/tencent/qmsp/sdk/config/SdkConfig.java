// Stand-in for the security SDK's settings (outside code, not served): the host sets no channel
// here, so the channel id is "".
package com.tencent.qmsp.sdk.config;

public final class SdkConfig {
    public static String channelId = "";

    private SdkConfig() {
    }
}
